/*
 * Changes the signed-in user's password in the background and hands a result code string to a
 * callback on the main thread. The email is read from AppDatabase when the task is constructed,
 * and the old and new passwords come from the caller. doInBackground builds the JSON body, sends
 * it as a POST through ServerRequest, and maps the reply to a code. A 200 reply also clears the
 * stored auth token. Two known 400 messages and 401/403 get their own codes, and every other
 * outcome gives RESULT_CHANGE_PASSWORD_FAILED.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordTask extends AsyncTask<URL, Void, String> {

    private String email;
    private String oldPassword;
    private String newPassword;
    private ResultCallback callback;

    //Async task that handles the request to change password
    ChangePasswordTask(ResultCallback callback, String oldPassword, String newPassword) {
        // Only the email is kept from the repository, so the request uses whatever email was
        // stored at construction time.
        AppDatabase repository = AppDatabase.getInstance(Util.getContext());
        this.callback = callback;
        this.email = repository.getUserEmail();
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    //Create the JSON body request which will be sent to the server
    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("oldPassword", oldPassword);
            body.put("newPassword", newPassword);
        } catch (JSONException e) {
            // A failed put is only logged, so the request can be sent with keys missing.
            Util.log("AsyncChangePassword",e.getMessage(), e);
        }
        return body;
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {

            //Create the request through ServerRequest Class
            ServerRequest request = new ServerRequest();
            // The reply is read as a JSON object keyed by HTTP status codes in string form, such
            // as "200" or "400", with the response body as the value.
            JSONObject response = request.send("POST", buildRequestBody(), urls);

            //Process the response
            if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_OK))) {

                AppDatabase repository = AppDatabase.getInstance(Util.getContext());
                // On success the stored auth token of the current email is cleared to null.
                repository.saveUserData(AppDatabase.getInstance(Util.getContext()).getUserEmail(), null);
                return "RESULT_CHANGE_PASSWORD_SUCCESSFUL";

            } else if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_BAD_REQUEST))) {
                // The 400 entry holds the body as text. If parsing it or reading "exception"
                // throws JSONException, the result is RESULT_CHANGE_PASSWORD_FAILED. A 400 with
                // any other message also falls through to that code.
                JSONObject body = new JSONObject(response.getString(String.valueOf(HttpURLConnection.HTTP_BAD_REQUEST)));
                String serverResponse = body.getString("exception");
                // Prefix matching lets the server add text after this sentence and still get the
                // same code.
                if (serverResponse.startsWith("Given password is not strong enough.")) {
                    return "RESULT_CHANGE_PASSWORD_MUST_CONTAIN_8_TO_16_CHARS_AND_1_UPER_CHAR_1_LOWER_CHAR";
                } else if (serverResponse.startsWith("Old password does not match.")) {
                    return "RESULT_CHANGE_PASSWORD_OLD_PASSWORD_DOES_NOT_MATCH";
                }
            } else if (response != null) {
                // 403 and 401 both map to the single expired-token code.
                if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                    return "RESULT_AUTH_TOKEN_EXPIRED";
                }
            }

        } catch (JSONException e) {
            Util.log("AsyncChangePassword", "ERROR_CHANGE_PASSWORD", e);
        }
        return "RESULT_CHANGE_PASSWORD_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // AsyncTask calls this on the main thread, and the callback given to the constructor must
        // not be null.
        callback.onResult(result);
        Util.log("AsyncChangePassword", result);
    }

    interface ResultCallback {
        void onResult(String result);
    }
}
