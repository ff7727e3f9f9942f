/*
 * Signs messages with HMAC-SHA1 using a key that arrives RSA-wrapped for the device pair from
 * BaseCrypto. configure unwraps and checks the key, stores it, and then runs one test signature.
 * computeHmac uses the stored key. isConfigured reports whether a key is stored, looking in
 * Settings below API 23 and in the key store from API 23 on. initialize must have created the RSA
 * pair before configure can unwrap anything.
 */
package fi.oblenex.service.crypto;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import fi.oblenex.service.common.Settings;
import fi.oblenex.service.common.Util;

import java.security.KeyStore;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

/**
 * HMAC-SHA1 signer. From API 23 the unwrapped key is imported into the AndroidKeyStore under
 * "oblenex.user_key". Before that, only the RSA-wrapped key is kept in settings, and it is
 * unwrapped for every MAC.
 */
public class HmacSHA1Crypto extends BaseCrypto {

    public HmacSHA1Crypto(Context context) throws CryptoException {
        super(context);
    }

    /**
     * Any exception while checking is logged and reported as false.
     */
    @Override
    public synchronized boolean isConfigured() {

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (Settings.getInstance().get("oblenex.user_key") != null) {
                    return true;
                }
                return false;
            } else {
                return getKeyStore().containsAlias("oblenex.user_key");
            }
        } catch (Exception e) {
            Util.log("HmacSHA1Crypto", e.getMessage(), e);
        }

        return false;
    }

    @Override
    public void configure(byte[] wrappedKey) throws CryptoException {

        try {

            Util.log("HmacSHA1Crypto", "Configuring Crypto for HmacSHA1...");

            // Unwrapping first, on every API level, rejects an undecryptable or degenerate key
            // before anything is stored.
            SecretKey key = unwrapKey(wrappedKey);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                Util.log("HmacSHA1Crypto", "Not using KeyStore to store the key (older than Android M)");

                // Just decrypt to see that we can create the key.
                rsaDecrypt(wrappedKey);

                // Below API 23 only the still-wrapped bytes are kept, Base64-encoded, so the raw
                // key is never written to Settings.
                Settings.getInstance().set("oblenex.user_key", Util.encodeBase64(wrappedKey));
            }
            else {

                Util.log("HmacSHA1Crypto", "Using KeyProtection (Android M or newer)");

                // The imported key is restricted to signing, which is all that computeHmac needs.
                KeyProtection keyProtection = new KeyProtection.Builder(
                        KeyProperties.PURPOSE_SIGN)
                        .setRandomizedEncryptionRequired(true)
                        .build();

                KeyStore ks = getKeyStore();

                // Store the unwrapped key
                ks.setEntry("oblenex.user_key",
                        new KeyStore.SecretKeyEntry(key),
                        keyProtection);
            }

            // Testing
            computeHmac("OblenexTestingSigning".getBytes());

        } catch (Exception e) {
            Util.log("HmacSHA1Crypto", e.getMessage(), e);
            // Only the message is kept, so the original cause and stack trace are lost to callers.
            throw new CryptoException(e.getMessage());
        }
    }

    @Override
    public byte[] computeHmac(byte[] message) throws CryptoException {

        try {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                // Below API 23 every call repeats the RSA unwrap of the stored bytes, so each MAC
                // costs one private-key decryption.
                SecretKey key = unwrapKey(Util.fromBase64(
                        Settings.getInstance().get("oblenex.user_key")));

                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(key);
                byte[] macBytes = mac.doFinal(message);
                return macBytes;
            }
            else {

                // getKey returns null if configure has not run, and mac.init then fails. That
                // failure surfaces as a CryptoException.
                SecretKey key = (SecretKey)
                        getKeyStore().getKey("oblenex.user_key", null);

                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(key);
                // HMAC-SHA1 always yields 20 bytes, whatever the message length.
                byte[] macBytes = mac.doFinal(message);
                return macBytes;

            }

        } catch (Exception e) {
            Util.log("HmacSHA1Crypto", e.getMessage(), e);
            throw new CryptoException(e.getMessage());
        }

    }


}
