/*
 * Models a type-length-value record with a one-byte type, a two-byte big-endian length and a byte
 * value, and converts between such records and raw bytes. read pulls one record off an
 * InputStream, while parseStream, parse and parseAll call it repeatedly until the stream is empty.
 * encode writes a record back out in the same layout. format and toString build a text dump: the
 * value is first tried as nested records, which are indented recursively, and otherwise shown as
 * hex plus printable characters or, for the timestamp type, three dates. typeNames and the shared
 * date formatter are filled once in the static initializer and read by the dump code.
 */
package fi.oblenex.service.resource.communication.tlv;

import com.google.android.gms.common.util.Hex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Instances come from read or the constructors; the value array is private and is handed out by
 * getValue only as a copy.
 */
public class Tlv {

    /**
     * Type byte; read rejects zero, but the constructors accept any value.
     */
    private byte type = 0;
    /**
     * Length as carried in the header, 0 to 65535 when read; encode sizes its output from this
     * field, so it has to equal value.length.
     */
    private int length = 0;
    private byte[] value = null;

    /**
     * Public display names keyed by type byte, filled in the static block; format falls back to a
     * fixed label for types not present.
     */
    public static final Map<Byte, String> typeNames = new HashMap<>();
    /**
     * Shared formatter for timestamp dumps; the static block sets its zone to UTC, so printed
     * dates do not depend on the device zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm z");

    /**
     * Each type code is a single signed byte, so codes from 0x80 up, such as ENCODED_DATA, are
     * negative in Java but still compare equal to bytes read with the same bit pattern.
     */
    public static final byte ID = (byte) 0x01;
    public static final byte BATTERY_CRITICALITY = (byte) 0x03;
    public static final byte TOKEN = (byte) 0x04;
    public static final byte NEW_ENCRYPTION_KEY = (byte) 0x05;
    public static final byte NEW_AUTHENTICATION_KEY = (byte) 0x06;
    public static final byte BLACKLISTED_DESFIRE_ID = (byte) 0x07;
    public static final byte BLACKLISTED_TOKEN_ID = (byte) 0x08;
    public static final byte BLACKLIST_VERSION = (byte) 0x09;
    public static final byte USER_AUTH_KEY = (byte) 0x11;
    public static final byte TOKEN_DELEGATION_RECEIVING = (byte) 0x13;
    public static final byte TOKEN_DELEGATION_SENDING = (byte) 0x14;
    public static final byte CHALLENGE = (byte) 0x15;
    public static final byte TOKEN_ID = (byte) 0x16;
    public static final byte BUILD_HASH = (byte) 0x20;
    public static final byte SERIAL_NUMBER = (byte) 0x21;
    public static final byte LOG = (byte) 0x22;
    public static final byte BATTERY_ALARM = (byte) 0x23;
    public static final byte FIRMWARE_INFO = (byte) 0x24;
    public static final byte TIMESTAMP = (byte) 0x25;
    public static final byte BLE_MAC_ADDRESS = (byte) 0x26;
    public static final byte KEY_UPDATE = (byte) 0x31;
    public static final byte UPDATE_BLACKLIST = (byte) 0x32;
    public static final byte ALL_LOG_REQUEST = (byte) 0x33;
    public static final byte RESOURCE_INFO_REQUEST = (byte) 0x34;
    public static final byte SET_TIME = (byte) 0x35;
    public static final byte DESFIRE = (byte) 0x36;
    public static final byte RESOURCE_TIME_REQUEST = (byte) 0x37;
    public static final byte RESOURCE_CONFIG = (byte) 0x38;
    public static final byte BLE_CONFIG = (byte) 0x39;
    public static final byte NEW_DESFIRE_KEY = (byte) 0x40;
    public static final byte DESFIRE_APPLICATION_ID = (byte) 0x41;
    public static final byte BLE_TRANSMIT_POWER = (byte) 0x42;
    public static final byte USAGE_TYPE = (byte) 0x43;
    public static final byte ADD_ID = (byte) 0x50; // add id to blacklist
    public static final byte REMOVE_ID = (byte) 0x51; // remove id from blacklist
    public static final byte REPLACE_BLACKLIST = (byte) 0x52; // replace blacklist
    public static final byte ERROR_NOTIFICATION = (byte) 0x99;
    public static final byte PIN_CODE_SETTING_REQUEST = (byte) 0x60;
    public static final byte TIME_ARRAY_SCHEDULE = (byte) 0x61;
    public static final byte PIN_CODE_ARRAY = (byte) 0x62;
    public static final byte DELEGATION_CONSTRAINT = (byte) 0x89;
    public static final byte CODE_IN_CONSTRAINT = (byte) 0x90;
    public static final byte DEVICE_AUTHENTICATOR = (byte) 0xDD;
    public static final byte DELEGATION_CONTAINTER = (byte) 0xDE;
    public static final byte DELEGATION_PLAIN_DATA = (byte) 0xDF;
    public static final byte AUTHENTICATION_CONTAINER = (byte) 0xE0;
    public static final byte AUTHENTICATION_CHECKSUM_IMPLICIT = (byte) 0xED;
    public static final byte AUTHENTICATION_CHECKSUM_EXPLICIT = (byte) 0xEE;
    public static final byte AUTHENTICATION_PLAIN_DATA = (byte) 0xEF;
    public static final byte ENCODER_CONTAINER = (byte) 0xF0;
    public static final byte ENCODER_INPUT_DATA = (byte) 0xFC;
    public static final byte ENCODER_PADDING = (byte) 0xFD;
    public static final byte ENCODER_INITIALIZATION_VECTOR = (byte) 0xFE;
    public static final byte ENCODED_DATA = (byte) 0xFF;
    public static final byte NFC_UID = (byte) 0x0A;
    public static final byte NFC_WHITELIST_FLAGS = (byte) 0x0B;
    public static final byte RESOURCE_STATUS = (byte) 0x48;
    public static final byte NFC_WHITELIST_UPDATE = (byte) 0x4A;
    public static final byte PIN_MONITOR_REQUEST = (byte) 0x63;
    public static final byte PIN_SCHEDULE_ARRAY = (byte) 0x64;
    public static final byte OPERATING_MODE = (byte) 0x65;
    public static final byte USER_ROLE = (byte) 0x66;
    public static final byte DELEGATION_REVOCATION = (byte) 0x87;
    public static final byte DELEGATION_FREE_TEXT = (byte) 0x91;
    public static final byte DELEGATION_EXTRA_URL = (byte) 0x92;
    public static final byte CONSTRAINT_TIME_PLAIN = (byte) 0x93;

    /**
     * Creates an empty TLV of the given type.
     */
    public Tlv(byte type) {
        this.type = type;
        this.length = 0;
        // An empty array rather than null, so encode and format can copy and parse it without a
        // null check.
        this.value = new byte[]{};
    }

    /**
     * Creates a TLV holding a copy of the given value.
     */
    public Tlv(byte type, int length, byte[] value) {
        this.type = type;
        this.length = length;
        // Copying keeps later changes to the caller's array out of this TLV; length is stored as
        // given, and encode expects it to match value.length.
        this.value = Arrays.copyOf(value, value.length);
    }

    /**
     * Parses all TLVs from a part of the given array.
     */
    public static List<Tlv> parse(byte[] array, int offset, int length) throws TlvException {
        // Only the bytes from offset to offset plus length are visible to the parser, so data
        // after that range is never read.
        ByteArrayInputStream stream = new ByteArrayInputStream(array, offset, length);
        return parseStream(stream);
    }

    /**
     * Reads TLVs until the stream is exhausted.
     */
    public static List<Tlv> parseStream(InputStream stream) throws TlvException {

        List<Tlv> list = new LinkedList<Tlv>();

        // Stops only when read sees an empty stream; a truncated or malformed record throws, and
        // the records parsed so far are discarded with the list.
        while (true) {
            Tlv tlv = Tlv.read(stream);

            if (tlv == null) {
                return list;
            } else {
                list.add(tlv);
            }
        }
    }

    /**
     * Parses all TLVs from the whole array.
     */
    public static List<Tlv> parseAll(byte[] array) throws TlvException {
        // An empty array yields an empty list rather than an error.
        return parse(array, 0, array.length);
    }

    /**
     * Format byte array as readable TLV dump.
     */
    public static String dump(byte[] array) {
        try {
            StringBuffer buffer = new StringBuffer();

            List<Tlv> list = parseStream(new ByteArrayInputStream(array));
            for (Tlv tlv : list) {
                buffer.append(tlv.toString());
            }

            return buffer.toString();

        } catch (TlvException e) {
            // Any decoding error replaces the whole dump with this message, so records parsed
            // before the bad one are not shown.
            return "Error: decoding error: " + e.getMessage();
        }
    }

    /**
     * @return the type
     */
    public byte getType() {
        return this.type;
    }

    /**
     * @return the length
     */
    public int getLength() {
        return this.length;
    }

    /**
     * @return the readable dump of this TLV
     */
    @Override
    public String toString() {
        // Same as format with no indent, so dump simply concatenates the formats of the top-level
        // records.
        return format("");
    }

    /**
     * Format as dump string. Nested TLVs are dumped recursively; a value that
     * does not parse as TLVs is dumped as hex lines of 16 bytes.
     */
    public String format(String indent) {
        String name = typeNames.get(getType());
        if (name == null) {
            name = "Unknown TLV type";
        }

        StringBuffer out = new StringBuffer();
        out.append(indent);
        // Header line, e.g. type 0x25 with length 12 gives "25 000C" followed by "#
        // Timestamp[12]".
        out.append(String.format("%02X %04X", getType(), getLength()));
        out.append("                              # ");
        out.append(name);
        out.append("[");
        out.append(getLength());
        out.append("]\n");

        try {

            // The value is first tried as a sequence of nested TLVs; an empty value parses to no
            // records, so only the header line is printed for it.
            List<Tlv> list = parseAll(getValue());
            for (Tlv tlv : list) {
                // Each nesting level adds three spaces of indent.
                out.append(tlv.format(indent + "   "));
            }
            return out.toString();

        } catch (TlvException e) {
            // Reached when the value is not valid TLV data; the value is read 16 bytes at a time
            // with a shorter final line, e.g. 20 bytes give lines of 16 and 4.
            try {
                InputStream inputStream = new ByteArrayInputStream(getValue());
                int available = inputStream.available();
                while (available > 0) {
                    byte[] buffer = available > 16 ? new byte[16] : new byte[available];
                    inputStream.read(buffer);

                    String hex = Hex.bytesToStringUppercase(buffer);
                    // Pads short lines so the text column lines up: a 4-byte line has 8 hex digits
                    // plus 13 pairs of spaces, 34 characters, the same as 32 digits plus one pair
                    // on a full line.
                    for (int n = buffer.length; n < 17; n++) {
                        hex += "  ";
                    }

                    out.append(indent);
                    out.append("   ");
                    out.append(hex);
                    out.append("# ");

                    // Timestamp values are shown as dates only when they did not parse as nested
                    // TLVs, and each 16-byte line is decoded on its own.
                    if (this.getType() != Tlv.TIMESTAMP) {
                        out.append(asciiOf(buffer));
                    } else {
                        out.append(formatTimestamp(buffer));
                    }

                    out.append("\n");
                    // Re-reading available after each line is what drives the loop down to zero.
                    available = inputStream.available();
                }
            } catch (IOException ioe) {
            }

            return out.toString();
        }
    }

    /**
     * Reads one TLV from the stream; returns null when the stream is empty.
     */
    public static Tlv read(InputStream stream) throws TlvException {

        try {
            // An empty stream is the normal end of data and returns null instead of throwing;
            // fewer than the three header bytes is an error.
            if (stream.available() == 0) {
                return null;
            } else if (stream.available() < 3) {
                throw new TlvException("TLV data too short");
            }

            // Type
            byte type = (byte) (stream.read() & 0xff);
            // Zero is not a valid type, so trailing zero bytes after valid records make the whole
            // parse fail.
            if (type == 0) {
                throw new TlvException("Bad TLV type: " + type);
            }

            // Length
            int int_length = ((stream.read() & 0xff) << 8) | (stream.read() & 0xff);
            // A zero length returns at once, without reading any value bytes.
            if (int_length == 0) {
                return new Tlv(type);
            } else if (stream.available() < int_length) {
                throw new TlvException("TLV length too big, not enough data");
            }

            // Value
            byte[] value = new byte[int_length];
            stream.read(value);

            return new Tlv(type, int_length, value);
        } catch (IOException e) {
            // IO failures are rethrown as TlvException, so callers deal with a single checked
            // exception type.
            throw new TlvException("TLV error: " + e.getMessage());
        }
    }

    /**
     * Encodes this TLV as type byte, two length bytes (big endian) and value.
     */
    public byte[] encode() {

        // Three header bytes plus the value; a length of 300 gives a 303-byte array starting with
        // the type, then 0x01 0x2C, then the value.
        int len = this.length + 3;
        byte[] output = new byte[len];

        output[0] = this.type;
        output[1] = (byte) ((this.length >> 8) & 0xff);
        output[2] = (byte) (this.length & 0xff);

        // Copies value.length bytes, which fills the output exactly only when length equals the
        // value size.
        System.arraycopy(this.value, 0, output, 3, this.value.length);

        return output;
    }

    /**
     * Printable characters as they are, others as dots.
     */
    private static String toAscii(byte[] buffer, int start, int count) {
        StringBuilder builder = new StringBuilder();

        for (int n = 0; n < count; n++) {
            byte b = buffer[start + n];

            if (isPrintable(b)) {
                builder.append((char) b);
            } else {
                builder.append('.');
            }
        }

        return builder.toString();
    }

    /**
     * Formats three 4-byte minute counts as dates.
     */
    private String formatTimestamp(byte[] value) {
        // Zero-pads short input to 12 bytes so all three slices exist; padded slices read as zero
        // and print as empty strings.
        value = Arrays.copyOf(value, Math.max(value.length, 12));
        // Bytes 0-3, 4-7 and 8-11 are three separate big-endian minute counts; bytes 12 and beyond
        // in a 16-byte line are ignored.
        byte[] enclosing = Arrays.copyOfRange(value, 0, 4);
        byte[] enclosed = Arrays.copyOfRange(value, 4, 8);
        byte[] resource = Arrays.copyOfRange(value, 8, 12);
        return formatMinutes(enclosing) + ", " + formatMinutes(enclosed) + ", " + formatMinutes(resource);
    }

    /**
     * Returns the value of this TLV.
     */
    public byte[] getValue() {
        // Returns a copy, so callers cannot change the stored value; format calls this for the
        // parse attempt and again for the hex fallback.
        return Arrays.copyOf(value, value.length);
    }

    private static String asciiOf(byte[] buffer) {
        return toAscii(buffer, 0, buffer.length);
    }

    /**
     * Format big endian minutes since 2000-01-01 UTC; empty for zero.
     */
    private static String formatMinutes(byte[] value) {
        long epoch = 0;

        for (int n = 0; n < value.length; n++) {
            // Builds the count big endian: for 00 00 00 3C the last byte is shifted by 0 and the
            // others add nothing, giving 60.
            epoch += ((long) (value[n] & 0xFF)) << (((value.length - 1) - n) * 8);
        }

        // A zero count means no time and prints as an empty string.
        if (epoch == 0) {
            return "";
        } else {
            // 946684800 is the Unix second count at the 2000 epoch named above; 60 minutes give
            // 946688400 seconds, printed as "2000-01-01 01:00 UTC".
            return dateFormat.format(new Date((946684800 + (epoch * 60)) * 1000));
        }
    }

    private static boolean isPrintable(byte b) {
        // Space (0x20) and DEL (0x7F) are excluded, and bytes 0x80 and above are negative as Java
        // bytes, so all of these print as dots.
        return b > 0x20 && b < 0x7F;
    }

    static {
        // Maps the type constants to their dump labels; some labels differ from the constant
        // names, e.g. BLACKLISTED_TOKEN_ID is shown as BlacklistedFsaTokenId.
        typeNames.put(ID, "ResourceId");
        typeNames.put(BATTERY_CRITICALITY, "BatteryCriticality");
        typeNames.put(TOKEN, "Token");
        typeNames.put(NEW_ENCRYPTION_KEY, "NewEncryptionKey");
        typeNames.put(NEW_AUTHENTICATION_KEY, "NewAuthenticationKey");
        typeNames.put(BLACKLISTED_DESFIRE_ID, "BlacklistedDesfireId");
        typeNames.put(BLACKLISTED_TOKEN_ID, "BlacklistedFsaTokenId");
        typeNames.put(BLACKLIST_VERSION, "BlacklistVersion");
        typeNames.put(USER_AUTH_KEY, "UserAuthKey");
        typeNames.put(TOKEN_DELEGATION_RECEIVING, "TokenDelegationSpecifier");
        typeNames.put(TOKEN_DELEGATION_SENDING, "TokenDelegationValue");
        typeNames.put(CHALLENGE, "Challenge");
        typeNames.put(TOKEN_ID, "TokenId");
        typeNames.put(BUILD_HASH, "BuildHash");
        typeNames.put(SERIAL_NUMBER, "SerialNumber");
        typeNames.put(LOG, "Log");
        typeNames.put(BATTERY_ALARM, "BatteryAlarm");
        typeNames.put(FIRMWARE_INFO, "FirmwareInfo");
        typeNames.put(TIMESTAMP, "Timestamp");
        typeNames.put(BLE_MAC_ADDRESS, "BleMacAddress");
        typeNames.put(KEY_UPDATE, "KeyUpdate");
        typeNames.put(UPDATE_BLACKLIST, "UpdateBlacklist");
        typeNames.put(ALL_LOG_REQUEST, "AllLogRequest");
        typeNames.put(RESOURCE_INFO_REQUEST, "ResourceInfoRequest");
        typeNames.put(SET_TIME, "SetTime");
        typeNames.put(DESFIRE, "Desfire");
        typeNames.put(RESOURCE_TIME_REQUEST, "ResourceTimeRequest");
        typeNames.put(RESOURCE_CONFIG, "ResourceConfig");
        typeNames.put(BLE_CONFIG, "BleConfig");
        typeNames.put(NEW_DESFIRE_KEY, "NewDesfireKey");
        typeNames.put(DESFIRE_APPLICATION_ID, "DesfireApplicationId");
        typeNames.put(BLE_TRANSMIT_POWER, "BleTransmitPower");
        typeNames.put(USAGE_TYPE, "UsageType");
        typeNames.put(ADD_ID, "AddId");
        typeNames.put(REMOVE_ID, "RemoveId");
        typeNames.put(REPLACE_BLACKLIST, "ReplaceBlacklist");
        typeNames.put(ERROR_NOTIFICATION, "ErrorNotification");
        typeNames.put(PIN_CODE_SETTING_REQUEST, "PinCodeSettingRequest");
        typeNames.put(TIME_ARRAY_SCHEDULE, "TimeArraySchedule");
        typeNames.put(PIN_CODE_ARRAY, "PinCodeArray");
        typeNames.put(DELEGATION_CONSTRAINT, "DelegationConstraints");
        typeNames.put(CODE_IN_CONSTRAINT, "CodeInConstraint");
        typeNames.put(DEVICE_AUTHENTICATOR, "DeviceAuthenticator");
        typeNames.put(DELEGATION_CONTAINTER, "DelegationContainter");
        typeNames.put(DELEGATION_PLAIN_DATA, "DelegationData");
        typeNames.put(AUTHENTICATION_CONTAINER, "AuthenticationContainer");
        typeNames.put(AUTHENTICATION_CHECKSUM_IMPLICIT, "AuthenticationChecksumImplicit");
        typeNames.put(AUTHENTICATION_CHECKSUM_EXPLICIT, "AuthenticationChecksumExplicit");
        typeNames.put(AUTHENTICATION_PLAIN_DATA, "AuthenticationData");
        typeNames.put(ENCODER_CONTAINER, "EncoderContainer");
        typeNames.put(ENCODER_INPUT_DATA, "EncoderInputData");
        typeNames.put(ENCODER_PADDING, "EncoderPadding");
        typeNames.put(ENCODER_INITIALIZATION_VECTOR, "EncoderIv");
        typeNames.put(ENCODED_DATA, "EncodedData");
        typeNames.put(NFC_UID, "NfcUID");
        typeNames.put(NFC_WHITELIST_FLAGS, "WhitelistFlags");
        typeNames.put(RESOURCE_STATUS, "ResourceStatus");
        typeNames.put(NFC_WHITELIST_UPDATE, "NfcWhitelistUpdate");
        typeNames.put(PIN_MONITOR_REQUEST, "PinMonitorRequest");
        typeNames.put(PIN_SCHEDULE_ARRAY, "PinScheduleArray");
        typeNames.put(OPERATING_MODE, "OperatingMode");
        typeNames.put(USER_ROLE, "UserRole");
        typeNames.put(DELEGATION_REVOCATION, "DelegationRevocation");
        typeNames.put(DELEGATION_FREE_TEXT, "DelegationFreeText");
        typeNames.put(DELEGATION_EXTRA_URL, "DelegationExtraUrl");
        typeNames.put(CONSTRAINT_TIME_PLAIN, "ConstraintTimePlain");
        // The formatter's zone is set here, after it is constructed, so formatMinutes prints UTC
        // times.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
