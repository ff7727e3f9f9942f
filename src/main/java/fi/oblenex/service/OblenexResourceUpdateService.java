package fi.oblenex.service;

import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.ResourceEnvelope;
import fi.oblenex.service.database.ResourceLocation;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.error.OblenexLogic;
import fi.oblenex.service.error.OblenexException2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @hide
 */
public class OblenexResourceUpdateService {
    /**
     * Created on the first getInstance call and then kept. The service argument of later calls is
     * ignored.
     */
    private static OblenexResourceUpdateService instance = null;
    /**
     * Null until the first successful load, then an unmodifiable list, possibly empty, that serves
     * as the cache. A failed load leaves the previous value in place.
     */
    private List<Location> locations = null;

    /**
     * Hides internal implementation. Can't be instantiated outside Service.
     */
    private OblenexResourceUpdateService(OblenexService service) {
    }

    /**
     * Runs on the RESOURCE_UPDATE_SERVICE handler. The fetch blocks that thread, and the result is
     * posted to the main thread.
     */
    private void loadLocationList(LocationListCallback callback) {
        List<ResourceLocation> serverLocations = null;
        String fetchLocationStatus = OblenexLogic.fetchResourceUpdateLocations();
        Util.log("Reservation Location endpoint","resource update location list " + fetchLocationStatus);

        // Switching on a null String throws NullPointerException, so a null fetch result never
        // reaches the cases.
        assert fetchLocationStatus != null;
        OblenexResourceUpdateService.OperationStatus status;
        // Each listed failure string maps to its own error code. Any other string, including one
        // not listed here, is treated as success and reads the locations from the local database.
        switch(fetchLocationStatus) {
            case "RESULT_SERVER_COMMUNICATION_ERROR":
            case "ERROR_GET_RESOURCE_UPDATE_LOCATION":
                status = new OblenexResourceUpdateService.OperationStatus(OblenexResourceUpdateService.OperationStatus.FAILURE, 47);
                break;

            case "RESULT_GET_RESOURCE_UPDATE_LOCATION_FAILED":
                status = new OblenexResourceUpdateService.OperationStatus(OblenexResourceUpdateService.OperationStatus.FAILURE, 46);
                break;

            case "RESULT_NO_INTERNET":
                status = new OblenexResourceUpdateService.OperationStatus(OblenexResourceUpdateService.OperationStatus.FAILURE, 2);
                break;

            case "RESULT_AUTH_TOKEN_EXPIRED":
                status = new OblenexResourceUpdateService.OperationStatus(OperationStatus.FAILURE, 29);
                break;

            default:
                serverLocations = AppDatabase.getInstance(Util.getContext()).getUpdateRequestLocations();
                List<Location> locations = new ArrayList<Location>();

                // A null or empty database result gives an empty list, not null.
                if (serverLocations != null && serverLocations.size() > 0) {
                    for (int i = 0; i < serverLocations.size(); i++) {
                        locations.add(new Location(serverLocations.get(i)));
                    }
                }
                // Assigned before the post, so the main-thread callback sees the new list.
                this.locations = Collections.unmodifiableList(locations);
                status = new OblenexResourceUpdateService.OperationStatus(OblenexResourceUpdateService.OperationStatus.SUCCESS);
        }
        // The callback receives the field at delivery time. On failure it therefore gets the
        // previously cached list, or null if no load has ever succeeded.
        Util.getMainHandler().post(() -> notifyLocationList(callback, status));
    }


    private void deliverCachedLocations(LocationListCallback callback) {
        // Reports success with the cached list and no fetch.
        callback.onLocationListCallback(new OperationStatus(OperationStatus.SUCCESS), locations);
    }



    /**
     * Get the instance of the OblenexResourceUpdateService.
     *
     * @param service The OblenexService this instance is created inside.
     * @return The instance of the OblenexResourceUpdateService.
     * @hide
     */
    public static final OblenexResourceUpdateService getInstance(OblenexService service) {
        // Returns the same instance for the rest of the process.
        if (instance == null) instance = new OblenexResourceUpdateService(service);
        return (instance);
    }


    /**
     * Get the list of resource update locations.
     *
     * @param callback The interface that is used to deliver the list.
     */
    public void getLocationList(LocationListCallback callback) {
        getLocationList(false, callback);
    }

    /**
     * Get the list of resource update locations.
     *
     * @param forceRefresh If true, then the resource update location list is always reloaded.
     * @param callback The interface that is used to deliver the list.
     */
    public void getLocationList(boolean forceRefresh, LocationListCallback callback) {
        // Both branches post to a handler, so the callback never runs inside this call. Cached
        // data is delivered on the main thread, and a reload runs on the update handler first.
        if (locations != null && !forceRefresh) {
            Util.getMainHandler().post(() -> deliverCachedLocations(callback));
        } else {
            Util.getHandler("RESOURCE_UPDATE_SERVICE").post(() -> loadLocationList(callback));
        }
    }

    private void notifyLocationList(LocationListCallback callback, OperationStatus status) {
        // Reads locations when the post runs, not when the status was built.
        callback.onLocationListCallback(status, locations);
    }

    /**
     * Callback interface that is used to deliver the location list of resource updates.
     *
     * @hide
     */
    public interface LocationListCallback {
        /**
         * Called when the list of resource update locations is loaded.
         *
         * @param status The status of the loading operation, which includes all error information.
         * @param locations The resource update locations.
         */
        void onLocationListCallback(OperationStatus status, List<Location> locations);
    }

    /**
     * @hide
     */
    public interface ResourceUpdateRequestListCallback {
        /**
         * Called when the list of resource update requests of a given resource update location is loaded.
         * If the operation fails, then the resourceUpdateRequests is set to be null.
         *
         * @param status The status of the loading operation, which includes all error information.
         * @param resourceUpdateRequests The resource update requests of the location.
         */
        void onResourceUpdateRequestListCallback(OperationStatus status, List<ResourceUpdateRequest> resourceUpdateRequests);
    }

         /**
          * Wraps one database location row and caches its update requests per instance. Each
          * location list reload creates new Location objects, so their request caches start empty.
          */
         public static final class Location {
        private ResourceLocation locationRecord = null;
        private List<ResourceUpdateRequest> resourceUpdateRequests = null;

            /**
             * Runs on the update handler. On failure the cache is cleared, so the next call
             * reloads, and the callback receives null.
             */
            private void loadResourceUpdateRequests(boolean forceRefresh, ResourceUpdateRequestListCallback callback) {
                try {
                    List<ResourceEnvelope> fetchedList = OblenexLogic.getResourceCategories(forceRefresh, getId());


                    List<ResourceUpdateRequest> resourceUpdateRequests = new LinkedList<>();
                    for (ResourceEnvelope envelope : fetchedList) {
                        resourceUpdateRequests.add(new ResourceUpdateRequest(this, envelope ));
                    }
                    // Stored before the post so the main-thread callback reads the new list.
                    this.resourceUpdateRequests = Collections.unmodifiableList(resourceUpdateRequests);
                    OperationStatus notifyStatus = new OperationStatus(OperationStatus.SUCCESS);
                    Util.getMainHandler().post(() -> notifyResourceUpdateRequests(callback, notifyStatus));
                } catch (OblenexException2 ex) {
                    // Clearing makes getResourceUpdateRequestList reload on its next call even
                    // without forceRefresh.
                    this.resourceUpdateRequests = null;
                    OperationStatus notifyStatus = new OperationStatus(OperationStatus.FAILURE);
                    Util.getMainHandler().post(() -> deliverFailure(callback, notifyStatus));
                }
            }

                private static void deliverFailure(ResourceUpdateRequestListCallback callback, OperationStatus status) {
                    callback.onResourceUpdateRequestListCallback(status, null);
                }

                /**
                 * Get the building address that the resource update location is in.
                 *
                 * @return The building address.
                 */
                public String getAddress() {
                    return(locationRecord.getStreetAddress());
                }

                /**
                 * Get the ID of the resource update location.
                 *
                 * @return ID of the resource update location.
                 */
                public int getId() {
                    return(locationRecord.getLocationId());
                }

                /**
                 * Get the geographical location data that describes the location of the resource update location. Only latitude and longitude is defined.
                 *
                 * @return The location of the resource update location.
                 */
                public android.location.Location getLocation() {
                    // The provider name is empty, and only latitude and longitude are set; all
                    // other fields keep the android.location.Location defaults.
                    android.location.Location location = new android.location.Location("");
                    location.setLongitude(locationRecord.getLongitude());
                    location.setLatitude(locationRecord.getLatitude());
                    return(location);
                }

                /**
                 * Get the name of the resource update location.
                 *
                 * @return Name of the resource update location.
                 */
                public String getName() {
                    return(locationRecord.getLocationName());
                }

                /**
                 * Get number of pending updates.
                 *
                 * @return Number of pending updates.
                 */
                public int getPendingUpdateCount() {
                    return(locationRecord.getPendingUpdates());
                }

                /**
                 * Get resource update requests for this resource update location. The callback is posted to the main thread, after a reload when the data is not cached or a refresh is forced.
                 *
                 * @param forceRefresh If true, then the resource update requests are always reloaded.
                 * @param callback The callback interface for getting the results.
                 */
                public void getResourceUpdateRequestList(boolean forceRefresh, ResourceUpdateRequestListCallback callback) {
                    // A null cache means no load has succeeded yet, or the last one failed.
                    if (forceRefresh || resourceUpdateRequests == null) {
                        Util.getHandler("RESOURCE_UPDATE_SERVICE").post(() -> loadResourceUpdateRequests(forceRefresh, callback));
                    } else {
                        Util.getMainHandler().post(() -> deliverCachedRequests(callback));
                    }
                }

                private Location(ResourceLocation locationRecord) {
                    this.locationRecord = locationRecord;
                }

                private void notifyResourceUpdateRequests(ResourceUpdateRequestListCallback callback, OperationStatus status) {
                    // Reads the field at delivery time, so a concurrent reload can change what is
                    // delivered.
                    callback.onResourceUpdateRequestListCallback(status, resourceUpdateRequests);
                }

                private void deliverCachedRequests(ResourceUpdateRequestListCallback callback) {
                    callback.onResourceUpdateRequestListCallback(new OperationStatus(OperationStatus.SUCCESS), resourceUpdateRequests);
                }
            }

            /**
     * Class representing status of a resource update.
     *
     * @hide
     */
    public static final class OperationStatus {
        /**
         * Constant for success.
         */
        public static final int SUCCESS = 1;

        /**
         * Constant for failure.
         */
        public static final int FAILURE = 2;

        /**
         * errorCode stays 0 for SUCCESS and for the one-argument FAILURE used when update requests
         * fail to load.
         */
        private int status = 0;
        private int errorCode = 0;

        private OperationStatus(int status) {
            this(status, 0);
        }

        private OperationStatus(int status, int errorCode) {
            this.status = status;
            this.errorCode = errorCode;
        }

        /**
         * Get the error code.
         *
         * @return The error code if an error happened during the operation, otherwise zero.
         */
        public int getErrorCode() {
            return (errorCode);
        }

        /**
         * Get the status of an operation.
         *
         * @return The status. See {@link #SUCCESS} and {@link #FAILURE}.
         */
        public int getStatus() {
            return (status);
        }
    }

    /**
     * Holds the envelope as received. The getters read its fields under different names; for
     * example, the MAC address comes from getUrl and the request id from getRevision.
     */
    public static final class ResourceUpdateRequest {
        private Location location = null;
        private ResourceEnvelope envelope = null;

        private ResourceUpdateRequest(Location location, ResourceEnvelope envelope) {
            this.location = location;
            this.envelope = envelope;
        }
        /**
         * Builds a new list on every getResourceUpdateList call. A null entry list makes the loop
         * throw NullPointerException.
         */
        private List<OblenexResourceUpdates> wrapUpdates(List<ResourceEnvelope.ResourceEntry> entries) {
            List<OblenexResourceUpdates> result = new ArrayList<>();

            for (ResourceEnvelope.ResourceEntry updateItem : entries) {
                    result.add(new OblenexResourceUpdates(updateItem));
            }
            return result;
        }

            /**
             * Version from, version to and update type are read from the entry's kind, label and
             * name.
             */
            public static final class OblenexResourceUpdates {
                ResourceEnvelope.ResourceEntry updateItem = null;

                private OblenexResourceUpdates(ResourceEnvelope.ResourceEntry updateItem) { this.updateItem = updateItem; }


        /**
                 * Get the version the resource is updated from.
                 *
                 * @return The version the resource is updated from.
                 */
                public String getResourceUpdateFrom() {
                    return (updateItem.getChangeFrom());
                }


                /**
                 * Get the version the resource is updated to.
                 *
                 * @return The version the resource is updated to.
                 */
                public String getResourceUpdateTo() {
                    return (updateItem.getChangeTo());
                }


                /**
                 * Get the type of the update.
                 *
                 * @return The type of the update.
                 */
                public String getResourceUpdateType() {
                    return (updateItem.getChangeType());
                }

            }


                /**
                 * Get AdditionalInfo of the request.
                 *
                 * @return The additional information of the resource.
                 */
                public String getResourceAdditionalInfo () {
                 return (envelope.getAdditionalInfo());
                }


                /**
                 * Get firmware information of the request.
                 *
                 * @return The firmware information of the request.
                 */
                public String getResourceFirmwareInfo () {
                    return (envelope.getFirmwareInfo());
                }


                /**
                 * Get mac address of the resource.
                 *
                 * @return The mac address of the resource.
                 */
                public String getResourceMacAddress () {
                 return (envelope.getMacAddress());
                }



                /**
                 * Get the manufacturer of the resource.
                 *
                 * @return The manufacturer of the resource.
                 */
                public String getResourceManufacturer () {

                    return (envelope.getManufacturer());
                }



                /**
                 * Get modelInfo of the request.
                 *
                 * @return The model information of the resource.
                 */
                public String getResourceModelInfo () {
                    return (envelope.getModelInfo());
                }



                /**
                 * Get the name of the resource.
                 *
                 * @return The name of the resource.
                 */
                public String getResourceName () {
                    return (envelope.getResourceName());
                }


                /**
                 * Get the serial number of the resource.
                 *
                 * @return The serial number of the resource.
                 */
                public String getResourceSerialNumber () {


                    return (envelope.getSerialNumber());
                }



                /**
                 * Get the list of updates of the request.
                 *
                 * @return The updates of the request.
                 */
                public List<OblenexResourceUpdates> getResourceUpdateList () {
                    return (wrapUpdates(envelope.getResourceUpdateChanges()));
                }


                /**
                 * Get the status of the resource update request.
                 *
                 * @return The status of the update.
                 */
                public String getResourceUpdateStatus () {
                    return (envelope.getStatus());
                }



                               /**
                 * Get the ID of the resource update request.
                 *
                 * @return The ID of the resource update request.
                 */
                public int getUpdateRequestId () {
                 return (envelope.getRequestId());
                }


                /**
                 * Get the message of the resource update request.
                 * @return The message of the resource update request.
                 */
                public String getUpdateRequestMessage () {
                    return (envelope.getMessage());
                }



                /**
                 * Get the door description of the request.
                 *
                 * @return The door description.
                 */
                public String getDoorDescription () {
                    return (envelope.getDoorDescription());
                }


                /**
                 * Get DoorId of the request.
                 *
                 * @return The door id.
                 */
                public String getDoorId () {
                    return (envelope.getDoorId());
                }


                /**
                 * Get the resource id of the request.
                 *
                 * @return The resource id in base64 format.
                 */
                public String getBase64ResourceId () {
                    // Same Base64 form that OblenexResource uses for its resource id, so the two
                    // can be compared as strings.
                    return (Util.toBase64(envelope.getResourceId()));
                }

                /**
                 * Get the location object that the request is pointing to
                 */
                public Location getLocation () {
                    return this.location;
                }

            }
}
