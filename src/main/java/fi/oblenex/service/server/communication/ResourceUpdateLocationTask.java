/*
 * Downloads the list of locations that have pending resource updates and replaces the locally
 * stored list with it. doInBackground sends a GET with no body. On 200 it clears the stored update
 * data and then saves one ResourceLocation for each array element. Other replies map to fixed
 * codes. onPostExecute hands the code to the listener and logs it.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceLocation;
import fi.oblenex.service.error.OblenexException2;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceUpdateLocationTask extends AsyncTask<URL, Void, String> {

    private LocationCallback listener;
    private AppDatabase database;

    interface LocationCallback {
        void onResult(String result);
    }

    ResourceUpdateLocationTask(LocationCallback listener) {
        this.listener = listener;
        // The database is looked up when the task is created, using the context from Util.
        database = AppDatabase.getInstance(Util.getContext());
    }

    @Override
    protected String doInBackground(URL... url) {
        try {
            // The body argument is null because this GET request sends no body.
            JSONObject res = new ServerRequest().send("GET", null, url);
            if (res != null && res.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                // The stored data is cleared before the body is parsed. If parsing fails later,
                // the earlier rows are already gone, and only the elements saved before the
                // failure remain.
                database.clearResourceUpdateData();
                JSONArray responsePayload = new JSONArray(res.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                JSONObject location;
                for (int i = 0; i < responsePayload.length(); i++) {
                    location = responsePayload.getJSONObject(i);
                    ResourceLocation loc = new ResourceLocation();
                    // The opt getters do not throw on a missing key. An absent int becomes 0, an
                    // absent double becomes NaN and an absent string becomes "".
                    loc.setLocationId(location.optInt("locationId"));
                    loc.setLocationName(location.optString("locationName"));
                    loc.setStreetAddress(location.optString("streetAddress"));
                    loc.setCity(location.optString("city"));
                    loc.setCountry(location.optString("country"));
                    loc.setLatitude(location.optDouble("latitude"));
                    loc.setLongitude(location.optDouble("longitude"));
                    loc.setZipCode(location.optString("zipCode"));
                    loc.setPendingUpdates(location.optInt("pendingUpdates"));
                    database.saveUpdateRequestLocation(loc);
                }
                return "RESULT_GET_RESOURCE_UPDATE_LOCATION_SUCCESSFUL";
            } else if (res != null && (res.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || res.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED)))) {
                return "RESULT_AUTH_TOKEN_EXPIRED";
            } else if (res != null) {
                // This covers a non-null reply with some other code. A null reply leaves the try
                // and reaches the same failure code below.
                return "RESULT_GET_RESOURCE_UPDATE_LOCATION_FAILED";
            }
        } catch (JSONException e) {
            Util.log("AsyncGetResourceUpdateLocation", "ERROR_GET_RESOURCE_UPDATE_LOCATION", e);
            // The JSONException is wrapped in OblenexException2 and caught straight away, so it is
            // logged a second time under the wrapper and nothing propagates.
            try {
                throw new OblenexException2(e);
            } catch (OblenexException2 wrapped) {
                Util.log("AsyncGetResourceUpdateLocation", wrapped.getMessage(), wrapped);
            }
        }
        // This is reached for a null reply or after a parse error.
        return "RESULT_GET_RESOURCE_UPDATE_LOCATION_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
        Util.log("AsyncGetResourceUpdateLocation", String.valueOf(result));
    }
}
