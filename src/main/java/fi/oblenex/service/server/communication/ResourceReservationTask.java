/*
 * Reserves one resource for a time window on the server and passes the outcome to a callback.
 * buildBody sends the hex-converted resource id together with startTime and endTime as given.
 * doInBackground POSTs it on a worker thread. The parsed 200 body is returned as JSON text, while
 * 403, 401 and all other replies map to fixed codes. onPostExecute passes the string on and logs
 * it.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reserves resource.
 * This async task will try to reserve a resource. It takes as a callback a listener interface and
 * notifies it when it has finished, reporting its result.
 */
public class ResourceReservationTask extends AsyncTask<URL, Void, String> {

    private ReservationCallback listener;
    private String resourceId;
    /**
     * Both times are sent unchecked as JSON numbers, and no order between them is enforced here.
     */
    private long startTime;
    private long endTime;

    interface ReservationCallback {
        void onResult(String result);
    }

    ResourceReservationTask(ReservationCallback listener, String resourceId, long startTime, long endTime) {
        this.listener = listener;
        this.resourceId = resourceId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
            String resourceId = Util.decodeBase64ToHex(this.resourceId);
            requestPayload.put("resourceId", resourceId);
            requestPayload.put("startTime", startTime);
            requestPayload.put("endTime", endTime);
        } catch (JSONException e) {
            Util.log("AsyncReserveResource", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        String resultText;
        try {
            JSONObject responseObject = new ServerRequest().send("POST", buildBody(), url);
            if (responseObject != null && responseObject.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                // Parsing the 200 text and writing it out again produces compact JSON. A body that
                // is not a JSON object throws and ends as a failure.
                responseObject = new JSONObject(responseObject.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                resultText = String.valueOf(responseObject);
            } else if (responseObject != null &&
                    (responseObject.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) ||
                     responseObject.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED)))) {
                resultText = "RESULT_AUTH_TOKEN_EXPIRED";
            } else {
                resultText = "RESULT_RESOURCE_RESERVATION_FAILED";
            }
            return resultText;
        } catch (JSONException e) {
            // A parse error and a refused reservation both produce
            // RESULT_RESOURCE_RESERVATION_FAILED, so the caller cannot tell them apart.
            Util.log("AsyncReserveResource", "ERROR_RESOURCE_RESERVATION", e);
        }
        return "RESULT_RESOURCE_RESERVATION_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // JSON text and the fixed RESULT_ codes both arrive as plain strings, so the listener has
        // to tell them apart by their content.
        listener.onResult(result);
        Util.log("AsyncReserveResource", result);
    }
}
