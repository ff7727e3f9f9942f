/*
 * Contract for a device-bound signer. initialize creates the device key and reports an
 * attestation, configure installs a wrapped HMAC key, computeHmac signs with it, and clear removes
 * everything.
 */
package fi.oblenex.service.crypto;

import java.security.cert.Certificate;

public interface Crypto {

    public interface CryptoCallback {
        void onResult(String attestation);
    }

    public boolean isConfigured();
    public void clear() throws CryptoException;
    public void initialize(CryptoCallback callback) throws CryptoException;
    public void configure(byte[] wrappedHmacKey) throws CryptoException;

    public String getAttestation() throws CryptoException;
    public byte[] computeHmac(byte[] message) throws CryptoException;

    public Certificate getCertificate() throws CryptoException;
}
