package fi.oblenex.service.resource.communication.apdu;

import fi.oblenex.service.common.Util;

import java.util.Arrays;

/**
 * APDUs for talking with the card.
 *
 */
public class CommandApdu {

    /**
     * Matched exactly as a SELECT payload; describeAid reports it as legacy.
     */
    public static final byte[] FILE_ID = new byte[]{'f', 'l', 'e', 'f', 's', 'a'};
    public static final byte[] AID_V1_4 = new byte[]{8, 'B', 'i', 't', 'w', 'a', 'r', 'd', 's', '\3', '\1', '\4', '\0'};
    public static final byte[] AID_V1_5 = new byte[]{8, 'B', 'i', 't', 'w', 'a', 'r', 'd', 's', '\3', '\1', '\5', '\0'};

    // Versioned AIDs start with this prefix followed by three bytes of version information
    private static final byte[] AID_PREFIX = new byte[]{8, 'B', 'i', 't', 'w', 'a', 'r', 'd', 's', '\3'};

    public static final byte[] SW_SUCCESS = new byte[]{-112, 0};
    public static final byte[] SW_ERROR = new byte[]{105, 0};
    private byte[] bytes = null;


    
    public CommandApdu(byte[] apdu) throws ApduException {
        // Copied so later changes to the caller's array do not change the parsed fields.
        bytes = apdu.clone();
        
        validateHeader();
        
    }
    
    /**
     * Check that the length byte (which is in the APDU header) and the length of APDU payload matches.
     */
    private void validateLength() throws ApduException {
        // The header is five bytes, CLA INS P1 P2 Lc; for example, Lc 3 needs an 8-byte APDU, and
        // any trailing Le byte fails this check.
        if (getLc() + 5 != bytes.length) {
            throw new ApduException(String.format("APDU - payload data length mismatch, APDU header length=%d, APDU payload length=%d", getLc(), bytes.length - 5));
        }
    }
    
    /**
     * Check that the APDU header is conforming/acceptable (CLA and INS)
     */
    private void validateHeader() throws ApduException {
        if (getCla() != 0) {

            throw new ApduException(String.format("APDU - unknown CLASS: 0x%02X", getCla()));

        }
        
        // Any INS not listed here is rejected, so a new command needs a case here as well as in
        // ApduHandler.
        switch (getIns()) {
            // GET RESPONSE is not length-checked; its fifth byte is read through getLc as the
            // requested length.
            case (byte) 0xC0:
                // no payload data
                break;
            
            case (byte) 0xA4:
            case (byte) 0x02:
            case (byte) 0x04:
            case (byte) 0x10:
                validateLength();
                break;
            
            default:
                throw new ApduException(String.format("APDU - unknown COMMAND: 0x%02X", getIns()));
            
        }
    }
    
    /**
     * @return the one byte class (CLA) information
     */
    public byte getCla() {
        return bytes[0];
    }
    
    /**
     * @return the one byte command (INS) information
     */
    public byte getIns() {
        return bytes[1];
    }
    
    /**
     * @return the payload data of APDU or empty byte array.
     */
    public byte[] getData() {
        // The copy stays in bounds only when validateLength has passed, which GET RESPONSE skips.
        if (getLc() > 0) {
            return Arrays.copyOfRange(bytes, 5, getLc() + 5);
        } else {
            return new byte[0];
        }
    }
    
    /**
     * @return the command data length byte (Lc) information
     */
    public int getLc() {
        // A 4-byte APDU has no Lc and counts as 0; the mask reads the byte as 0 to 255.
        return bytes.length > 4 ? (bytes[4] & 0xFF) : 0;
    }
    
    /**
     * @return the parameter 1 byte (P1) information
     */
    public byte getP1() {
        return bytes[2];
    }
    
    /**
     * @return the parameter 2 byte (P2) information
     */
    public byte getP2() {
        return bytes[3];
    }

    /**
     * Exact match only; a version that describeAid can parse but that is not listed here is still
     * unknown.
     */
    public static boolean isKnownAid(final byte[] aid) {
        if (Arrays.equals(FILE_ID, aid)) {
            return true;
        }

        if (Arrays.equals(AID_V1_4, aid)) {
            return true;
        }

        if (Arrays.equals(AID_V1_5, aid)) {
            return true;
        }

        return false;
    }

    public static String describeAid(final byte[] aid) {
        if (Arrays.equals(FILE_ID, aid)) {
            return "legacy";
        }

        final byte[] version = parseVersion(aid);
        if (version != null) {
            // Each version byte is read unsigned, so the last three bytes of AID_V1_5 give
            // "1.5.0".
            return (version[0] & 0xff) + "." + (version[1] & 0xff) + "." + (version[2] & 0xff);
        } else {
            return "version unknown (AID: " + Util.toHex(aid) + ")";
        }
    }

    private static byte[] parseVersion(final byte[] aid) {
        // Prefix plus three version bytes, 13 bytes in total.
        if (aid.length != AID_PREFIX.length + 3) {
            return null;
        }

        // Check that everything except last three bytes match the known prefix
        for (int i = 0; i < AID_PREFIX.length; ++i) {
            if (aid[i] != AID_PREFIX[i]) {
                return null;
            }
        }

        final byte[] version = new byte[3];
        System.arraycopy(aid, AID_PREFIX.length, version, 0, 3);
        return version;
    }
}
