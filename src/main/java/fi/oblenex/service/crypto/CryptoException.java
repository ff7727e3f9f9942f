/*
 * Checked exception that the Crypto methods declare for their failures.
 */
package fi.oblenex.service.crypto;

public class CryptoException extends Exception {

	public CryptoException(String msg, Throwable t) {
		super(msg, t);
	}

	public CryptoException(String msg) {
		super(msg);
	}

}
