/*
 * Reports the outcome of a resource reservation to the server in the background and passes a
 * result code to a callback. The body holds the resource id in hex and a success flag, and is sent
 * as a POST. On a 200 reply the resource's pending server update is cleared in AppDatabase.
 * 401/403 give RESULT_AUTH_TOKEN_EXPIRED, and any other reply or no reply gives the failed code
 * without touching the database.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmResourceReservationTask extends AsyncTask<URL, Void, String> {

    private String resourceId;
    private boolean success;
    private ResultCallback callback;

    //Async task that handles the confirmation of a resource reservation to the server
    ConfirmResourceReservationTask(ResultCallback callback, String resourceId, boolean success) {
        this.callback = callback;
        this.resourceId = resourceId;
        this.success = success;
    }

    //Create the JSON body request which will be sent to the server
    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            // Util.decodeBase64ToHex converts the id for the body only, and the database update
            // below uses resourceId unchanged.
            body.put("resourceId", Util.decodeBase64ToHex(resourceId));
            body.put("success", success);
        } catch (JSONException e) {
            Util.log("AsyncConfirmResourceReservation",e.getMessage(), e);
        }
        return body;
    }

    @Override
    protected String doInBackground(URL... urls) {

        //Create the request through ServerRequest Class
        ServerRequest request = new ServerRequest();
        JSONObject response = request.send("POST", buildRequestBody(), urls);

        //Process the response
        if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_OK))) {

            AppDatabase repository = AppDatabase.getInstance(Util.getContext());
            // Null replaces any pending-update marker, such as the one
            // ContinueResourceReservationTask stores when its delivery fails.
            repository.updatePendingServerUpdate(resourceId, null);

            return "RESULT_CONFIRM_RESOURCE_RESERVATION_SUCCESSFUL";

        } else if (response != null) {
            if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                return "RESULT_AUTH_TOKEN_EXPIRED";
            }
        }

        // Unlike the continue task, failure records nothing locally.
        return "RESULT_CONFIRM_RESOURCE_RESERVATION_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
        Util.log("AsyncConfirmResourceReservation", result);
    }

    interface ResultCallback {
        void onResult(String result);
    }
}
