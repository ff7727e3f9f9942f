/*
 * Drives NFCService the way Android would, by feeding command APDUs into processCommandApdu, and
 * reads each answer back from the service's "RAPDU>" log lines. setUp logs in against a local
 * BackendServer through TestBackend, registers an NFC resource callback that records what it
 * hears, and installs a logger that collects the responses. send, tlv and challenge together build
 * the exchange: SELECT, then CHALLENGE, then repeated GET RESPONSE while the status is 61xx. Each
 * test then finishes the exchange in its own way and checks the callback outcome. The three tests
 * cover a granted key, a lock with no key, and a denial code sent by the lock.
 */
package fi.oblenex.service.resource.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.nfc.cardemulation.HostApduService;

import backend.BackendServer;

import fi.oblenex.service.OblenexResource;
import fi.oblenex.service.OblenexService;
import fi.oblenex.service.TestBackend;
import fi.oblenex.service.common.Logger;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.resource.communication.apdu.CommandApdu;
import fi.oblenex.service.resource.communication.tlv.Tlv;
import fi.oblenex.service.resource.connector.ResourceConnectorImpl;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A reader (the lock) sends NFCService the APDUs that Android would pass on: SELECT, CHALLENGE,
 * GET RESPONSE until 90 00, PROTOCOL COMPLETE. The answers are read from the "RAPDU>" log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class NFCServiceTest {
    /** A lock the user holds no key for. */
    private static final String MEETING_ROOM = "0A1B2C3D4E5F60718293A4B5C6D7E901";

    /**
     * Returned by TestBackend.start(); the first test reads the user's key token and device key
     * from it to check the answer.
     */
    private BackendServer server;
    private NFCService nfc;
    /**
     * Filled by the logger while the test polls it through TestBackend.await. Entries keep arrival
     * order, and send uses their index to find its answer.
     */
    private final List<String> responses = new CopyOnWriteArrayList<>();
    /**
     * Holds the last callback outcome as text, such as "granted", "denied 7" or "error <code>"; it
     * stays null until a callback fires.
     */
    private final AtomicReference<String> heard = new AtomicReference<>();
    /**
     * Set only by the granted and denied callbacks; onError leaves it unchanged.
     */
    private final AtomicReference<OblenexResource> heardResource = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        OblenexService service = TestBackend.service();
        // Login must succeed before the callback and the service are set up, since the exchanges
        // use the keys the login stores.
        assertEquals("success", TestBackend.login(service, TestBackend.EMAIL, TestBackend.PASSWORD));
        service.setNFCResourceCallback(new OblenexService.NFCResourceCallback() {
            @Override
            public void onAccessGranted(OblenexResource resource) {
                heardResource.set(resource);
                heard.set("granted");
            }

            @Override
            public void onAccessDenied(OblenexResource resource, int reason) {
                heardResource.set(resource);
                heard.set("denied " + reason);
            }

            @Override
            public void onError(OblenexResource resource, int errorCode) {
                heard.set("error " + errorCode);
            }
        });
        Util.setLogger(new Logger() {
            @Override
            public void log(String tag, String msg) {
                // Keeps only lines from tags beginning "NFCService," whose message starts with
                // "RAPDU> ". substring(7) strips that seven-character prefix, leaving the hex of
                // data plus status word.
                if (tag.startsWith("NFCService,") && msg.startsWith("RAPDU> ")) {
                    responses.add(msg.substring(7));
                }
            }

            @Override
            public void log(String tag, String msg, Throwable t) {
            }
        });
        // Created after the logger is in place, so any response the service logs is collected.
        nfc = Robolectric.setupService(NFCService.class);
    }

    @After
    public void tearDown() {
        // Clears the logger so later tests don't keep appending to this instance's list.
        Util.setLogger(null);
    }

    private String send(String apdu) throws InterruptedException {
        // The size is read before sending, so responses.get(count) is the first answer logged
        // after this command. Earlier answers can't be returned by mistake.
        int count = responses.size();
        // The extras argument is null, as no Bundle is needed here.
        nfc.processCommandApdu(Util.fromHex(apdu), null);
        TestBackend.await(() -> responses.size() > count);
        return responses.get(count);
    }

    private static String tlv(byte type, byte[] value) {
        // Hex of one encoded TLV whose length field is value.length, ready to join into an APDU
        // data field.
        return Util.toHex(new Tlv(type, value.length, value).encode());
    }

    /** SELECT and CHALLENGE; the answer's TLVs read with GET RESPONSE, or null for 69 00. */
    private List<Tlv> challenge(String lockId, byte[] challenge) throws Exception {
        // SELECT by name (00 A4 04 00); the length byte 0D declares 13 data bytes, the AID that
        // follows.
        assertEquals("9000", send("00A404000D" + Util.toHex(CommandApdu.AID_V1_5)));
        String data = tlv(Tlv.ID, Util.fromHex(lockId)) + tlv(Tlv.CHALLENGE, challenge);
        // CHALLENGE with an ID TLV and a CHALLENGE TLV; the length byte is data.length()/2,
        // because each byte takes two hex characters.
        String status = send("00020100" + String.format("%02X", data.length() / 2) + data);
        if (status.equals("6900")) {
            return null;
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // Under ISO 7816, 61xx means xx more bytes are waiting. Each GET RESPONSE asks for exactly
        // that many. The last four hex characters of the reply are the next status, and the rest
        // is data added to the answer.
        while (status.startsWith("61")) {
            String response = send("00C00000" + status.substring(2));
            answer.write(Util.fromHex(response.substring(0, response.length() - 4)));
            status = response.substring(response.length() - 4);
        }
        // The loop ends on any status not starting with 61; only 90 00 is accepted as a complete
        // answer.
        assertEquals("9000", status);
        return Tlv.parseAll(answer.toByteArray());
    }

    @Test
    public void aKeyTheUserHoldsAnswersWithItsTokenAndTheDeviceHmacAndIsGranted() throws Exception {
        byte[] challenge = Util.fromHex("00112233445566778899AABBCCDDEEFF");
        List<Tlv> answer = challenge(TestBackend.FRONT_DOOR, challenge);

        assertEquals(Tlv.TOKEN, answer.get(0).getType());
        byte[] token = answer.get(0).getValue();
        // The first TLV must be the token of the user's first key on the server, byte for byte.
        assertArrayEquals(server.keys(TestBackend.EMAIL).get(0).token, token);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(server.deviceKey(TestBackend.EMAIL), "HmacSHA1"));
        // The expected checksum is HMAC-SHA1 keyed with the device key, taken over the challenge
        // followed by the token. Swapping the update and doFinal inputs would give a different
        // value.
        mac.update(challenge);
        assertEquals(Tlv.AUTHENTICATION_CHECKSUM_EXPLICIT, answer.get(1).getType());
        assertArrayEquals(mac.doFinal(token), answer.get(1).getValue());

        // PROTOCOL COMPLETE with an empty data field; a grant is expected only after this step.
        assertEquals("9000", send("0004000000"));
        TestBackend.await(() -> heard.get() != null);
        assertEquals("granted", heard.get());
        assertEquals("Front door", heardResource.get().getDescription());
        // The resource handed to the callback carries the event as the first entry of its access
        // list.
        assertEquals(OblenexResource.AccessEvent.ACCESS_GRANTED, heardResource.get().getAccessList().get(0).getAccessType());
    }

    @Test
    public void aLockTheUserHoldsNoKeyForIsRefusedAndReportedAsAnError() throws Exception {
        // A null answer means CHALLENGE came back 69 00 and no GET RESPONSE was sent.
        assertNull(challenge(MEETING_ROOM, new byte[16]));
        // With nothing to stream, a GET RESPONSE is answered with an error, not left unanswered.
        assertEquals("6900", send("00C0000000"));
        // The link-loss deactivation ends the session, and only after it does the test wait for
        // the error callback.
        nfc.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
        TestBackend.await(() -> heard.get() != null);
        assertEquals("error " + ResourceConnectorImpl.ERROR_NO_VALID_KEY, heard.get());
    }

    @Test
    public void theLocksDenialCodeReachesTheCallback() throws Exception {
        assertNotNull(challenge(TestBackend.FRONT_DOOR, new byte[16]));
        // PROTOCOL COMPLETE carrying one ERROR_NOTIFICATION TLV with value 7; the length byte 04
        // is written for that single TLV.
        assertEquals("9000", send("0004000004" + tlv(Tlv.ERROR_NOTIFICATION, new byte[]{7})));
        TestBackend.await(() -> heard.get() != null);
        assertEquals("denied 7", heard.get());
        OblenexResource.AccessEvent event = heardResource.get().getAccessList().get(0);
        assertEquals(OblenexResource.AccessEvent.ACCESS_DENIED, event.getAccessType());
        // The lock's code 7 reaches both the callback's reason and the stored access event's error
        // code.
        assertEquals(7, event.getErrorCode());
    }
}
