package fi.oblenex.service;

import fi.oblenex.service.common.ServerTime;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.TokenInfo;
import fi.oblenex.service.error.OblenexLogic;
import fi.oblenex.service.error.OblenexException2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Oblenex Reservation Service class.
 * This class is responsible for all the resource reservation related operations.
 */

public class OblenexReservationService {
    private static OblenexReservationService instance = null;
    private List<Location> locations = null;                            // list of locations where reservation is possible

    private OblenexReservationService(final OblenexService oblenexService) { }

    /**
     * Runs on the worker handler. Known result strings become FAILURE codes, and any other string
     * is parsed as the JSON array of locations. The callback is always posted to the main handler,
     * whichever branch ran.
     */
    private void fetchLocationList(final LocationListCallback callback) {
        final String result = OblenexLogic.getLocations();
        Util.log("Reservation Location endpoint", "reservation location list "+ result);
        // If JSON parsing below throws, this FAILURE status with code 1 is the one delivered, and
        // the cached list is left as it was.
        OperationStatus status = new OperationStatus(OperationStatus.FAILURE, 1);
        switch (result) {
            case "RESULT_NO_INTERNET":
                status = new OperationStatus(OperationStatus.FAILURE, 2);
                break;
            case "RESULT_SERVER_COMMUNICATION_ERROR":
                // Both this string and ERROR_GET_LOCATION_LIST_FOR_RESERVATION map to the same
                // error code, 47.
                status = new OperationStatus(OperationStatus.FAILURE, 47);
                break;
            case "ERROR_GET_LOCATION_LIST_FOR_RESERVATION":
                status = new OperationStatus(OperationStatus.FAILURE, 47);
                break;
            case "RESULT_GET_LOCATION_LIST_FOR_RESERVATION_FAILED":
                status = new OperationStatus(OperationStatus.FAILURE, 46);
                break;
            case "RESULT_AUTH_TOKEN_EXPIRED":
                status = new OperationStatus(OperationStatus.FAILURE, 29);
                break;
            default:
                try {
                    // Any result not matched above is taken as the location list. A body that is
                    // not a JSON array throws JSONException and falls back to the default failure
                    // status.
                    final JSONArray result_json = new JSONArray(result);
                    final List<Location> list = new ArrayList<> ();
                    // An empty array still produces a non-null empty list. That list is cached, so
                    // later calls without update are answered from the cache rather than from the
                    // server.
                    if (result_json.length() > 0) {
                        for (int idx = 0; idx < result_json.length(); idx++) list.add(new Location(result_json.optJSONObject(idx)));
                    }
                    // The cache is replaced as a whole and handed out unmodifiable, so callers
                    // cannot change the shared list.
                    locations = Collections.unmodifiableList(list);
                    status = new OperationStatus(OperationStatus.SUCCESS);
                } catch (JSONException error) {
                    error.printStackTrace();
                }
        }
        // The lambda below can only capture an effectively final variable, so the status is copied
        // here.
        final OperationStatus finalStatus = status;
        // deliverLocationList reads the locations field when it runs, not a captured copy. On
        // failure the callback therefore gets the previous cache, or null if nothing was ever
        // loaded.
        Util.getMainHandler().post(() -> deliverLocationList(callback, finalStatus));
    }

    /**
     * Cache hit path. The status is always SUCCESS, and the list is whatever is currently cached.
     */
    private void returnCachedLocationList(final LocationListCallback callback) {
        callback.onLocationListCallback(new OperationStatus(OperationStatus.SUCCESS), locations);
    }

    /**
     * The report helpers below are posted to the main handler. Each delivers FAILURE with a fixed
     * error code and no Reservation.
     */
    private static void reportAuthExpired(final ReservationCallback callback) {
        callback.onReservationCallback(new OperationStatus(OperationStatus.FAILURE, 29), null);
    }

    private static void reportNoInternet(final ReservationCallback callback) {
        callback.onReservationCallback(new OperationStatus(OperationStatus.FAILURE, 2), null);
    }

    private static void reportReservationFailed(final ReservationCallback callback) {
        callback.onReservationCallback(new OperationStatus(OperationStatus.FAILURE, 44), null);
    }

    private static void reportReservationError(final ReservationCallback callback) {
        callback.onReservationCallback(new OperationStatus(OperationStatus.FAILURE, 45), null);
    }

    /**
     * Gets the singleton instance of the {@code OblenexReservationService}.
     * When the library is used only one single instance of {@code OblenexReservationService}
     * should be used. If multiple instances are created, the library behaviour is undefined.
     * @param oblenexService Pointer to the main entry point to the library.
     * @return Returns the singleton instance of the {@code OblenexReservationService}.
     */
    public static final OblenexReservationService getInstance(final OblenexService oblenexService) {
        // The instance is created on the first call. Later calls return that same instance and
        // ignore their argument.
        if (instance == null)
            instance = new OblenexReservationService(oblenexService);
        return instance;
    }

    /**
     * Cancel the given reservation on the specified resource.
     * After a short delay the {@code callback} method is called with a successful status
     * and the given reservation.
     * @param reservation A valid {@code Reservation} that needs to be cancelled.
     * @param callback A pointer to {@code ReservationCallback} to the request to cancel the
     *                 reservation.
     */
    public void cancelReservation(final Reservation reservation, final ReservationCallback callback) {
        // Nothing is sent here. After 500 ms on the main handler, the callback gets SUCCESS and
        // the same Reservation object that was passed in.
        Util.getMainHandler().postDelayed(() -> deliverCancelResult(callback, reservation), 500);
    }

    /**
     * Increase the reservation time.
     * After a short delay the {@code callback} method is called with a successful status
     * and the given reservation.
     * @param reservation Updated {@code Reservation} with new reservation time.
     * @param callback A pointer to {@code ReservationCallback} to the request.
     */
    public void extendReservation(final Reservation reservation, final ReservationCallback callback) {
        // Behaves like cancelReservation: SUCCESS and the given reservation after 500 ms, with no
        // request made.
        Util.getMainHandler().postDelayed(() -> deliverExtendResult(callback, reservation), 500);
    }

    /**
     * Get list of current user reservation.
     * @return Returns list of user reservation, or {@code null} if it could not be loaded.
     */
    public List<Resource> getCurrentReservation(boolean isAll)
    {
        // Runs on the caller's thread, unlike the callback-based methods in this class. It returns
        // an empty list when there are no reservations and null on error, so callers can tell the
        // two cases apart.
        final List<Resource> lst = new ArrayList<>();

        try {
            // isAll is passed through unchanged to OblenexLogic.getCurrentReservations.
            List<fi.oblenex.service.database.Resource> res = OblenexLogic.getCurrentReservations(isAll);
            for (fi.oblenex.service.database.Resource resource : res)
            {
                // Each stored resource is rebuilt as JSON with the same keys that the Resource
                // getters read. A Resource built here therefore behaves like one loaded from a
                // floor or category, except that it has no floor or category.
                JSONObject json = new JSONObject();
                json.put("name", resource.getDescription());
                json.put("macAddress", resource.getMacAddress());
                json.put("serialNumber", resource.getSerialNumber());
                json.put("description", resource.getDescription());
                json.put("locationName", resource.getLocationName());
                json.put("locationAddress", resource.getAddress());
                json.put("latitude", resource.getLatitude());
                json.put("longitude", resource.getLongitude());
                json.put("operationMode", resource.getOperationMode());
                // Token bytes are stored as a string. Resource.getToken returns that string, and
                // performReservation turns it back into bytes with Util.fromBase64.
                json.put("accessToken", Util.toBase64(resource.getTokenInfo().getTokenData()));
                json.put("startTime", resource.getTokenInfo().getNotBefore());
                json.put("endTime", resource.getTokenInfo().getNotAfter());
                // Stored in external form because Resource.getResourceId applies
                // Util.hexToBase64 before converting to bytes.
                json.put("resourceId", Util.decodeBase64ToHex(resource.getResourceId()));
                // Stored as the string "true". org.json's optBoolean accepts the string "true"
                // (any case), so isReserved and getReservationStatus return true.
                json.put("reserved", String.valueOf(true));
                json.put("reservationReleaseTime", resource.getReservationReleasingTime());

                lst.add(new Resource(json));
            }
        }
        catch (OblenexException2 | JSONException e) {
            e.printStackTrace();
            // Any server or JSON error discards the partly built list.
            return null;
        }
        return lst;
    }

    /* @ingroup group_br_resource_reservation
     * @defgroup group_br_resource_reservation Resource Reservation
     * @{
     */
    /**
     * Gets list of locations in which reservation is possible.
     * This methods gets a list of locations from cached location list if available.
     * If a cached location list is not available then it loads location from the oblenex
     * server and returns the list once the server request is completed.
     * @param callback Pointer to the {@code LocationListCallback} to deliver the list of locations
     *                 once available to the calling application.
     */
    public void getLocationList(final LocationListCallback callback) {
        getLocationList(false, callback);
    }

    /**
     * Gets list of locations in which reservation is possible.
     * This methods gets a list of locations from cached location list if available.
     * If a cached location list is not available then it loads location from the oblenex
     * server and returns the list once the server request is completed.
     * @param update Boolean value to indicate if location list should be loaded from
     *               the server. If this value is true, library re-loads location list
     *               from server else it will be loaded from cache.
     * @param callback Pointer to the {@code LocationListCallback} to deliver the list of locations
     *                 once available to the calling application.
     */
    public void getLocationList(final boolean update, final LocationListCallback callback) {
        // The server is asked when nothing has been cached yet or when update is true. The cached
        // path is also posted, so the callback never runs inside this call.
        if (locations == null || update)
            Util.getHandler("RESERVATION_SERVICE").post(() -> fetchLocationList(callback));
        else
            Util.getMainHandler().post(() -> returnCachedLocationList(callback));
    }

    private static void deliverExtendResult(final ReservationCallback callback, final Reservation reservation) {
        callback.onReservationCallback(new OperationStatus(OperationStatus.SUCCESS), reservation);
    }

    private static void deliverCancelResult(final ReservationCallback callback, final Reservation reservation) {
        callback.onReservationCallback(new OperationStatus(OperationStatus.SUCCESS), reservation);
    }

    private void deliverLocationList(final LocationListCallback callback, final OperationStatus status) {
        callback.onLocationListCallback(status, locations);
    }

    /**
     * Runs on the worker handler. Operation 1 makes a server reservation. Operations 3 and 6 build
     * a reply locally from the token and times the Resource already holds. In every case that
     * reaches the default branch below, the final step is a connection to the resource.
     */
    private void performReservation(int operation, final Resource resource, final ReservationCallback callback) {
        // Any operation other than 1, 3 or 6 leaves this empty.
        String reply = "";
        try {
            switch (operation) {
                case 1:
                    // The reservation starts now by the server clock, which the lock connection
                    // checks the key against, and lasts 61 minutes (3660 s).
                    Date start_time = new Date(ServerTime.getServerTime());
                    Date end_time = new Date(start_time.getTime() + 3660 * 1000);
                    reply = OblenexLogic.reserveResource(resource.getResourceId(), start_time, end_time);
                    break;
                case 3:
                case 6:
                    // The local reply uses the same keys as a server reply, so Reservation can
                    // read either one.
                    final JSONObject json = new JSONObject();
                    json.put("accessToken", resource.getToken());
                    json.put("startTime", resource.getStartTime());
                    json.put("endTime", resource.getEndTime());
                    reply = json.toString();
                    break;
            }
        } catch (JSONException e) { e.printStackTrace(); }

        // The reply is logged before it is interpreted, including error strings.
        Util.log("Reservation endpoint", "reservation " + reply);

        // Copied to a final variable so the callback lambdas below can capture it.
        final String result = reply;
        final fi.oblenex.service.database.Resource dbResource = new fi.oblenex.service.database.Resource();
        // The same string id is the key for both the resource row and its token row.
        final String tokenId = Util.toBase64(resource.getResourceId());

        dbResource.setRawId(tokenId);
        dbResource.setDescription(resource.getName());
        dbResource.setMacAddress(resource.getMacAddress());
        dbResource.setSerialNumber(resource.getSerialNumber());
        dbResource.setLocationName(resource.getLocationName());
        dbResource.setLatitude(resource.getLatitude());
        dbResource.setLongitude(resource.getLongitude());
        dbResource.setAddress(resource.getLocationAddress());
        dbResource.setSoftToken(false);
        dbResource.setResourceType(1);
        // The operation code is stored with the resource and handed on through OblenexResource to
        // connectToResource.
        dbResource.setReservationStatus(operation);

        final TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setResourceId(tokenId);
        tokenInfo.setMacAddress(resource.getMacAddress());
        tokenInfo.setTokenType(TokenInfo.TokenType.REGULAR_TOKEN);

        // Only a new reservation takes its token and times from the server reply. The other
        // operations reuse the values the Resource already carries.
        if (operation == 1) {
            try {
                // When the reply is one of the error strings handled below, this parse throws and
                // is caught. The token then stays unset, and the switch below reports the error.
                JSONObject el = new JSONObject(reply);
                tokenInfo.setTokenData(Util.fromBase64(el.optString("accessToken")));
                String startTime = el.optString("startTime");

                // server times are in seconds, token times in milliseconds
                Date calendar = new Date(Long.parseLong(startTime) * 1000);
                // Stored as a decimal string of milliseconds.
                tokenInfo.setNotBefore(calendar.getTime()+"");

                String endTime = el.optString("endTime");

                calendar = new Date(Long.parseLong(endTime) * 1000);
                tokenInfo.setNotAfter(calendar.getTime()+"");
            }
            catch (JSONException error) {
                error.printStackTrace();
            }
        }
        else {
            // These values are copied as they are, with no seconds-to-milliseconds conversion.
            tokenInfo.setTokenData(Util.fromBase64(resource.getToken()));
            tokenInfo.setNotBefore(resource.getStartTime());
            tokenInfo.setNotAfter(resource.getEndTime());
        }
        dbResource.setTokenInfo(tokenInfo);

        // For 3 and 6 the result is locally built JSON, so it never matches these strings. The
        // operation == 1 checks mean a matching string produces a callback only for a new
        // reservation.
        switch (result) {
            case "RESULT_AUTH_TOKEN_EXPIRED":
                if (operation == 1)
                    Util.getMainHandler().post(() -> reportAuthExpired(callback));
                break;
            case "RESULT_NO_INTERNET":
                if (operation == 1)
                    Util.getMainHandler().post(() -> reportNoInternet(callback));
                break;
            case "ERROR_RESOURCE_RESERVATION":
            case "RESULT_SERVER_COMMUNICATION_ERROR":
                if (operation == 1)
                    Util.getMainHandler().post(() -> reportReservationError(callback));
                break;
            case "RESULT_RESOURCE_RESERVATION_FAILED":
                if (operation == 1)
                    Util.getMainHandler().post(() -> reportReservationFailed(callback));
                break;
            // Any result not listed above, including the locally built JSON for 3 and 6, is taken
            // as success and goes on to connecting.
            default:
                final AppDatabase database = AppDatabase.getInstance(Util.getContext());
                // Only a new reservation is saved to the database. The resource is inserted for
                // the current user before its token.
                if (operation == 1) {
                    database.saveUserResource(database.getUserEmail(), dbResource);
                    database.saveUserResourceToken(tokenInfo);
                }
                final OblenexService service = OblenexService.getInstanceInternal();
                final OblenexResource oblenexResource = new OblenexResource(dbResource);
                try {
                    // The outcome of the connection decides what is confirmed to the server and
                    // what the caller is told. Every result is passed back on the main handler.
                    service.connectToResource(oblenexResource, new OblenexService.BLEResourceCallback() {

                        @Override
                        public void onSelectResource(final List<OblenexResource> list, final OblenexService.SelectResourceCallback callback) {
                            // No callback is made for this event.
                            Util.log("RESOURCE RESERVATION", "RESERVATION STATUS : onSelectResource");
                        }
                        @Override
                        public void onResourceNotFound(final OblenexResource connectedResource) {
                            Util.log("RESOURCE RESERVATION", "RESERVATION STATUS : onResourceNotFound");
                            // A resource that cannot be found is treated as a failed reservation.
                            Util.getMainHandler().post(() -> notifyAccessReleased(operation, resource, callback, result));
                        }
                        @Override
                        public void onAccessGranted(final OblenexResource connectedResource) {
                            Util.log("RESOURCE RESERVATION", "RESERVATION STATUS : onAccessGranted");
                            Util.getMainHandler().post(() -> notifyAccessGranted(operation, resource, callback, result));
                        }
                        @Override
                        public void onAccessDenied(final OblenexResource connectedResource, final int reason) {
                            Util.log("RESOURCE RESERVATION", "RESERVATION STATUS : onAccessDenied");
                            Util.getMainHandler().post(() -> notifyAccessDenied(operation, resource, callback, reason, result));
                        }

                        @Override
                        public void onError(final OblenexResource connectedResource, final int error) {
                            Util.log("RESOURCE RESERVATION", "RESERVATION STATUS : onError");
                            Util.getMainHandler().post(() -> notifyError(operation, resource, callback, error, result));
                        }
                        // Each Reservation below is built from the reply. The server reply of a new
                        // reservation holds its times in seconds, and Reservation reads
                        // milliseconds, so they are converted. The local JSON built for 3 and 6
                        // already holds milliseconds.
                        private JSONObject replyInMilliseconds(final int operation, final String reply) throws JSONException {
                            final JSONObject json = new JSONObject(reply);
                            if (operation == 1) {
                                json.put("startTime", json.getLong("startTime") * 1000);
                                json.put("endTime", json.getLong("endTime") * 1000);
                            }
                            return json;
                        }
                        // For a new reservation the server is told it was not confirmed. The
                        // caller always gets FAILURE with error code -12.
                        private void notifyAccessReleased(final int operation, final Resource resource, final ReservationCallback callback, final String reply) {
                            try {
                                if (operation == 1)
                                    OblenexLogic.confirmResourceReservation(resource.getResourceId(), false);
                                callback.onReservationCallback(new OperationStatus(OperationStatus.FAILURE, -12), new Reservation(resource, replyInMilliseconds(operation, reply)));
                            }
                            catch (JSONException error) { error.printStackTrace(); }
                        }
                        // Access granted completes the requested operation: 1 confirms the
                        // reservation, 3 releases it and 6 continues it. After that the caller
                        // gets SUCCESS.
                        private void notifyAccessGranted(final int operation, final Resource resource, final ReservationCallback callback, final String reply) {
                            try {
                                if (operation == 1)
                                    OblenexLogic.confirmResourceReservation(resource.getResourceId(), true);
                                else if (operation == 3)
                                    OblenexLogic.releaseReservation(resource.getResourceId());
                                else if (operation == 6)
                                    OblenexLogic.continueResourceReservation(resource.getResourceId());
                                callback.onReservationCallback(new OperationStatus(OperationStatus.SUCCESS), new Reservation(resource, replyInMilliseconds(operation, reply)));
                            }
                            catch (JSONException error) { error.printStackTrace(); }
                        }
                        // The denial reason becomes the error code. A new reservation is reported
                        // to the server as not confirmed.
                        private void notifyAccessDenied(final int operation, final Resource resource, final ReservationCallback callback, final int error, final String reply) {
                            try {
                                if (operation == 1)
                                    OblenexLogic.confirmResourceReservation(resource.getResourceId(), false);
                                callback.onReservationCallback(new OperationStatus(OperationStatus.FAILURE, error), new Reservation(resource, replyInMilliseconds(operation, reply)));
                            }
                            catch (JSONException error1) { error1.printStackTrace(); }
                        }
                        // Same as a denial, but the error value from the connection is passed
                        // through as the error code.
                        private void notifyError(final int operation, final Resource resource, final ReservationCallback callback, final int error, final String reply) {
                            try {
                                if (operation == 1)
                                    OblenexLogic.confirmResourceReservation(resource.getResourceId(), false);
                                callback.onReservationCallback(new OperationStatus(OperationStatus.FAILURE, error), new Reservation(resource, replyInMilliseconds(operation, reply)));
                            } catch (JSONException error1) { error1.printStackTrace(); }
                        }
                    });
                } catch (OblenexException error) { error.printStackTrace(); }
        }
    }

    /**
     * Make a reservation request for the given resource.
     * This method is used by the calling application to make a request on the given resource.
     * @param resource Resource for which the request needs to be made.
     * @param operation Operation code of the request to be made on the resource
     *                  (1, 3 or 6).
     * @param callback Pointer to a {@code ReservationCallback} to use for notifying the status
     *                 of the request to the calling application.
     */
    public void makeReservation(final Resource resource, final int operation, final ReservationCallback callback) {
        // Returns at once. All work, including server calls and the database write, runs on the
        // worker handler.
        Util.getHandler("RESERVATION_SERVICE").post(() -> performReservation(operation, resource, callback));
    }
    /** @} */

    /* @ingroup group_br_reservation_detailes
     * @defgroup group_br_reservation_detailes Resource Reservation Details
     * @{
     */

    /**
     * Class encapsulating resource reservation details.
     */
    public static class Reservation {
        private Resource resource = null;
        private JSONObject json = null;

        /**
         * Wraps the reply JSON without copying it. Every getter reads that JSON when it is called.
         */
        private Reservation(final Resource res, final JSONObject json) {
            resource = res;
            this.json = json;
        }

        /**
         * Gets the resource end reservation time.
         * @return Returns the resource end reservation time.
         */
        public Date getEndTime() {
            // The value is read as epoch milliseconds. An absent key gives an empty string, and
            // then null is returned.
            final String utc_str = json.optString("endTime");
            if (utc_str == null || utc_str.isEmpty()) return null;
            return new Date(Long.parseLong(utc_str));
        }

        /**
         * Gets the resource reservation Id.
         * @return Returns the resource reservation Id.
         */
        public int getReservationId() {
            // optInt returns 0 when the key is absent or not a number.
            return json.optInt("reservationId");
        }

        /**
         * Gets the resource detailed information.
         * @return Returns the resource detailed information.
         */
        public Resource getResource() {
            return resource;
        }

        /**
         * Gets the resource start reservation time.
         * @return Returns the resource start reservation time.
         */
        public Date getStartTime() {
            // Same rule as getEndTime: epoch milliseconds, or null when the key is absent.
            final String utc_str = json.optString("startTime");
            if (utc_str == null || utc_str.isEmpty()) return null;
            return new Date(Long.parseLong(utc_str));
        }

        /**
         * Gets the resource reservation status.
         * @return Returns the resource reservation status.
         */
        public String getStatus() {
            // Returns an empty string when the key is absent.
            return json.optString("status");
        }

        /**
         * Gets the resource reservation access token.
         * @return Returns the resource reservation access token.
         */
        public byte[] getToken() {
            final String resourceId = json.optString("accessToken");
            if (resourceId == null) return null;
            return Util.fromBase64(resourceId);
        }
    }

    /**
     * Class to represent a single oblenex enabled resource location details.
     */

    public static final class Location {
        private JSONObject json = null;
        private List<Floor> floors = null;
        private List<Category> categories = null;

        /**
         * Only the JSON is kept. The floor and category lists are built on first use.
         */
        private Location(final JSONObject json) {
            this.json = json;
        }

        /**
         * Gets resource address.
         * @return Returns the resource address.
         */
        public String getAddress() {   // returns location address
            return json.optString("address");
        }
        /**
         * Gets list of resource categories.
         * @return Returns the list of resource categories.
         */
        public List<Category> getCategoryList() {   // returns list of categories available for the location
            // Built once and then cached for the lifetime of this object, even when it is empty. A
            // missing or empty "categories" array gives an empty list.
            if (categories == null) {
                final JSONArray tmp = json.optJSONArray("categories");
                final List<Category> list = new ArrayList<> ();
                if (tmp != null && tmp.length() > 0) {
                    for (int idx = 0; idx < tmp.length(); idx++) {
                        final JSONObject json = tmp.optJSONObject(idx);
                        // Each Category keeps a reference back to this Location, which it uses to
                        // fetch its resources.
                        list.add(new Category(this, json));
                    }
                }
                categories = Collections.unmodifiableList(list);
            }
            return categories;
        }
        /**
         * Gets the category title.
         * @return Returns the category title.
         */
        public String getCategoryTitle() {   // returns category title
            return json.optString("categoryTitle");
        }
        /**
         * Gets list of resource floors.
         * @return Returns the list of resource floors.
         */
        public List<Floor> getFloorList() {   // returns list of floors available for the location
            // Same lazy rule as getCategoryList, applied to the "floors" array.
            if (floors == null) {
                final JSONArray tmp = json.optJSONArray("floors");
                final List<Floor> list = new ArrayList<> ();
                if (tmp != null && tmp.length() > 0) {
                    for (int idx = 0; idx < tmp.length(); idx++) {
                        final JSONObject json = tmp.optJSONObject(idx);
                        list.add(new Floor(this, json));
                    }
                }
                floors = Collections.unmodifiableList(list);
            }
            return floors;
        }
        /**
         * Gets the count of free resources.
         * @return Returns the count of free resources.
         */
        public int getFreeCount() {   // returns number of free resources in this location
            return json.optInt("free");
        }
        /**
         * Gets the location Id.
         * @return Returns the location Id.
         */
        public int getId() {   // returns location id
            return json.optInt("locationId");
        }
        /**
         * Gets the location details for the resource.
         * This indicates the latitude and longitude of the resource.
         * @return Returns the location details for the resource.
         */
        public android.location.Location getLocation() {   // returns location object with latitude and longitude details
            final android.location.Location ret = new android.location.Location("");
            // optDouble returns NaN when a key is absent, so a location without coordinates has
            // NaN latitude and longitude.
            ret.setLongitude(json.optDouble("long"));
            ret.setLatitude(json.optDouble("lat"));
            return ret;
        }
        /**
         * Gets the location name.
         * @return Returns the location name.
         */
        public String getName() {   // returns location name
            return json.optString("locationName");
        }
        /**
         * Gets the count of reserved resources.
         * @return Returns the count of reserved resources.
         */
        public int getReservedCount() {   // returns number of reserved resources in this location
            return json.optInt("reserved");
        }
    }
    /**
     * Class to represent a Floor in oblenex enabled resource location.
     */
    public static final class Floor {
        private Location location = null;
        private JSONObject json = null;
        private List<Resource> resources = null;

        /**
         * The parent Location is kept because fetching resources needs both its id and this
         * floor's id.
         */
        private Floor(final Location location, final JSONObject json) {
            this.location = location;
            this.json = json;
        }

        private void returnCachedFloorResources(final ResourceListCallback callback) {
            callback.onResourceListCallback(new OperationStatus(OperationStatus.SUCCESS), resources);
        }

        /**
         * Runs on the worker handler. A null or empty result becomes an empty list, and the status
         * is always SUCCESS.
         */
        private void fetchFloorResources(final ResourceListCallback callback) {
            final JSONArray result = OblenexLogic.getReservationResourcesByFloor(getLocation().getId(), getId());
            final List<Resource> list = new ArrayList<> ();
            if (result != null && result.length() > 0) {
                for (int idx = 0; idx < result.length(); idx++) {
                    JSONObject json = result.optJSONObject(idx);
                    // Resources loaded here keep a reference to this floor, and their getCategory
                    // returns null.
                    list.add(new Resource(this, json));
                }
            }
            // Replaces this floor's cache. Only this floor's list changes.
            resources = Collections.unmodifiableList(list);
            final OperationStatus status = new OperationStatus(OperationStatus.SUCCESS);
            // deliverFloorResources reads the resources field when it runs.
            Util.getMainHandler().post(() -> deliverFloorResources(callback, status));
        }

        /**
         * Gets the count of free resources in this floor.
         * @return Returns the count of free resources in this floor.
         */
        public int getFreeCount() {   // returns number of free resources in this floor
            return json.optInt("free");
        }
        /**
         * Gets the ID of the floor
         * @return Returns the ID of the floor
         */
        public int getId() {   // returns floor id
            // optInt returns 0 when "id" is absent.
            return json.optInt("id");
        }
        /**
         * Gets the location to which this floor belongs to.
         * @return Returns the location to which this floor belongs to.
         */
        public Location getLocation() {   // returns location object to which this floor belongs
            return location;
        }
        /**
         * Gets the name of the floor.
         * @return Returns the name of the floor.
         */
        public String getName() {   // returns floor name
            return json.optString("name");
        }
        /**
         * Gets the count of reserved resources.
         * @return Returns the count of reserved resources.
         */
        public int getReservedCount() {   // returns number of reserved resources in this floor
            return json.optInt("reserved");
        }

        private void deliverFloorResources(final ResourceListCallback callback, final OperationStatus status) {
            callback.onResourceListCallback(status, resources);
        }

        /**
         * Gets list of resources in this floor.
         * @param callback {@code ResourceListCallback} to call to perform the operation.
         */
        public void getResourceList(final ResourceListCallback callback) {
            getResourceList(false, callback);
        }
        /**
         * Gets list of resources in this floor.
         * @param update indicates whether to clear the cache and reload resources or not.
         * @param callback {@code ResourceListCallback} to call to perform the operation.
         */
        public void getResourceList(final boolean update, final ResourceListCallback callback) {
            // A cached list, even an empty one, is served unless update is true. Both paths are
            // posted, so the callback never runs inside this call.
            if (!update && resources != null)
                Util.getMainHandler().post(() -> returnCachedFloorResources(callback));
            else
                Util.getHandler("RESERVATION_SERVICE").post(() -> fetchFloorResources(callback));
        }
    }
    /**
     * Class to represent a category in oblenex enabled resource location.
     */
    public static final class Category {
        private Location location = null;
        private JSONObject json = null;
        private List<Resource> resources = null;

        /**
         * The parent Location is kept because fetching resources needs both its id and this
         * category's id.
         */
        private Category(final Location location, final JSONObject json) {
            this.location = location;
            this.json = json;
        }
        private void returnCachedCategoryResources(final ResourceListCallback callback) {
            callback.onResourceListCallback(new OperationStatus(OperationStatus.SUCCESS), resources);
        }
        /**
         * Runs on the worker handler. A null or empty result becomes an empty list, and the status
         * is always SUCCESS.
         */
        private void fetchCategoryResources(final ResourceListCallback callback) {
            final JSONArray result = OblenexLogic.getReservationResourcesByCategory(getLocation().getId(), getId());
            final List<Resource> list = new ArrayList<> ();
            if (result != null && result.length() > 0) {
                for (int idx = 0; idx < result.length(); idx++) {
                    final JSONObject json = result.optJSONObject(idx);
                    // Resources loaded here keep a reference to this category, and their getFloor
                    // returns null.
                    list.add(new Resource(this, json));
                }
            }
            // Replaces this category's cache.
            resources = Collections.unmodifiableList(list);
            final OperationStatus status = new OperationStatus(OperationStatus.SUCCESS);
            Util.getMainHandler().post(() -> deliverCategoryResources(callback, status));
        }

        private void deliverCategoryResources(final ResourceListCallback callback, final OperationStatus status) {
            callback.onResourceListCallback(status, resources);
        }

        /**
         * Gets the count of free resources in this category.
         * @return Returns the count of free resources in this category.
         */
        public int getFreeCount() {   // returns number of free resources in this category
            return json.optInt("free");
        }

        /**
         * Gets the category ID.
         * @return Returns the category ID.
         */
        public int getId() {   // returns category id
            return json.optInt("id");
        }
        /**
         * Gets the location to which this category belongs.
         * @return Returns the location to which this category belongs.
         */
        public Location getLocation() {   // returns location object to which this category belongs
            return location;
        }
        /**
         * Gets the category name.
         * @return Returns the category name.
         */
        public String getName() {   // returns category name
            return json.optString("name");
        }
        /**
         * Gets the count of reserved resources in this category.
         * @return Returns the count of reserved resources in this category.
         */
        public int getReservedCount() {   // returns number of reserved resources in this category
            return json.optInt("reserved");
        }
        /**
         * Gets list of resources in this category.
         * @param callback {@code ResourceListCallback} to call to perform the operation.
         */
        public void getResourceList(final ResourceListCallback callback) {
            getResourceList(false, callback);
        }
        /**
         * Gets list of resources in this category.
         * The list is loaded from cache if available. If cache is not available then resources
         * are loaded from the oblenex server. If {@code update} value is {@code true} then
         * resources server request is made to the server. The list is delivered to the caller
         * using the given {@code callback}.
         * @param update indicates whether to clear the cache and reload resources or not.
         * @param callback {@code ResourceListCallback} to call to perform the operation.
         */
        public void getResourceList(final boolean update, final ResourceListCallback callback) {
            // Same caching rule as Floor.getResourceList.
            if (!update && resources != null)
                Util.getMainHandler().post(() -> returnCachedCategoryResources(callback));
            else
                Util.getHandler("RESERVATION_SERVICE").post(() -> fetchCategoryResources(callback));
        }
    }

    /**
     * Class to represent a single oblenex enabled resource object and its relevant details.
     */

    public static final class Resource {
        private Category category = null;
        private Floor floor = null;
        private JSONObject json = null;

        /**
         * Used for current reservations. Both getCategory and getFloor return null for these.
         */
        private Resource(final JSONObject json) {
            this.json = json;
        }
        private Resource(final Category category, final JSONObject json) {
            this.category = category;
            this.json = json;
        }
        private Resource(final Floor floor, final JSONObject json) {
            this.floor = floor;
            this.json = json;
        }

        /**
         * Gets the category details for this resource.
         * @return Returns the category details for this resource.
         */
        public Category getCategory() {   // returns category object to which this resource belongs
            // Null unless this resource was loaded through a category.
            return this.category;
        }
        /**
         * Gets the resource description.
         * @return Returns the resource description.
         */
        public String getDescription() {   // returns resource description
            return json.optString("description");
        }
        /**
         * Gets the resource bluetooth device end reservation time.
         * @return Returns the resource bluetooth device end reservation time.
         */
        public String getEndTime() {   // returns end time of the reservation
            return json.optString("endTime");
        }
        /**
         * Gets the floor details for the given resource.
         * @return Returns the floor details for the given resource.
         */
        public Floor getFloor() {   // returns floor object to which this resource belongs
            // Null unless this resource was loaded through a floor.
            return this.floor;
        }
        /**
         * Gets the resource latitude location.
         * @return Returns the resource latitude location.
         */
        public String getLatitude() {   // returns resource latitude
            return json.optString("latitude");
        }
        /**
         * Gets the resource address.
         * @return Returns the resource address.
         */
        public String getLocationAddress() {   // returns resource location address
            return json.optString("locationAddress");
        }
        /**
         * Gets the resource location name.
         * @return Returns the resource location name.
         */
        public String getLocationName() {   // returns resource location name
            return json.optString("locationName");
        }
        /**
         * Gets the resource longitude location.
         * @return Returns the resource longitude location.
         */
        public String getLongitude() {   // returns resource longitude
            return json.optString("longitude");
        }
        /**
         * Gets the resource bluetooth device Mac address.
         * @return Returns the resource bluetooth device Mac address.
         */
        public String getMacAddress() {   // returns resource mac address
            return json.optString("macAddress");
        }
        /**
         * Gets the resource bluetooth device name.
         * @return Returns the resource bluetooth device name.
         */
        public String getName() {   // returns resource name
            return json.optString("name");
        }
        /**
         * Gets the resource bluetooth device Reservation operation mode.
         * @return Returns the resource bluetooth device Reservation operation mode.
         */
        public String getReservationOperationMode() {   // returns current operation mode for resource reservation
            return json.optString("operationMode");
        }
        /**
         * Gets the resource reservation releasing time.
         * @return Returns the resource reservation releasing time.
         */
        public String getReservationReleasingTime() {   // returns reservation releasing time if this resource is reserved
            return json.optString("reservationReleaseTime");
        }
        /**
         * Reads the same "reserved" key as isReserved.
         */
        public boolean getReservationStatus() {   // returns reservation status
            return json.optBoolean("reserved");
        }
        /**
         * Gets the resource reservation time.
         * @return Returns the resource reservation time.
         */
        public Date getReservationTime() {   // returns reservation time
            final String utc_str = json.optString("reservationTime");
            // optString returns the text "null" for a JSON null value, so that case is also
            // treated as missing.
            if (utc_str == null || utc_str.isEmpty() || utc_str.equals("null"))
                return null;
            // The value is read as epoch milliseconds.
            return new Date(Long.parseLong(utc_str));
        }
        /**
         * Gets the resource identifier of the bluetooth device.
         * @return Returns the resource identifier of the bluetooth device.
         */
        public byte[] getResourceId() {   // returns resource identifier
            // The stored id is in external form. It is converted back, and the result is what gets
            // sent to OblenexLogic and used as the database key.
            String resourceId = json.optString("resourceId");
            if (resourceId == null) return null;
            return Util.fromBase64(Util.hexToBase64(resourceId));
        }
        /**
         * Gets the resource serial number.
         * @return Returns the resource serial number.
         */
        public String getSerialNumber() {   // returns resource serial number
            return json.optString("serialNumber");
        }
        /**
         * Gets the resource reservation start time.
         * @return Returns the resource reservation start time.
         */
        public String getStartTime() {   // returns start time of the reservation
            return json.optString("startTime");
        }
        /**
         * Gets the resource reservation access token.
         * @return Returns the resource reservation access token.
         */
        public String getToken() {   // returns the reservation access token
            return json.optString("accessToken");
        }
        /**
         * Checks if resource is reserved or not.
         * @return Returns if resource is reserverd.
         */
        public boolean isReserved() {   // returns reservation status for this resource
            return json.optBoolean("reserved");
        }
    }
    /**
     * Interface definition to be implemented by calling application to get the result of
     * location list load operation.
     */
    public interface LocationListCallback {
        /**
         * Operation that takes place when a operation status occurs.
         * @param status An &{@code OperationStatus} object representing the status of the
         *               load operation.
         * @param list List of locations in which reservation is possible.
         */
        void onLocationListCallback(final OperationStatus status, final List<Location> list);
    }
    /**
     * Interface definition to be implemented by calling application to get the result of
     * resource list load operation.
     */
    public interface ResourceListCallback {

        /**
         * Operation that takes place when a operation status occurs.
         * Operation which takes place when a resource list is requested and is present
         * @param status An &{@code OperationStatus} object representing the status of the
         *               resource list load operation.
         * @param list List of resources.
         */
        void onResourceListCallback(final OperationStatus status, final List<Resource> list);
    }

    /**
     * Interface definition to be implemented by calling application to get the result of
     * resource reservation operation.
     */
    public interface ReservationCallback {
        /**
         * Operation that takes place when a reservation operation has been completed.
         * @param status An &{@code OperationStatus} object representing the status of the
         *               reservation operation.
         * @param reservation Resource object with reservation details.
         */
        void onReservationCallback(final OperationStatus status, final Reservation reservation);
    }

    /**
     * Class representing the status of operation requested by the calling application.
     * If {@code status.getStatus()} is {@code SUCCESS} then requested operation has been done
     * successfully by the library.
     * If {@code status.getStatus()} is {@code FAILURE} then the requested operation was
     * not successful. The reason for this can be found from the status error code
     * {@code status.getErrorCode()}
     */
    public static final class OperationStatus {
        /**
         * Operation request has been completed successfully.
         */
        public static final int SUCCESS     = 1; // command request has been processed already or succeeded
        /**
         * Operation request has been failed.
         */
        public static final int FAILURE     = 2; // command execution failed
        private int statusCode = 0;
        private int errorCode = 0;

        /**
         * A status built without an error code gets 0, as all SUCCESS statuses in this class do.
         */
        private OperationStatus(final int statusCode) {
            this(statusCode, 0);
        }
        private OperationStatus(final int statusCode, final int errorCode) {
            this.statusCode = statusCode;
            this.errorCode = errorCode;
        }

        /**
         * Gets the operation status error code.
         * @return Returns the operation status error code.
         */
        public int getErrorCode() {
            return errorCode;
        }

        /**
         * Gets the operation status.
         * @return Returns the operation status.
         */
        public int getStatus() {
            return statusCode;
        }
    }
}
