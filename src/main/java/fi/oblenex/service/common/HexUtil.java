/*
 * Formats byte arrays as uppercase hex, either as one compact string or as a dump of 16 bytes per
 * line with each line prefixed by its offset as eight hex digits. The whole-array methods delegate
 * to their range versions with offset 0 and the full length, and offsets are rendered through
 * intToHex, which goes through intToBytes.
 */
package fi.oblenex.service.common;

public class HexUtil {
    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static String hexDump(byte[] bytes) {
        return hexDumpRange(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }

    /**
     * Each byte adds three characters (" XX"), and each new line starts with "0x" plus the offset
     * of its first byte, so 20 bytes from offset 0 give one line of 16 bytes and a second line
     * starting "0x00000010". Throws if offset and length reach outside the array.
     */
    public static String hexDumpRange(byte[] bytes, int offset, int length) {
        final int BYTES_PER_LINE = 16;
        StringBuilder sb = new StringBuilder();

        byte[] lineBuf = new byte[BYTES_PER_LINE];
        int bufAt = 0;

        sb.append(intToHex(offset));
        for (int at = offset; at < offset + length; at++) {
            if (bufAt == BYTES_PER_LINE) {
                sb.append(" ");
                sb.append("\n0x");
                sb.append(intToHex(at));
                bufAt = 0;
            }

            byte one = bytes[at];
            sb.append(" ");
            // The byte is sign-extended to int before the shift, so the mask keeps only its high
            // nibble; for example 0xAB (-85) becomes 0x0FFFFFFA, and the mask leaves A.
            sb.append(HEX_DIGITS[(one >>> 4) & 0x0F]);
            sb.append(HEX_DIGITS[one & 0x0F]);
            lineBuf[bufAt++] = one;
        }

        if (bufAt != lineBuf.length) {
            // Pads a partial last line to the width of a full one plus one space; for example, 10
            // bytes on the last line leave 6 slots, giving 6*3+1 = 19 spaces.
            int spacers = (BYTES_PER_LINE - bufAt) * 3 + 1;
            for (int i = 0; i < spacers; i++) {
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    public static String toHexRange(byte[] bytes, int offset, int length) {
        char[] rval = new char[2 * length];
        int at = 0;
        for (int i = offset; i < offset + length; ++i) {
            byte one = bytes[i];
            rval[at++] = HEX_DIGITS[(one >>> 4) & 0x0F];
            rval[at++] = HEX_DIGITS[one & 0x0F];
        }
        return new String(rval);
    }

    public static String intToHex(int val) {
        return toHex(intToBytes(val));
    }

    /**
     * Big-endian: 0x1234 gives {00, 00, 12, 34}, so intToHex always yields eight digits, and -1
     * gives "FFFFFFFF".
     */
    public static byte[] intToBytes(int val) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (val & 0xFF);
        val >>= 8;
        bytes[2] = (byte) (val & 0xFF);
        val >>= 8;
        bytes[1] = (byte) (val & 0xFF);
        val >>= 8;
        bytes[0] = (byte) (val & 0xFF);
        return bytes;
    }
}
