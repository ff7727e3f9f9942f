/*
 * Asks the server in the background to continue a reservation for one resource and records in
 * AppDatabase whether that update got through. It POSTs the hex resource id. Success sets the
 * resource's pending-update value to null. A 401/403, any other status and a null reply all store
 * "UNDELIVERED_CONTINUE_RESOURCE_RESERVATION_UPDATE" for it. The resulting code goes to the
 * callback on the main thread.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinueResourceReservationTask extends AsyncTask<URL, Void, String> {

    private String resourceId;
    private ResultCallback callback;

    //Async task that handles the continuation of a resource reservation on the server
    ContinueResourceReservationTask(ResultCallback callback, String resourceId) {
        this.callback = callback;
        this.resourceId = resourceId;
    }

    //Create the JSON body request which will be sent to the server
    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            // The id is converted to hex for the server only, and updatePendingServerUpdate keys
            // on the unconverted resourceId.
            body.put("resourceId", Util.decodeBase64ToHex(resourceId));
        } catch (JSONException e) {
            Util.log("AsyncContinueResourceReservation",e.getMessage(), e);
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
            repository.updatePendingServerUpdate(resourceId, null);

            return "RESULT_CONTINUE_RESOURCE_RESERVATION_SUCCESSFUL";

        } else if (response != null) {
            if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                AppDatabase repository = AppDatabase.getInstance(Util.getContext());
                // Token expiry still marks the update as undelivered before returning, so this
                // path leaves the same record as a plain failure.
                repository.updatePendingServerUpdate(resourceId, "UNDELIVERED_CONTINUE_RESOURCE_RESERVATION_UPDATE");
                return "RESULT_AUTH_TOKEN_EXPIRED";
            }
        }

        //Keep record of failure case
        AppDatabase repository = AppDatabase.getInstance(Util.getContext());
        // Reached for a null reply and for any status other than 200, 401 or 403.
        repository.updatePendingServerUpdate(resourceId, "UNDELIVERED_CONTINUE_RESOURCE_RESERVATION_UPDATE");

        return "RESULT_CONTINUE_RESOURCE_RESERVATION_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
        Util.log("AsyncContinueResourceReservation", result);
    }

    interface ResultCallback {
        void onResult(String result);
    }
}
