/*
 * Logs in on the server with an OAuth domain, an auth token and an optional refresh token, and
 * passes one string to a callback. doInBackground POSTs the body from buildBody on a worker
 * thread. A 200 body that contains "userId" is returned as JSON text, 401 becomes
 * RESULT_OAUTH_LOGIN_FAILED, and everything else becomes RESULT_SERVER_COMMUNICATION_ERROR.
 * onPostExecute hands the string to the listener on the main thread.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Oauth2 Login.
 * This async task will try to log in. It takes as a callback a listener interface and notifies
 * it when it has finished, reporting its result.
 * On success the result is the response JSON object containing the user id.
 */
class OauthLoginTask extends AsyncTask<URL, Void, String> {

    private OauthLoginCallback listener;
    private String authToken;
    private String refreshToken;
    private String domain;

    interface OauthLoginCallback {
        void onResult(String result);
    }

    OauthLoginTask(OauthLoginCallback listener, String domain, String authToken, String refreshToken) {
        this.listener = listener;
        this.domain = domain;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
           // Domain and auth token are put as given. Unlike the fields in LoginTask and
           // DeviceRegistrationTask, their whitespace is not stripped.
           requestPayload.put("domain", domain);
           requestPayload.put("authToken", authToken);
            // When there is no refresh token, the key is left out instead of being sent as null.
            if (refreshToken != null)
                requestPayload.put("refreshToken", refreshToken);

        } catch (JSONException e) {
            Util.log("AsyncOauth2Login", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        String resultText;
        try {
            JSONObject responseObject = new ServerRequest().send("POST", buildBody(), url);
            if (responseObject != null && responseObject.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                // The body is stored as text under "200", so it is parsed again. Success here
                // requires "userId", not "token" as in LoginTask.
                responseObject = new JSONObject(responseObject.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                if (responseObject.has("userId")) {
                    resultText = responseObject.toString();
                }
                else
                    resultText = "RESULT_SERVER_COMMUNICATION_ERROR";
            } else if (responseObject != null && responseObject.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                // Only 401 counts as a rejected login. A 403 is reported as a communication error.
                resultText = "RESULT_OAUTH_LOGIN_FAILED";
            } else {
                resultText = "RESULT_SERVER_COMMUNICATION_ERROR";
            }
            return resultText;
        } catch (JSONException e) {
            // A 200 body that is not JSON ends up here and is reported as a communication error.
            Util.log("AsyncOauth2Login", "ERROR_OAUTH_LOGIN", e);
        }
        return "RESULT_SERVER_COMMUNICATION_ERROR";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
    }
}
