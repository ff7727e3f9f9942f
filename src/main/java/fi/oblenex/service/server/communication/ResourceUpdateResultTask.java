/*
 * Sends the status of one resource update ticket to the server with a single POST. It only logs
 * the outcome, because there is no listener. buildBody puts the ticket id and the status.
 * doInBackground maps 200 to success, 403 to an expired token and anything else to failure.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends resource update result to the service
 */
public class ResourceUpdateResultTask extends AsyncTask<URL, Void, String> {

    private int ticketId;
    private String status;

    ResourceUpdateResultTask(int ticketId, String status) {
        this.ticketId = ticketId;
        this.status = status;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
            requestPayload.put("ticketId", ticketId);
            // A null status leaves its key out of the body, because org.json's put removes a key
            // whose value is null.
            requestPayload.put("status", status);
        } catch (JSONException e) {
            Util.log("AsyncSendResourceUpdateResult", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        JSONObject res = new ServerRequest().send("POST", buildBody(), url);
        if (res != null && res.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
            return "RESULT_SEND_RESOURCE_UPDATE_STATUS_SUCCESSFUL";
        } else if (res != null && res.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN))){
            return "RESULT_AUTH_TOKEN_EXPIRED";
        }
        return "RESULT_SEND_RESOURCE_UPDATE_STATUS_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        Util.log("AsyncSendResourceUpdateResult", result);
    }
}
