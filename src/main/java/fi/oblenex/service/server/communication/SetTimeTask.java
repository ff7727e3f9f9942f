/*
 * Fetches the set time used for resource encryption. It posts an empty request to the URL built by
 * ServerCalls.fetchSetTime. The result is the setTime field of a 200 response, the 404 body
 * re-serialized as JSON, or a RESULT_* code. onPostExecute passes that same string to the
 * ResultListener, and callers using get() receive it too.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class fetches set time, for resource encryption/decryption.
 *
 * An object of this class must have one property set :
 * - a ResultListener to handle the result
 *
 */
public class SetTimeTask extends AsyncTask<URL, Void, String> {
    private ResultListener listener;

    interface ResultListener {
        void onResult(String result);
    }

    /**
     * The listener is required, because onPostExecute calls it with no null check.
     */
    SetTimeTask(final ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(URL... urls) {

        try {
            // the response is keyed by the HTTP status code
            JSONObject result = new ServerRequest().send("POST", null, urls);

            if(result != null && result.has(String.valueOf(HttpURLConnection.HTTP_OK))){
                JSONObject json = new JSONObject(result.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                Util.log("set time",json.toString());
                // A 200 body without setTime makes getString throw, which ends in
                // RESULT_SET_TIME_FAILED.
                return json.getString("setTime");
            }else if(result != null && result.has(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND))){
                // The server's 404 body is handed back as JSON text, so callers must tell it apart
                // from a plain setTime value. A body that is not valid JSON throws and ends in the
                // failure code.
                return String.valueOf(new JSONObject(result.getString(String.valueOf(HttpURLConnection.HTTP_NOT_FOUND))));
            }else if(result != null && (result.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) ||
                  result.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED)))){
                // Both 401 and 403 count as an expired token.
                return "RESULT_AUTH_TOKEN_EXPIRED";
            }else {
                return "RESULT_SET_TIME_FAILED";
            }
        } catch (JSONException x) {
            Util.log("AsyncSetTime", "ERROR_SET_TIME", x);
        }
        return "RESULT_SET_TIME_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread after doInBackground returns.
        listener.onResult(result);
        Util.log("AsyncSetTime", result);
    }

}
