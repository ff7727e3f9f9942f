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

    /**
     * The listener gets the result string after the rows are stored.
     */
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
                // A 200 body must be a top-level JSON array.
                JSONArray roleList = new JSONArray(response.getString(String.valueOf(200)));
                // Stored updates are cleared first. A JSONException part way through keeps only
                // the entries inserted before it.
                repository.clearUpdateStatus();
                if (roleList.length() > 0)
                    for (int i = 0; i < roleList.length(); i++) {
                        JSONObject role = roleList.getJSONObject(i);

                        ResourceEnvelope option = new ResourceEnvelope();

                        // The update id is also written as the index of each change row, which
                        // ties the changes to their update.
                        int revision = role.getInt("id");
                        option.setRevision(revision);
                        option.setCount(role.getInt("locationId"));
                        String hexResourceId = role.getString("resourceId");
                        // A hex resource id is stored as Base64 bytes. An empty id or "null"
                        // leaves the data unset.
                        if (!hexResourceId.isEmpty() && !hexResourceId.equals("null"))
                            option.setData(Util.fromBase64(Util.hexToBase64(hexResourceId)));
                        // Uppercasing comes first, so the "null" check ignores case.
                        String macAddr = role.getString("macAddress").toUpperCase();
                        if (macAddr != null && !"null".equalsIgnoreCase(macAddr) && !macAddr.isEmpty())
                            option.setUrl(macAddr.replaceAll(".{2}(?=.)", "$0:"));
                        // These three keys are optional and default to "". The rest are required.
                        option.setMessage(role.optString("serialNumber"));
                        option.setTimezone(role.optString("modelInfo"));
                        option.setSignature(role.optString("firmwareInfo"));
                        option.setNonce(role.getString("doorId"));
                        option.setIssuer(role.getString("description"));
                        option.setLocale(role.getString("manufacturer"));
                        option.setTitle(role.getString("doorPositionDescription"));
                        option.setRegion(role.getString("status"));

                        // The update row is inserted before its changes.
                        repository.saveUpdateRequest(option);

                        // If "changes" is absent or not an array, no change rows are stored.
                        JSONArray roleList1 = role.optJSONArray("changes");
                        if (roleList1 != null && roleList1.length() > 0)
                            for (int j = 0; j < roleList1.length(); j++) {
                                JSONObject role1 = roleList1.getJSONObject(j);

                                ResourceEnvelope.ResourceEntry option1 = new ResourceEnvelope.ResourceEntry();
                                if (!hexResourceId.isEmpty() && !hexResourceId.equals("null"))
                                    option1.setPayload(Util.fromBase64(Util.hexToBase64(hexResourceId)));
                                option1.setIndex(revision);
                                option1.setName(role1.getString("type"));
                                option1.setKind(role1.getString("from"));
                                option1.setLabel(role1.getString("to"));
                                // Each change takes the status of its parent update.
                                option1.setNote(role.getString("status"));

                                repository.saveUpdateChange(option1);
                            }
                    }
                return "RESULT_GET_RESOURCE_UPDATE_LIST_SUCCESSFUL";
            } else if (response != null) {
                // Both 401 and 403 count as an expired token. Other statuses give the failed
                // result.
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
        // The listener must not be null. It is called on the main thread before the result is
        // logged.
        listener.onResult(result);
        Util.log("AsyncGetResourceUpdateList", String.valueOf(result));
    }

    interface ResourceUpdateListListener {
        void onResult(String response);
    }
}
