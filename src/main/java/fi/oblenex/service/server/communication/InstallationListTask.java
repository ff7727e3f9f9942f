package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceRecord;
import fi.oblenex.service.error.OblenexException2;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous request to get Installation List
 * <p>
 * RESULT_GET_INSTALLATION_LIST_SUCCESSFUL - InstallationList retrieved successfully and stored in the database
 * RESULT_AUTH_TOKEN_EXPIRED - the server refused the request
 * RESULT_GET_INSTALLATION_LIST_FAILED - InstallationList not retrieved
 */

public class InstallationListTask extends AsyncTask<URL, Void, String> {

    /**
     * The result string is only logged. Rows are written to the database as a side effect.
     */
    private AppDatabase repository;

    InstallationListTask() {
        repository = AppDatabase.getInstance(Util.getContext());
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {
            // The response is keyed by the HTTP status code as text, and the body text is the
            // value.
            JSONObject response = new ServerRequest().send("GET", null, urls);

            //If all the necessary conditions are satisfied, we proceed to process the ServerResponse to a meaningful result
            if (response != null && response.has(String.valueOf(200))) {
                JSONObject responseBody = new JSONObject(response.getString(String.valueOf(200)));
                // A missing list fails the task before the stored requests are cleared.
                if (!responseBody.has("installationRequests"))
                    return "RESULT_GET_INSTALLATION_LIST_FAILED";
                //If we get our desired resource, we process the contained data
                JSONArray requestList = responseBody.getJSONArray("installationRequests");
                // Every entry is parsed first. Stored requests, except those in TESTING, are
                // cleared only after the whole list parsed, so a JSONException keeps the old list.
                List<ResourceRecord> parsed = new ArrayList<>();
                if (requestList.length() != 0)
                    for (int i = 0; i < requestList.length(); i++) {
                        JSONObject request = requestList.getJSONObject(i);

                        ResourceRecord record = new ResourceRecord();
                        String hexId = request.getString("resourceId");
                        // A JSON null arrives here as the text "null". In that case no id is
                        // set.
                        if (hexId != null && !hexId.equals("null")) {
                            // The id comes as Base64 of the raw id bytes, which are stored.
                            record.setResourceId(Util.fromBase64(hexId));
                        }
                        record.setRequestId(request.getInt("id"));

                        String serialNumber = request.getString("serialNumber");
                        if (serialNumber != null && !"null".equalsIgnoreCase(serialNumber)) {
                            // The serial number comes as hex and is stored as Base64.
                            record.setSerialNumber(Util.hexToBase64(serialNumber));
                        }

                        // Each of these keys is required. A missing one throws and fails the whole
                        // task.
                        record.setAdditionalInfo(request.getString("additionalInfo"));
                        record.setFirmwareInfo(request.getString("firmware"));
                        record.setDoorId(request.getString("doorId"));
                        record.setDoorDescription(request.getString("doorPositionDescription"));
                        record.setMessage(request.getString("installationRequestMessage"));
                        record.setStatus(request.getString("installationStatus"));
                        record.setManufacturer(request.getString("manufacturer"));
                        record.setModelInfo(request.getString("modelInfo"));
                        record.setAccountName(request.getString("accountName"));

                        parsed.add(record);
                    }
                repository.deleteNonTestingData();
                for (ResourceRecord record : parsed)
                    repository.saveInstallationRequest(record);
                return "RESULT_GET_INSTALLATION_LIST_SUCCESSFUL";
            } else if (response != null && response.has(String.valueOf(403)))
                return "RESULT_AUTH_TOKEN_EXPIRED";
        } catch (JSONException e) {
            Util.log("AsyncGetInstallationList", "ERROR_GET_INSTALLATION_LIST", e);
            try {
                // The exception is wrapped only so it can be logged a second time.
                throw new OblenexException2(e);
            } catch (OblenexException2 bitwiseException) {
                Util.log("AsyncGetInstallationList", bitwiseException.getMessage(), bitwiseException);
            }
        }
        //We were unable to retrieve the installation list successfully
        return "RESULT_GET_INSTALLATION_LIST_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        //Log the result of the request
        Util.log("AsyncGetInstallationList", String.valueOf(result));
    }
}
