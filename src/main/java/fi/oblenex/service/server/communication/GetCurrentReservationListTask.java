/*
 * Mirrors the user's current reservations from the server into AppDatabase, giving each resource
 * reservation status 2 and one TokenInfo. It sends a GET with no body and expects a JSON array on
 * 200. Each entry is saved under the locally stored email, and its converted id is collected for
 * the removal pass that follows. Times are turned into epoch milliseconds kept as strings. A JSON
 * or date parse error stops processing partway and returns the failed code, and entries saved
 * before the error remain.
 */
package fi.oblenex.service.server.communication;

import android.content.Context;
import android.os.AsyncTask;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.TokenInfo;
import fi.oblenex.service.error.OblenexException2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches current reservations and saves each one as a resource with its token. Local resources
 * of type 1 missing from the list are deleted.
 */
public class GetCurrentReservationListTask extends AsyncTask<URL, Void, String> {
    private ResultCallback callback;
    private AppDatabase repository;

    //Async task that handles the retrieval of the current reservations from the server
    GetCurrentReservationListTask(Context context, ResultCallback callback) {
        this.callback = callback;
        // Unlike most tasks here, the repository comes from the Context passed in rather than from
        // Util.getContext().
        this.repository = AppDatabase.getInstance(context);
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {

            //Create the request through ServerRequest Class
            ServerRequest request = new ServerRequest();
            // A GET carries no body, hence null.
            JSONObject response = request.send("GET", null, urls);

            //Process the response
            if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                // The 200 entry must be JSON array text, and an object or invalid text throws
                // JSONException and fails the task.
                JSONArray body = new JSONArray(response.getString(String.valueOf(HttpURLConnection.HTTP_OK)));

                // All resources are saved under the email stored locally. SynchronizeAccessesTask
                // instead uses the "userId" from its reply.
                String email = repository.getUserEmail();
                List<String> latestResources = new ArrayList<>();
                if (body.length() > 0) {
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject resource = body.getJSONObject(i);
                        Util.log("AsyncGetCurrentReservationList",
                                resource.optString("resourceId"));

                        Resource resourceObject = new Resource();
                        // getString throws if the key is missing. The id is converted with
                        // Util.hexToBase64, and this converted form is what gets saved and
                        // collected for the comparison after the loop.
                        String resourceId = Util.hexToBase64(resource.getString("resourceId"));
                        resourceObject.setResourceType(1);
                        resourceObject.setReservationStatus(2);
                        resourceObject.setRawId(resourceId);
                        latestResources.add(resourceId);

                        // A JSON null value comes back from getString as the text "null", which
                        // the check below filters out, along with empty strings.
                        String macAddress = (resource.getString("macAddress")).toUpperCase();
                        if (macAddress != null) {
                            if (!"null".equalsIgnoreCase(macAddress) && !macAddress.isEmpty()) {
                                //Insert a colon after every two characters
                                String address = macAddress.replaceAll(".{2}(?=.)", "$0:");
                                resourceObject.setMacAddress(address);
                            }
                        }

                        resourceObject.setDescription(resource.getString("description"));
                        resourceObject.setAddress(resource.getString("streetAddress"));
                        // optString gives an empty string for a missing key, whereas the getString
                        // fields around it throw and fail the whole task.
                        resourceObject.setLocationName(resource.optString("locationName"));
                        resourceObject.setFloorInformation(resource.optString("floor"));
                        resourceObject.setDoorId(resource.optString("doorId"));
                        resourceObject.setLatitude(resource.getString("latitude"));
                        resourceObject.setLongitude(resource.getString("longitude"));
                        resourceObject.setOperationMode(resource.optString("operationMode"));

                        // Dates must have millisecond precision and a numeric offset such as
                        // +0200, or parse throws ParseException and the task fails.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                        // getOptionalString returns null for both a missing key and a JSON null,
                        // so either one clears the release time.
                        if (getOptionalString(resource, "reservationReleaseTime") == null) {
                            resourceObject.setReservationReleasingTime(null);
                        } else {
                            Date reservationReleaseTime = simpleDateFormat.parse(resource.optString("reservationReleaseTime"));
                            assert reservationReleaseTime != null;
                            // getTime() gives epoch milliseconds, which are stored in string form.
                            resourceObject.setReservationReleasingTime(String.valueOf(reservationReleaseTime.getTime()));
                        }

                        String serialNumber = resource.getString("serialNumber");
                        if (serialNumber != null) {
                            if (!"null".equalsIgnoreCase(serialNumber) && !serialNumber.isEmpty()) {
                                // The serial number gets the same hex-to-Base64 conversion as the
                                // id.
                                resourceObject.setSerialNumber(Util.hexToBase64(serialNumber));
                            }
                        }
                        resourceObject.setSoftToken(false);

                        TokenInfo tokenObject = new TokenInfo();
                        tokenObject.setResourceId(resourceId);
                        tokenObject.setTokenData(Util.fromBase64(resource.optString("token")));

                        String startTime = resource.optString("startTime");
                        String endTime = resource.optString("endTime");
                        // startTime and endTime use optString, so a missing value cannot be parsed
                        // and ends the task with the failed result.
                        Date parsedStartTime = simpleDateFormat.parse(startTime);
                        Date parsedEndTime = simpleDateFormat.parse(endTime);
                        assert parsedStartTime != null;
                        tokenObject.setNotBefore(String.valueOf(parsedStartTime.getTime()));
                        assert parsedEndTime != null;
                        tokenObject.setNotAfter(String.valueOf(parsedEndTime.getTime()));

                        resourceObject.setTokenInfo(tokenObject);
                        // The resource is saved before its token, and the token is also attached
                        // to the resource object.
                        repository.saveUserResource(email, resourceObject);
                        repository.saveUserResourceToken(tokenObject);
                    }

                    // Local resources of every type are listed here, so the type argument passed
                    // to the delete below is what decides which ones are removed.
                    List<Resource> localResources = repository.getAllUserResources();
                    List<String> localResourceIds = new ArrayList<>();
                    for (Resource resource : localResources) {
                        localResourceIds.add(resource.getResourceId());
                    }
                    // This leaves the ids held locally but absent from this reply. For example,
                    // local [A, B, C] and reply [A, C] leave [B].
                    localResourceIds.removeAll(latestResources);
                    for (String resourceId : localResourceIds) {
                        // Resources of type 1 no longer listed are deleted with their rows.
                        // Resources saved by the sync task (type 0) stay.
                        repository.deleteUserResources(resourceId, 1);
                    }
                } else {
                    List<Resource> localResources = repository.getAllUserResources();
                    for (Resource resource : localResources) {
                        // An empty array deletes every local resource of type 1.
                        repository.deleteUserResources(resource.getResourceId(), 1);
                    }
                }
                // Both the filled and the empty array branches report success.
                return "RESULT_GET_CURRENT_RESERVATION_LIST_SUCCESSFUL";
            } else if (response != null) {
                if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                    return "RESULT_AUTH_TOKEN_EXPIRED";
                }
            }
        } catch (JSONException e) {
            // After logging, the exception is wrapped in OblenexException2, thrown and caught at
            // once, and logged again. The method then returns the failed code.
            Util.log("AsyncGetCurrentReservationList", "ERROR_GET_CURRENT_RESERVATION_LIST", e);
            try {
                throw new OblenexException2(e);
            } catch (OblenexException2 responseParseException) {
                Util.log("AsyncGetCurrentReservationList", responseParseException.getMessage(), responseParseException);
            }
        } catch (ParseException e) {
            // Date parse errors only print a stack trace and fall through to the failed code.
            e.printStackTrace();
        }
        return "RESULT_GET_CURRENT_RESERVATION_LIST_FAILED";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
        Util.log("AsyncGetCurrentReservationList", String.valueOf(result));
    }

    /**
     * Returns null when the key is missing or holds JSON null, and otherwise returns the value as
     * a string.
     */
    private String getOptionalString(JSONObject jsonObject, String key) {
        String value = null;

        //Check if the key has a value which is null or missing
        if (!jsonObject.isNull(key)) {
            value = jsonObject.optString(key);
        }

        return value;
    }

    interface ResultCallback {
        /**
         * This callback returns a String, but onPostExecute ignores it.
         */
        String onResult(String result);
    }

}
