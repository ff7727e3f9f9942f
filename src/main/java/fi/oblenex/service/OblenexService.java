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
import fi.oblenex.service.common.Settings2;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.crypto.Crypto;
import fi.oblenex.service.crypto.CryptoException;
import fi.oblenex.service.crypto.CryptoProvider;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.ResourceConfigBundle;
import fi.oblenex.service.database.ResourceConfigStatus;
import fi.oblenex.service.database.ResourceOptions;
import fi.oblenex.service.database.ResourceRecord;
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

import java.io.ByteArrayOutputStream;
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
            Settings2 settings = Settings2.getInstance(instance.context);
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
            check(server.getServerConfig(), "RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL");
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
            String publicKey = Util.encodeBase64(crypto.getCertificate2().getPublicKey().getEncoded());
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
        Settings2 settings = Settings2.getInstance(context);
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
            case "RESULT_NO_INTERNET":
                errorCode = ERROR_NO_INTERNET;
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

    private static void run(ServerCall call, String success) throws OblenexException {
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
                    run(ServerApi::getServerConfig, "RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL");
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

    /** The user's profile, read from the server. */
    public OblenexUser getUser() throws OblenexException {
        run(ServerApi::getServerStatus, "RESULT_GET_PERSONAL_INFO_SUCCESSFUL");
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
        run(ServerApi::getServerInfo, "RESULT_GET_RESOURCE_TYPE_LIST_SUCCESSFUL");
        List<OblenexResourceType> types = new ArrayList<>();
        for (ResourceOptions options : database.getResourceTypes()) {
            types.add(new OblenexResourceType(options));
        }
        return types;
    }

    public List<OblenexInstallationRequest> getInstallationRequests() throws OblenexException {
        run(ServerApi::getPendingList, "RESULT_GET_INSTALLATION_LIST_SUCCESSFUL");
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
     * installation or update task is queued, that is the configuration stored for the lock's id,
     * in the order of the ProgressListener modes.
     */
    ResourcePayload getMaintenancePayload(fi.oblenex.service.resource.Resource lock) {
        String id = lock.getResourceId();
        byte[][] parts = null;
        if (installationTask != null && id != null) {
            ResourceConfigStatus config = database.getNewResourceConfiguration(id);
            if (config != null) {
                parts = new byte[][]{config.getKeyUpdate(), config.getSetTime(), config.getDesfireConfig(), config.getBleConfig(), config.getResourceConfig()};
            }
        } else if (resourceUpdateTask != null && id != null) {
            ResourceConfigBundle config = database.getResourceUpdateConfig(id);
            if (config != null) {
                parts = new byte[][]{null, config.getSetTimeData(), config.getDesfireData(), config.getBleData(), config.getConfigData()};
            }
        }
        if (parts == null) {
            return null;
        }
        byte[] types = {Tlv.KEY_UPDATE, Tlv.SET_TIME, Tlv.DESFIRE, Tlv.BLE_CONFIG, Tlv.RESOURCE_CONFIG};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                byte[] encoded = new Tlv(types[i], parts[i].length, parts[i]).encode();
                body.write(encoded, 0, encoded.length);
            }
        }
        return body.size() > 0 ? new ResourcePayload.ResourcePayloadBuilder().setBody(body.toByteArray()).build() : null;
    }

    // *************************************************************************
    // Installation and update tasks
    // *************************************************************************

    OblenexInstallationTask getInstallationTask() {
        return installationTask;
    }

    void queueInstallationTask(OblenexInstallationTask task) throws OblenexException {
        installationTask = task;
    }

    void cancelInstallation(OblenexInstallationTask task) throws OblenexException {
        if (installationTask == task) {
            installationTask = null;
        }
    }

    void finalizeInstallation(OblenexInstallationTask task, OblenexInstallationTask.OnFinalizedCallback callback) throws OblenexException {
        cancelInstallation(task);
    }

    OblenexResourceUpdateTask getResourceUpdateTask() {
        return resourceUpdateTask;
    }

    void queueResourceUpdateTask(OblenexResourceUpdateTask task) throws OblenexException {
        resourceUpdateTask = task;
    }

    void cancelResourceUpdate(OblenexResourceUpdateTask task) throws OblenexException {
        if (resourceUpdateTask == task) {
            resourceUpdateTask = null;
        }
    }

    void finalizeResourceUpdate(OblenexResourceUpdateTask task, OblenexResourceUpdateTask.OnFinalizedCallback callback) throws OblenexException {
        cancelResourceUpdate(task);
    }
}
