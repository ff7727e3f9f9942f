/*
 * Reports that a resource's blacklist snapshot was delivered. It posts the resource id and
 * snapshot version, and on a 200 response deletes the matching blacklist entry from the database.
 * The resulting RESULT_* string then goes to the ResultListener on the main thread through
 * onPostExecute.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceFilter;
import fi.oblenex.service.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class sends blacklist data to the Server
 */
class BlackListDeliveryTask extends AsyncTask<URL, Void, String> {
    private AppDatabase database;
    private ResultListener listener;
    private ResourceFilter resourceFilter;

    interface ResultListener {
        void onResult(String result);
    }

    BlackListDeliveryTask(final ResultListener listener, ResourceFilter resourceFilter) {
        database = AppDatabase.getInstance(Util.getContext());
        this.listener = listener;
        this.resourceFilter = resourceFilter;
    }

    private JSONObject buildRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("resourceId", resourceFilter.getResourceId());
            json.put("snapshotVersion", resourceFilter.getVersion());
        } catch (JSONException x) {
            Util.log("AsyncBlackListDeliveryStatus", x.getMessage(), x);
        }
        return json;
    }

    @Override
    protected String doInBackground(URL... urls) {
        JSONObject result = new ServerRequest().send("POST", buildRequestBody(), urls);

        // Only a 200 removes the entry. A 401 or 403 gives the expired-token code. Any other
        // status, or a null result, gives the failure code and leaves the entry in the database.
        if(result != null && result.has(String.valueOf(HttpURLConnection.HTTP_OK))){
            database.removeBlackListEntry(resourceFilter.getResourceId(), resourceFilter.getVersion());
            return "RESULT_BLACK_LIST_DELIVERY_SUCCESSFUL";
        }else if(result != null && (result.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) ||
                result.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED)))){
            return "RESULT_AUTH_TOKEN_EXPIRED";
        }

        return "RESULT_BLACK_LIST_DELIVERY_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener must not be null; it is called before the result is logged.
        listener.onResult(result);
        Util.log("AsyncBlackListDeliveryStatus", result);
    }

}
