/*
 * Drives the service's public calls end to end against an example backend that setUp starts fresh
 * for each test. Most tests log in first through TestBackend.login, which runs the main looper
 * until the callback answers, so every asynchronous call here reads as blocking. Each test then
 * compares what the service hands back with what the backend object records: granted keys, the
 * stored user, the password. Tests that check local state read AppDatabase directly, the same
 * singleton the service writes to.
 */
package fi.oblenex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import backend.BackendServer;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library as its caller uses it: start, log in, keys, profile, password, types, requests. */
@RunWith(RobolectricTestRunner.class)
public class OblenexServiceTest {
    private BackendServer server;
    private OblenexService service;

    @Before
    public void setUp() throws Exception {
        // start must run before service(): it stops the previous backend and clears the library's
        // static instance fields, so service() builds a new instance instead of reusing the
        // previous test's one.
        server = TestBackend.start();
        service = TestBackend.service();
    }

    @Test
    public void logsInRegistersTheDeviceAndListsTheKeysWithTheirValidity() throws Exception {
        assertEquals("success", TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD));
        assertTrue(service.isLoggedIn());
        assertNotNull("device registered", server.deviceKey(TestBackend.EMAIL));

        List<String> descriptions = new ArrayList<>();
        for (OblenexResource key : TestBackend.keys(service, false)) {
            descriptions.add(key.getDescription());
            // Keys must arrive in the order the backend granted them: after adding the current
            // description, descriptions.size() - 1 is its index, so the first key is checked
            // against granted key 0 and the second against granted key 1.
            BackendServer.Key granted = server.keys(TestBackend.EMAIL).get(descriptions.size() - 1);
            OblenexResource.Validity validity = key.getValidityList().get(0);
            // Validity dates are compared in epoch milliseconds, so the start and end must come
            // through the library without any rounding.
            assertEquals(granted.notBefore, validity.getStartDate().getTime());
            assertEquals(granted.notAfter, validity.getEndDate().getTime());
            assertTrue(key.isValid());
        }
        // The order matters too: "Front door" then "Garage", the backend's grant order.
        assertEquals(List.of("Front door", "Garage"), descriptions);
    }

    @Test
    public void aWrongPasswordGivesAnErrorAndStoresNoTokenWhileAnOAuthTokenLogsIn() throws Exception {
        assertEquals(OblenexService.ERROR_LOGIN_FAILED, TestBackend.login(service, TestBackend.EMAIL, "wrong"));
        assertFalse(service.isLoggedIn());
        // After a refused login the stored token reads as this marker string, not as null.
        assertEquals("RESULT_AUTH_TOKEN_NOT_AVAILABLE", AppDatabase.getInstance(Util.getContext()).getAuthToken());

        TestBackend.Result result = new TestBackend.Result();
        // An OAuth2 token plus its domain is a second credential type; the backend maps this token
        // to the same user, which the stored email then shows.
        service.login(new OblenexCredential.Builder(OblenexCredential.TYPE_OAUTH2_AUTH_TOKEN)
                .setAuthenticationDomain("example.com").setAuthenticationToken("alice-oauth-token").build(), result);
        assertEquals("success", result.await());
        assertEquals(TestBackend.EMAIL, AppDatabase.getInstance(Util.getContext()).getUserEmail());
    }

    @Test
    public void anExpiredTokenReachesTheCallerAndClearsTheToken() throws Exception {
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        final AtomicReference<OblenexService> expired = new AtomicReference<>();
        // The callback receives the service itself, which the wait below compares by identity.
        service.setAuthenticationTokenExpiredCallback(expired::set);
        server.expireTokens(TestBackend.EMAIL);
        try {
            // Passing true makes the key list come from a server call. TestBackend.keys turns the
            // error code into an AssertionError whose message the catch checks.
            TestBackend.keys(service, true);
            fail("synchronized with an expired token");
        } catch (AssertionError e) {
            assertEquals("error " + OblenexService.ERROR_AUTH_TOKEN_EXPIRED, e.getMessage());
        }
        // The expiry callback can arrive after the error callback, so the looper is run until it
        // has fired.
        TestBackend.await(() -> expired.get() == service);
        assertEquals("RESULT_AUTH_TOKEN_NOT_AVAILABLE", AppDatabase.getInstance(Util.getContext()).getAuthToken());
        // The types and installation tasks read only 403 as an expired token.
        try {
            service.getResourceTypes();
            fail("types listed with an expired token");
        } catch (OblenexException e) {
            assertEquals(OblenexService.ERROR_AUTH_TOKEN_EXPIRED, e.getErrorCode());
        }
        try {
            service.getInstallationRequests();
            fail("installation requests listed with an expired token");
        } catch (OblenexException e) {
            assertEquals(OblenexService.ERROR_AUTH_TOKEN_EXPIRED, e.getErrorCode());
        }
    }

    @Test
    public void theProfileIsReadEditedAndReadBack() throws Exception {
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        OblenexUser user = service.getUser();
        assertEquals("Alice", user.getFirstName());
        assertEquals("ROLE_USER", user.getUserRole());
        user.setCity("Tampere");
        user.setPhoneNumber("+358 40 123");
        service.updateUser(user);
        // The edit must reach the backend's own user record, not only a local copy.
        assertEquals("Tampere", server.user(TestBackend.EMAIL).city);
        OblenexUser reread = service.getUser();
        assertEquals("Tampere", reread.getCity());
        assertEquals("+358 40 123", reread.getPhoneNumber());
    }

    /**
     * 0 stands for success; otherwise the OblenexException's code is returned so the test can
     * compare it with the service's error constants.
     */
    private int passwordChangeError(String oldPassword, String newPassword) {
        try {
            service.changePassword(oldPassword, newPassword);
            return 0;
        } catch (OblenexException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void thePasswordChangeIsCheckedByTheServer() throws Exception {
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        assertEquals(OblenexService.ERROR_OLD_PASSWORD_DOES_NOT_MATCH, passwordChangeError("Wrong123", "NewSecret123"));
        // The old password is still correct here, so the server rejects "short" for its strength
        // alone.
        assertEquals(OblenexService.ERROR_PASSWORD_NOT_STRONG_ENOUGH, passwordChangeError(TestBackend.PASSWORD, "short"));
        // This call must come last: it changes the backend's password, and the two checks above
        // depend on TestBackend.PASSWORD still being the current one.
        assertEquals(0, passwordChangeError(TestBackend.PASSWORD, "NewSecret123"));
        assertEquals("NewSecret123", server.user(TestBackend.EMAIL).password);
    }

    @Test
    public void resourceTypesAndInstallationRequestsComeFromTheServer() throws Exception {
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        List<OblenexResourceType> types = service.getResourceTypes();
        assertEquals(1, types.size());
        assertEquals("Generic", types.get(0).getResourceManufacturerName());
        assertEquals("Model 1", types.get(0).getResourceModelName());

        List<OblenexInstallationRequest> requests = service.getInstallationRequests();
        assertEquals(1, requests.size());
        OblenexInstallationRequest request = requests.get(0);
        assertEquals(1, request.getInstallationRequestId());
        assertEquals("B-101", request.getDoorId());
        assertEquals("Back door", request.getDoorDescription());
    }

    @Test
    public void withoutANetworkTheCallerHearsNoInternet() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the login fails with ERROR_NO_INTERNET through the callback
        // rather than with an exception.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(OblenexService.ERROR_NO_INTERNET, TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD));
    }

    @Test
    public void logOutClearsTheKeys() throws Exception {
        TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD);
        assertEquals(2, TestBackend.keys(service, false).size());
        TestBackend.Result result = new TestBackend.Result();
        service.logout(result);
        assertEquals("success", result.await());
        assertFalse(service.isLoggedIn());
        // Asked without synchronizing after logout, the key list comes back empty rather than as
        // an error.
        assertTrue(TestBackend.keys(service, false).isEmpty());
    }
}
