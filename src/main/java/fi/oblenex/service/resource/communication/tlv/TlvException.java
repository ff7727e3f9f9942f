/*
 * Checked error raised when bytes do not form valid TLV records.
 */
package fi.oblenex.service.resource.communication.tlv;

public class TlvException extends Exception {

    public TlvException(String message) {
        super(message);
    }
}
