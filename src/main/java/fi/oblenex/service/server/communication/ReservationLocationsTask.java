/*
 * Fetches the list of reservation locations with a GET and returns the reply array re-serialised
 * as a string, or a result code on refusal or failure. A non-zero location id given to the
 * constructor is sent as a JSON body; zero sends no body. onPostExecute only logs the outcome.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.error.OblenexException2;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous request to get a list of reservation locations.
 *<p>
 * The response array as a string - locations retrieved successfully
 * RESULT_AUTH_TOKEN_EXPIRED - the server refused the request
 * RESULT_GET_LOCATION_LIST_FOR_RESERVATION_FAILED - location list not retrieved
 */

public class ReservationLocationsTask extends AsyncTask<URL, Void, String> {

    /**
     * Zero means no filter, so no request body is sent.
     */
    private int locationId;

    ReservationLocationsTask(int locationId) {
        this.locationId = locationId;
    }

    /**
     * Builds an object holding only locationId; a put failure is only logged and the object is
     * returned as it stands.
     */
    private JSONObject buildRequestBody() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("locationId", locationId);
        } catch (JSONException e) {
            Util.log("AsyncGetListOfReservationLocations", e.getMessage(), e);
        }
        return requestBody;
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {
            ServerRequest locationsRequest = new ServerRequest();
            JSONObject response;

            if (locationId == 0)
                response = locationsRequest.send("GET", null, urls);
            else
                response = locationsRequest.send("GET", buildRequestBody(), urls);

            if (response != null && response.has(String.valueOf(200))) {
                // Parsing as a JSONArray checks the body's shape: an object or a non-JSON body
                // throws and ends in the failed code. Only 403 maps to the expired-token code
                // here, so a 401 also ends as failed.
                JSONArray responseBody = new JSONArray(response.getString(String.valueOf(200)));
                return String.valueOf(responseBody); //we return the JSONArray as a string
            } else if (response != null && response.has(String.valueOf(403)))
                return "RESULT_AUTH_TOKEN_EXPIRED";
        } catch (JSONException e) {
            Util.log("AsyncGetListOfReservationLocations", "ERROR_GET_LOCATION_LIST_FOR_RESERVATION", e);
            try {
                throw new OblenexException2(e);
            } catch (OblenexException2 bitwiseException) {
                Util.log("AsyncGetListOfReservationLocations", bitwiseException.getMessage(), bitwiseException);
            }
        }
        return "RESULT_GET_LOCATION_LIST_FOR_RESERVATION_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        //Log the result of the request
        Util.log("AsyncGetListOfReservationLocations", String.valueOf(result));
    }
}
