/*
 * Fetches the pending resource updates with a GET, replaces the stored update list with them and
 * reports a result code to the listener. A 200 reply must be a JSON array. Each element becomes a
 * ResourceEnvelope saved through AppDatabase, and each entry of its changes array becomes a
 * ResourceEntry linked back by the update's id. 401 or 403 yields the expired-token code, and
 * anything else yields the failed code. onPostExecute calls ResourceUpdateListListener on the main
 * thread.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceEnvelope;
import fi.oblenex.service.error.OblenexException2;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous request to get resource update list:
 * <p>
 * RESULT_GET_RESOURCE_UPDATE_LIST_SUCCESSFUL - Retrieved successfully and stored in the database
 * RESULT_AUTH_TOKEN_EXPIRED - the server refused the request
 * RESULT_GET_RESOURCE_UPDATE_LIST_FAILED - resource update list not retrieved
 */

public class ResourceUpdateListTask extends AsyncTask<URL, Void, String> {

    private ResourceUpdateListListener listener;
    private AppDatabase repository;

    ResourceUpdateListTask(ResourceUpdateListListener listener) {
        this.listener = listener;
        repository = AppDatabase.getInstance(Util.getContext());
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {
            JSONObject response = new ServerRequest().send("GET", null, urls);

            if (response != null && response.has(String.valueOf(200))) {
                JSONArray updateList = new JSONArray(response.getString(String.valueOf(200)));
                // The stored update status is cleared before parsing. An empty array therefore
                // leaves it empty, and a parse error partway keeps only the updates saved before
                // it.
                repository.clearUpdateStatus();
                if (updateList.length() > 0)
                    for (int i = 0; i < updateList.length(); i++) {
                        JSONObject update = updateList.getJSONObject(i);

                        ResourceEnvelope envelope = new ResourceEnvelope();

                        // The update's id becomes the request id of the envelope and of each of
                        // its change rows, which is how changes are tied to their update.
                        int revision = update.getInt("id");
                        envelope.setRequestId(revision);
                        envelope.setLocationId(update.getInt("locationId"));
                        String hexResourceId = update.getString("resourceId");
                        // The resource id arrives as hex text; it is turned into Base64 and then
                        // decoded, so the raw bytes are stored. Empty or the text "null" leaves it
                        // unset.
                        if (!hexResourceId.isEmpty() && !hexResourceId.equals("null"))
                            envelope.setResourceId(Util.fromBase64(Util.hexToBase64(hexResourceId)));
                        String macAddr = update.getString("macAddress").toUpperCase();
                        if (macAddr != null && !"null".equalsIgnoreCase(macAddr) && !macAddr.isEmpty())
                            envelope.setMacAddress(macAddr.replaceAll(".{2}(?=.)", "$0:"));
                        // Serial, model and firmware are optional and become "" when absent; the
                        // getString fields below are required and throw when missing.
                        envelope.setSerialNumber(update.optString("serialNumber"));
                        envelope.setModelInfo(update.optString("modelInfo"));
                        envelope.setFirmwareInfo(update.optString("firmwareInfo"));
                        envelope.setDoorId(update.getString("doorId"));
                        envelope.setDoorDescription(update.getString("description"));
                        envelope.setManufacturer(update.getString("manufacturer"));
                        envelope.setResourceName(update.getString("doorPositionDescription"));
                        envelope.setStatus(update.getString("status"));

                        repository.saveUpdateRequest(envelope);

                        // A missing or empty changes array saves the update with no change rows.
                        JSONArray changeList = update.optJSONArray("changes");
                        if (changeList != null && changeList.length() > 0)
                            for (int j = 0; j < changeList.length(); j++) {
                                JSONObject change = changeList.getJSONObject(j);

                                ResourceEnvelope.ResourceEntry entry = new ResourceEnvelope.ResourceEntry();
                                // Each change row repeats the update's resource id bytes, its id
                                // and its overall status.
                                if (!hexResourceId.isEmpty() && !hexResourceId.equals("null"))
                                    entry.setResourceId(Util.fromBase64(Util.hexToBase64(hexResourceId)));
                                entry.setUpdateRequestId(revision);
                                entry.setChangeType(change.getString("type"));
                                entry.setChangeFrom(change.getString("from"));
                                entry.setChangeTo(change.getString("to"));
                                entry.setOverallStatus(update.getString("status"));

                                repository.saveUpdateChange(entry);
                            }
                    }
                return "RESULT_GET_RESOURCE_UPDATE_LIST_SUCCESSFUL";
            } else if (response != null) {
                if (response.has(String.valueOf(403)) || response.has(String.valueOf(401)))
                    return "RESULT_AUTH_TOKEN_EXPIRED";
            }
        } catch (JSONException e) {
            Util.log("AsyncGetResourceUpdateList", "ERROR_GET_RESOURCE_UPDATE_LIST", e);
            try {
                throw new OblenexException2(e);
            } catch (OblenexException2 bitwiseException) {
                Util.log("AsyncGetResourceUpdateList", bitwiseException.getMessage(), bitwiseException);
            }
        }
        //Reaching this line would indicate our attempt to retrieve resource update list failed
        return "RESULT_GET_RESOURCE_UPDATE_LIST_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is called before logging and must not be null.
        listener.onResult(result);
        Util.log("AsyncGetResourceUpdateList", String.valueOf(result));
    }

    interface ResourceUpdateListListener {
        void onResult(String response);
    }
}
