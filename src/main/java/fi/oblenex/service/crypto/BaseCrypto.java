/*
 * Manages the device RSA key pair in the AndroidKeyStore and the operations built on it.
 * initialize creates the pair if it is absent. It then hashes the pair's certificate as the nonce
 * for a device attestation, whose result is cached in Settings under "attestation". unwrapKey and
 * rsaDecrypt use the private key, so initialize must succeed before a subclass can install its
 * HMAC key. clear removes every key store entry and both cached settings, which makes the next
 * initialize generate a fresh pair. Every key store access goes through getKeyStore.
 */
package fi.oblenex.service.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import fi.oblenex.service.common.Settings;
import fi.oblenex.service.common.Util;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

/**
 * Base for keys held in the AndroidKeyStore. The RSA 2048 pair under "oblenex.user_cert" is
 * created by initialize and unwraps the HMAC key that subclasses use.
 */
public abstract class BaseCrypto implements Crypto {

    /**
     * One alias is shared by key generation, decryption, unwrapping, certificate lookup and
     * attestation.
     */
    private static final String keyName = "oblenex.user_cert";

    private Context 	appContext = null;
    private KeyStore	keyStore = null;

    public BaseCrypto(Context context) {

        // A failing KeyStore.getInstance is only logged, so construction does not throw.
        try {
            appContext = context;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            Util.log("BaseCrypto", e.getMessage(), e);
        }

    }

    /**
     * Uses the SHA-256 digest of the DER-encoded certificate as the attestation nonce, which ties
     * the attestation to this key pair.
     */
    private void attestDevice(final CryptoCallback callback) throws
            KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

        KeyStore keyStore = getKeyStore();

        X509Certificate certificate = (X509Certificate)keyStore.getCertificate(keyName);

        MessageDigest digest = MessageDigest.getInstance("SHA256");
        digest.reset();
        digest.update(certificate.getEncoded());

        DeviceAttestation.performAttestation(getContext(), digest.digest(),
                new DeviceAttestation.AttestationCallback() {
                    @Override
                    public void onAttested(String jws) {
                        // Stored before the callback fires, so getAttestation already returns the
                        // new value inside the callback. A failed attestation arrives as null and
                        // clears the cached value.
                        Settings.getInstance().set("attestation", jws);
                        callback.onResult(jws);
                    }
                });
    }

    /**
     * Decrypts with PKCS#1 v1.5 padding and the stored private key. AndroidKeyStore keys take no
     * password, hence the null. The padding must match the padding set at key generation.
     */
    protected synchronized byte[] rsaDecrypt(byte[] encrypted) throws
            NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException, IOException,
            NoSuchPaddingException, CertificateException {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKeyStore().getKey(keyName, null));
        return (cipher.doFinal(encrypted));
    }

    /**
     * Deletes every alias in the key store, not only this class's two, and then nulls both cached
     * settings. Any failure is logged and rethrown as a CryptoException carrying only the message,
     * without the cause.
     */
    @Override
    public void clear() throws CryptoException {
        try {
            KeyStore keyStore = getKeyStore();
            Enumeration<String> aliasEnum = keyStore.aliases();
            while (aliasEnum.hasMoreElements()) {
                String alias = aliasEnum.nextElement();
                Util.log("BaseCrypto", "Deleting '" + alias + "'");
                keyStore.deleteEntry(alias);
            }
            Settings.getInstance().set("attestation", null);
            Settings.getInstance().set("oblenex.user_key", null);
        } catch (Exception e) {
            Util.log("BaseCrypto", e.getMessage(), e);
            throw new CryptoException(e.getMessage());
        }
    }

    protected Context getContext() {
        return appContext;
    }

    /**
     * AndroidKeyStore must be loaded before use. load(null) runs on every call, so each caller
     * works with a freshly loaded store.
     */
    protected KeyStore getKeyStore() throws
            CertificateException, NoSuchAlgorithmException, IOException {
        keyStore.load(null);
        return keyStore;
    }

    /**
     * True exactly when the RSA alias exists. initialize uses this to decide whether to generate.
     */
    protected boolean hasUserCertificate() throws
            CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {

        KeyStore keyStore = getKeyStore();
        if (keyStore.containsAlias(keyName) == true) {
            return true;
        }

        return false;
    }

    /**
     * Unwraps the symmetric HMAC key with the asymmetric key from the key store.
     * @param wrappedKey the wrapped key to unwrap
     * @return the unwrapped key
     */
    protected SecretKey unwrapKey(byte[] wrappedKey) throws
            NoSuchPaddingException, NoSuchAlgorithmException, CertificateException,
            IOException, InvalidKeyException, UnrecoverableKeyException, KeyStoreException {

        // The RSA transformation must match the padding and block mode the pair was generated
        // with.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.UNWRAP_MODE, getKeyStore().getKey(keyName, null));

        SecretKey key = (SecretKey)cipher.unwrap(
                wrappedKey, "HmacSHA1", Cipher.SECRET_KEY);

        // A key whose bytes are all 0x00 or all 0xFF is rejected with InvalidKeyException, so
        // configure fails instead of storing it.
        if (Util.isAllZero(key.getEncoded()) ||
                Util.isFilledWith((byte)0xFF, key.getEncoded())) {
            throw new InvalidKeyException("Bad key");
        }

        return key;
    }

    /**
     * Creates the key pair only when "oblenex.user_cert" is missing. The result always goes to
     * the callback on the "CryptoHandler" thread, never on the caller's. An existing pair reuses
     * the stored attestation, which is null if the earlier one failed. Errors before posting
     * become a CryptoException.
     */
    @Override
    public final synchronized void initialize(final CryptoCallback callback) throws CryptoException {

        try {

            // Generation and attestation run only when the pair is absent. Later calls just report
            // the cached attestation.
            if (hasUserCertificate() == false) {

                Util.log("BaseCrypto", "Generating key pair...");

                // The certificate is valid from now until the same moment ten years later.
                Calendar calendar = Calendar.getInstance();
                Date date1 = calendar.getTime();
                calendar.add(Calendar.YEAR, 10);
                Date date2 = calendar.getTime();

                // Below API 23 the legacy KeyPairGeneratorSpec is used. From API 23 on,
                // KeyGenParameterSpec is used and must list PKCS1 padding and ECB so that
                // "RSA/ECB/PKCS1Padding" can use the key.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    KeyPairGeneratorSpec keySpec = new KeyPairGeneratorSpec.Builder(getContext())
                            .setAlias(keyName)
                            .setKeyType("RSA")
                            .setKeySize(2048)
                            .setSubject(new X500Principal("CN=Oblenex KeyApp"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(date1)
                            .setEndDate(date2)
                            .setEncryptionRequired()
                            .build();

                    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                            "RSA", "AndroidKeyStore");

                    keyPairGenerator.initialize(keySpec);
                    keyPairGenerator.generateKeyPair();

                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {

                    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                            KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

                    keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(
                            keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setCertificateSerialNumber(BigInteger.ONE)
                            .setKeySize(2048)
                            .setCertificateNotBefore(date1)
                            .setCertificateNotAfter(date2)
                            .setCertificateSerialNumber(BigInteger.ONE)
                            .setCertificateSubject(new X500Principal("CN=Oblenex KeyApp"))
                            .setRandomizedEncryptionRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .build());

                    keyPairGenerator.generateKeyPair();

                } else {

                    // Android 7 and up
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                                KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

                        keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(
                                keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setCertificateSerialNumber(BigInteger.ONE)
                                .setKeySize(2048)
                                .setCertificateNotBefore(date1)
                                .setCertificateNotAfter(date2)
                                .setCertificateSerialNumber(BigInteger.ONE)
                                .setCertificateSubject(new X500Principal("CN=Oblenex KeyApp"))
                                .setRandomizedEncryptionRequired(true)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                                .build());

                        keyPairGenerator.generateKeyPair();
                    }

                }

                // Attestation is posted to the "CryptoHandler" thread, so initialize returns
                // without waiting on the network call.
                Util.getHandler("CryptoHandler").post(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            Util.log("BaseCrypto", "Generating device attestation...");

                            attestDevice(callback);

                        } catch (Exception e1) {
                            Util.log("BaseCrypto", e1.getMessage(), e1);
                            // If attestation cannot start, for example because the certificate
                            // cannot be read, the callback gets null and the cached attestation is
                            // left unchanged.
                            callback.onResult(null);
                        }

                    }
                });

            } else {

                // The cached value is null if no attestation has succeeded since the last clear.
                Util.getHandler("CryptoHandler").post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(
                                Settings.getInstance().get("attestation"));
                    }
                });
            }

        } catch (Exception e) {
            Util.log("BaseCrypto", e.getMessage(), e);
            // Any failure while checking or generating the pair ends here, prefixed with "Keypair
            // generation failed: ".
            throw new CryptoException("Keypair generation failed: " + e.getMessage());
        }
    }

    @Override
    public synchronized Certificate getCertificate() throws CryptoException  {
        try {
            // KeyStore.getCertificate returns null when the alias is absent, so this returns null
            // before initialize rather than throwing.
            return getKeyStore().getCertificate(keyName);
        } catch (Exception e) {
            throw new CryptoException("Certificate not available, " +
                    "call Crypto.init() first", e);
        }
    }

    @Override
    public synchronized String getAttestation() throws CryptoException  {
        // Reads only the cached Settings value and never touches the key store.
        return Settings.getInstance().get("attestation");
    }
}
