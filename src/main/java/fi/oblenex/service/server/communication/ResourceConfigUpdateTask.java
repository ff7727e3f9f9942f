/*
 * Fetches the update configuration for one ticket and resource with a GET, stores it as a
 * ResourceConfigBundle and reports a result code to the listener. doInBackground maps the
 * status-keyed reply to a code: 200 with a resourceConfig saves the bundle, 401/403 means an
 * expired token, and 5xx means a server error. For any other status the error body's message is
 * checked for the ticket-not-found text. onPostExecute then calls ResourceConfigUpdateListener on
 * the main thread.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceConfigBundle;
import fi.oblenex.service.error.OblenexException2;

import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous request to get configuration for updating resource:
 * <p>
 * RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_SUCCESSFUL - Retrieved successfully and stored in the database
 * RESULT_AUTH_TOKEN_EXPIRED - the server refused the request
 * RESULT_RESOURCE_UPDATE_FAILED_INTERNAL_SERVER_ERROR - the server answered with a 5xx status
 * RESULT_TICKET_NOT_FOUND_WITH_ID - the server does not know the ticket
 * RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_FAILED - resourceUpdateConfiguration not retrieved
 */

public class ResourceConfigUpdateTask extends AsyncTask<URL, Void, String> {

    private ResourceConfigUpdateListener listener;
    private AppDatabase repository;
    /**
     * Ticket id stored as the bundle's request id and matched against the server's not-found
     * message.
     */
    private int ticketId;
    /**
     * Resource id as Base64 text; it is decoded to raw bytes only when the bundle is built.
     */
    private String resourceId;

    ResourceConfigUpdateTask(ResourceConfigUpdateListener listener, int id, String resource) {
        this.listener = listener;
        repository = AppDatabase.getInstance(Util.getContext());
        ticketId = id;
        resourceId = resource;
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {
            JSONObject response = new ServerRequest().send("GET", null, urls);

            if (response != null && response.has(String.valueOf(200))) {
                JSONObject responseBody = new JSONObject(response.getString(String.valueOf(200)));
                // A 200 reply without resourceConfig skips the whole else-if chain and ends in the
                // failed code.
                if (responseBody.has("resourceConfig")) {
                    ResourceConfigBundle option = new ResourceConfigBundle();

                    option.setResourceId(Util.fromBase64(resourceId));
                    option.setRequestId(ticketId);
                    // optString gives "" for absent keys, so only resourceConfig has to be
                    // present.
                    option.setBleData(responseBody.optString("bleConfig"));
                    option.setConfigData(responseBody.optString("resourceConfig"));
                    option.setSetTime(responseBody.optString("setTime"));
                    option.setDesfireConfig(responseBody.optString("desfireConfiguration"));
                    option.setTestToken(responseBody.optString("testToken"));
                    // Each newly fetched bundle starts with overall status PENDING.
                    option.setOverallUpdateStatus("PENDING");

                    repository.saveResourceUpdateConfig(option);
                    return "RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_SUCCESSFUL";
                }
            } else if (response != null && (
                    response.has(String.valueOf(403))
                            || response.has(String.valueOf(401)))) {
                return "RESULT_AUTH_TOKEN_EXPIRED";
            } else if (response != null && (
                    response.has(String.valueOf(500))
                            || response.has(String.valueOf(501))
                            || response.has(String.valueOf(502))
                            || response.has(String.valueOf(503))
                            || response.has(String.valueOf(504))
                            || response.has(String.valueOf(505))
                            || response.has(String.valueOf(502)))) {
                return "RESULT_RESOURCE_UPDATE_FAILED_INTERNAL_SERVER_ERROR";
            } else if (response != null) {
                // For any other status the body under the first key is read as JSON. A non-JSON
                // body throws and ends in the failed code, and a reply with no keys falls through
                // to it.
                Iterator<String> iterator = response.keys();
                if (iterator != null && iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject responseBody = new JSONObject(response.getString(key));
                    Util.log("AsyncGetResourceUpdateConfiguration", responseBody.optString("exception"));
                    String errorMessage = responseBody.optString("message", "RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_FAILED");
                    // Exact text match: for ticket 42 the message must read "Ticket not found with
                    // id :42". A missing message defaults to the failed code, which never matches.
                    if (errorMessage.equals("Ticket not found with id :" + ticketId))
                        return "RESULT_TICKET_NOT_FOUND_WITH_ID";
                    return "RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_FAILED";
                }
            }
        } catch (JSONException e) {
            Util.log("AsyncGetResourceUpdateConfiguration", "ERROR_GET_RESOURCE_UPDATE_CONFIGURATION", e);
            try {
                throw new OblenexException2(e);
            } catch (OblenexException2 bitwiseException) {
                Util.log("AsyncGetResourceUpdateConfiguration", bitwiseException.getMessage(), bitwiseException);
            }
        }
        //Reaching this line would indicate our attempt to retrieve resource configuration update failed
        return "RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is called before logging and must not be null.
        listener.onResult(result);
        Util.log("AsyncGetResourceUpdateConfiguration", String.valueOf(result));
    }

    interface ResourceConfigUpdateListener {
        void onResult(String response);
    }
}
