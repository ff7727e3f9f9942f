/*
 * Sends one resource's reservation status and scan record to the server with PUT in the
 * background. The result code goes to the callback on the main thread. Unlike the other tasks it
 * neither writes to AppDatabase nor logs the result. A 200 reply gives the successful code,
 * 401/403 give RESULT_AUTH_TOKEN_EXPIRED, and anything else gives the failed code.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResourceReservationStatusTask extends AsyncTask<URL, Void, String> {

    private String resourceId;
    private String status;
    private String scanRecord;
    private ResultCallback callback;

    UpdateResourceReservationStatusTask(ResultCallback callback, String resourceId, String status, String scanRecord) {
        this.callback = callback;
        this.resourceId = resourceId;
        this.status = status;
        this.scanRecord = scanRecord;
    }

    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            // The id is converted to hex with Util.decodeBase64ToHex, as in the other reservation
            // tasks.
            body.put("resourceId", Util.decodeBase64ToHex(resourceId));
            body.put("status", status);
            // org.json removes the mapping when put is given null, so a null scanRecord or status
            // is left out of the body.
            body.put("scanRecord", scanRecord);
        } catch (JSONException e) {
            Util.log("AsyncUpdateResourceReservationStatus",e.getMessage(), e);
        }
        return body;
    }

    @Override
    protected String doInBackground(URL... urls) {

        //Create the request through ServerRequest Class
        ServerRequest request = new ServerRequest();
        JSONObject response = request.send("PUT", buildRequestBody(), urls);

        //Process the response
        if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_OK))) {

            return "RESULT_UPDATE_RESOURCE_RESERVATION_STATUS_SUCCESSFUL";

        } else if (response != null) {
            if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                return "RESULT_AUTH_TOKEN_EXPIRED";
            }
        }
        return "RESULT_UPDATE_RESOURCE_RESERVATION_STATUS_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // Nothing is logged here, unlike the other tasks.
        callback.onResult(result);
    }

    interface ResultCallback {
        void onResult(String result);
    }
}
