/*
 * Turns command APDUs from the NFC service into ResourceChannel calls and returns the response
 * APDU bytes. A SELECT of a known AID opens an exchange. CHALLENGE and MAINTENANCE gather chunked
 * payloads in pendingData, pass them to channel.process or channel.exchange, and queue the result
 * in responseStream, which GET_RESPONSE drains piece by piece. PROTOCOL_COMPLETE closes the
 * exchange and stores data under the key taken from the CHALLENGE payload. The closed and aborted
 * flags decide whether errors reach the channel: sendStatus reports once and closes, and process
 * reports -4 only for an error while the exchange is open.
 */
package fi.oblenex.service.resource.communication.apdu;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.resource.BleResourceInfo;
import fi.oblenex.service.resource.ResourceConfig;
import fi.oblenex.service.resource.communication.tlv.Tlv;
import fi.oblenex.service.resource.communication.tlv.TlvException;
import fi.oblenex.service.resource.communication.tlv.TlvInputStream;
import fi.oblenex.service.resource.connector.ResourceConnectorImpl;
import fi.oblenex.service.resource.connector.ResourceConnectorProvider;
import fi.oblenex.service.resource.events.ResourceChannel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * This class converts APDUs into connector calls.
 *  1. Called when new command APDU is received and returns a response APDU in the form of a byte array.
 *  2. Handles connector responses and errors.
 *
 */
public class ApduHandler {
    
    private ResourceChannel channel = null;
    /**
     * Collects P2=1 chunks until a P2=0 chunk completes the payload; CHALLENGE with P1=0 and
     * MAINTENANCE share this one buffer.
     */
    private ByteArrayOutputStream pendingData = null;
    /**
     * Response bytes still to be read by GET_RESPONSE; null when nothing is pending.
     */
    private ByteArrayInputStream responseStream = null;
    /**
     * Value of the type 1 TLV from the last CHALLENGE, passed to storeData at PROTOCOL_COMPLETE;
     * null if none was seen since the last SELECT or completion.
     */
    private byte[] pendingKey = null;
    private BleResourceInfo resource = null;
    private boolean closed = false;
    /**
     * Set by MAINTENANCE and cleared by SELECT, CHALLENGE and PROTOCOL_COMPLETE; GET_RESPONSE and
     * PROTOCOL_COMPLETE deliver a pending ack only while it is set.
     */
    private boolean chaining = false;
    private boolean resourceBound = false;
    /**
     * Once set, sendStatus stays silent, so at most one error reaches the channel until the next
     * SELECT or setAborted(false).
     */
    private boolean aborted = false;
    /**
     * Last config from the channel; its callbacks receive pending acks when the next command
     * arrives.
     */
    private ResourceConfig result = null;
    /**
     * Ack stored by the MAINTENANCE response stream's callback, delivered and cleared by the next
     * CHALLENGE or MAINTENANCE, or by GET_RESPONSE and PROTOCOL_COMPLETE while chaining.
     */
    private byte[] pendingAck = null;
    /**
     * Chunk size limit handed to each TlvInputStream; 0xF0 is 240.
     */
    private int maxLength = 0xF0;
    private String selectedApplet = null;
    
    public ApduHandler() {
        Util.getMainHandler();
        // The cast requires the connector provider to return a ResourceConnectorImpl.
        this.channel = ((ResourceConnectorImpl) ResourceConnectorProvider.getConnector()).getState();
    }
    
    public ApduHandler(BleResourceInfo resource) {
        this();
        this.resource = resource;
        // Only a handler built with a non-null resource marks its response streams as
        // resource-bound.
        this.resourceBound = resource != null;
    }
    
    public boolean isClosed() {
        return closed;
    }

    private void setClosed(boolean flag) {
        this.closed = flag;
    }

    private void setPendingAck(byte[] pendingAck) {
        this.pendingAck = pendingAck;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
    
    public void setAborted(boolean flag) {
        this.aborted = flag;
    }
    
    /**
     * Entry point for each command. For an error while the exchange is open, it closes the
     * exchange and reports -4; a SELECT with an unknown AID closes the exchange first, so its
     * SW_ERROR reports nothing.
     */
    public byte[] process(byte[] apdu) {
        byte[] result = handleApdu(apdu);
        // handle special scenario when error happened during state transition
        if (!isClosed() && Arrays.equals(result, CommandApdu.SW_ERROR)) {
            try {
                setClosed(true);
                sendStatus(-4);
                
            } catch (Throwable e) {
                Util.log("ApduHandler", e.getMessage(), e);
            }
        }
        
        return result;
    }
    
    /**
     * Parses the raw bytes and dispatches on INS; a parse failure becomes SW_ERROR without
     * changing any state.
     */
    private byte[] handleApdu(byte[] rawApdu) {
        CommandApdu apdu;
        try {
            apdu = new CommandApdu(rawApdu);
        } catch (ApduException e) {
            Util.log("ApduHandler", e.getMessage());
            return CommandApdu.SW_ERROR;
        }
        
        switch (apdu.getIns()) {
            case (byte) 0xA4:
                logMessage("SELECT");
                // A known AID starts a new exchange by resetting chaining, the key, the open
                // state and the aborted flag; success is returned even if selectApp throws.
                if (CommandApdu.isKnownAid(apdu.getData())) {
                    try {
                        selectedApplet = CommandApdu.describeAid(apdu.getData());
                        chaining = false;
                        setClosed(false);
                        aborted = false;
                        pendingKey = null;
                        channel.selectApp(this.resource, selectedApplet);
                    } catch (Exception e) {
                        logError(e);
                    }
                    return CommandApdu.SW_SUCCESS;
                } else {
                    setClosed(true);
                    return CommandApdu.SW_ERROR;
                }
                
            case (byte) 0xC0:
                logMessage("GET_RESPONSE");
                
                try {
                    // In MAINTENANCE mode, delivers the ack from the previous chunk to the result
                    // callback before sending the next chunk; a failure there is logged and the
                    // read continues.
                    if (chaining && pendingAck != null) {
                        if (result != null) {
                            result.resultCallback.onResult(pendingAck);
                        }
                        pendingAck = null;
                    }
                } catch (Throwable e) {
                    Util.log("ApduHandler", "Received error, ignored: " + e.getMessage(), e);
                }
                
                // CommandApdu skips the length check for GET_RESPONSE, so byte 4 is read here as
                // the requested length; a 4-byte APDU gives 0.
                int le = apdu.getLc();
                
                int resLen;
                if (responseStream != null) {
                    resLen = responseStream.available();
                } else {
                    resLen = 0;
                }
                // Asking for more than is left is an error and keeps the stream; for example, 200
                // requested with 150 left gives SW_ERROR. So is asking when nothing is pending.
                if (le > resLen || responseStream == null) {
                    logMessage("length: " + le + ", available: " + resLen);
                    return CommandApdu.SW_ERROR;
                }
                // The reply is the requested bytes plus two status bytes: 90 00 when the stream is
                // drained, which also clears it, or else 61 with the remaining count. For example,
                // asking for 100 of 150 bytes gives 100 bytes followed by 61 32.
                byte[] responseBuffer = new byte[le + 2];
                
                responseStream.read(responseBuffer, 0, le);
                
                resLen = responseStream.available();
                if (resLen == 0) { // all bytes streamed
                    int last = responseBuffer.length - 2;
                    responseBuffer[last] = (byte) 0x90;
                    responseBuffer[last + 1] = 0;
                    responseStream = null;
                } else { // still bytes in stream, send status "MORE_DATA_AVAILABLE"
                    int last = responseBuffer.length - 2;
                    responseBuffer[last] = (byte) 0x61;
                    responseBuffer[last + 1] = (byte) resLen;
                }
                
                return responseBuffer;
                
            case (byte) 0x2:
                logMessage("CHALLENGE");
                try {
                    // CHALLENGE leaves MAINTENANCE mode and delivers any pending ack whether or
                    // not chaining was set.
                    chaining = false;
                    
                    try {
                        if (pendingAck != null) {
                            if (result != null) {
                                result.resultCallback.onResult(pendingAck);
                            }
                            pendingAck = null;
                        }
                    } catch (Throwable e) {
                        Util.log("ApduHandler", "Received error, ignored: " + e.getMessage(), e);
                    }
                    
                    // With P1 0, the payload arrives in chunks: P2 1 appends a chunk and answers
                    // success, P2 0 appends the last chunk and releases the buffer, and any other
                    // P2 is an error. Any other P1 means this APDU's data is the whole payload.
                    byte[] payload = null;
                    
                    if (apdu.getP1() == 0) { // backward compatibility
                        if (pendingData == null) {
                            pendingData = new ByteArrayOutputStream();
                        }
                        
                        if (apdu.getP2() == 1) { // more data
                            pendingData.write(apdu.getData());
                            return CommandApdu.SW_SUCCESS;
                        } else if (apdu.getP2() == 0) { // last data
                            pendingData.write(apdu.getData());
                            payload = pendingData.toByteArray();
                            pendingData.reset();
                            pendingData = null;
                        } else {
                            return CommandApdu.SW_ERROR;
                        }
                    } else { // single packet
                        payload = apdu.getData();
                    }
                    
                    // Keeps a copy of the value of the type 1 TLV, the last one if there are
                    // several; an exception while parsing reaches the outer catch and returns
                    // SW_ERROR.
                    for (Tlv tlv : Tlv.parseAll(payload)) {
                        switch (tlv.getType()) {
                            case 1:
                                pendingKey = tlv.getValue().clone();
                                break;
                        }
                    }
                    
                    try {
                        result = channel.process(payload);
                        
                        // A missing result leaves the exchange open, so process reports -4; an
                        // empty result closes the exchange first, so no status is sent.
                        if (result == null || result.data == null) {
                            return CommandApdu.SW_ERROR;
                        } else if (result.data.length == 0) {
                            setClosed(true);
                            return CommandApdu.SW_ERROR;
                        }
                        
                        // Status 61 tells the reader to fetch the data with GET_RESPONSE; the
                        // second byte holds the low 8 bits of the length, for example 0x2C for 300
                        // bytes.
                        responseStream = new TlvInputStream(result.data, resourceBound, maxLength);
                        byte[] response = new byte[2];
                        response[0] = (byte) 0x61;
                        response[1] = (byte) (responseStream.available() & 0xFF);
                        return response;

                    } catch (Exception e) {
                        logError(e);
                        return CommandApdu.SW_ERROR;
                    }

                } catch (Exception e) {
                    logError(e);
                    return CommandApdu.SW_ERROR;
                }
                
            case (byte) 0x4:
                logMessage("PROTOCOL_COMPLETE");
                try {
                    try {
                        // Unlike the other commands, this one sends a pending ack to the data
                        // callback rather than the result callback.
                        if (chaining && pendingAck != null) {
                            if (result != null) {
                                result.dataCallback.onData(pendingAck);
                            }
                            pendingAck = null;
                        }
                    } catch (Throwable e) {
                        Util.log("ApduHandler", "Received error, ignored: " + e.getMessage(), e);
                    }
                    
                    chaining = false;
                    // Because the exchange is closed before storeData, a storeData failure returns
                    // SW_ERROR without process reporting -4; the key is cleared only on success.
                    setClosed(true);
                    channel.storeData(pendingKey, apdu.getData());
                    pendingKey = null;
                    return CommandApdu.SW_SUCCESS;
                    
                } catch (Exception e) {
                    logError(e);
                    return CommandApdu.SW_ERROR;
                }
                
            case (byte) 0x10:
                logMessage("MAINTENANCE");
                try {
                    // MAINTENANCE always chunks on P2; P1 is not a chunk flag here but is passed
                    // to channel.exchange.
                    chaining = true;
                    
                    try {
                        if (pendingAck != null) {
                            if (result != null) {
                                result.resultCallback.onResult(pendingAck);
                            }
                            pendingAck = null;
                        }
                    } catch (Throwable e) {
                        Util.log("ApduHandler", "Received error, ignored: " + e.getMessage(), e);
                    }
                    
                    byte[] payload;
                    
                    if (pendingData == null) {
                        pendingData = new ByteArrayOutputStream();
                    }
                    
                    if (apdu.getP2() == 1) { // more data
                        pendingData.write(apdu.getData());
                        return CommandApdu.SW_SUCCESS;
                    } else if (apdu.getP2() == 0x00) { // last data
                        pendingData.write(apdu.getData());
                        payload = pendingData.toByteArray();
                        pendingData.reset();
                        pendingData = null;
                    } else {
                        return CommandApdu.SW_ERROR;
                    }
                    
                    result = new ResourceConfig();
                    
                    try {
                        result = channel.exchange(apdu.getP1(), payload);
                        if (result == null || result.data == null) {
                            return CommandApdu.SW_ERROR;
                        }
                    } catch (Exception e) {
                        logError(e);
                        return CommandApdu.SW_ERROR;
                    }
                    
                    // Empty result data returns plain success and leaves responseStream unchanged.
                    if (result.data.length > 0) {
                        // Only this stream gets the one-TLV-per-chunk option and an ack callback,
                        // which stores the ack for the next command.
                        responseStream = new TlvInputStream(result.data, resourceBound, maxLength, result.options.enabled, ack -> {
                            this.setPendingAck(ack);
                        });
                        
                        byte[] response = new byte[2];
                        response[0] = (byte) 0x61;
                        response[1] = (byte) (responseStream.available() & 0xFF);
                        return response;
                    } else {
                        return CommandApdu.SW_SUCCESS;
                    }
                } catch (TlvException e) {
                    logError(e);
                    return CommandApdu.SW_ERROR;
                } catch (IOException e) {
                    logError(e);
                    return CommandApdu.SW_ERROR;
                }
                
            default:
                logMessage("UNKNOWN COMMAND");
                return CommandApdu.SW_ERROR;
        }
    }
    
    /**
     * Used by the NFC timeout; it reports -4 unless a status was already sent.
     */
    public void sendFailure() {
        sendStatus(-4);
    }
    
    /**
     * Called when the NFC link drops: a finished exchange is reported as a disconnect, and an open
     * one as error -13 through sendStatus.
     */
    public void onResourceDisconnected() {
        Util.log("ApduHandler", "onResourceDisconnected()");
        
        if (isClosed()) {
            Util.log("ApduHandler", "calling onResourceDisconnected on Listener");
            try {
                channel.notifyDisconnected(resource);
            } catch (Exception e) {
                logError(e);
            }
        } else {
            sendStatus(-13);
        }
    }
    
    /**
     * Reports only the first status; later calls, including those from the timeout and process(),
     * do nothing until the next SELECT or setAborted(false).
     */
    public void sendStatus(int code) {
        if (!aborted) {
            try {
                // aborted is set before notifying, so even if notifyError throws, further reports
                // stay blocked.
                aborted = true;
                this.setClosed(true);
                channel.notifyError(code, resource);
            } catch (Exception e) {
                this.logError(e);
            }
        }
    }
    
    private void logMessage(String message) {
        Util.log("ApduHandler", message);
    }
    
    private void logError(Throwable e) {
        Util.log("ApduHandler", e.getMessage(), e);
    }
    
}
