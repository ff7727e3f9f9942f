/*
 * Exercises the reservation service after a login against the backend. Answer captures each
 * callback; it waits until a status arrives and then hands back the status or the value.
 * locations(), groundFloor() and names() build on Answer to reach the first location's first floor
 * and its resource names. The tests cover the cached location list and resources by floor and by
 * category. They also cover a reservation whose lock is opened, continued and released, one whose
 * lock is never found, and an expired token.
 */
package fi.oblenex.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import backend.BackendServer;

import fi.oblenex.service.OblenexReservationService.Location;
import fi.oblenex.service.OblenexReservationService.OperationStatus;
import fi.oblenex.service.OblenexReservationService.Reservation;
import fi.oblenex.service.OblenexReservationService.Resource;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.resource.communication.tlv.Tlv;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Reservations as a caller makes them: locations, their resources, reserving, the current ones. */
@RunWith(RobolectricTestRunner.class)
public class OblenexReservationServiceTest {
    private static final String MEETING_ROOM = "0A1B2C3D4E5F60718293A4B5C6D7E901";
    private static final String MEETING_ROOM_MAC = "C0:FF:EE:00:00:11";
    /**
     * The meeting room lock sends this fixed challenge.
     */
    private static final byte[] CHALLENGE = Util.fromHex("00112233445566778899AABBCCDDEEFF");

    private BackendServer server;
    private OblenexReservationService reservations;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        OblenexService service = TestBackend.service();
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        reservations = service.getReservationService();
    }

    /** What a callback heard: the status, then what came with it. */
    private static final class Answer<T> {
        /**
         * Status and value are kept together in one array, so a reader never sees one without the
         * other.
         */
        final AtomicReference<Object[]> heard = new AtomicReference<>();

        void set(OperationStatus status, T value) {
            heard.set(new Object[] {status, value});
        }

        OperationStatus status() throws InterruptedException {
            // Blocks until a callback has fired, so every accessor below waits for it.
            TestBackend.await(() -> heard.get() != null);
            return (OperationStatus) heard.get()[0];
        }

        @SuppressWarnings("unchecked")
        T value() throws InterruptedException {
            // status() is called only for its wait, so the value is read only after the callback
            // has fired.
            status();
            return (T) heard.get()[1];
        }

        T success() throws InterruptedException {
            // Fails with the status shown unless the call succeeded.
            assertEquals(OperationStatus.SUCCESS, status().getStatus());
            return value();
        }
    }

    private List<Location> locations(boolean update) throws InterruptedException {
        Answer<List<Location>> answer = new Answer<>();
        if (update) {
            // true asks the server again. The one-argument form can answer from the cache, as the
            // first test shows.
            reservations.getLocationList(true, answer::set);
        } else {
            reservations.getLocationList(answer::set);
        }
        return answer.success();
    }

    private static List<String> names(List<Resource> resources) {
        List<String> names = new ArrayList<>();
        for (Resource resource : resources) {
            names.add(resource.getName());
        }
        return names;
    }

    private List<Resource> groundFloor() throws InterruptedException {
        Answer<List<Resource>> floor = new Answer<>();
        // The path is the first location, its first floor, then that floor's resources.
        locations(false).get(0).getFloorList().get(0).getResourceList(floor::set);
        return floor.success();
    }

    @Test
    public void locationsWithFloorsAndCategoriesAreListedThenServedFromTheCache() throws Exception {
        List<Location> listed = locations(false);
        assertEquals(1, listed.size());
        Location office = listed.get(0);
        assertEquals("Head office", office.getName());
        assertEquals(2, office.getFreeCount());
        assertEquals("Ground floor", office.getFloorList().get(0).getName());
        assertEquals(2, office.getFloorList().size());
        assertEquals("Desks", office.getCategoryList().get(1).getName());

        // Added after the first listing, so only an updated list can see it.
        server.addLocation(2, "Branch office", "Example Road 2", 61.5, 23.8);
        // Without an update, the very same list object comes back.
        assertSame(listed, locations(false));
        // Forcing an update picks up the new location, giving two.
        assertEquals(2, locations(true).size());
    }

    @Test
    public void aFloorAndACategoryListTheirResources() throws Exception {
        assertEquals(List.of("Meeting room 1"), names(groundFloor()));
        Answer<List<Resource>> category = new Answer<>();
        locations(false).get(0).getCategoryList().get(1).getResourceList(category::set);
        assertEquals(List.of("Desk 12"), names(category.success()));
    }

    @Test
    public void aReservationStartsNowIsConfirmedAtItsLockListedContinuedAndReleased() throws Exception {
        BluetoothAdapter adapter = TestLock.adapter();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(TestLock.advertisement(adapter, MEETING_ROOM_MAC));
        List<TestLock.Opening> openings = new CopyOnWriteArrayList<>();
        // Each connection adds a new Opening and returns it, so openings.get(0) is the first
        // opening.
        TestLock.answerOverGatt(adapter, MEETING_ROOM_MAC, () -> {
            openings.add(new TestLock.Opening(MEETING_ROOM, CHALLENGE));
            return openings.get(openings.size() - 1);
        });
        Answer<Reservation> reserved = new Answer<>();
        reservations.makeReservation(groundFloor().get(0), 1, reserved::set);
        Reservation reservation = reserved.success();
        // The server keeps start times in seconds, hence the factor of 1000 to compare with
        // milliseconds.
        assertEquals(server.reservations().get(0).startTime * 1000, reservation.getStartTime().getTime());
        assertTrue(Math.abs(System.currentTimeMillis() - reservation.getStartTime().getTime()) < 5000);
        // 3660_000 ms is 61 minutes from start to end.
        assertEquals(3660_000, reservation.getEndTime().getTime() - reservation.getStartTime().getTime());
        assertArrayEquals(server.reservations().get(0).token, reservation.getToken());
        // The key is usable now: the phone answered the lock's challenge with the reservation's token.
        String answer = openings.get(0).replies.get(2);
        // The third reply, with its four status digits cut off, holds TLVs, and the first of them
        // must be the reservation's token.
        assertArrayEquals(reservation.getToken(), Tlv.parseAll(Util.fromHex(answer.substring(0, answer.length() - 4))).get(0).getValue());
        // The confirmation reaches the server only after the opening, so the test waits for it.
        TestBackend.await(() -> Boolean.TRUE.equals(server.reservations().get(0).confirmed));

        // The log is cleared so that only the fetch below is checked.
        ShadowLog.clear();
        List<Resource> current = reservations.getCurrentReservation(false);
        assertEquals(List.of("Meeting room 1"), names(current));
        // The fetched list holds the key; it reaches the log masked.
        String token = Util.toBase64(reservation.getToken());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The token is searched for both plain and with each slash escaped as \/, the way JSON
            // writes it.
            assertFalse(item.msg, item.msg.contains(token) || item.msg.contains(token.replace("/", "\\/")));
        }
        Answer<Reservation> continued = new Answer<>();
        // With 6 the server counts one continuation of this reservation.
        reservations.makeReservation(current.get(0), 6, continued::set);
        continued.success();
        TestBackend.await(() -> server.reservations().get(0).continued == 1);
        Answer<Reservation> released = new Answer<>();
        // With 3 the room ends up with no active reservation.
        reservations.makeReservation(current.get(0), 3, released::set);
        released.success();
        TestBackend.await(() -> server.activeReservation(MEETING_ROOM) == null);
    }

    @Test
    public void aReservationWhoseLockIsNotFoundIsGivenBack() throws Exception {
        Answer<Reservation> reserved = new Answer<>();
        reservations.makeReservation(groundFloor().get(0), 1, reserved::set);
        // Without an advertisement the lock is not found, so the call fails with -12, and the
        // server drops the reservation unconfirmed.
        assertEquals(-12, reserved.status().getErrorCode());
        TestBackend.await(() -> server.activeReservation(MEETING_ROOM) == null);
        assertFalse(server.reservations().get(0).confirmed);
    }

    @Test
    public void anExpiredTokenIsReportedWithItsCode() throws Exception {
        Resource room = groundFloor().get(0);
        // The tokens expire after the floor listing, so the resource could still be fetched first.
        server.expireTokens(TestBackend.EMAIL);
        Answer<Reservation> reserved = new Answer<>();
        reservations.makeReservation(room, 1, reserved::set);
        assertEquals(OblenexService.ERROR_AUTH_TOKEN_EXPIRED, reserved.status().getErrorCode());
        // The failure comes with no reservation.
        assertNull(reserved.value());
        Answer<List<Location>> listed = new Answer<>();
        reservations.getLocationList(true, listed::set);
        // A forced location refresh fails with the same code.
        assertEquals(OblenexService.ERROR_AUTH_TOKEN_EXPIRED, listed.status().getErrorCode());
    }
}
