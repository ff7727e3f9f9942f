/*
 * Synchronizes the user's access rights from the server into AppDatabase. It GETs a JSON object
 * holding "userId" and a "resources" array. Each resource is stored with type 0 and reservation
 * status 5, and its tokens are replaced. It also gets a new black list or maintenance group when
 * the entry carries a non-empty one. Before the loop it records the server time and queues a
 * main-thread retry of undelivered maintenance data. After the loop, local resources absent from
 * the reply are deleted with type 0. A JSON error stops the run partway and returns the failed
 * code, and what was already saved stays.
 */
package fi.oblenex.service.server.communication;

import android.content.Context;
import android.os.AsyncTask;

import fi.oblenex.service.common.ServerTime;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.ResourceFilter;
import fi.oblenex.service.database.ResourceGroup;
import fi.oblenex.service.database.TokenInfo;
import fi.oblenex.service.error.OblenexException2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SynchronizeAccessesTask extends AsyncTask<URL, Void, String> {
    private ResultCallback callback;
    private AppDatabase repository;

    //Async task that handles the retrieval of the current access rights from the server
    SynchronizeAccessesTask(ResultCallback callback) {
        this.callback = callback;
        // The two constructors differ only in where the Context for AppDatabase comes from: this
        // one uses Util.getContext(), the one at the end of the class takes it as a parameter.
        this.repository = AppDatabase.getInstance(Util.getContext());
    }

    @Override
    protected String doInBackground(URL... urls) {
        try {

            //Create the request through ServerRequest Class
            ServerRequest request = new ServerRequest();
            JSONObject response = request.send("GET", null, urls);

            //Process the response
            if (response != null && response.has(String.valueOf(HttpURLConnection.HTTP_OK))) {
                JSONObject body = new JSONObject(response.getString(String.valueOf(HttpURLConnection.HTTP_OK)));
                // A reply without "resources" fails before anything changes, including ServerTime.
                if (!body.has("resources")) {
                    return "RESULT_SYNCHRONIZATION_ACCESSES_FAILED";
                }
                // Tokens are checked against the server's clock, taken from its Date header.
                ServerTime.setServerTime(request.getDate());
                //Retry delivering pending maintenance data on the main thread
                Util.getMainHandler().post(() -> {
                    // post only queues the call, so the retries run later on the main thread,
                    // separately from the saving that continues here.
                    sendUndeliveredMaintenanceData();
                });
                // The email comes from the reply's "userId", not from local storage.
                String email = body.getString("userId");
                JSONArray resources = body.getJSONArray("resources");
                List<String> latestResources = new ArrayList<>();
                if (resources.length() != 0) {
                    for (int i = 0; i < resources.length(); i++) {
                        JSONObject resource = resources.getJSONObject(i);
                        Util.log("AsyncSynchronizeAccesses",
                                resource.optString("resourceId"));

                        Resource resourceObject = new Resource();
                        // The converted id is the key used for every row saved below and for the
                        // removal pass after the loop.
                        String resourceId = Util.hexToBase64(resource.getString("resourceId"));
                        resourceObject.setRawId(resourceId);
                        latestResources.add(resourceId);

                        // Besides the formatted address below, this raw upper-cased value is
                        // reused for every token of the resource.
                        String macAddress =
                                (resource.getString("macAddress")).toUpperCase();
                        if (macAddress != null) {
                            if (!"null".equalsIgnoreCase(macAddress) && !macAddress.isEmpty()) {
                                //Insert a colon after every two characters
                                String address = macAddress.replaceAll(".{2}(?=.)", "$0:");
                                resourceObject.setMacAddress(address);
                            }
                        }

                        resourceObject.setDescription(resource.getString("description"));
                        // This reply uses the key "address", where the reservation list uses
                        // "streetAddress".
                        resourceObject.setAddress(resource.getString("address"));
                        resourceObject.setLocationName(resource.optString("locationName"));
                        resourceObject.setFloorInformation(resource.optString("floor"));
                        resourceObject.setDoorId(resource.optString("doorId"));
                        // keyProvider and additionalInfo are read with getString, so a missing one
                        // throws and fails the whole sync.
                        resourceObject.setKeyProvider(resource.getString("keyProvider"));
                        resourceObject.setAdditionalInfo(resource.getString("additionalInfo"));
                        resourceObject.setOperationMode(resource.optString("operationMode"));
                        resourceObject.setLatitude(resource.getString("latitude"));
                        resourceObject.setLongitude(resource.getString("longitude"));
                        String serialNumber = resource.getString("serialNumber");
                        if (serialNumber != null) {
                            if (!"null".equalsIgnoreCase(serialNumber) && !serialNumber.isEmpty()) {
                                resourceObject.setSerialNumber(Util.hexToBase64(serialNumber));
                            }
                        }
                        // softToken defaults to false when absent, and a non-boolean value throws
                        // JSONException.
                        if (resource.has("softToken")) {
                            resourceObject.setSoftToken(resource.getBoolean("softToken"));
                        } else {
                            resourceObject.setSoftToken(false);
                        }
                        resourceObject.setResourceType(0);
                        resourceObject.setReservationStatus(5);
                        // The resource row is saved before its black list, maintenance group and
                        // tokens, all of which use the same resourceId.
                        repository.saveUserResource(email, resourceObject);

                        //BLACK LIST--------------------------------------------------------------

                        JSONArray blackList = resource.optJSONArray("blackListPackage");
                        // blackListVersion is required even when no blackListPackage is present,
                        // so a missing version fails the task.
                        String blackListId = resource.getString("blackListVersion");

                        if (blackList != null) {
                            // A missing or empty list saves nothing and removes nothing, so any
                            // earlier stored black list is kept.
                            if (blackList.length() > 0) {
                                List<String> blackListPackage = new ArrayList<>();
                                for (int blackListIndex = 0; blackListIndex < blackList.length(); blackListIndex++) {
                                    String packageName = blackList.getString(blackListIndex);
                                    blackListPackage.add(packageName);
                                }
                                ResourceFilter blackListPackageObject = new ResourceFilter();
                                blackListPackageObject.setResourceId(resourceId);
                                blackListPackageObject.setBlackList(blackListPackage);
                                blackListPackageObject.setVersion(blackListId);
                                // The list and its status row are both saved as "NOT_DELIVERED".
                                repository.saveResourceBlackList(blackListPackageObject, "NOT_DELIVERED");
                                repository.saveResourceBlackListStatus(blackListPackageObject, "NOT_DELIVERED");

                            }
                        }

                        //BLACK LIST--------------------------------------------------------------

                        //MAINTENANCE-------------------------------------------------------------
                        // - Remove the maintenance groups previously stored for this resource

                        List<ResourceGroup> resourceGroups = repository.getUndeliveredPinCodesToResource(resourceId);

                        // Only groups returned by getUndeliveredPinCodesToResource are deleted,
                        // each one by its version.
                        for (ResourceGroup resourceGroup : resourceGroups){
                            repository.deleteResourcePinCode(resourceId, resourceGroup.getVersion());
                        }

                        // - Save the received maintenance data when present

                        String maintenanceId = resource.optString("maintenanceId");
                        // optString turns a missing maintenanceId into an empty version string.
                        JSONArray maintenanceList = resource.optJSONArray("maintenance");

                        if (maintenanceList != null) {
                            if (maintenanceList.length() > 0) {
                                List<String> members = new ArrayList<>();
                                for (int i2 = 0; i2 < maintenanceList.length(); i2++) {
                                    // String.valueOf stores each member as text whether it arrived
                                    // as a number or a string.
                                    members.add(String.valueOf(maintenanceList.get(i2)));
                                }
                                ResourceGroup resourceGroup = new ResourceGroup();
                                resourceGroup.setResourceId(resourceId);
                                resourceGroup.setVersion(maintenanceId);
                                resourceGroup.setMembers(members);

                                repository.saveResourcePinCodes(resourceGroup, "NOT_DELIVERED");
                                repository.saveResourcePinCodesStatus(resourceGroup, "NOT_DELIVERED");

                            }
                        }
                        //MAINTENANCE-------------------------------------------------------------

                        JSONArray tokens = resource.getJSONArray("tokens");
                        repository.deleteUserResourceToken(resourceId); //Removes previous tokens belonging to this resource
                        if (tokens.length() >= 1) {
                            for (int j = 0; j < tokens.length(); j++) {
                                JSONObject token = tokens.getJSONObject(j);

                                TokenInfo tokenObject = new TokenInfo();
                                tokenObject.setResourceId(resourceId);
                                // Tokens get the MAC without colons, and "NULL" when the server
                                // sent null, unlike the resource's formatted address.
                                tokenObject.setMacAddress(macAddress);
                                // A token entry without "token", "notBefore" or "notAfter" throws
                                // and fails the task after earlier tokens of this resource were
                                // saved.
                                tokenObject.setTokenData(Util.fromBase64(token.getString("token")));
                                tokenObject.setTokenType(TokenInfo.TokenType.REGULAR_TOKEN);
                                // These times are stored exactly as the server sent them, while
                                // the reservation list converts its times to epoch milliseconds.
                                tokenObject.setNotBefore(token.getString("notBefore"));
                                tokenObject.setNotAfter(token.getString("notAfter"));

                                repository.saveUserResourceToken(tokenObject);
                            }
                        }
                    }

                    // Any local resource of type 0 absent from the response is deleted with its
                    // rows. Resources saved by the reservation list task (type 1) stay.
                    List<Resource> localResources = repository.getAllUserResources();
                    List<String> localResourceIds = new ArrayList<>();
                    for (Resource resource : localResources) {
                        localResourceIds.add(resource.getResourceId());
                    }
                    // This leaves local ids that are not in this reply. For example, local [A, B]
                    // and reply [B] leave [A].
                    localResourceIds.removeAll(latestResources);
                    for (String resourceId : localResourceIds) {
                        repository.deleteUserResources(resourceId, 0);
                    }
                } else {
                    // An empty list deletes every local resource of type 0.
                    List<Resource> localResources = repository.getAllUserResources();
                    for (Resource resource : localResources) {
                        repository.deleteUserResources(resource.getResourceId(), 0);
                    }
                }
                // Both the filled and the empty resources branches report success.
                return "RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL";
            } else if (response != null) {
                if (response.has(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN)) || response.has(String.valueOf(HttpURLConnection.HTTP_UNAUTHORIZED))) {
                    return "RESULT_AUTH_TOKEN_EXPIRED";
                }
            }
        } catch (JSONException e) {
            Util.log("AsyncSynchronizeAccesses", "ERROR_SYNCHRONIZE_ACCESS", e);
            try {
                // The exception is wrapped, thrown and caught at once, then logged a second time
                // before the failed code is returned.
                throw new OblenexException2(e);
            } catch (OblenexException2 responseParseException) {
                Util.log("AsyncSynchronizeAccesses", responseParseException.getMessage(), responseParseException);
            }

        }
        return "RESULT_SYNCHRONIZATION_ACCESSES_FAILED";
    }

    /**
     * Creates one SendUndeliveredMaintenanceData and calls its five retry methods in this fixed
     * order on whichever thread runs it, here the main thread.
     */
    private static void sendUndeliveredMaintenanceData() {
        SendUndeliveredMaintenanceData sendUndeliveredMaintenanceData = new SendUndeliveredMaintenanceData();
        sendUndeliveredMaintenanceData.retryDeliveredPins();
        sendUndeliveredMaintenanceData.retryBlackListData();
        sendUndeliveredMaintenanceData.retryScheduledData();
        sendUndeliveredMaintenanceData.retryNewResources();
        sendUndeliveredMaintenanceData.retryResourceUpdates();
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
        Util.log("AsyncSynchronizeAccesses", String.valueOf(result));
    }

    interface ResultCallback {
        /**
         * This callback returns a String, but onPostExecute ignores it.
         */
        String onResult(String result);
    }

    /**
     * The repository comes from the Context passed in, and the callback is set just as in the
     * other constructor.
     */
    SynchronizeAccessesTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.repository = AppDatabase.getInstance(context);
    }
}
