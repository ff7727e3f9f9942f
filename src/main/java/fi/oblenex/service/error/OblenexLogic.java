/*
 * Server methods either return a RESULT_/ERROR_ status string or null, or, for
 * getCurrentReservations, getResourceCategories and getUser, throw OblenexException2. The two list
 * methods that call the server use its answer only as a success status: the lists they return are
 * read from the local database after the call succeeds. Only some methods check the network first.
 * The send* methods for lock reports call ServerApi directly on the caller's thread.
 * sendResourceUpdate and releaseResourceReservation post their work to the worker thread and
 * return at once.
 */
package fi.oblenex.service.error;

import android.os.Build;

import fi.oblenex.service.BuildConfig;
import fi.oblenex.service.OblenexException;
import fi.oblenex.service.OblenexService;
import fi.oblenex.service.OblenexUser;
import fi.oblenex.service.common.Settings;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.EventLog;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.ResourceEnvelope;
import fi.oblenex.service.database.ResourceFilter;
import fi.oblenex.service.database.ResourceGroup;
import fi.oblenex.service.database.ResourceMetadata;
import fi.oblenex.service.database.SyncState;
import fi.oblenex.service.server.communication.IdentityStringTransformer;
import fi.oblenex.service.server.communication.ServerApi;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The library's static layer between the services and the server calls and local database. The
 * server calls block until their task is done, so callers run them off the main thread; the
 * confirm, release and continue steps, which the reservation service calls from the main thread,
 * are posted to this class's own worker thread.
 */
public class OblenexLogic {
    /**
     * Also the key handed to Util.getHandler, so all posted work goes through the handler it
     * returns for this name.
     */
    private static final String TAG = "OblenexLogic";

    /**
     * Static members only; no instance is made.
     */
    private OblenexLogic() {
    }

    /**
     * Goes through the database singleton on each call, so Util's context must be set before any
     * database method here runs.
     */
    private static AppDatabase database() {
        return AppDatabase.getInstance(Util.getContext());
    }

    private static boolean hasInternet() {
        return Util.isNetworkConnected(Util.getContext());
    }

    private static void postToWorker(Runnable runnable) {
        Util.getHandler(TAG).post(runnable);
    }

    // *************************************************************************
    // Session
    // *************************************************************************

    public static boolean isLoggedIn() {
        return database().isLoggedIn();
    }

    /**
     * The checked OblenexException from the service is rewrapped so callers handle one exception
     * type.
     */
    public static OblenexUser getUser() throws OblenexException2 {
        try {
            return OblenexService.getInstance(Util.getContext(), null).getUser();
        } catch (OblenexException e) {
            throw new OblenexException2(e);
        }
    }

    /**
     * True while the app has set "token.expiry.override": the NFC service then answers no reader.
     */
    public static boolean getTokenExpiryOverride() {
        return Settings.getInstance().getBoolean("token.expiry.override");
    }

    /**
     * Gives text of the form "OblenexService/<sdk> (Android <release>; SDK <level>; <manufacturer>
     * <model>)".
     */
    public static String getUserAgent() {
        return "OblenexService/" + BuildConfig.OBLENEX_SDK_VERSION + " (Android " + Build.VERSION.RELEASE
                + "; SDK " + Build.VERSION.SDK_INT + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }

    public static List<SyncState> getResourceEntries(String base64ResourceId) {
        List<SyncState> entries = database().getAccessLogs(base64ResourceId);
        // A null from the database becomes an empty list, so callers can iterate without a check.
        return entries != null ? entries : new ArrayList<SyncState>();
    }

    // *************************************************************************
    // Reservations
    // *************************************************************************

    public static String getLocations() {
        // Without a network the status string is returned and no server call is made.
        if (!hasInternet()) {
            return "RESULT_NO_INTERNET";
        }
        try {
            return new ServerApi().getReservationLocations(0);
        } catch (ExecutionException | InterruptedException e) {
            Util.log(TAG, e.getMessage(), e);
            return "ERROR_GET_LOCATION_LIST_FOR_RESERVATION";
        }
    }

    /**
     * No network check here; any task failure, like an unparsable answer, yields null.
     */
    public static JSONArray getReservationResourcesByFloor(int locationId, int floorId) {
        try {
            return toArray(new ServerApi().getLocationResources(locationId, floorId));
        } catch (ExecutionException | InterruptedException e) {
            Util.log(TAG, e.getMessage(), e);
            return null;
        }
    }

    public static JSONArray getReservationResourcesByCategory(int locationId, int categoryId) {
        try {
            return toArray(new ServerApi().getResourcesByCategory(locationId, categoryId));
        } catch (ExecutionException | InterruptedException e) {
            Util.log(TAG, e.getMessage(), e);
            return null;
        }
    }

    /** The task hands back the server's array as text, or a RESULT_ string on failure. */
    private static JSONArray toArray(String result) {
        try {
            return new JSONArray(result);
        } catch (JSONException | NullPointerException e) {
            Util.log(TAG, "No resource list: " + result);
            return null;
        }
    }

    /** The server takes and answers reservation times in seconds. */
    public static String reserveResource(byte[] resourceId, Date from, Date to) {
        if (!hasInternet()) {
            return "RESULT_NO_INTERNET";
        }
        try {
            // Milliseconds are truncated to whole seconds, so 90,500 ms is sent as 90.
            return new ServerApi().reserveResource(Util.toBase64(resourceId), from.getTime() / 1000, to.getTime() / 1000);
        } catch (ExecutionException | InterruptedException e) {
            Util.log(TAG, e.getMessage(), e);
            return "ERROR_RESOURCE_RESERVATION";
        }
    }

    public static void confirmResourceReservation(final byte[] resourceId, final boolean success) {
        // Returns at once; a failure is only logged and the caller is never told.
        postToWorker(() -> {
            try {
                new ServerApi().confirmReservation(Util.toBase64(resourceId), success);
            } catch (ExecutionException | InterruptedException e) {
                Util.log(TAG, e.getMessage(), e);
            }
        });
    }

    public static void releaseReservation(final byte[] resourceId) {
        // Encodes the id and reuses the string-based release, which posts to the worker.
        releaseResourceReservation(Util.toBase64(resourceId));
    }

    public static void continueResourceReservation(final byte[] resourceId) {
        // Continuing a reservation is the same worker-posted continueReservation call as
        // sendResourceUpdate.
        sendResourceUpdate(Util.toBase64(resourceId));
    }

    /**
     * Refreshes the current reservations from the server and returns the reserved resources that
     * are stored; unless isAll, only those with a token valid now.
     */
    public static List<Resource> getCurrentReservations(boolean isAll) throws OblenexException2 {
        String result;
        try {
            result = new ServerApi().getCurrentReservationList();
        } catch (ExecutionException | InterruptedException e) {
            throw new OblenexException2(e);
        }
        // Any other answer, including null, becomes the exception's message; String.valueOf turns
        // null into "null".
        if (!"RESULT_GET_CURRENT_RESERVATION_LIST_SUCCESSFUL".equals(result)) {
            throw new OblenexException2(String.valueOf(result));
        }
        List<Resource> reservations = new ArrayList<>();
        // Every typed user resource is kept when isAll is set, whatever its token.
        for (Resource resource : database().getTypedUserResources()) {
            // The reader sets the token valid now, one with no data when there is none.
            if (isAll || resource.getTokenInfo().getTokenData() != null) {
                reservations.add(resource);
            }
        }
        return reservations;
    }

    // *************************************************************************
    // Resource updates
    // *************************************************************************

    public static String fetchResourceUpdateLocations() {
        if (!hasInternet()) {
            return "RESULT_NO_INTERNET";
        }
        try {
            return new ServerApi().getResourceUpdateLocations();
        } catch (ExecutionException | InterruptedException e) {
            Util.log(TAG, e.getMessage(), e);
            return "ERROR_GET_RESOURCE_UPDATE_LOCATION";
        }
    }

    /**
     * The update requests of a location, fetched from the server when forceRefresh is set or none
     * is stored for it yet.
     */
    public static List<ResourceEnvelope> getResourceCategories(boolean forceRefresh, int locationId) throws OblenexException2 {
        // The database is read first so a location with stored requests needs no server call.
        List<ResourceEnvelope> requests = storedUpdateRequests(locationId);
        if (forceRefresh || requests.isEmpty()) {
            String result;
            try {
                result = new ServerApi().getResourceUpdateList(locationId);
            } catch (ExecutionException | InterruptedException e) {
                throw new OblenexException2(e);
            }
            if (!"RESULT_GET_RESOURCE_UPDATE_LIST_SUCCESSFUL".equals(result)) {
                throw new OblenexException2(String.valueOf(result));
            }
            // Re-read after a successful call; the server answer itself carries only the status.
            requests = storedUpdateRequests(locationId);
        }
        return requests;
    }

    private static List<ResourceEnvelope> storedUpdateRequests(int locationId) {
        List<ResourceEnvelope> requests = new ArrayList<>();
        List<ResourceEnvelope> stored = database().loadUpdateRequests();
        if (stored != null) {
            for (ResourceEnvelope envelope : stored) {
                // The stored requests cover every location, so those of other locations are
                // dropped here.
                if (envelope.getLocationId() == locationId) {
                    requests.add(envelope);
                }
            }
        }
        return requests;
    }

    // *************************************************************************
    // Redelivery of what the locks reported
    // *************************************************************************

    public static void sendEventLog(EventLog eventLog) {
        // Called directly on the caller's thread, without a network check.
        new ServerApi().sendScheduledData(eventLog, new IdentityStringTransformer());
    }

    public static void sendDeliveryStatus(ResourceGroup resourceGroup, String endpoint) {
        new ServerApi().sendPinStatus(resourceGroup, endpoint, new IdentityStringTransformer());
    }

    public static void sendBlackListDelivery(ResourceFilter resourceFilter) {
        new ServerApi().sendBlackListData(resourceFilter, new IdentityStringTransformer());
    }

    public static void sendResourceEvent(ResourceMetadata resourceMetadata) {
        new ServerApi().sendNewResourceData(resourceMetadata, new IdentityStringTransformer());
    }

    /**
     * Runs on the worker thread; failures are only logged.
     */
    public static void sendResourceUpdate(final String base64ResourceId) {
        postToWorker(() -> {
            try {
                new ServerApi().continueReservation(base64ResourceId);
            } catch (ExecutionException | InterruptedException e) {
                Util.log(TAG, e.getMessage(), e);
            }
        });
    }

    /**
     * Same pattern as sendResourceUpdate: posted, and failures are only logged.
     */
    public static void releaseResourceReservation(final String base64ResourceId) {
        postToWorker(() -> {
            try {
                new ServerApi().releaseReservation(base64ResourceId);
            } catch (ExecutionException | InterruptedException e) {
                Util.log(TAG, e.getMessage(), e);
            }
        });
    }
}
