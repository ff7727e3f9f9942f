/*
 * Tells the server that a pin code for one resource group was delivered. When the server accepts
 * this, the pin code is removed locally. buildBody sends the group's version as "maintenanceId".
 * doInBackground POSTs it and deletes the stored pin code on 200 or 410. onPostExecute passes the
 * result code to the listener and logs it.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceGroup;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pin code delivery status.
 */
public class PinCodeDeliveryStatusTask extends AsyncTask<URL, Void, String> {

    private DeliveryStatusCallback listener;
    private ResourceGroup maintenance;
    private AppDatabase database = AppDatabase.getInstance(Util.getContext());

    interface DeliveryStatusCallback {
        void onResult(String result);
    }

    PinCodeDeliveryStatusTask(DeliveryStatusCallback listener, ResourceGroup maintenance) {
        this.maintenance = maintenance;
        this.listener = listener;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
            // A null version produces an empty object as the body, so no id is sent.
            if (maintenance.getVersion() != null)
                requestPayload.put("maintenanceId", maintenance.getVersion());
        } catch (JSONException e) {
            Util.log("AsyncPinCodeDeliveryStatus", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        JSONObject res = new ServerRequest().send("POST", buildBody(), url);
        // 410 is treated like 200, so the local pin code is deleted in both cases. The same
        // version used in the request selects the row to delete.
        if (res != null && (res.has(String.valueOf(HttpURLConnection.HTTP_OK)) || res.has(String.valueOf(HttpURLConnection.HTTP_GONE)))) {
            database.deleteResourcePinCode(maintenance.getResourceId(), maintenance.getVersion());
            return "RESULT_PIN_CODE_DELIVERY_SUCCESSFUL";
        } else if (res != null && (res.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || res.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED)))){
            // On 403, 401 or any other reply, the pin code stays stored.
            return "RESULT_AUTH_TOKEN_EXPIRED";
        }
        return "RESULT_PIN_CODE_DELIVERY_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
        Util.log("AsyncPinCodeDeliveryStatus", result);
    }
}
