/*
 * Registers a newly installed resource with the server and keeps the configuration the server
 * sends back. doInBackground posts the installation request id and the resource metadata as JSON
 * through ServerRequest. A 200 response that carries keyUpdate is saved as a PENDING
 * ResourceConfigStatus, and the response JSON text is returned; every other outcome becomes a
 * RESULT_* code. There is no onPostExecute, so callers get the result only through
 * AsyncTask.get(), as ServerCalls.addNewResource does.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceConfigStatus;
import fi.oblenex.service.database.ResourceMetadata;
import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class posts a newly installed resource to the server and stores the
 * returned configuration in the database.
 */

public class AddNewResourceTask extends AsyncTask<URL,Void, String> {

    /**
     * Taken from Util.getContext() in the constructor, so that context must already be set when
     * the task is created.
     */
    private AppDatabase database;
    private int requestId;
    private ResourceMetadata resource;

    /**
     * RequestId is sent as installationRequestId and is also stored in the saved configuration
     * row.
     */
    AddNewResourceTask(final int RequestId, ResourceMetadata resource) {
        database = AppDatabase.getInstance(Util.getContext());
        this.requestId = RequestId;
        this.resource = resource;
    }

    /**
     * A failing put is logged, and the partly filled object is still returned, so the request
     * carries only the fields added before the failure. Android's JSONObject.put removes the key
     * when the value is null, so null metadata fields are left out of the body.
     */
    private JSONObject buildRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("installationRequestId", requestId);
            json.put("serialnumber", resource.getSerialNumber());
            json.put("firmwareInfo", resource.getFirmwareInfo());
            json.put("buildHash", resource.getBuildHash());
            json.put("resourceId", resource.getResourceId());
            json.put("macAddress", resource.getMacAddress());
            // For example, a version of "legacy" or null leaves protocolVersion out; any other
            // string is sent unchanged.
            if (null != resource.getProtocolVersion() && !resource.getProtocolVersion().equals("legacy")) {
                json.put("protocolVersion", resource.getProtocolVersion());
            }

        } catch (JSONException x) {
            Util.log("AsyncAddNewResource", x.getMessage(), x);
        }
        return json;
    }

    @Override
    protected String doInBackground(URL... urls) {

        try{
            // the response is keyed by the HTTP status code
            JSONObject result = new ServerRequest().send("POST", buildRequestBody(), urls);

            // Branches are tried in this order: 200, then 403, then server errors, then any other
            // status. A 200 body without keyUpdate matches none of the later branches and ends at
            // the generic failure return below.
            if(result != null && result.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                JSONObject json = new JSONObject(result.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                if(json.has("keyUpdate")){

                    ResourceConfigStatus resourceConfigStatus = new ResourceConfigStatus();
                    // The request sent the resource id as given, while the stored row holds its
                    // Base64-decoded form.
                    resourceConfigStatus.setResourceId(Util.fromBase64(resource.getResourceId()));
                    resourceConfigStatus.setInstallationRequestId(requestId);
                    // Each getString throws JSONException when its key is missing, which jumps to
                    // the catch below. Because the save comes last, a partly filled row is never
                    // written.
                    resourceConfigStatus.setKeyUpdate(json.getString("keyUpdate"));
                    resourceConfigStatus.setSetTime(json.getString("setTime"));
                    resourceConfigStatus.setTestToken(json.getString("testToken"));
                    resourceConfigStatus.setOverallInstallationStatus("PENDING");
                    resourceConfigStatus.setDesfireConfig(json.getString("desfireConfiguration"));
                    resourceConfigStatus.setResourceConfig(json.getString("resourceConfig"));
                    resourceConfigStatus.setBleConfig(json.getString("bleConfig"));

                    database.saveNewResourceConfig(resourceConfigStatus);
                    return String.valueOf(json);
                }
            }else if(result != null && result.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN))) {
                // Only 403 counts as an expired token here; a 401 falls through to the generic
                // branch below.
                return "RESULT_AUTH_TOKEN_EXPIRED";
            }else if (result != null && (result.has(String.valueOf(HttpURLConnection.HTTP_INTERNAL_ERROR)) ||
                    result.has(String.valueOf(501)) ||
                    result.has(String.valueOf(HttpURLConnection.HTTP_BAD_GATEWAY)) ||
                    result.has(String.valueOf(HttpURLConnection.HTTP_UNAVAILABLE)) ||
                    result.has(String.valueOf(504)) ||
                    result.has(String.valueOf(HttpURLConnection.HTTP_VERSION)) ||
                    result.has(String.valueOf(HttpURLConnection.HTTP_BAD_GATEWAY)))) {
                // Covers statuses 500 through 505.
                return "RESULT_ADD_NEW_RESOURCE_FAILED_INTERNAL_SERVER_ERROR";
            } else if (result != null) {
                // Only the first status key is read. Its body must be JSON with an exception
                // field; otherwise getString throws and the generic failure is returned. Matching
                // is exact: for serial number AB12, the message "Serial number AB12 is already
                // used by other resource" gives SERIAL_NUMBER_ALREADY_EXISTS. The same message
                // without a number gives ALREADY_INSTALLED, and any other text falls to the
                // generic failure.
                Iterator<String> keys = result.keys();
                if (keys != null) {
                    if (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject errorJson = new JSONObject(result.getString(key));
                        Util.log("AsyncAddNewResource", errorJson.getString("exception"));
                        String errorMessage = errorJson.optString("message", "RESULT_ADD_NEW_RESOURCE_FAILED");
                        if(errorMessage.equals("Serial number " + resource.getSerialNumber() + " is already used by other resource")) {
                            return "RESULT_ADD_NEW_RESOURCE_FAILED_SERIAL_NUMBER_ALREADY_EXISTS";
                        }
                        else if(errorMessage.equals("Serial number is already used by other resource")){
                            return "RESULT_ADD_NEW_RESOURCE_FAILED_ALREADY_INSTALLED";
                        }
                    }
                }
            }
        }catch (JSONException x){
            Util.log("AsyncAddNewResource", "ERROR_ADD_NEW_RESOURCE", x);
        }
        return "RESULT_ADD_NEW_RESOURCE_FAILED";
    }

}
