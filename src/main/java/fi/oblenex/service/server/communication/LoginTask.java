/*
 * Logs in with an email and password and reports one string to a callback. buildBody creates the
 * JSON request. doInBackground POSTs it on a worker thread and classifies the reply by its
 * status-code key. The result is the parsed 200 body when that body holds "token", and a fixed
 * result code in every other case. onPostExecute passes the string to the listener on the main
 * thread.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login.
 * This async task will try to log in with email and password. It takes as a callback a listener
 * interface and notifies it when it has finished, reporting its result.
 * On success the result is the response JSON object containing the token.
 */
class LoginTask extends AsyncTask<URL, Void, String> {

    private LoginCallback listener;
    private String email, password;

    interface LoginCallback {
        void onResult(String result);
    }

    LoginTask(LoginCallback listener, String email, String password) {
        this.listener = listener;
        this.email = email;
        this.password = password;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
            // Whitespace is removed from the email only. The password is sent unchanged, so any
            // spaces in it are kept.
            String email = this.email.replaceAll("\\s","");
            String password = this.password;

            requestPayload.put("email", email);
            requestPayload.put("password", password);

        } catch (JSONException e) {
            Util.log("AsyncLogin", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        String resultText;
        try {
            JSONObject responseObject = new ServerRequest().send("POST", buildBody(), url);
            if (responseObject != null && responseObject.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                // The 200 entry holds the body as text, so it is parsed again. The listener
                // receives the object written back out as JSON text.
                responseObject = new JSONObject(responseObject.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                if (responseObject.has("token")) {
                    resultText = responseObject.toString();
                } else {
                    resultText = "RESULT_SERVER_COMMUNICATION_ERROR";
                }
            } else if (responseObject != null && responseObject.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                resultText = "RESULT_LOGIN_FAILED";
            } else {
                resultText = "RESULT_SERVER_COMMUNICATION_ERROR";
            }
            return resultText;
        } catch (JSONException e) {
            // This is reached when the 200 body is not JSON, and the caller sees the same code as
            // for a network problem.
            Util.log("AsyncLogin", "ERROR_LOGIN", e);
        }
        return "RESULT_SERVER_COMMUNICATION_ERROR";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
    }
}
