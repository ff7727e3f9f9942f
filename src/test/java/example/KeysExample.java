/*
 * Walks one session through the service end to end: start the backend, get the service, log in,
 * fetch the keys and print each with its first validity window, open the first key's lock over
 * played Bluetooth, then print the profile. Each asynchronous call hands its outcome to a callback
 * or a Result, and the test waits on that before going on. So the steps run strictly in order, and
 * each later step uses what an earlier one stored.
 */
package example;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import fi.oblenex.service.OblenexConfig;
import fi.oblenex.service.OblenexCredential;
import fi.oblenex.service.OblenexResource;
import fi.oblenex.service.OblenexService;
import fi.oblenex.service.OblenexUser;
import fi.oblenex.service.TestBackend;
import fi.oblenex.service.TestLock;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's caller, under Robolectric against the stand-in backend: start the service, log
 * in, list the keys with their validity, open one and read the profile. Run it with
 * mvn -q test -Dtest=KeysExample
 */
@RunWith(RobolectricTestRunner.class)
public class KeysExample {

    @Test
    public void run() throws Exception {
        TestBackend.start();
        OblenexService service = OblenexService.getInstance(RuntimeEnvironment.getApplication(),
                new OblenexConfig.Builder().build());

        OblenexCredential credential = new OblenexCredential.Builder(OblenexCredential.TYPE_USERNAME_PASSWORD)
                .setUsername(TestBackend.EMAIL).setPassword(TestBackend.PASSWORD).build();
        TestBackend.Result login = new TestBackend.Result();
        service.login(credential, login);
        // await blocks until the login callback has fired and returns what it heard, so the key
        // request below starts only after login has finished.
        System.out.println("Logged in as " + TestBackend.EMAIL + ": " + login.await());

        final AtomicReference<List<OblenexResource>> keys = new AtomicReference<>();
        service.getResources(false, new OblenexService.OblenexResourceListCallback() {
            @Override
            public void onSuccess(List<OblenexResource> resources) {
                // The AtomicReference carries the list from the callback to the test thread.
                // onError leaves it null, so the wait below ends only on success.
                keys.set(resources);
            }

            @Override
            public void onError(int errorCode) {
                System.out.println("No keys: error " + errorCode);
            }
        });
        TestBackend.await(() -> keys.get() != null);
        for (OblenexResource key : keys.get()) {
            // get(0) expects every key to carry at least one validity entry; a key with an empty
            // list would throw here.
            OblenexResource.Validity validity = key.getValidityList().get(0);
            System.out.println("Key: " + key.getDescription() + " (" + key.getMacAddress() + "), valid from "
                    + validity.getStartDate() + " to " + validity.getEndDate());
        }
        // Checked after the loop, so an empty list prints nothing and then fails here; get(0)
        // below needs at least one key.
        assertFalse(keys.get().isEmpty());

        // The lock is played through Robolectric's Bluetooth shadows: it advertises and answers.
        OblenexResource frontDoor = keys.get().get(0);
        BluetoothAdapter adapter = TestLock.adapter();
        // The scan result has to be in place before connectToResource, or no lock is seen and the
        // callback hears onResourceNotFound, as aLockThatDoesNotAdvertiseIsNotFound shows.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(TestLock.advertisement(adapter, frontDoor.getMacAddress()));
        // Each GATT connection is answered by a new Opening for the front door, built with a fixed
        // 16-byte challenge.
        TestLock.answerOverGatt(adapter, frontDoor.getMacAddress(), () -> new TestLock.Opening(TestBackend.FRONT_DOOR, new byte[16]));
        final AtomicReference<String> opened = new AtomicReference<>();
        service.connectToResource(frontDoor, new OblenexService.BLEResourceCallback() {
            @Override
            public void onAccessGranted(OblenexResource resource) {
                opened.set("access granted");
            }

            @Override
            public void onAccessDenied(OblenexResource resource, int reason) {
                opened.set("access denied, " + reason);
            }

            @Override
            public void onError(OblenexResource resource, int errorCode) {
                opened.set("error " + errorCode);
            }

            @Override
            public void onResourceNotFound(OblenexResource resource) {
                opened.set("not in range");
            }

            @Override
            public void onSelectResource(List<OblenexResource> resources, OblenexService.SelectResourceCallback callback) {
                // Takes the first candidate, so the connection never waits on a choice when
                // several locks match.
                callback.select(resources.get(0));
            }
        });
        // Every callback sets opened, so this wait ends on any outcome, not only on access
        // granted.
        TestBackend.await(() -> opened.get() != null);
        System.out.println("Opening " + frontDoor.getDescription() + ": " + opened.get());

        OblenexUser user = service.getUser();
        System.out.println("Profile: " + user.getFirstName() + " " + user.getLastName() + ", " + user.getEmail()
                + ", role " + user.getUserRole());
    }
}
