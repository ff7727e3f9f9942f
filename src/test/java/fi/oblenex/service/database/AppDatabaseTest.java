/*
 * Checks the SQLite tables that the library's server tasks fill. Each test drives ServerApi or the
 * service against a fresh example backend, then reads the rows back through AppDatabase and
 * compares them with the backend's own objects. The backend and TestBackend name locks in hex,
 * while most database rows hold resource ids in base64, so the tests convert with
 * Util.hexToBase64. The request and change rows are the exception, holding raw bytes. The last
 * test fills all sixteen tables, then checks that clearAllData empties every one with foreign key
 * enforcement on.
 */
package fi.oblenex.service.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import backend.BackendServer;

import fi.oblenex.service.OblenexInstallationRequest;
import fi.oblenex.service.TestBackend;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.server.communication.ServerApi;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database part of each job, filled by the library's tasks from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * The string synchronizeAccesses returns when the sync worked.
     */
    private static final String SYNCHRONIZED = "RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL";
    /**
     * Hex lock id that differs from TestBackend.FRONT_DOOR only in its last byte.
     */
    private static final String GARAGE = "0A1B2C3D4E5F60718293A4B5C6D7E8FA";
    /**
     * Hex id of the door in installation request 1, as the installation test reads it back.
     */
    private static final String NEW_DOOR = "0A1B2C3D4E5F60718293A4B5C6D7EA01";
    private BackendServer server;
    private AppDatabase database;
    /**
     * TestBackend.FRONT_DOOR in base64, the form the database uses as a resource id.
     */
    private String frontDoor;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // What a login stores: the user row, parent of the user's rows, with the bearer token.
        database.saveUserData(TestBackend.EMAIL, server.issueToken(TestBackend.EMAIL));
        frontDoor = Util.hexToBase64(TestBackend.FRONT_DOOR);
    }

    /**
     * A key stores exactly one validity row holding the key's notBefore, its notAfter and its
     * token bytes.
     */
    private static void assertKey(BackendServer.Key key, List<TimedData> validities) {
        assertEquals(1, validities.size());
        assertEquals(key.notBefore, validities.get(0).getStartTime().getTime());
        assertEquals(key.notAfter, validities.get(0).getEndTime().getTime());
        assertArrayEquals(key.token, validities.get(0).getData());
    }

    @Test
    public void aSyncStoresEachKeyWithItsTokenAndValidityAndDropsWhatTheServerDropped() throws Exception {
        // Stored resources are matched to granted keys by index, so both lists must keep the grant
        // order.
        assertEquals(SYNCHRONIZED, new ServerApi().synchronizeAccesses());
        List<BackendServer.Key> granted = server.keys(TestBackend.EMAIL);
        List<Resource> stored = database.getAllUserResources();
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            // The stored id is the base64 form of the backend's hex lockId.
            assertEquals(Util.hexToBase64(granted.get(i).lockId), stored.get(i).getResourceId());
            assertKey(granted.get(i), stored.get(i).getValidities());
        }

        // The garage key is revoked and the front door key renewed: the garage goes with its
        // tokens (foreign keys on), the front door keeps only the new token.
        server.revokeKeys(TestBackend.EMAIL, GARAGE);
        server.revokeKeys(TestBackend.EMAIL, TestBackend.FRONT_DOOR);
        long now = System.currentTimeMillis();
        // The renewed key runs from now for 86,400,000 ms, which is 24 hours.
        BackendServer.Key renewed = server.grantKey(TestBackend.EMAIL, TestBackend.FRONT_DOOR, now, now + 86_400_000L);
        assertEquals(SYNCHRONIZED, new ServerApi().synchronizeAccesses());
        stored = database.getAllUserResources();
        // Only the front door remains: a resource with no granted key left is removed on sync.
        assertEquals(1, stored.size());
        assertEquals(frontDoor, stored.get(0).getResourceId());
        assertKey(renewed, stored.get(0).getValidities());
        // Token rows hold the MAC with no separators, unlike the colon form in update requests.
        assertEquals("C0FFEE000001", database.getUserResourceTokens(frontDoor).get(0).getMacAddress());
        assertTrue(database.getUserResourceTokens(Util.hexToBase64(GARAGE)).isEmpty());
    }

    @Test
    public void installationRequestsLandInTheSlotsThatTheRequestViewReads() throws Exception {
        // Each field gets a distinct value before the service fetches the request, so a value
        // landing in the wrong slot would show.
        BackendServer.InstallationRequest sent = server.installationRequest(1);
        sent.serialNumber = "00C0FFEE";
        sent.additionalInfo = "Wall mount";
        sent.firmware = "2.1";
        sent.message = "Key at reception";
        sent.manufacturer = "Maker";
        sent.modelInfo = "M-2";
        sent.accountName = "Tenant";

        List<OblenexInstallationRequest> requests = TestBackend.service().getInstallationRequests();
        assertEquals(1, requests.size());
        OblenexInstallationRequest request = requests.get(0);
        assertEquals(Util.hexToBase64(NEW_DOOR), request.getBase64ResourceId());
        assertEquals(1, request.getInstallationRequestId());
        // The serial number goes in as hex and is read back as the base64 of its bytes.
        assertEquals(Util.hexToBase64("00C0FFEE"), request.getResourceSerialNumber());
        assertEquals("Wall mount", request.getResourceAdditionalInfo());
        assertEquals("2.1", request.getResourceFirmwareInfo());
        assertEquals("B-101", request.getDoorId());
        assertEquals("Back door", request.getDoorDescription());
        assertEquals("Key at reception", request.getInstallationRequestMessage());
        // The status is not set above; PENDING comes from the backend's request as it was.
        assertEquals("PENDING", request.getResourceInstallationStatus());
        assertEquals("Maker", request.getResourceManufacturer());
        assertEquals("M-2", request.getResourceModelInfo());
        assertEquals("Tenant", request.getResourceInstallerAccountName());
    }

    /** The update job's calls: the locations, location 1's update requests, ticket 1's payloads. */
    private void fetchUpdate() throws Exception {
        // The calls must run in this order, each a step narrower than the last: locations, then
        // location 1's update list, then ticket 1's configuration for the front door.
        ServerApi api = new ServerApi();
        assertEquals("RESULT_GET_RESOURCE_UPDATE_LOCATION_SUCCESSFUL", api.getResourceUpdateLocations());
        assertEquals("RESULT_GET_RESOURCE_UPDATE_LIST_SUCCESSFUL", api.getResourceUpdateList(1));
        assertEquals("RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_SUCCESSFUL", api.getResourceUpdateConfiguration(1, frontDoor));
    }

    /** Whether the payload is the backend's ticket-1 payload of that kind: its HMAC checks out. */
    private boolean isTicketPayload(String kind, byte[] payload) throws Exception {
        // The backend's private serverSecret is read by reflection to recompute its HMAC.
        Field secret = BackendServer.class.getDeclaredField("serverSecret");
        secret.setAccessible(true);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((byte[]) secret.get(server), "HmacSHA1"));
        // The last getMacLength() bytes are the MAC (20 for HmacSHA1). A 25-byte payload gives
        // head 5, and its last 20 bytes must equal the HMAC of "kind|hex of the first 5
        // bytes|ticket 1/firmware:1.0:1.1". A null payload gives 0, and one shorter than the MAC
        // gives a negative head; both fail head > 0.
        int head = payload == null ? 0 : payload.length - mac.getMacLength();
        return head > 0 && Arrays.equals(Arrays.copyOfRange(payload, head, payload.length),
                mac.doFinal((kind + "|" + Util.toHex(Arrays.copyOf(payload, head)) + "|ticket 1/firmware:1.0:1.1")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void anUpdateRequestKeepsItsSerialChangesAndPayloadsAndIsDeletedWithThem() throws Exception {
        fetchUpdate();
        List<ResourceEnvelope> requests = database.loadUpdateRequests();
        assertEquals(1, requests.size());
        ResourceEnvelope request = requests.get(0);
        // Update requests keep the resource id as raw bytes, not base64.
        assertArrayEquals(Util.fromHex(TestBackend.FRONT_DOOR), request.getResourceId());
        assertEquals(1, request.getRequestId());
        assertEquals(1, request.getLocationId());
        assertEquals("00112233", request.getSerialNumber());
        // Here the MAC keeps its colons, as the backend sent it.
        assertEquals("C0:FF:EE:00:00:01", request.getMacAddress());
        assertEquals("Front door", request.getDoorDescription());
        assertEquals("1.0", request.getFirmwareInfo());
        assertEquals("PENDING", request.getStatus());
        assertEquals(1, request.getResourceUpdateChanges().size());
        ResourceEnvelope.ResourceEntry change = request.getResourceUpdateChanges().get(0);
        assertEquals(List.of("firmware", "1.0", "1.1"), List.of(change.getChangeType(), change.getChangeFrom(), change.getChangeTo()));

        // getLoaded is true once the configuration payloads were fetched; after the delete it
        // reads false.
        ResourceConfigBundle config = database.getResourceUpdateConfig(frontDoor);
        assertTrue(config.getLoaded());
        assertEquals(1, config.getRequestId());
        assertTrue(isTicketPayload("setTime", config.getSetTimeData()));
        assertTrue(isTicketPayload("testToken", config.getTestTokenData()));
        assertTrue(isTicketPayload("desfireConfiguration", config.getDesfireData()));
        assertTrue(isTicketPayload("resourceConfig", config.getConfigData()));
        assertTrue(isTicketPayload("bleConfig", config.getBleData()));

        // Deleted once tested, with its change and config rows, the foreign keys on.
        database.setUpdateRequestStatus(1, "TESTING");
        // deleteResourceUpdate reports true here; the reads that follow check that the change and
        // config rows went along with the request row.
        assertTrue(database.deleteResourceUpdate(frontDoor));
        assertTrue(database.loadUpdateRequests().isEmpty());
        assertTrue(database.getResourceUpdateChanges(frontDoor).isEmpty());
        assertFalse(database.getResourceUpdateConfig(frontDoor).getLoaded());
    }

    private ResourceMetadata deviceInfo() {
        return new ResourceMetadata().setResourceId(frontDoor).setSerialNumber("00112233").setMacAddress("C0:FF:EE:00:00:01")
                .setFirmwareInfo("1.0").setBuildHash("b1d4a5h").setProtocolVersion("3");
    }

    @Test
    public void deviceInfoIsReadBackWithItsFirmwareAndProtocolVersion() throws Exception {
        assertEquals(SYNCHRONIZED, new ServerApi().synchronizeAccesses());
        // Saved with delivery status NOT_DELIVERED, after the sync has stored the front door
        // resource.
        database.saveDeviceInfo(deviceInfo(), "NOT_DELIVERED");
        List<ResourceMetadata> infos = database.loadDeviceInfos(frontDoor);
        assertEquals(1, infos.size());
        ResourceMetadata info = infos.get(0);
        assertEquals(List.of(frontDoor, "00112233", "C0:FF:EE:00:00:01", "1.0", "b1d4a5h", "3"),
                Arrays.asList(info.getResourceId(), info.getSerialNumber(), info.getMacAddress(), info.getFirmwareInfo(), info.getBuildHash(), info.getProtocolVersion()));
    }

    /** Rows in each of the library's tables, read with the foreign keys on. */
    private Map<String, Long> rowCounts() {
        SQLiteDatabase db = database.getReadableDatabase();
        assertEquals(1, DatabaseUtils.longForQuery(db, "PRAGMA foreign_keys", null));
        Map<String, Long> counts = new TreeMap<>();
        // Only tables whose names begin with TABLE are counted, which leaves out SQLite's internal
        // tables and Android's android_metadata.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'TABLE%'", null)) {
            while (tables.moveToNext()) {
                counts.put(tables.getString(0), DatabaseUtils.queryNumEntries(db, tables.getString(0)));
            }
        }
        return counts;
    }

    @Test
    public void clearAllDataEmptiesEveryTableWithTheForeignKeysOn() throws Exception {
        // The blacklist and maintenance entries give the sync rows for the lock's extra tables.
        BackendServer.Lock lock = server.lock(TestBackend.FRONT_DOOR);
        lock.blackList.add("blocked-card");
        lock.maintenanceId = "7";
        lock.maintenance.add("1234");
        ServerApi api = new ServerApi();
        assertEquals(SYNCHRONIZED, api.synchronizeAccesses());
        assertEquals("RESULT_GET_PERSONAL_INFO_SUCCESSFUL", api.getPersonalInfo());
        assertEquals("RESULT_GET_RESOURCE_TYPE_LIST_SUCCESSFUL", api.getResourceTypes());
        assertEquals("RESULT_GET_INSTALLATION_LIST_SUCCESSFUL", api.getInstallationList());
        // The installation request's raw resource id is turned into base64 before it is sent back.
        String newDoor = Util.toBase64(database.getInstallationRequests().get(0).getResourceId());
        // Only the start of the reply is checked: a successful add returns a JSON object body.
        assertTrue(api.addNewResource(1, new ResourceMetadata().setResourceId(newDoor).setSerialNumber("99887766")).startsWith("{"));
        fetchUpdate();
        database.saveResourceAccessLog(frontDoor, System.currentTimeMillis(), 1, 0);
        database.saveResourceMaintenanceData(new EventLog().setResourceId(frontDoor).setLogIds("event"), "NOT_DELIVERED", null, 0);
        database.saveDeviceInfo(deviceInfo(), "NOT_DELIVERED");

        Map<String, Long> empty = rowCounts();
        // Every one of the 16 tables must hold a row first, or clearAllData would go untested on
        // that table.
        assertEquals(16, empty.size());
        // Removing through the values view drops those entries, leaving only the tables that are
        // still empty.
        empty.values().removeIf(rows -> rows > 0);
        assertEquals("tables left empty", Map.of(), empty);

        database.clearAllData();
        Map<String, Long> left = rowCounts();
        left.values().removeIf(rows -> rows == 0);
        assertEquals("rows left after clearAllData", Map.of(), left);
    }
}
