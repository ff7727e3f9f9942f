/*
 * Exercises the library's background work against a local BackendServer under Robolectric,
 * watching the repeating sync alarm through ShadowAlarmManager. One test follows the alarm from
 * login through a boot broadcast to logout. Another fires the alarm and checks that keys and
 * reservations are fetched, then that stored maintenance logs are sent. A third stores pin-code,
 * black-list and event-log delivery states in AppDatabase, sends a connectivity broadcast with the
 * library's static context cleared, and waits until every queue is empty and the server has
 * recorded each delivery.
 */
package fi.oblenex.service.server.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import backend.BackendServer;

import fi.oblenex.service.OblenexService;
import fi.oblenex.service.TestBackend;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.EventLog;
import fi.oblenex.service.database.ResourceFilter;
import fi.oblenex.service.database.ResourceGroup;

import java.lang.reflect.Field;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The background work: the 8-hour sync alarm and the redelivery of what the locks reported. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {
    private static final String GARAGE = "0A1B2C3D4E5F60718293A4B5C6D7E8FA";
    private static final String MEETING_ROOM = "0A1B2C3D4E5F60718293A4B5C6D7E901";

    private BackendServer server;
    private OblenexService service;
    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // Started fresh before each test, and tests read and change its lock state directly.
        server = TestBackend.start();
        service = TestBackend.service();
        context = RuntimeEnvironment.getApplication();
        // Shadow of the system alarm service, used to inspect, fire and count scheduled alarms
        // without real time passing.
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private AppDatabase database() {
        // Looked up on each call rather than kept, so every read goes through
        // AppDatabase.getInstance.
        return AppDatabase.getInstance(context);
    }

    @Test
    public void theAlarmIsSetAtLoginAndAfterARebootAndCancelledAtLogout() throws Exception {
        // Nothing may be scheduled before login, so the alarm seen next can only come from the
        // login.
        assertNull(alarms.peekNextScheduledAlarm());
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("alarm set at login", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(8 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Target SDK 31 and later refuse a PendingIntent that states no mutability.
        assertTrue(alarm.operation.isImmutable());

        // Alarms do not outlive a reboot: the boot broadcast sets it again, ten minutes ahead.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Waits until the next alarm is due within an hour (3,600,000 ms), which the ten-minute
        // boot alarm meets.
        TestBackend.await(() -> alarms.peekNextScheduledAlarm().getTriggerAtMs() < System.currentTimeMillis() + 3600_000);
        // Exactly one alarm remains, so the boot broadcast replaced the alarm instead of adding a
        // second one.
        assertEquals(1, alarms.getScheduledAlarms().size());

        TestBackend.Result result = new TestBackend.Result();
        // logout reports through a TestBackend.Result, and await blocks until it has a value.
        service.logout(result);
        assertEquals("success", result.await());
        assertTrue("alarm cancelled at logout", alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void theAlarmSynchronizesKeysAndReservationsThenResends() throws Exception {
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        // After login the user holds two resources, and no reservation list has been requested
        // yet.
        assertEquals(2, database().getAllUserResources().size());
        assertTrue(server.received("/r1/currentReservation").isEmpty());
        long now = System.currentTimeMillis();
        // Grants a meeting-room key valid from one minute ago to one hour ahead, so only a sync
        // after login can bring in the third resource.
        server.grantKey(TestBackend.EMAIL, MEETING_ROOM, now - 60_000, now + 3600_000);
        String frontDoor = Util.hexToBase64(TestBackend.FRONT_DOOR);
        // An undelivered front-door event log, stored before the alarm fires so the later resend
        // has something to deliver.
        database().saveResourceMaintenanceData(new EventLog().setResourceId(frontDoor).setLogIds("[5]")
                .setSerialNr("00112233"), "NOT_DELIVERED", "NO_RESPONSE_CODE", now);

        // Fires the alarm set at login at once instead of waiting eight hours.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        TestBackend.await(() -> database().getAllUserResources().size() == 3);
        // The new resource is stored with exactly one token.
        assertEquals(1, database().getUserResourceTokens(Util.hexToBase64(MEETING_ROOM)).size());
        TestBackend.await(() -> !server.received("/r1/currentReservation").isEmpty());
        // A successful sync goes on to resend what is undelivered.
        TestBackend.await(() -> database().getMaintenanceEvents(frontDoor).isEmpty());
        // Exactly one maintenance POST, so the stored log is sent once.
        assertEquals(1, server.received("/V2/maintenance").size());
    }

    @Test
    public void whatTheLocksReportedReachesTheServerWhenTheNetworkComesUp() throws Exception {
        String frontDoor = Util.hexToBase64(TestBackend.FRONT_DOOR);
        String garage = Util.hexToBase64(GARAGE);
        BackendServer.Lock front = server.lock(TestBackend.FRONT_DOOR);
        front.maintenanceId = "m1";
        front.maintenance.add("1234");
        front.blackList.add("AABBCCDDEEFF");
        front.blackListVersion = "3";
        server.lock(GARAGE).maintenanceId = "m2";
        server.lock(GARAGE).maintenance.add("5678");
        // The server's lock state is set before login, so login sees the open maintenance ids and
        // the black list.
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);

        // What the lock connector stores: the pin codes and black list handed to the locks (one
        // pin code failed), and an event log read from the front door.
        database().setPinCodeDeliveryStatus(new ResourceGroup().setResourceId(frontDoor).setVersion("m1"), "DELIVERED");
        // The garage pin code is marked FAILED, so it goes to the failed endpoint rather than the
        // delivered one.
        database().setPinCodeDeliveryStatus(new ResourceGroup().setResourceId(garage).setVersion("m2"), "FAILED");
        database().setBlackListDeliveryStatus(new ResourceFilter().setResourceId(frontDoor).setVersion("3"), "DELIVERED");
        // Log ids are stored as the JSON text "[12,7]".
        database().saveResourceMaintenanceData(new EventLog().setResourceId(frontDoor).setLogIds("[12,7]")
                .setSerialNr("00112233"), "NOT_DELIVERED", "NO_RESPONSE_CODE", new Date().getTime());

        // The broadcast may start the process: nothing has set the library's context yet.
        Field utilContext = Util.class.getDeclaredField("context");
        utilContext.setAccessible(true);
        // Static field, so the instance argument is null, and the value set is null.
        utilContext.set(null, null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Waits for all four queues together, since deliveries of different kinds may finish in
        // any order.
        TestBackend.await(() -> database().getMaintenanceEvents(frontDoor).isEmpty()
                && database().getDeliveredPinCodes(frontDoor).isEmpty()
                && database().getFailedPinCodes(garage).isEmpty()
                && database().getDeliveredBlackLists(frontDoor).isEmpty());
        JSONArray logs = server.received("/V2/maintenance").get(0).body.getJSONArray("logs");
        // The stored numeric ids reach the server as a JSON array of strings.
        assertEquals("[\"12\",\"7\"]", logs.toString());
        assertEquals(1, server.received("/pin/delivered/").size());
        // The server clears a lock's maintenanceId once its pin-code status is reported.
        assertNull("maintenance closed", front.maintenanceId);
        assertEquals(1, server.received("/pin/failed/").size());
        assertNull(server.lock(GARAGE).maintenanceId);
        // The server records the black-list version the client reported as delivered.
        assertEquals("3", front.blackListDelivered);
        assertFalse(server.received("/blackListDelivered").isEmpty());
    }
}
