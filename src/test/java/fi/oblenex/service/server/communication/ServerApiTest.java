/*
 * Calls each ServerApi method against a local BackendServer and checks both the result string it
 * returns and what it left in AppDatabase or on the server. Most calls are synchronous and return
 * either a RESULT_ constant or raw JSON text. Asynchronous ones report through a
 * StringTransformer, which answer turns back into a blocking call. signIn stores the login token
 * the way the library does, and synchronizedKeys adds the key sync, because the delivery and retry
 * tests need stored resources. Several tests depend on call order, because each step changes state
 * on the server or in the database that the next step reads.
 */
package fi.oblenex.service.server.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import backend.BackendServer;

import fi.oblenex.service.TestBackend;
import fi.oblenex.service.common.CallbackRegistry;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.EventLog;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.ResourceFilter;
import fi.oblenex.service.database.ResourceGroup;
import fi.oblenex.service.database.ResourceMetadata;
import fi.oblenex.service.database.UserInfo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each ServerApi call through its task to the stand-in backend, and the result string it gives. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private static final String GARAGE = "0A1B2C3D4E5F60718293A4B5C6D7E8FA";
    private static final String MEETING_ROOM = "0A1B2C3D4E5F60718293A4B5C6D7E901";
    private static final String DESK = "0A1B2C3D4E5F60718293A4B5C6D7E902";

    private BackendServer server;
    private AppDatabase database;
    /**
     * A new instance per test, as JUnit builds the test class anew for each test method.
     */
    private final ServerApi api = new ServerApi();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The returned service isn't kept; the call is made before Util.getContext() is used on
        // the next line.
        TestBackend.service();
        database = AppDatabase.getInstance(Util.getContext());
    }

    /** Logs in and stores the token as the library does (OblenexService.loginInternal). */
    private void signIn() throws Exception {
        String answer = api.loginWithPassword(TestBackend.EMAIL, TestBackend.PASSWORD);
        // Without the saved token, later calls would go out unauthenticated.
        database.saveUserData(TestBackend.EMAIL, new JSONObject(answer).getString("token"));
    }

    /** Signs in and stores the keys; what the lock reports is stored only for resources held. */
    private void synchronizedKeys() throws Exception {
        signIn();
        // Synchronous sync: the keys are stored by the time it returns.
        assertEquals("RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL", api.synchronizeAccesses());
        // Lets the redelivery that a sync starts run now, with nothing to redeliver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String base64(String hex) {
        return Util.hexToBase64(hex);
    }

    /** Runs an asynchronous call and waits for the result its transformer hears. */
    private static String answer(Consumer<StringTransformer> call) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        // The transformer records the value and passes it back unchanged. A null result never
        // meets the wait condition below.
        call.accept(value -> {
            result.set(value);
            return value;
        });
        TestBackend.await(() -> result.get() != null);
        return result.get();
    }

    /** Runs the loopers and the simulated clock for the given time. */
    private static void idleFor(long millis) throws InterruptedException {
        // The end time is fixed once, so the wait covers the whole span even as the clock moves
        // during polling.
        long end = SystemClock.uptimeMillis() + millis;
        TestBackend.await(() -> SystemClock.uptimeMillis() >= end);
    }

    private List<String> resourceIds() {
        List<String> ids = new ArrayList<>();
        // Keeps the database's order, so tests can compare with an ordered list.
        for (Resource resource : database.getAllUserResources()) {
            ids.add(resource.getResourceId());
        }
        return ids;
    }

    @Test
    public void loginGivesTheTokenJsonOrLoginFailed() throws Exception {
        // The leading space in the e-mail address does not reach the returned userId.
        JSONObject password = new JSONObject(api.loginWithPassword(" " + TestBackend.EMAIL, TestBackend.PASSWORD));
        assertEquals(TestBackend.EMAIL, password.getString("userId"));
        assertTrue(password.has("token"));
        // The JDK gives no error stream for a 401 to a request sent with a body, so the
        // status is kept without one.
        assertEquals("RESULT_LOGIN_FAILED", api.loginWithPassword(TestBackend.EMAIL, "Wrong123"));

        // The third argument is passed as null; the valid token maps to the same user.
        JSONObject oauth = new JSONObject(api.loginOAuth("example.com", "alice-oauth-token", null));
        assertEquals(TestBackend.EMAIL, oauth.getString("userId"));
        assertEquals("RESULT_OAUTH_LOGIN_FAILED", api.loginOAuth("example.com", "unknown-token", null));
    }

    @Test
    public void deviceRegistrationGivesTheKeyWrappedWithThePublicKeySent() throws Exception {
        signIn();
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        // The response is base64 of the device key encrypted with the given RSA public key, so
        // only the matching private key recovers it.
        String payload = api.registerDevice(publicKey, null, "imei-1", "Maker", "Phone 1", "15", "NONE", "push-1");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(server.deviceKey(TestBackend.EMAIL), cipher.doFinal(Base64.getDecoder().decode(payload)));
        // The device name "Phone 1" is stored as "Phone1", without the space.
        assertEquals("Phone1", server.device(TestBackend.EMAIL).model);

        // With a different public-key argument, the same registration gives
        // RESULT_REGISTER_DEVICE_FAILED instead of a payload.
        assertEquals("RESULT_REGISTER_DEVICE_FAILED",
                api.registerDevice("bm90IGEga2V5", null, "imei-1", "Maker", "Phone 1", "15", "NONE", "push-1"));
    }

    @Test
    public void synchronizationStoresTheKeysAndDropsRevokedOnes() throws Exception {
        signIn();
        assertEquals("RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL", api.synchronizeAccesses());
        // Resources are stored under base64 ids, front door first and garage second.
        assertEquals(Arrays.asList(base64(TestBackend.FRONT_DOOR), base64(GARAGE)), resourceIds());
        Resource frontDoor = database.getAllUserResources().get(0);
        BackendServer.Key key = server.keys(TestBackend.EMAIL).get(0);
        // The validity end matches the key's notAfter as epoch milliseconds, and its data is the
        // key's token.
        assertEquals(key.notAfter, frontDoor.getValidities().get(0).getEndTime().getTime());
        assertArrayEquals(key.token, frontDoor.getValidities().get(0).getData());

        server.revokeKeys(TestBackend.EMAIL, GARAGE);
        // The second sync runs asynchronously, and a revoked key's resource is deleted rather than
        // kept.
        assertEquals("RESULT_SYNCHRONIZATION_ACCESSES_SUCCESSFUL", answer(api::synchronize));
        assertEquals(Arrays.asList(base64(TestBackend.FRONT_DOOR)), resourceIds());
    }

    @Test
    public void theProfileIsReadAndEdited() throws Exception {
        signIn();
        assertEquals("RESULT_GET_PERSONAL_INFO_SUCCESSFUL", api.getPersonalInfo());
        UserInfo profile = database.getUserPersonalData();
        assertEquals("Alice", profile.getFirstName());

        // The stored profile is edited in place and sent back, and the server then holds the new
        // city and zip code.
        profile.setCity("Tampere").setZipcode("33100");
        assertEquals("RESULT_EDIT_PERSONAL_INFO_SUCCESSFUL", api.updateUserProfile(profile));
        assertEquals("Tampere", server.user(TestBackend.EMAIL).city);
        assertEquals("33100", server.user(TestBackend.EMAIL).zipCode);
    }

    @Test
    public void changePasswordIsAcceptedOrRefusedAsTooWeakOrForTheOldPassword() throws Exception {
        signIn();
        // Order matters: both refusals must come before the successful change, as after it the old
        // password is no longer valid.
        assertEquals("RESULT_CHANGE_PASSWORD_OLD_PASSWORD_DOES_NOT_MATCH", api.changePassword("Wrong123", "NewSecret123"));
        assertEquals("RESULT_CHANGE_PASSWORD_MUST_CONTAIN_8_TO_16_CHARS_AND_1_UPER_CHAR_1_LOWER_CHAR",
                api.changePassword(TestBackend.PASSWORD, "short"));
        assertEquals("RESULT_CHANGE_PASSWORD_SUCCESSFUL", api.changePassword(TestBackend.PASSWORD, "NewSecret123"));
        assertEquals("NewSecret123", server.user(TestBackend.EMAIL).password);
        // The library drops its token after a change, so the user logs in again.
        assertEquals("RESULT_AUTH_TOKEN_NOT_AVAILABLE", database.getAuthToken());
    }

    @Test
    public void resourceTypesAndTheInstallationCalls() throws Exception {
        signIn();
        assertEquals("RESULT_GET_RESOURCE_TYPE_LIST_SUCCESSFUL", api.getResourceTypes());
        assertEquals("Generic", database.getResourceTypes().get(0).getManufacturerName());
        assertEquals("RESULT_GET_INSTALLATION_LIST_SUCCESSFUL", api.getInstallationList());

        String newLock = "0A1B2C3D4E5F60718293A4B5C6D7EA01";
        // Serial 00112233 is tried first, then changed to 00ABCDEF for the accepted install.
        ResourceMetadata installed = new ResourceMetadata().setResourceId(base64(newLock)).setSerialNumber("00112233")
                .setFirmwareInfo("1.2").setBuildHash("build-7").setMacAddress("C0:FF:EE:00:00:21").setProtocolVersion("2");
        // 00112233 is the front door's serial number.
        assertEquals("RESULT_ADD_NEW_RESOURCE_FAILED_SERIAL_NUMBER_ALREADY_EXISTS", api.addNewResource(1, installed));
        installed.setSerialNumber("00ABCDEF");
        assertTrue(new JSONObject(api.addNewResource(1, installed)).has("keyUpdate"));
        // Completing installation request 1 marks it INSTALLED and binds the new serial to the
        // lock.
        assertEquals("RESULT_NEW_RESOURCE_INSTALLATION_COMPLETED_SUCCESSFUL", api.updateResource(1, "00ABCDEF", true, "ok"));
        assertEquals("INSTALLED", server.installationRequest(1).status);
        assertEquals("00ABCDEF", server.lock(newLock).serial);
        // Adding the same resource again after completion is refused as already installed.
        assertEquals("RESULT_ADD_NEW_RESOURCE_FAILED_ALREADY_INSTALLED", api.addNewResource(1, installed));
    }

    @Test
    public void theReservationCallsWalkAReservation() throws Exception {
        signIn();
        // Floor listings take location and floor ids, and the returned resourceId values are hex,
        // not base64.
        JSONObject location = new JSONArray(api.getReservationLocations(0)).getJSONObject(0);
        assertEquals("Head office", location.getString("locationName"));
        assertEquals(2, location.getJSONArray("floors").length());
        assertEquals(MEETING_ROOM, new JSONArray(api.getLocationResources(1, 1)).getJSONObject(0).getString("resourceId"));
        assertEquals(DESK, new JSONArray(api.getResourcesByCategory(1, 2)).getJSONObject(0).getString("resourceId"));

        String room = base64(MEETING_ROOM);
        // Reservation times are in epoch seconds: with now = 1000, endTime is 4600.
        long now = System.currentTimeMillis() / 1000;
        JSONObject reservation = new JSONObject(api.reserveResource(room, now, now + 3600));
        assertEquals(now + 3600, reservation.getLong("endTime"));
        assertTrue(reservation.has("accessToken"));
        assertEquals("RESULT_CONFIRM_RESOURCE_RESERVATION_SUCCESSFUL", api.confirmReservation(room, true));
        assertEquals(Boolean.TRUE, server.activeReservation(MEETING_ROOM).confirmed);
        assertEquals("RESULT_CONTINUE_RESOURCE_RESERVATION_SUCCESSFUL", api.continueReservation(room));
        // Each continue increments the server's counter, so one call gives 1.
        assertEquals(1, server.activeReservation(MEETING_ROOM).continued);

        assertEquals("RESULT_GET_CURRENT_RESERVATION_LIST_SUCCESSFUL", api.getCurrentReservationList());
        Resource stored = database.getAllUserResources().get(0);
        assertEquals(room, stored.getResourceId());
        assertEquals(1, stored.getResourceType());
        // The stored validity end is in milliseconds: (now + 3600) × 1000, for example 4,600,000
        // for now = 1000.
        assertEquals((now + 3600) * 1000, stored.getValidities().get(0).getEndTime().getTime());

        assertEquals("RESULT_UPDATE_RESOURCE_RESERVATION_STATUS_SUCCESSFUL", api.updateResourceReservationStatus(room, "OPEN", "0201"));
        assertEquals("OPEN", server.lock(MEETING_ROOM).status);

        assertEquals("RESULT_RELEASE_RESOURCE_RESERVATION_SUCCESSFUL", api.releaseReservation(room));
        assertNull(server.activeReservation(MEETING_ROOM));
        // The stored release time is the server's releasedAt written as a string.
        assertEquals(String.valueOf(server.reservations().get(0).releasedAt), database.getAllUserResources().get(0).getReservationReleasingTime());
        // A release the server refuses is kept for redelivery.
        assertEquals("RESULT_RELEASE_RESOURCE_RESERVATION_FAILED", api.releaseReservation(room));
        assertEquals("UNDELIVERED_RELEASING_RESOURCE_RESERVATION_UPDATE", database.getUserResources().get(0).getPendingServerUpdate());
    }

    @Test
    public void theUpdateCallsWalkAnUpdateTicket() throws Exception {
        signIn();
        assertEquals("RESULT_GET_RESOURCE_UPDATE_LOCATION_SUCCESSFUL", api.getResourceUpdateLocations());
        assertEquals("RESULT_GET_RESOURCE_UPDATE_LIST_SUCCESSFUL", api.getResourceUpdateList(1));
        // The update list stores request 1, which the configuration and status calls below reuse.
        assertEquals(1, database.loadUpdateRequests().get(0).getRequestId());
        String frontDoor = base64(TestBackend.FRONT_DOOR);
        assertEquals("RESULT_GET_RESOURCE_UPDATE_CONFIGURATION_SUCCESSFUL", api.getResourceUpdateConfiguration(1, frontDoor));
        // Ticket 42 is not on the server, so the call gives a ticket-not-found result.
        assertEquals("RESULT_TICKET_NOT_FOUND_WITH_ID", api.getResourceUpdateConfiguration(42, frontDoor));
        assertEquals("RESULT_SEND_RESOURCE_UPDATE_STATUS_SUCCESSFUL", api.completeResourceUpdate(1, "UPDATED"));
        assertEquals("UPDATED", server.updateRequest(1).status);
    }

    @Test
    public void theDeliveryCallsReachTheServer() throws Exception {
        // Needs the stored keys, because what the lock reports is stored only for resources held.
        synchronizedKeys();
        String frontDoor = base64(TestBackend.FRONT_DOOR);

        EventLog log = new EventLog().setResourceId(frontDoor).setLogIds("[12,7]").setSerialNr("00112233").setBatteryLevel("80");
        database.saveResourceMaintenanceData(log, "NOT_DELIVERED", "NO_RESPONSE_CODE", System.currentTimeMillis());
        JSONObject maintenance = new JSONObject(answer(t -> api.sendScheduledData(log, t)));
        // The reply is JSON whose "200" field holds another JSON string; its "logs" count is 2,
        // for ids 12 and 7.
        assertEquals(2, new JSONObject(maintenance.getString("200")).getInt("logs"));
        assertTrue("delivered logs are deleted", database.getMaintenanceEvents(frontDoor).isEmpty());

        ResourceFilter blackList = new ResourceFilter().setResourceId(frontDoor).setVersion("7");
        assertEquals("RESULT_BLACK_LIST_DELIVERY_SUCCESSFUL", answer(t -> api.sendBlackListData(blackList, t)));
        assertEquals("7", server.lock(TestBackend.FRONT_DOOR).blackListDelivered);

        // The URL carries the group's name, the base64 resource id (here with a '+').
        assertTrue(frontDoor.contains("+"));
        server.lock(TestBackend.FRONT_DOOR).maintenanceId = "m1";
        ResourceGroup delivered = new ResourceGroup().setResourceId(frontDoor).setVersion("m1");
        // The endpoint is chosen by name, and each pin status closes that lock's maintenance on
        // the server.
        assertEquals("RESULT_PIN_CODE_DELIVERY_SUCCESSFUL", answer(t -> api.sendPinStatus(delivered, "PIN_DELIVERED_ENDPOINT", t)));
        assertNull("the server closed the maintenance", server.lock(TestBackend.FRONT_DOOR).maintenanceId);
        server.lock(GARAGE).maintenanceId = "m2";
        ResourceGroup failed = new ResourceGroup().setResourceId(base64(GARAGE)).setVersion("m2");
        assertEquals("RESULT_PIN_CODE_DELIVERY_SUCCESSFUL", answer(t -> api.sendPinStatus(failed, "PIN_DELIVERY_FAILED_ENDPOINT", t)));
        assertNull(server.lock(GARAGE).maintenanceId);
        assertEquals(1, server.received("/pin/failed/").size());

        // Five bytes including 0xFB and 0xFF, base64-encoded and sent as the query.
        String query = Util.encodeBase64(new byte[] {1, 2, 3, (byte) 0xFB, (byte) 0xFF});
        // Called synchronously here with an IdentityStringTransformer, and the return value is
        // read at once.
        byte[] setTime = Util.fromBase64(api.fetchSetTime(query, new IdentityStringTransformer()));
        // The first five bytes of the decoded reply repeat the query.
        assertArrayEquals(Util.fromBase64(query), Arrays.copyOf(setTime, 5));

        ResourceMetadata info = new ResourceMetadata().setResourceId(frontDoor).setSerialNumber("00112233").setFirmwareInfo("2.0")
                .setBuildHash("build-9").setMacAddress("C0:FF:EE:00:00:01").setProtocolVersion("3");
        assertTrue(new JSONObject(answer(t -> api.sendNewResourceData(info, t))).getBoolean("known"));
        assertEquals("2.0", server.lock(TestBackend.FRONT_DOOR).firmware);
        assertEquals("3", server.lock(TestBackend.FRONT_DOOR).protocolVersion);
    }

    @Test
    public void anExpiredTokenIsClearedAndRaisesTheCallback() throws Exception {
        signIn();
        AtomicInteger raised = new AtomicInteger();
        // Registered under "AUTH_TOKEN_EXPIRED", and each call bumps the counter, so a value of 1
        // means it fired exactly once.
        CallbackRegistry.setCallback("AUTH_TOKEN_EXPIRED", raised::incrementAndGet);
        server.expireTokens(TestBackend.EMAIL);

        // An expired token gives RESULT_AUTH_TOKEN_EXPIRED and clears the stored token.
        assertEquals("RESULT_AUTH_TOKEN_EXPIRED", api.getPersonalInfo());
        assertEquals("RESULT_AUTH_TOKEN_NOT_AVAILABLE", database.getAuthToken());
        TestBackend.await(() -> raised.get() == 1);
        // The next request goes without a token and still reads as expired.
        assertEquals("RESULT_AUTH_TOKEN_EXPIRED", api.updateResourceReservationStatus(base64(MEETING_ROOM), "OPEN", "0201"));
    }

    @Test
    public void aScheduledLogOlderThan15SecondsIsSentAgain() throws Exception {
        // The retry reads the status that the send writes.
        synchronizedKeys();
        long now = System.currentTimeMillis();
        // One entry scheduled 60 seconds ago and one scheduled now. Only the older one passes the
        // 15-second rule, so only the front door is resent.
        database.saveResourceMaintenanceData(new EventLog().setResourceId(base64(TestBackend.FRONT_DOOR)).setLogIds("[1]")
                .setSerialNr("00112233"), "SCHEDULED_TO_SEND_TO_SERVER", "NO_STATUS_CODE", now - 60_000);
        database.saveResourceMaintenanceData(new EventLog().setResourceId(base64(GARAGE)).setLogIds("[2]")
                .setSerialNr("00112234"), "SCHEDULED_TO_SEND_TO_SERVER", "NO_STATUS_CODE", now);

        new SendUndeliveredMaintenanceData().retryScheduledData();
        TestBackend.await(() -> database.getMaintenanceEvents(base64(TestBackend.FRONT_DOOR)).isEmpty());
        // Five more seconds on the clock give any extra send time to appear before the count is
        // checked.
        idleFor(5_000);
        List<BackendServer.Received> sent = server.received("/V2/maintenance");
        assertEquals(1, sent.size());
        // The body carries the resource id as hex, not base64.
        assertEquals(TestBackend.FRONT_DOOR, sent.get(0).body.getString("resourceId"));
        assertFalse(database.getMaintenanceEvents(base64(GARAGE)).isEmpty());
    }

    @Test
    public void eachUndeliveredReservationUpdateIsSentOnce() throws Exception {
        // Two undelivered updates give one send each.
        signIn();
        long now = System.currentTimeMillis() / 1000;
        // The return values are ignored; the reservations only need to exist before the list is
        // fetched and stored.
        api.reserveResource(base64(MEETING_ROOM), now, now + 3600);
        api.reserveResource(base64(DESK), now, now + 3600);
        assertEquals("RESULT_GET_CURRENT_RESERVATION_LIST_SUCCESSFUL", api.getCurrentReservationList());
        database.updatePendingServerUpdate(base64(MEETING_ROOM), "UNDELIVERED_CONTINUE_RESOURCE_RESERVATION_UPDATE");
        database.updatePendingServerUpdate(base64(DESK), "UNDELIVERED_CONTINUE_RESOURCE_RESERVATION_UPDATE");

        new SendUndeliveredMaintenanceData().retryResourceUpdates();
        TestBackend.await(() -> server.received("/r1/continueReservation").size() >= 2);
        // Twenty more seconds on the clock give any repeated send time to appear before the
        // requests are counted.
        idleFor(20_000);
        List<String> sent = new ArrayList<>();
        for (BackendServer.Received received : server.received("/r1/continueReservation")) {
            sent.add(received.body.getString("resourceId"));
        }
        // Exactly two requests, meeting room then desk, so each pending update was sent once and
        // in that order.
        assertEquals(Arrays.asList(MEETING_ROOM, DESK), sent);
        // getUserResources comes back empty once both updates are delivered.
        assertTrue("delivered updates are cleared", database.getUserResources().isEmpty());
    }
}
