/*
 * Checked exception thrown when a command APDU fails CommandApdu's header or length checks.
 */
package fi.oblenex.service.resource.communication.apdu;

/**
 * APDU exception.
 *
 */
public class ApduException extends Exception {
    
    public ApduException(String message) {
        super(message);
    }
}
