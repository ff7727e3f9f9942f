/*
 * Checks the BLE side of the service against a lock played through Robolectric's Bluetooth
 * shadows. Each test starts the backend, gets the service and the shadowed adapter, and records
 * the single outcome of connectToResource in heard through recorder(). The opening test traces the
 * lock's four replies and recomputes the signed answer from the server's token and device key. The
 * others cover a lock that never advertises and the background scan's found and lost events.
 */
package fi.oblenex.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import backend.BackendServer;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.resource.communication.tlv.Tlv;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock over BLE, played through Robolectric's Bluetooth shadows: its advertisement goes to the
 * LE scanner, and on the GATT connection it runs the reader's script of the NFC test in frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectToResourceTest {
    private static final String FRONT_DOOR_MAC = "C0:FF:EE:00:00:01";
    /**
     * The lock sends this fixed challenge, so the test can rebuild the expected HMAC below.
     */
    private static final byte[] CHALLENGE = Util.fromHex("00112233445566778899AABBCCDDEEFF");

    private BackendServer server;
    private OblenexService service;
    private BluetoothAdapter adapter;
    /**
     * Holds the label of the last BLE callback; JUnit builds a new instance for each test, so it
     * starts null.
     */
    private final AtomicReference<String> heard = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        service = TestBackend.service();
        adapter = TestLock.adapter();
    }

    /**
     * Each callback writes one label. onSelectResource only records and never calls select, so a
     * connection that reached it would stop there.
     */
    private OblenexService.BLEResourceCallback recorder() {
        return new OblenexService.BLEResourceCallback() {
            @Override
            public void onResourceNotFound(OblenexResource resource) {
                heard.set("not found");
            }

            @Override
            public void onSelectResource(List<OblenexResource> resources, OblenexService.SelectResourceCallback callback) {
                heard.set("select");
            }

            @Override
            public void onAccessGranted(OblenexResource resource) {
                heard.set("granted");
            }

            @Override
            public void onAccessDenied(OblenexResource resource, int reason) {
                heard.set("denied " + reason);
            }

            @Override
            public void onError(OblenexResource resource, int errorCode) {
                heard.set("error " + errorCode);
            }
        };
    }

    @Test
    public void connectToResourceOpensTheLockThatAdvertisesAndAnswersOverGatt() throws Exception {
        assertEquals("success", TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD));
        OblenexResource frontDoor = TestBackend.keys(service, false).get(0);
        assertEquals(FRONT_DOOR_MAC, frontDoor.getMacAddress());
        // The advertisement goes in before connecting; without it the scan finds nothing, as the
        // next test shows.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(TestLock.advertisement(adapter, FRONT_DOOR_MAC));
        TestLock.Opening lock = new TestLock.Opening(TestBackend.FRONT_DOOR, CHALLENGE);
        TestLock.answerOverGatt(adapter, FRONT_DOOR_MAC, () -> lock);

        service.connectToResource(frontDoor, recorder());
        TestBackend.await(() -> heard.get() != null);

        assertEquals("granted", heard.get());
        // Four replies, in order: a bare 9000 status, one beginning with 61, the answer TLVs
        // followed by 9000, and a last 9000.
        assertEquals(4, lock.replies.size());
        assertEquals("9000", lock.replies.get(0));
        assertTrue(lock.replies.get(1).startsWith("61"));
        assertTrue(lock.replies.get(2).endsWith("9000"));
        assertEquals("9000", lock.replies.get(3));
        // The last four hex digits are the two-byte status 9000 and are cut off before parsing, so
        // that only the TLVs are left.
        List<Tlv> answer = Tlv.parseAll(Util.fromHex(lock.replies.get(2).substring(0, lock.replies.get(2).length() - 4)));
        // The first TLV must be the token the server issued for this user's first key.
        assertArrayEquals(server.keys(TestBackend.EMAIL).get(0).token, answer.get(0).getValue());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(server.deviceKey(TestBackend.EMAIL), "HmacSHA1"));
        mac.update(CHALLENGE);
        // The second TLV must be HMAC-SHA1 under the server's device key, taken over the challenge
        // and then the token, in that order.
        assertArrayEquals(mac.doFinal(answer.get(0).getValue()), answer.get(1).getValue());
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(FRONT_DOOR_MAC)).getBluetoothGatts().get(0);
        // After the grant the GATT connection must also be closed, not just left open.
        TestBackend.await(() -> shadowOf(gatt).isClosed());
    }

    @Test
    public void aLockThatDoesNotAdvertiseIsNotFound() throws Exception {
        assertEquals("success", TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD));
        // No scan result is added here, so the first key's lock is never seen.
        service.connectToResource(TestBackend.keys(service, false).get(0), recorder());
        TestBackend.await(() -> heard.get() != null);
        assertEquals("not found", heard.get());
    }

    @Test
    public void theBackgroundScanReportsALockFoundAndThenLost() throws Exception {
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(TestLock.advertisement(adapter, FRONT_DOOR_MAC));
        List<String> events = new ArrayList<>();
        service.startBackgroundScan(new OblenexService.BackgroundScanCallback() {
            @Override
            public void onResourceFound(OblenexResource resource) {
                events.add("found " + resource.getMacAddress() + " " + resource.getRSSI() + " " + resource.getReservationStatus());
            }

            @Override
            public void onResourceLost(OblenexResource resource) {
                events.add("lost " + resource.getMacAddress());
            }

            @Override
            public void onError(int errorCode) {
                events.add("error " + errorCode);
            }
        });
        // Idling the main looper delivers the queued scan result, so exactly one found event is
        // heard, with RSSI -60 and a free reservation status.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("found " + FRONT_DOOR_MAC + " -60 " + OblenexResource.RESERVATION_STATUS_FREE), events);

        // Advancing the looper by 11 seconds makes the scan report the same lock lost, as the
        // second event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("lost " + FRONT_DOOR_MAC, events.get(1));
        service.stopBackgroundScan();
        // stopBackgroundScan must unregister the scanner's callback and leave none behind.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}
