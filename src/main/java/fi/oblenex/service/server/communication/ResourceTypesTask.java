package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceOptions;
import fi.oblenex.service.error.OblenexException2;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous request to get Resource Types
 * <p>
 * RESULT_GET_RESOURCE_TYPE_LIST_SUCCESSFUL - ResourceType list retrieved successfully and stored in the database
 * RESULT_AUTH_TOKEN_EXPIRED - the server refused the request
 * RESULT_GET_RESOURCE_TYPE_LIST_FAILED - the ResourceTypeList could not be retrieved
 */

public class ResourceTypesTask extends AsyncTask<URL, Void, String> {

    /**
     * Only 403 maps to an expired token here.
     */
    private AppDatabase repository;

    ResourceTypesTask() {
        repository = AppDatabase.getInstance(Util.getContext());
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {
            JSONObject response = new ServerRequest().send("GET", null, urls);

            //If all the necessary conditions are satisfied, we proceed to process the ServerResponse to a meaningful result
            if (response != null && response.has(String.valueOf(200))) {
                JSONObject responseBody = new JSONObject(response.getString(String.valueOf(200)));
                // A 200 without "_embedded" gives the failed result and leaves the stored types as
                // they were.
                if (responseBody.has("_embedded")) {
                    // Stored types are cleared before "resourceType" is read. If that array is
                    // missing, the table stays empty and the result is failed.
                    repository.clearResourceTypes();
                    JSONArray embeddedTypeResource = responseBody.getJSONObject("_embedded").getJSONArray("resourceType");
                    //If we get our desired embedded resource, we process the contained data
                    for (int i = 0; i < embeddedTypeResource.length(); i++) {
                        JSONObject resourceType = embeddedTypeResource.getJSONObject(i);

                        ResourceOptions option = new ResourceOptions();
                        // The name and the four getBoolean flags are required and throw if
                        // missing.
                        option.setManufacturerName(resourceType.getString("manufacturer"));
                        option.setModelName(resourceType.getString("name"));
                        option.setHasSoftToken(resourceType.getBoolean("softToken"));
                        option.setHasSequence(resourceType.getBoolean("sequence"));
                        option.setHasBle(resourceType.getBoolean("hasBle"));
                        option.setHasNfc(resourceType.getBoolean("hasNfc"));
                        // The opt* keys are optional and fall back to "" or false.
                        option.setDescription(resourceType.optString("description"));
                        option.setHasPinEnabled(resourceType.optBoolean("pinEnabled"));
                        option.setHasAnyUserMode(resourceType.optBoolean("canHaveAnyUserMode"));
                        option.setFriendlyName(resourceType.optString("friendlyName"));
                        option.setWifiEnabled(resourceType.optBoolean("wifiCapable"));
                        option.setImageUrl(resourceType.optString("resourcePictureURL"));
                        option.setBatteryPowered(resourceType.optBoolean("batteryPowered"));

                        // Logs each raw entry before it is stored.
                        Util.log("AsyncGetResourceTypeList", String.valueOf(embeddedTypeResource.get(i)));
                        repository.saveResourceType(option);
                    }
                    //If the ResourceTypeList was retrieved successfully and we updated the List in the database, we return "RESULT_GET_RESOURCE_TYPE_LIST_SUCCESSFUL"
                    return "RESULT_GET_RESOURCE_TYPE_LIST_SUCCESSFUL";
                }
            } else if (response != null && response.has(String.valueOf(403)))
                return "RESULT_AUTH_TOKEN_EXPIRED";
        } catch (JSONException e) {
            Util.log("AsyncGetResourceTypeList", "ERROR_GET_RESOURCE_TYPE_LIST", e);
            try {
                throw new OblenexException2(e);
            } catch (OblenexException2 bitwiseException) {
                Util.log("AsyncGetResourceTypeList", bitwiseException.getMessage(), bitwiseException);
            }
        }
        //We were unable to process the result of the request successfully
        return "RESULT_GET_RESOURCE_TYPE_LIST_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        //Log the result of the request
        Util.log("AsyncGetResourceTypeList", String.valueOf(result));
    }
}
