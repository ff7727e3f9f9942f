/*
 * Reports the outcome of a resource installation request to the server with one POST. It only logs
 * the result, because it has no callback. buildBody packs the request id, the serial number
 * converted by Util.hexToBase64, the success flag and a message. doInBackground maps the reply to
 * one of three result codes.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends new resource installation result to the service
 */
public class NewResourceInstallationResultTask extends AsyncTask<URL, Void, String> {

    private int installationRequestId;
    private String serialNumber;
    private boolean success;
    private String resultMsg;

    NewResourceInstallationResultTask(int installationRequestId, String serialNumber, boolean success, String resultMsg) {
        this.installationRequestId = installationRequestId;
        this.serialNumber = serialNumber;
        this.success = success;
        this.resultMsg = resultMsg;
    }

    private JSONObject buildBody() {
        JSONObject requestPayload = new JSONObject();
        try {
            requestPayload.put("installationRequestId", installationRequestId);
            // The serial number is stored as hex and converted before sending. A null resultMsg
            // leaves its key out, because org.json's put removes a key whose value is null.
            requestPayload.put("serialnumber", Util.hexToBase64(serialNumber));
            requestPayload.put("success", success);
            requestPayload.put("resultMsg", resultMsg);
        } catch (JSONException e) {
            Util.log("AsyncSendNewResourceInstallationResult", e.getMessage(), e);
        }
        return requestPayload;
    }

    @Override
    protected String doInBackground(URL... url) {
        JSONObject res = new ServerRequest().send("POST", buildBody(), url);
        if (res != null && res.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
            return "RESULT_NEW_RESOURCE_INSTALLATION_COMPLETED_SUCCESSFUL";
        } else if (res != null && res.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN))){
            return "RESULT_AUTH_TOKEN_EXPIRED";
        }
        return "RESULT_NEW_RESOURCE_INSTALLATION_COMPLETED_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // The result is only logged. Nothing is written to the database or passed on to anyone.
        Util.log("AsyncSendNewResourceInstallationResult", result);
    }
}
