/*
 * Drives installation and update tasks the way a caller does, logged in as an installer, against a
 * lock played by the inner Lock class. Lock answers each phone reply in next(): it follows up
 * replies that begin with 61, records and answers each configuration step, sends its report once
 * and then a final command. The tests compare the step types, the mode/status progress pairs and
 * what the server stored. The cases are a clean installation, a refused step, an update, and a
 * report that waits out a server outage in the app database until a connectivity broadcast sends
 * it.
 */
package fi.oblenex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.ConnectivityManager;

import backend.BackendServer;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.resource.communication.tlv.Tlv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An installation and an update as a caller runs them, with the lock played through Robolectric's
 * Bluetooth shadows as in ConnectToResourceTest: it reports itself in a MAINTENANCE, reads each
 * configuration step handed to it and answers it in its next MAINTENANCE.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallationAndUpdateTest {
    /** The lock of the example installation request. */
    private static final String NEW_LOCK = "0A1B2C3D4E5F60718293A4B5C6D7EA01";
    private static final String NEW_LOCK_MAC = "C0:FF:EE:00:00:A1";
    private static final String FRONT_DOOR_MAC = "C0:FF:EE:00:00:01";
    /** Serial number, firmware, build hash and MAC address. */
    private static final String REPORT = "21000400112399" + "240002" + "0102" + "200002" + "1A2B" + "260006" + "C0FFEE0000A1";
    /**
     * The byte the lock puts in its error notification. A failed installation reports it as the
     * error code, so the expected result reads "failure 33", 0x21 printed in decimal.
     */
    private static final byte REFUSAL = 0x21;

    private BackendServer server;
    private OblenexService service;
    private BluetoothAdapter adapter;
    /** The types of the configuration TLVs the lock was handed, in hex. */
    private final List<String> steps = new CopyOnWriteArrayList<>();
    /** Each progress call as mode/status. */
    private final List<String> progress = new CopyOnWriteArrayList<>();
    /**
     * Set by the success and failure callbacks and later by finalize callbacks; update() clears it
     * before each run.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        service = TestBackend.service();
        adapter = TestLock.adapter();
        assertEquals("success", TestBackend.login(service, "ivan@example.com", "Install123"));
    }

    /** The lock at mac advertises and answers on its GATT connection, refusing a step of the type refused. */
    private void playLock(String mac, byte refused) {
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(TestLock.advertisement(adapter, mac));
        // Each GATT connection gets a new Lock, so reported and completed start false on every
        // connection.
        TestLock.answerOverGatt(adapter, mac, () -> new Lock(refused));
    }

    /**
     * Answers the phone's replies one at a time. The reported and completed flags make the report
     * and then the closing command go out once per connection, in that order.
     */
    private class Lock extends TestLock {
        private final byte refused;
        private boolean reported = false;
        private boolean completed = false;

        Lock(byte refused) {
            this.refused = refused;
        }

        private String maintenance(String data) {
            // Wraps data in a MAINTENANCE command: the header 00100000, a one-byte length in hex,
            // then the data. Empty data gives "0010000000"; REPORT is 52 hex digits, so 26 bytes,
            // and its length byte is "1A". Two hex digits hold lengths up to 255 bytes.
            return "00100000" + String.format("%02X", data.length() / 2) + data;
        }

        @Override
        protected String next(String response) {
            // A reply beginning with 61 is followed up with 00C00000 plus the reply's second byte,
            // so "6110" gives "00C0000010". This check comes first, so such replies are never
            // taken for steps.
            if (response.startsWith("61")) {
                return "00C00000" + response.substring(2);
            }
            // Anything longer than a two-byte status carries a configuration TLV whose first byte
            // is its type. Passing 0 as refused accepts every step seen here, since no step has
            // type 00.
            if (response.length() > 4) {
                String type = response.substring(0, 2);
                steps.add(type);
                // The lock accepts a step with an empty MAINTENANCE, or refuses it with a one-byte
                // ERROR_NOTIFICATION TLV holding REFUSAL.
                return maintenance(Util.fromHex(type)[0] != refused ? ""
                        : Util.toHex(new Tlv(Tlv.ERROR_NOTIFICATION, 1, new byte[] {REFUSAL}).encode()));
            }
            // Bare status replies: the first one brings the report, the second the command
            // 0004000000, and any later one gets null.
            if (!reported) {
                reported = true;
                return maintenance(REPORT);
            }
            if (!completed) {
                completed = true;
                return "0004000000";
            }
            return null;
        }
    }

    /** The new lock as the app finds it, in the background scan. */
    private OblenexResource found() throws InterruptedException {
        // Scanning stops as soon as the first lock is found, and that lock is returned; in the
        // install tests only the new lock advertises.
        AtomicReference<OblenexResource> found = new AtomicReference<>();
        service.startBackgroundScan(new OblenexService.BackgroundScanCallback() {
            @Override
            public void onResourceFound(OblenexResource resource) {
                found.set(resource);
            }

            @Override
            public void onResourceLost(OblenexResource resource) {
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        TestBackend.await(() -> found.get() != null);
        service.stopBackgroundScan();
        return found.get();
    }

    /** Installs the new lock for the server's installation request and waits for the result. */
    private OblenexInstallationTask install() throws Exception {
        OblenexInstallationRequest request = service.getInstallationRequests().get(0);
        OblenexInstallationTask task = new OblenexInstallationTask.Builder(request).setOblenexResource(found())
                .setProgressListener((t, mode, status) -> progress.add(mode + "/" + status))
                .setOnSuccessCallback(t -> result.set("success"))
                .setOnFailureCallback((t, errorCode) -> result.set("failure " + errorCode)).build(service);
        task.install();
        // While it runs, the task is the active task; finalize clears it, as the first test
        // checks.
        assertSame(task, OblenexInstallationTask.getActiveTask());
        // install returns only once one of the two callbacks has set result.
        TestBackend.await(() -> result.get() != null);
        return task;
    }

    @Test
    public void aNewLockTakesEachConfigurationStepAndTheServerIsToldOfTheInstallation() throws Exception {
        playLock(NEW_LOCK_MAC, (byte) 0);
        OblenexInstallationTask task = install();

        assertEquals("success", result.get());
        // Five steps, in the order the lock was handed them.
        assertEquals(List.of("31", "35", "36", "39", "38"), steps);
        // Every mode reports status 1 then 2. Mode 7 comes at both ends, and modes 2 to 6 make one
        // mode for each of the five steps.
        assertEquals(List.of("7/1", "7/2", "2/1", "2/2", "3/1", "3/2", "4/1", "4/2", "5/1", "5/2", "6/1", "6/2", "7/1", "7/2"), progress);
        assertEquals("INSTALLED", server.installationRequest(1).status);
        assertEquals("C0FFEE0000A1", server.lock(NEW_LOCK).mac);
        assertEquals("00112399", server.lock(NEW_LOCK).serial);

        // finalize reuses result, so the wait is for its own value and not for any non-null one.
        task.finalize(t -> result.set("finalized"));
        TestBackend.await(() -> result.get().equals("finalized"));
        assertEquals(OblenexInstallationTask.STATUS_FINALIZATION_SUCCESSFUL, task.getStatus());
        assertNull(OblenexInstallationTask.getActiveTask());
    }

    @Test
    public void aLockThatRefusesAStepEndsTheInstallationInFailureAndTheServerIsToldSo() throws Exception {
        // Refuses DESFIRE steps. The steps stop at 36, so the third step was the refused one and
        // nothing after it reached the lock.
        playLock(NEW_LOCK_MAC, Tlv.DESFIRE);
        OblenexInstallationTask task = install();

        assertEquals("failure " + REFUSAL, result.get());
        assertEquals(List.of("31", "35", "36"), steps);
        // Mode 4 ends in status 3 instead of 2, modes 5 and 6 never run, and mode 7 still runs at
        // the end.
        assertEquals(List.of("7/1", "7/2", "2/1", "2/2", "3/1", "3/2", "4/1", "4/3", "7/1", "7/2"), progress);
        assertEquals(OblenexInstallationTask.STATUS_INSTALLATION_FAILED, task.getStatus());
        assertEquals("FAILED", server.installationRequest(1).status);
        // The server also gets success false in the request's result, not only the FAILED status.
        assertFalse(server.installationRequest(1).result.getBoolean("success"));
    }

    /** The update requests of the head office, the one location that has any, one of them pending. */
    private List<OblenexResourceUpdateService.ResourceUpdateRequest> updateRequests() throws InterruptedException {
        AtomicReference<List<OblenexResourceUpdateService.Location>> locations = new AtomicReference<>();
        // The update service answers with a status and a list; only the list is kept.
        service.getResourceUpdateService().getLocationList((status, list) -> locations.set(list));
        TestBackend.await(() -> locations.get() != null);
        assertEquals("Head office", locations.get().get(0).getName());
        assertEquals(1, locations.get().get(0).getPendingUpdateCount());
        AtomicReference<List<OblenexResourceUpdateService.ResourceUpdateRequest>> requests = new AtomicReference<>();
        locations.get().get(0).getResourceUpdateRequestList(false, (status, list) -> requests.set(list));
        TestBackend.await(() -> requests.get() != null);
        return requests.get();
    }

    /** Updates the request's lock and waits for the result. */
    private OblenexResourceUpdateTask update(OblenexResourceUpdateService.ResourceUpdateRequest request) throws Exception {
        // Cleared so the wait below is for this run's callback and not the previous run's.
        result.set(null);
        OblenexResourceUpdateTask task = new OblenexResourceUpdateTask.Builder(request)
                .setProgressListener((t, mode, status) -> progress.add(mode + "/" + status))
                .setOnSuccessCallback(t -> result.set("success"))
                .setOnFailureCallback((t, errorCode) -> result.set("failure " + errorCode)).build(service);
        task.update();
        TestBackend.await(() -> result.get() != null);
        return task;
    }

    @Test
    public void anUpdateRequestListedForItsLocationIsDeliveredAndReported() throws Exception {
        playLock(FRONT_DOOR_MAC, (byte) 0);
        OblenexResourceUpdateService.ResourceUpdateRequest request = updateRequests().get(0);
        assertEquals(FRONT_DOOR_MAC, request.getResourceMacAddress());
        OblenexResourceUpdateTask task = update(request);

        assertEquals("success", result.get());
        // Unlike the installation, the update skips step 31 and mode 2.
        assertEquals(List.of("35", "36", "39", "38"), steps);
        assertEquals(List.of("7/1", "7/2", "3/1", "3/2", "4/1", "4/2", "5/1", "5/2", "6/1", "6/2", "7/1", "7/2"), progress);
        assertEquals("COMPLETED", server.updateRequest(1).status);
        // What the lock reported reached the server.
        assertEquals("0102", server.lock(TestBackend.FRONT_DOOR).firmware);
        assertEquals("1A2B", server.lock(TestBackend.FRONT_DOOR).buildHash);

        task.finalize(t -> result.set("finalized"));
        TestBackend.await(() -> result.get().equals("finalized"));
        assertEquals(OblenexResourceUpdateTask.STATUS_UPDATE_FINALIZATION_SUCCESSFUL, task.getStatus());
    }

    @Test
    public void theLocksReportWaitsOutAnOutageAndIsNotSentAgainWhileItStaysTheSame() throws Exception {
        // The installer holds the lock's key, so its report has a row to wait in.
        long now = System.currentTimeMillis();
        // The key is valid from a minute ago to an hour ahead, so it is current now.
        server.grantKey("ivan@example.com", TestBackend.FRONT_DOOR, now - 60_000, now + 3600_000);
        TestBackend.keys(service, true);
        playLock(FRONT_DOOR_MAC, (byte) 0);
        OblenexResourceUpdateService.ResourceUpdateRequest request = updateRequests().get(0);
        AppDatabase database = AppDatabase.getInstance(Util.getContext());
        // The database keys its rows by the lock id in Base64, converted here from the hex id.
        String frontDoor = Util.hexToBase64(TestBackend.FRONT_DOOR);

        int port = server.port();
        // The port is kept so the server can come back on the same address.
        server.stop();
        update(request);
        assertTrue(result.get().startsWith("failure"));
        // The update fails with the server down, but the lock's report is kept as one row.
        assertEquals(1, database.loadDeviceInfos(frontDoor).size());

        server.start(port);
        // The test relies on this broadcast to send the stored report; the wait ends once its row
        // is gone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.await(() -> database.loadDeviceInfos(frontDoor).isEmpty());
        assertEquals("0102", server.lock(TestBackend.FRONT_DOOR).firmware);
        assertEquals("1A2B", server.lock(TestBackend.FRONT_DOOR).buildHash);

        update(request);
        assertEquals("success", result.get());
        // The second update reports the same values, yet the server holds only one deviceinfo
        // request, so the unchanged report was not sent again.
        assertEquals(1, server.received("/V2/deviceinfo").size());
    }
}
