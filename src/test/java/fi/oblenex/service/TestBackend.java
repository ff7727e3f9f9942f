package fi.oblenex.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidkeystore.AndroidKeyStoreProvider;
import backend.BackendServer;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.crypto.CryptoProvider;
import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.common.Settings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a fresh example backend on this JVM's loopback port for each test, the library's
 * singletons forgotten between tests, and the main looper run until an answer arrives.
 */
public final class TestBackend {
    public static final String EMAIL = "alice@example.com";
    public static final String PASSWORD = "Secret123";
    public static final String FRONT_DOOR = "0A1B2C3D4E5F60718293A4B5C6D7E8F9";

    // The library keeps its server URLs for the life of the class, so every test uses this port.
    private static int port = 0;
    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts a fresh example backend and points the library at it. */
    public static synchronized BackendServer start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.example().start(port);
        port = server.port();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("oblenex.environment.url", server.baseUrl());
        for (Class<?> cls : new Class<?>[] {OblenexService.class, AppDatabase.class, Settings.class, CryptoProvider.class,
                OblenexReservationService.class, OblenexResourceUpdateService.class}) {
            Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Util.setContext(app);
        AndroidKeyStoreProvider.install();
        AndroidKeyStoreProvider.reset();
        return server;
    }

    /** The library started as an app starts it. */
    public static OblenexService service() throws OblenexException {
        return OblenexService.getInstance(RuntimeEnvironment.getApplication(), new OblenexConfig.Builder().build());
    }

    /** Runs the main looper, and the clock, until the condition holds: for ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** What a ResultCallback heard: "success" or the error code. */
    public static final class Result implements OblenexService.ResultCallback {
        public final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess() {
            value.set("success");
        }

        @Override
        public void onError(int errorCode) {
            value.set(errorCode);
        }

        public Object await() throws InterruptedException {
            TestBackend.await(() -> value.get() != null);
            return value.get();
        }
    }

    /** The keys that getResources hands out; an error code becomes an AssertionError "error N". */
    public static List<OblenexResource> keys(OblenexService service, boolean synchronize) throws InterruptedException {
        final AtomicReference<Object> answer = new AtomicReference<>();
        service.getResources(synchronize, new OblenexService.OblenexResourceListCallback() {
            @Override
            public void onSuccess(List<OblenexResource> resources) {
                answer.set(resources);
            }

            @Override
            public void onError(int errorCode) {
                answer.set(errorCode);
            }
        });
        await(() -> answer.get() != null);
        if (answer.get() instanceof Integer) {
            throw new AssertionError("error " + answer.get());
        }
        @SuppressWarnings("unchecked")
        List<OblenexResource> resources = (List<OblenexResource>) answer.get();
        return resources;
    }

    /** Logs the user in with a password and waits for the answer. */
    public static Object login(OblenexService service, String email, String password) throws Exception {
        Result result = new Result();
        service.login(new OblenexCredential.Builder(OblenexCredential.TYPE_USERNAME_PASSWORD)
                .setUsername(email).setPassword(password).build(), result);
        return result.await();
    }
}
