/*
 * Fetches the reservation resource list with a bodiless GET and returns the reply array as a
 * string. It returns the expired-token code on 403 and the failed code in every other case;
 * onPostExecute only logs the outcome.
 */
package fi.oblenex.service.server.communication;

import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.error.OblenexException2;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationResourcesTask extends AsyncTask<URL, Void, String> {

    ReservationResourcesTask() {}

    @Override
    protected String doInBackground(URL... urls) {
        try {
            ServerRequest locationsRequest = new ServerRequest();
            JSONObject response = locationsRequest.send("GET", null, urls);

            if (response != null && response.has(String.valueOf(200))) {
                // A body that is not a JSON array throws here and ends in the failed code, as does
                // a null reply or any status other than 200 and 403.
                JSONArray responseBody = new JSONArray(response.getString(String.valueOf(200)));
                return String.valueOf(responseBody); //we return the JSONArray as a string
            } else if (response != null && response.has(String.valueOf(403)))
                return "RESULT_AUTH_TOKEN_EXPIRED";
        } catch (JSONException e) {
            Util.log("AsyncGetListOfReservationResources", "ERROR_GET_RESERVATION_RESOURCES_LIST", e);
            try {
                throw new OblenexException2(e);
            } catch (OblenexException2 bitwiseException) {
                Util.log("AsyncGetListOfReservationResources", bitwiseException.getMessage(), bitwiseException);
            }
        }
        return "RESULT_GET_RESERVATION_RESOURCES_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        //Log the result of the request
        Util.log("AsyncGetListOfReservationResources", String.valueOf(result));
    }
}
