/*
 * Checked exception that carries only a message string.
 */
package fi.oblenex.service.server.communication;

public class CommunicationException extends Exception {
    public CommunicationException(String msg) {
        super(msg);
    }
}
