package fi.oblenex.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import fi.oblenex.service.common.CallbackRegistry;
import fi.oblenex.service.common.Settings;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.crypto.Crypto;
import fi.oblenex.service.crypto.CryptoException;
import fi.oblenex.service.crypto.CryptoProvider;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.ResourceConfigBundle;
import fi.oblenex.service.database.ResourceConfigStatus;
import fi.oblenex.service.database.ResourceMetadata;
import fi.oblenex.service.database.ResourceOptions;
import fi.oblenex.service.database.ResourceRecord;
import fi.oblenex.service.error.OblenexLogic;
import fi.oblenex.service.resource.BleResourceInfo;
import fi.oblenex.service.resource.ResourcePayload;
import fi.oblenex.service.resource.communication.tlv.Tlv;
import fi.oblenex.service.resource.connector.ResourceConnectorProvider;
import fi.oblenex.service.server.communication.AlarmReceiver;
import fi.oblenex.service.server.communication.ServerApi;
import fi.oblenex.service.values.Pair;
import fi.oblenex.service.values.Triple;
import fi.oblenex.service.values.Value;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The library's entry point. One instance per process, made by getInstance; the operations that
 * reach the server run on the service's worker thread and report on the main thread, or, where
 * they return a value, block the calling thread and throw an OblenexException with an error code.
 */
public class OblenexService {
    private static final String TAG = "OblenexService";

    public static final int ERROR_NO_INTERNET = 2;
    public static final int ERROR_LOGIN_FAILED = 3;
    public static final int ERROR_DEVICE_REGISTRATION_FAILED = 4;
    public static final int ERROR_PASSWORD_NOT_STRONG_ENOUGH = 5;
    public static final int ERROR_OLD_PASSWORD_DOES_NOT_MATCH = 6;
    public static final int ERROR_AUTH_TOKEN_EXPIRED = 29;
    public static final int ERROR_OPERATION_FAILED = 46;
    public static final int ERROR_SERVER_COMMUNICATION = 47;

    /**
     * The manufacturer id of a lock's advertisement, as Util.getReservationStatus reads it.
     */
    private static final int MANUFACTURER_ID = 0x0836;
    /**
     * connectToResource scans this long for the locks that match, or until it hears the one with
     * the resource's MAC address.
     */
    private static final long SCAN_TIME = 4000;
    /**
     * The background scan reports a lock lost once it has not heard it for this long.
     */
    private static final long LOST_TIME = 10000;

    public interface OblenexResourceListCallback {
        void onSuccess(List<OblenexResource> resources);
        void onError(int errorCode);
    }

    public interface ResultCallback {
        void onSuccess();
        void onError(int errorCode);
    }

    public interface AuthenticationTokenExpiredCallback {
        void onAuthenticationTokenExpired(OblenexService service);
    }

    public interface BackgroundScanCallback {
        void onResourceFound(OblenexResource resource);
        void onResourceLost(OblenexResource resource);
        void onError(int errorCode);
    }

    public interface NFCResourceCallback {
        void onAccessGranted(OblenexResource resource);
        void onAccessDenied(OblenexResource resource, int reason);
        void onError(OblenexResource resource, int errorCode);
    }

    public interface BLEResourceCallback extends NFCResourceCallback {
        void onResourceNotFound(OblenexResource resource);
        void onSelectResource(List<OblenexResource> resources, SelectResourceCallback callback);
    }

    /** The caller's answer to onSelectResource: the lock to open, or null for none. */
    public interface SelectResourceCallback {
        void select(OblenexResource resource);
    }

    /** Error reports of the library; they go to its log. */
    public static final class Debug {
        private Debug() {
        }

        public static void sendErrorReport(String message, boolean silent) {
            Util.log(TAG, "Error report: " + message);
        }

        public static void sendErrorReport(Properties properties, boolean silent) {
            Util.log(TAG, "Error report: " + properties);
        }
    }

    private static OblenexService instance = null;

    private final Context context;
    private final AppDatabase database;
    private AuthenticationTokenExpiredCallback authenticationTokenExpiredCallback = null;
    private OblenexInstallationTask installationTask = null;
    private OblenexResourceUpdateTask resourceUpdateTask = null;
    private volatile Maintenance maintenance = null;
    private final ResourceChannelEvents resourceChannelEvents;
    private ScanCallback backgroundScan = null;

    private OblenexService(Context context) throws OblenexException {
        this.context = context;
        Util.setContext(context);
        CryptoProvider.init(context);
        database = AppDatabase.getInstance(context);
        database.getWritableDatabase();
        resourceChannelEvents = new ResourceChannelEvents(this, database);
        ResourceConnectorProvider.getConnector().setListener(resourceChannelEvents);
        try {
            CryptoProvider.getInstance();
        } catch (CryptoException e) {
            throw new OblenexException(e);
        }
        CallbackRegistry.setCallback("AUTH_TOKEN_EXPIRED", this::notifyAuthenticationTokenExpired);
    }

    /**
     * Gets the service, starting it on the first call. The config's properties go into the
     * settings; an existing setting is replaced only when the config is set to overwrite.
     */
    public static synchronized OblenexService getInstance(Context context, OblenexConfig config) throws OblenexException {
        if (instance == null) {
            if (context == null) {
                throw new OblenexException("Context is null");
            }
            instance = new OblenexService(context.getApplicationContext());
        }
        if (config != null) {
            Settings settings = Settings.getInstance(instance.context);
            for (Map.Entry<Object, Object> property : config.getProperties().entrySet()) {
                String key = (String) property.getKey();
                if (config.isOverWrite() || settings.get(key) == null) {
                    settings.set(key, (String) property.getValue());
                }
            }
        }
        return instance;
    }

    static synchronized OblenexService getInstanceInternal() {
        return instance;
    }

    static Handler getMainHandler() {
        return Util.getMainHandler();
    }

    private static Handler getWorkerHandler() {
        return Util.getHandler(TAG);
    }

    public OblenexReservationService getReservationService() {
        return OblenexReservationService.getInstance(this);
    }

    public OblenexResourceUpdateService getResourceUpdateService() {
        return OblenexResourceUpdateService.getInstance(this);
    }

    // *************************************************************************
    // Session
    // *************************************************************************

    public boolean isLoggedIn() {
        return database.isLoggedIn();
    }

    public void setAuthenticationTokenExpiredCallback(AuthenticationTokenExpiredCallback callback) {
        authenticationTokenExpiredCallback = callback;
    }

    private void notifyAuthenticationTokenExpired() {
        AuthenticationTokenExpiredCallback callback = authenticationTokenExpiredCallback;
        if (callback != null) {
            callback.onAuthenticationTokenExpired(this);
        }
    }

    /**
     * Logs in, registers this device for the user's keys and runs the first synchronization. The
     * callback hears onSuccess, or onError with the first step's error code.
     */
    public void login(final OblenexCredential credential, final ResultCallback callback) {
        getWorkerHandler().post(() -> {
            try {
                loginInternal(credential);
                getMainHandler().post(callback::onSuccess);
            } catch (final OblenexException e) {
                Util.log(TAG, e.getMessage(), e);
                getMainHandler().post(() -> callback.onError(e.getErrorCode()));
            }
        });
    }

    private void loginInternal(OblenexCredential credential) throws OblenexException {
        requireInternet();
        ServerApi server = new ServerApi();
        Value value = credential.getCredential();
        String result;
        try {
            if (value instanceof Pair) {
                result = server.loginWithPassword(((Pair) value).getFirst(), ((Pair) value).getSecond());
            } else {
                Triple triple = (Triple) value;
                result = server.loginOAuth(triple.getFirst(), triple.getSecond(), triple.getThird());
            }
        } catch (ExecutionException | InterruptedException e) {
            throw new OblenexException(e).setErrorCode(ERROR_SERVER_COMMUNICATION);
        }
        if (result.equals("RESULT_LOGIN_FAILED") || result.equals("RESULT_OAUTH_LOGIN_FAILED")) {
            throw new OblenexException(result).setErrorCode(ERROR_LOGIN_FAILED);
        }
        String email;
        String token;
        try {
            JSONObject json = new JSONObject(result);
            email = value instanceof Pair ? ((Pair) value).getFirst().replaceAll("\\s", "") : json.getString("userId");
            token = json.getString("token");
        } catch (JSONException e) {
            throw new OblenexException(result, e).setErrorCode(ERROR_SERVER_COMMUNICATION);
        }
        // A new session: no row of an earlier user, or of a failed attempt, stays beside this one.
        database.clearAllData();
        database.saveUserData(email, token);
        try {
            registerDevice(server);
            check(server.synchronizeAccesses(), "RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL");
            check(server.getPersonalInfo(), "RESULT_GET_PERSONAL_INFO_SUCCESSFUL");
        } catch (OblenexException e) {
            database.clearAllData();
            throw e;
        } catch (ExecutionException | InterruptedException e) {
            database.clearAllData();
            throw new OblenexException(e).setErrorCode(ERROR_SERVER_COMMUNICATION);
        }
        database.setLoginState(true);
        AlarmReceiver.setAlarm(context);
    }

    /**
     * Makes the device key pair, sends its public key to the server and takes the HMAC key that
     * the server wraps with it.
     */
    private void registerDevice(ServerApi server) throws OblenexException, ExecutionException, InterruptedException {
        try {
            Crypto crypto = CryptoProvider.getInstance();
            final String[] attestation = new String[1];
            final CountDownLatch attested = new CountDownLatch(1);
            crypto.initialize(jws -> {
                attestation[0] = jws;
                attested.countDown();
            });
            attested.await(60, TimeUnit.SECONDS);
            String publicKey = Util.encodeBase64(crypto.getCertificate().getPublicKey().getEncoded());
            String payload = server.registerDevice(publicKey, attestation[0], getDeviceId(), Build.MANUFACTURER,
                    Build.MODEL, Build.VERSION.RELEASE, "NONE", "NONE");
            if (payload.equals("RESULT_AUTH_TOKEN_EXPIRED")) {
                throw new OblenexException(payload).setErrorCode(ERROR_AUTH_TOKEN_EXPIRED);
            }
            if (payload.equals("RESULT_REGISTER_DEVICE_FAILED")) {
                throw new OblenexException(payload).setErrorCode(ERROR_DEVICE_REGISTRATION_FAILED);
            }
            crypto.configure(Util.fromBase64(payload));
        } catch (CryptoException e) {
            throw new OblenexException(e).setErrorCode(ERROR_DEVICE_REGISTRATION_FAILED);
        }
    }

    private String getDeviceId() {
        Settings settings = Settings.getInstance(context);
        if (settings.get("device.id") == null) {
            settings.set("device.id", UUID.randomUUID().toString());
        }
        return settings.get("device.id");
    }

    /** Clears the user's data and keys, and stops the background synchronization. */
    public void logout(final ResultCallback callback) {
        getWorkerHandler().post(() -> {
            AlarmReceiver.cancelAlarm(context);
            database.clearAllData();
            try {
                CryptoProvider.getInstance().clear();
            } catch (CryptoException e) {
                Util.log(TAG, e.getMessage(), e);
            }
            getMainHandler().post(callback::onSuccess);
        });
    }

    private void requireInternet() throws OblenexException {
        if (!Util.isNetworkConnected(context)) {
            throw new OblenexException("No internet connection").setErrorCode(ERROR_NO_INTERNET);
        }
    }

    /** Throws the error code that a task's result string stands for, unless it is success. */
    private static void check(String result, String success) throws OblenexException {
        if (success.equals(result)) {
            return;
        }
        int errorCode;
        switch (String.valueOf(result)) {
            case "RESULT_AUTH_TOKEN_EXPIRED":
                errorCode = ERROR_AUTH_TOKEN_EXPIRED;
                break;
            case "RESULT_SERVER_COMMUNICATION_ERROR":
                errorCode = ERROR_SERVER_COMMUNICATION;
                break;
            case "RESULT_CHANGE_PASSWORD_MUST_CONTAIN_8_TO_16_CHARS_AND_1_UPER_CHAR_1_LOWER_CHAR":
                errorCode = ERROR_PASSWORD_NOT_STRONG_ENOUGH;
                break;
            case "RESULT_CHANGE_PASSWORD_OLD_PASSWORD_DOES_NOT_MATCH":
                errorCode = ERROR_OLD_PASSWORD_DOES_NOT_MATCH;
                break;
            default:
                errorCode = ERROR_OPERATION_FAILED;
        }
        throw new OblenexException(String.valueOf(result)).setErrorCode(errorCode);
    }

    private interface ServerCall {
        String call(ServerApi server) throws ExecutionException, InterruptedException;
    }

    private void run(ServerCall call, String success) throws OblenexException {
        requireInternet();
        try {
            check(call.call(new ServerApi()), success);
        } catch (ExecutionException | InterruptedException e) {
            throw new OblenexException(e).setErrorCode(ERROR_SERVER_COMMUNICATION);
        }
    }

    // *************************************************************************
    // Keys
    // *************************************************************************

    /**
     * Synchronizes the user's keys with the server, when asked to, and hands the stored keys to
     * the callback on the main thread.
     */
    public void getResources(final boolean synchronize, final OblenexResourceListCallback callback) {
        getWorkerHandler().post(() -> {
            try {
                if (synchronize) {
                    run(ServerApi::synchronizeAccesses, "RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL");
                }
                final List<OblenexResource> resources = new ArrayList<>();
                List<Resource> stored = database.getAllUserResources();
                if (stored != null) {
                    for (Resource resource : stored) {
                        resources.add(new OblenexResource(resource));
                    }
                }
                getMainHandler().post(() -> callback.onSuccess(resources));
            } catch (final OblenexException e) {
                getMainHandler().post(() -> callback.onError(e.getErrorCode()));
            }
        });
    }

    // *************************************************************************
    // Profile, password, resource types and installation requests
    // *************************************************************************

    /** The user's profile as the login read it from the server, with the edits saved since. */
    public OblenexUser getUser() throws OblenexException {
        return new OblenexUser(database.getUserPersonalData());
    }

    /** Saves the edited profile on the server and here. */
    public void updateUser(final OblenexUser user) throws OblenexException {
        run(server -> server.updateUserProfile(user.getInfo()), "RESULT_EDIT_PERSONAL_INFO_SUCCESSFUL");
    }

    public void changePassword(final String oldPassword, final String newPassword) throws OblenexException {
        run(server -> server.changePassword(oldPassword, newPassword), "RESULT_CHANGE_PASSWORD_SUCCESSFUL");
    }

    public List<OblenexResourceType> getResourceTypes() throws OblenexException {
        run(ServerApi::getResourceTypes, "RESULT_GET_RESOURCE_TYPE_LIST_SUCCESSFUL");
        List<OblenexResourceType> types = new ArrayList<>();
        for (ResourceOptions options : database.getResourceTypes()) {
            types.add(new OblenexResourceType(options));
        }
        return types;
    }

    public List<OblenexInstallationRequest> getInstallationRequests() throws OblenexException {
        run(ServerApi::getInstallationList, "RESULT_GET_INSTALLATION_LIST_SUCCESSFUL");
        List<OblenexInstallationRequest> requests = new ArrayList<>();
        for (ResourceRecord record : database.getInstallationRequests()) {
            requests.add(new OblenexInstallationRequest(record));
        }
        return requests;
    }

    // *************************************************************************
    // Opening a lock
    // *************************************************************************

    public void connectToResource(OblenexResource resource, BLEResourceCallback callback) throws OblenexException {
        getWorkerHandler().post(new ResourceConnectTask(this, resource, callback));
    }

    /**
     * Scans for the lock with the resource's MAC address, or for every lock when the resource has
     * none, and runs the exchange with the one found; several go to onSelectResource first.
     */
    void connectToResourceInternal(final OblenexResource resource, final BLEResourceCallback callback) throws OblenexException {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            throw new OblenexException("Bluetooth is off").setErrorCode(-2);
        }
        final String macAddress = resource.getMacAddress();
        final Map<String, OblenexResource> found = new LinkedHashMap<>();
        final CountDownLatch heard = new CountDownLatch(1);
        ScanCallback scan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String address = result.getDevice().getAddress();
                if (macAddress != null ? macAddress.equalsIgnoreCase(address) : isLock(result)) {
                    synchronized (found) {
                        found.put(address, toResource(result));
                    }
                    if (macAddress != null) {
                        heard.countDown();
                    }
                }
            }
        };
        scanner.startScan(scan);
        try {
            heard.await(SCAN_TIME, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new OblenexException(e).setErrorCode(-2);
        } finally {
            scanner.stopScan(scan);
        }
        final List<OblenexResource> locks;
        synchronized (found) {
            locks = new ArrayList<>(found.values());
        }
        if (locks.isEmpty()) {
            getMainHandler().post(() -> callback.onResourceNotFound(resource));
        } else if (locks.size() == 1) {
            open(locks.get(0), resource, callback);
        } else {
            getMainHandler().post(() -> callback.onSelectResource(locks, selected -> {
                if (selected != null) {
                    getWorkerHandler().post(() -> open(selected, resource, callback));
                }
            }));
        }
    }

    private void open(OblenexResource lock, OblenexResource resource, BLEResourceCallback callback) {
        resourceChannelEvents.setBLEResourceCallback(resource, callback);
        ResourceConnectorProvider.getConnector().dispatch(new BleResourceInfo[]{lock.getScannedResource()}, null);
    }

    /**
     * The callback hears the result of each exchange that a lock runs over NFC.
     */
    public void setNFCResourceCallback(NFCResourceCallback callback) {
        resourceChannelEvents.setNFCResourceCallback(callback);
    }

    /**
     * Reports the locks that advertise nearby until stopBackgroundScan: onResourceFound when one is
     * first heard, onResourceLost when it has not been heard for LOST_TIME.
     */
    public synchronized void startBackgroundScan(final BackgroundScanCallback callback) {
        stopBackgroundScan();
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            getMainHandler().post(() -> callback.onError(-10));
            return;
        }
        final Map<String, OblenexResource> inRange = new HashMap<>();
        final Map<String, Long> lastHeard = new HashMap<>();
        final ScanCallback scan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (!isLock(result)) {
                    return;
                }
                String address = result.getDevice().getAddress();
                synchronized (inRange) {
                    lastHeard.put(address, SystemClock.elapsedRealtime());
                    if (!inRange.containsKey(address)) {
                        final OblenexResource lock = toResource(result);
                        inRange.put(address, lock);
                        getMainHandler().post(() -> callback.onResourceFound(lock));
                    }
                }
            }

            @Override
            public void onScanFailed(final int errorCode) {
                getMainHandler().post(() -> callback.onError(errorCode));
            }
        };
        backgroundScan = scan;
        scanner.startScan(scan);
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (OblenexService.this) {
                    if (backgroundScan != scan) {
                        return;
                    }
                }
                synchronized (inRange) {
                    Iterator<Map.Entry<String, Long>> heard = lastHeard.entrySet().iterator();
                    while (heard.hasNext()) {
                        Map.Entry<String, Long> entry = heard.next();
                        if (SystemClock.elapsedRealtime() - entry.getValue() >= LOST_TIME) {
                            heard.remove();
                            callback.onResourceLost(inRange.remove(entry.getKey()));
                        }
                    }
                }
                getMainHandler().postDelayed(this, LOST_TIME);
            }
        }, LOST_TIME);
    }

    public synchronized void stopBackgroundScan() {
        BluetoothLeScanner scanner = getScanner();
        if (backgroundScan != null && scanner != null) {
            scanner.stopScan(backgroundScan);
        }
        backgroundScan = null;
    }

    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null ? adapter.getBluetoothLeScanner() : null;
    }

    private static boolean isLock(ScanResult result) {
        return result.getScanRecord() != null && result.getScanRecord().getManufacturerSpecificData(MANUFACTURER_ID) != null;
    }

    private static OblenexResource toResource(ScanResult result) {
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        BleResourceInfo scanned = new BleResourceInfo(name, result.getDevice().getAddress(), result.getRssi(), result.getScanRecord());
        return new OblenexResource(scanned).setRssi(result.getRssi()).setScanRecord(result.getScanRecord());
    }

    /**
     * What a lock is handed in a MAINTENANCE step, given what it reported there: the payload
     * (TLVs in its body, sent one TLV per chunk; its response callback hears each chunk's ack and
     * its payload callback the last one), or null when nothing is pending for it. While an
     * installation or update task runs, that is its next configuration step (Maintenance).
     */
    ResourcePayload getMaintenancePayload(fi.oblenex.service.resource.Resource lock) {
        Maintenance running = maintenance;
        return running != null ? running.next(lock) : null;
    }

    // *************************************************************************
    // Installation and update tasks
    // *************************************************************************

    /**
     * The TLV type of each configuration part, in the order of the ProgressListener modes from
     * MODE_KEY_UPDATE on.
     */
    private static final byte[] CONFIGURATION_TYPES = {Tlv.KEY_UPDATE, Tlv.SET_TIME, Tlv.DESFIRE, Tlv.BLE_CONFIG, Tlv.RESOURCE_CONFIG};
    /**
     * The failure code of a task whose lock was not found, or not told apart from other locks, as
     * OblenexReservationService reports a lock not found.
     */
    private static final int ERROR_RESOURCE_NOT_FOUND = -12;

    /**
     * The installation or update that runs, as the lock channel drives it over BLE. The lock's
     * first MAINTENANCE carries its report, which goes to the server for the configuration; each
     * later MAINTENANCE, or its PROTOCOL_COMPLETE, carries its answer to the step it was handed
     * last, and the next MAINTENANCE gets the next step: one configuration TLV. A step succeeds
     * when the lock acked its chunk and answered with no error notification. The end of the
     * exchange tells the server the result, then the task. The modes and statuses have the same
     * values in both ProgressListener interfaces.
     */
    private abstract class Maintenance implements BLEResourceCallback {
        private ResourceMetadata metadata = null;
        private final String resourceId;
        /** The index of the configuration part handed last, or -1. */
        private int step = -1;
        /** Set while the step handed last waits for the lock's answer. */
        private boolean handed = false;
        private boolean acked = false;
        private boolean failed = false;
        private int errorCode = 0;

        Maintenance(String resourceId) {
            this.resourceId = resourceId;
        }

        /** Sends the lock's report to the server, which stores the configuration to deliver. */
        abstract void configure(ResourceMetadata metadata) throws OblenexException;

        /** The configuration parts stored for the lock, in the order of CONFIGURATION_TYPES. */
        abstract byte[][] parts();

        /** Tells the server the result. */
        abstract void report(ResourceMetadata metadata, boolean success, String message) throws OblenexException;

        abstract void progressChange(int mode, int status);

        /** Runs on the main thread with the lock connected, or null when none was. */
        abstract void finish(OblenexResource resource, boolean success, int errorCode);

        private void progress(final int mode, final int status) {
            getMainHandler().post(() -> progressChange(mode, status));
        }

        private void fail(int code) {
            if (!failed) {
                failed = true;
                errorCode = code;
            }
        }

        /** The index of the next configuration part after the step handed last; parts.length when none is left. */
        private int following(byte[][] parts) {
            int next = step + 1;
            while (next < parts.length && parts[next] == null) {
                next++;
            }
            return next;
        }

        ResourcePayload next(fi.oblenex.service.resource.Resource lock) {
            if (metadata == null) {
                metadata = new ResourceMetadata().setResourceId(resourceId).setSerialNumber(Util.toHex(lock.getSerialNumber()))
                        .setFirmwareInfo(Util.toHex(lock.getFirmwareInfo())).setBuildHash(Util.toHex(lock.getBuildHash()))
                        .setMacAddress(lock.getMacAddress()).setProtocolVersion(lock.getTag());
                communicate(false);
            } else if (handed) {
                byte[] errors = lock.getErrorNotifications();
                answer(errors != null, errors != null ? errors[0] & 0xFF : 0);
            }
            byte[][] parts = parts();
            if (failed || following(parts) == parts.length) {
                return null;
            }
            step = following(parts);
            handed = true;
            acked = false;
            progress(OblenexInstallationTask.ProgressListener.MODE_KEY_UPDATE + step, OblenexInstallationTask.ProgressListener.STATUS_STARTED);
            byte[] tlv = new Tlv(CONFIGURATION_TYPES[step], parts[step].length, parts[step]).encode();
            return new ResourcePayload.ResourcePayloadBuilder().setBody(tlv)
                    .setResponseCallback(ack -> acked = true).setPayloadCallback(ack -> acked = true).build();
        }

        /** The lock's answer to the step handed last. */
        private void answer(boolean refused, int code) {
            handed = false;
            if (refused || !acked) {
                fail(refused ? code : ERROR_OPERATION_FAILED);
            }
            progress(OblenexInstallationTask.ProgressListener.MODE_KEY_UPDATE + step, failed
                    ? OblenexInstallationTask.ProgressListener.STATUS_FAILURE : OblenexInstallationTask.ProgressListener.STATUS_SUCCESS);
        }

        /** The server step of MODE_SERVER_COMMUNICATION: the lock's report, or the result. */
        private void communicate(boolean result) {
            progress(OblenexInstallationTask.ProgressListener.MODE_SERVER_COMMUNICATION, OblenexInstallationTask.ProgressListener.STATUS_STARTED);
            int status = OblenexInstallationTask.ProgressListener.STATUS_SUCCESS;
            try {
                if (result) {
                    report(metadata, !failed, failed ? "Error " + errorCode : null);
                } else {
                    configure(metadata);
                }
            } catch (OblenexException e) {
                Util.log(TAG, e.getMessage(), e);
                fail(e.getErrorCode());
                status = OblenexInstallationTask.ProgressListener.STATUS_FAILURE;
            }
            progress(OblenexInstallationTask.ProgressListener.MODE_SERVER_COMMUNICATION, status);
        }

        /**
         * The end of the exchange: the answer to a step still handed, then the result, unless the
         * task was cancelled or replaced meanwhile. A lock never reached is not reported to the
         * server.
         */
        private void end(final OblenexResource resource, final boolean refused, final int code) {
            getWorkerHandler().post(() -> {
                if (maintenance != this) {
                    return;
                }
                if (handed) {
                    answer(refused, code);
                }
                if (refused) {
                    fail(code);
                }
                if (metadata == null || following(parts()) < CONFIGURATION_TYPES.length) {
                    fail(ERROR_OPERATION_FAILED);
                }
                if (metadata != null) {
                    communicate(true);
                }
                maintenance = null;
                getMainHandler().post(() -> finish(resource, !failed, errorCode));
            });
        }

        @Override
        public void onAccessGranted(OblenexResource resource) {
            end(resource, false, 0);
        }

        @Override
        public void onAccessDenied(OblenexResource resource, int reason) {
            end(resource, true, reason);
        }

        @Override
        public void onError(OblenexResource resource, int errorCode) {
            end(resource, true, errorCode);
        }

        @Override
        public void onResourceNotFound(OblenexResource resource) {
            end(null, true, ERROR_RESOURCE_NOT_FOUND);
        }

        @Override
        public void onSelectResource(List<OblenexResource> resources, SelectResourceCallback callback) {
            end(null, true, ERROR_RESOURCE_NOT_FOUND);
        }
    }

    /**
     * Connects to the lock that the task was given, or else to the one with the request's MAC
     * address, or to any lock that advertises when the request has none.
     */
    private void start(Maintenance running, OblenexResource resource, String macAddress) throws OblenexException {
        maintenance = running;
        connectToResource(resource != null ? resource : new OblenexResource(new BleResourceInfo(null, macAddress)), running);
    }

    OblenexInstallationTask getInstallationTask() {
        return installationTask;
    }

    /**
     * Installs the task's lock: its report goes to the server (AddNewResourceTask, which stores the
     * configuration), the configuration to the lock, and the result to the server
     * (NewResourceInstallationResultTask). After success the request is TESTING until finalized.
     */
    void queueInstallationTask(final OblenexInstallationTask task) throws OblenexException {
        final OblenexInstallationRequest request = task.getOblenexInstallationRequest();
        installationTask = task;
        task.setStatus(OblenexInstallationTask.STATUS_INSTALLATION_ONGOING);
        start(new Maintenance(request.getBase64ResourceId()) {
            @Override
            void configure(final ResourceMetadata metadata) throws OblenexException {
                run(server -> {
                    // AddNewResourceTask answers the JSON of the configuration, or a RESULT_ string.
                    String result = server.addNewResource(request.getInstallationRequestId(), metadata);
                    return result.startsWith("RESULT_") ? result : "RESULT_ADD_NEW_RESOURCE_SUCCESSFUL";
                }, "RESULT_ADD_NEW_RESOURCE_SUCCESSFUL");
            }

            @Override
            byte[][] parts() {
                ResourceConfigStatus config = database.getNewResourceConfiguration(request.getBase64ResourceId());
                return config == null ? new byte[CONFIGURATION_TYPES.length][]
                        : new byte[][]{config.getKeyUpdate(), config.getSetTime(), config.getDesfireConfig(), config.getBleConfig(), config.getResourceConfig()};
            }

            @Override
            void report(final ResourceMetadata metadata, final boolean success, final String message) throws OblenexException {
                run(server -> server.updateResource(request.getInstallationRequestId(), metadata.getSerialNumber(), success, message),
                        "RESULT_NEW_RESOURCE_INSTALLATION_COMPLETED_SUCCESSFUL");
                if (success) {
                    database.updateInstallationRequestStatus(request.getInstallationRequestId(), "TESTING");
                }
            }

            @Override
            void progressChange(int mode, int status) {
                if (task.getProgressListener() != null) {
                    task.getProgressListener().onProgressChange(task, mode, status);
                }
            }

            @Override
            void finish(OblenexResource resource, boolean success, int errorCode) {
                if (resource != null) {
                    task.setOblenexResource(resource);
                }
                task.setStatus(success ? OblenexInstallationTask.STATUS_INSTALLATION_SUCCESSFUL : OblenexInstallationTask.STATUS_INSTALLATION_FAILED);
                if (success && task.getSuccessCallback() != null) {
                    task.getSuccessCallback().onSuccess(task);
                } else if (!success && task.getFailureCallback() != null) {
                    task.getFailureCallback().onFailure(task, errorCode);
                }
            }
        }, task.getOblenexResource(), request.getResourceMacAddress());
    }

    void cancelInstallation(OblenexInstallationTask task) throws OblenexException {
        if (installationTask == task) {
            installationTask = null;
            if (task.getStatus() == OblenexInstallationTask.STATUS_INSTALLATION_ONGOING) {
                maintenance = null;
            }
            task.setStatus(OblenexInstallationTask.STATUS_INSTALLATION_CANCELLED);
        }
    }

    /**
     * Ends the task: the configuration stored for its lock is deleted, and finalization succeeds
     * when its request was TESTING, that is, installed.
     */
    void finalizeInstallation(final OblenexInstallationTask task, final OblenexInstallationTask.OnFinalizedCallback callback) throws OblenexException {
        if (installationTask == task) {
            installationTask = null;
        }
        if (!database.deleteNewResourceConfiguration(task.getOblenexInstallationRequest().getBase64ResourceId())) {
            task.setStatus(OblenexInstallationTask.STATUS_FINALIZATION_FAILED);
            throw new OblenexException("No installation to finalize").setErrorCode(ERROR_OPERATION_FAILED);
        }
        task.setStatus(OblenexInstallationTask.STATUS_FINALIZATION_SUCCESSFUL);
        getMainHandler().post(() -> callback.onSuccess(task));
    }

    OblenexResourceUpdateTask getResourceUpdateTask() {
        return resourceUpdateTask;
    }

    /**
     * Updates the request's lock: the configuration comes from the server (ResourceConfigUpdateTask,
     * which stores it), goes to the lock, and the result to the server (ResourceUpdateResultTask).
     * After success the request is TESTING until finalized.
     */
    void queueResourceUpdateTask(final OblenexResourceUpdateTask task) throws OblenexException {
        final OblenexResourceUpdateService.ResourceUpdateRequest request = task.getResourceUpdateRequest();
        resourceUpdateTask = task;
        task.setStatus(OblenexResourceUpdateTask.STATUS_UPDATE_ONGOING);
        start(new Maintenance(request.getBase64ResourceId()) {
            @Override
            void configure(ResourceMetadata metadata) throws OblenexException {
                deliverReport(metadata);
                run(server -> server.getResourceUpdateConfiguration(request.getUpdateRequestId(), request.getBase64ResourceId()),
                        "RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_SUCCESSFUL");
            }

            @Override
            byte[][] parts() {
                ResourceConfigBundle config = database.getResourceUpdateConfig(request.getBase64ResourceId());
                return config == null ? new byte[CONFIGURATION_TYPES.length][]
                        : new byte[][]{null, config.getSetTimeData(), config.getDesfireData(), config.getBleData(), config.getConfigData()};
            }

            @Override
            void report(ResourceMetadata metadata, final boolean success, String message) throws OblenexException {
                run(server -> server.completeResourceUpdate(request.getUpdateRequestId(), success ? "COMPLETED" : "FAILED"),
                        "RESULT_SEND_RESOURCE_UPDATE_STATUS_SUCCESSFUL");
                if (success) {
                    database.setUpdateRequestStatus(request.getUpdateRequestId(), "TESTING");
                }
            }

            @Override
            void progressChange(int mode, int status) {
                if (task.getProgressListener() != null) {
                    task.getProgressListener().onProgressChange(task, mode, status);
                }
            }

            @Override
            void finish(OblenexResource resource, boolean success, int errorCode) {
                if (resource != null) {
                    task.setOblenexResource(resource);
                }
                task.setStatus(success ? OblenexResourceUpdateTask.STATUS_UPDATE_SUCCESSFUL : OblenexResourceUpdateTask.STATUS_UPDATE_FAILED);
                if (success && task.getOnSuccessCallback() != null) {
                    task.getOnSuccessCallback().onSuccess(task);
                } else if (!success && task.getOnFailureCallback() != null) {
                    task.getOnFailureCallback().onFailure(task, errorCode);
                }
            }
        }, task.getOblenexResource(), request.getResourceMacAddress());
    }

    /**
     * What the lock reported goes to the server (DeviceInfoTask, which marks it DELIVERED), when
     * no row holds the same report yet. It is stored NOT_DELIVERED first, so a send that fails is
     * left to SendUndeliveredMaintenanceData. A lock that is not among the user's resources has no
     * row, so its report is sent on each contact.
     */
    private void deliverReport(ResourceMetadata report) {
        if (!database.hasDeviceInfo(report)) {
            database.saveDeviceInfo(report, "NOT_DELIVERED");
            OblenexLogic.sendResourceEvent(report);
        }
    }

    void cancelResourceUpdate(OblenexResourceUpdateTask task) throws OblenexException {
        if (resourceUpdateTask == task) {
            resourceUpdateTask = null;
            if (task.getStatus() == OblenexResourceUpdateTask.STATUS_UPDATE_ONGOING) {
                maintenance = null;
            }
            task.setStatus(OblenexResourceUpdateTask.STATUS_UPDATE_CANCELLED);
        }
    }

    /**
     * Ends the task: the update stored for its lock is deleted, and finalization succeeds when
     * its request was TESTING, that is, updated.
     */
    void finalizeResourceUpdate(final OblenexResourceUpdateTask task, final OblenexResourceUpdateTask.OnFinalizedCallback callback) throws OblenexException {
        if (resourceUpdateTask == task) {
            resourceUpdateTask = null;
        }
        if (!database.deleteResourceUpdate(task.getResourceUpdateRequest().getBase64ResourceId())) {
            task.setStatus(OblenexResourceUpdateTask.STATUS_UPDATE_FINALIZATION_FAILED);
            throw new OblenexException("No update to finalize").setErrorCode(ERROR_OPERATION_FAILED);
        }
        task.setStatus(OblenexResourceUpdateTask.STATUS_UPDATE_FINALIZATION_SUCCESSFUL);
        getMainHandler().post(() -> callback.onSuccess(task));
    }
}
