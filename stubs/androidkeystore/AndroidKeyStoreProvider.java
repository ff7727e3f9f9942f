// Stand-in for Android's "AndroidKeyStore" JCA provider, which Robolectric does not have. It holds
// in memory what crypto/BaseCrypto and HmacSHA1Crypto put there: an RSA key pair made from a
// KeyGenParameterSpec, with a self-signed X.509 certificate, and secret keys stored with setEntry.
// The keys are plain JDK keys, so the platform's Cipher and Mac use them. Register it with install().
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** alias -> {key, certificate or null, creation date}; shared by every KeyStore instance, as the device store is. */
    private static final Map<String, Object[]> entries = Collections.synchronizedMap(new LinkedHashMap<>());

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android key store");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override public Object newInstance(Object parameter) { return new Store(); }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
            @Override public Object newInstance(Object parameter) { return new Generator(); }
        });
    }

    /** Adds the provider once; one registered from another class loader (an earlier Robolectric sandbox) is replaced. */
    public static synchronized void install() {
        Provider p = Security.getProvider(NAME);
        if (p != null && p.getClass() == AndroidKeyStoreProvider.class) return;
        if (p != null) Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** Forgets every key, like clearing the app's data. */
    public static void reset() { entries.clear(); }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { Object[] e = entries.get(alias); return e == null ? null : (Key) e[0]; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { Certificate c = engineGetCertificate(alias); return c == null ? null : new Certificate[] {c}; }
        @Override public Certificate engineGetCertificate(String alias) { Object[] e = entries.get(alias); return e == null ? null : (Certificate) e[1]; }
        @Override public Date engineGetCreationDate(String alias) { Object[] e = entries.get(alias); return e == null ? null : (Date) e[2]; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            entries.put(alias, new Object[] {key, chain == null || chain.length == 0 ? null : chain[0], new Date()});
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { entries.put(alias, new Object[] {null, cert, new Date()}); }
        /** Takes any protection (KeyProtection on Android), which the JDK's default would refuse. */
        @Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyStoreException {
            if (entry instanceof KeyStore.SecretKeyEntry) engineSetKeyEntry(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
            else if (entry instanceof KeyStore.PrivateKeyEntry) engineSetKeyEntry(alias, ((KeyStore.PrivateKeyEntry) entry).getPrivateKey(), null, ((KeyStore.PrivateKeyEntry) entry).getCertificateChain());
            else if (entry instanceof KeyStore.TrustedCertificateEntry) engineSetCertificateEntry(alias, ((KeyStore.TrustedCertificateEntry) entry).getTrustedCertificate());
            else throw new KeyStoreException("Unsupported entry " + entry);
        }
        @Override public void engineDeleteEntry(String alias) { entries.remove(alias); }
        @Override public Enumeration<String> engineAliases() { synchronized (entries) { return Collections.enumeration(new java.util.ArrayList<>(entries.keySet())); } }
        @Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
        @Override public int engineSize() { return entries.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { Object[] e = entries.get(alias); return e != null && e[0] != null; }
        @Override public boolean engineIsCertificateEntry(String alias) { Object[] e = entries.get(alias); return e != null && e[0] == null; }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            synchronized (entries) { for (Map.Entry<String, Object[]> e : entries.entrySet()) if (cert.equals(e.getValue()[1])) return e.getKey(); }
            return null;
        }
        /**
         * Does nothing, unlike Android's AndroidKeyStore, which throws
         * UnsupportedOperationException when asked to store to a stream; the next method likewise
         * ignores its stream, where Android throws IllegalArgumentException for a non-null one.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        /** The Android store is loaded with load(null); the entries live in memory. */
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** RSA key pairs for a KeyGenParameterSpec; the pair and its certificate are stored under the spec's alias. */
    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required, got " + params);
            this.spec = (KeyGenParameterSpec) params;
            this.random = random;
        }

        /**
         * Only the key size, alias and certificate subject, serial and dates are read from the
         * spec; the purposes, digests, paddings and user-authentication rules that Android
         * enforces on the key are ignored here, so the key works for any operation.
         */
        @Override public KeyPair generateKeyPair() {
            if (spec == null) throw new IllegalStateException("Not initialized");
            try {
                KeyPairGenerator g = null;
                for (Provider p : Security.getProviders())
                    if (!NAME.equals(p.getName()) && p.getService("KeyPairGenerator", "RSA") != null) { g = KeyPairGenerator.getInstance("RSA", p); break; }
                g.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048, random != null ? random : new SecureRandom());
                KeyPair pair = g.generateKeyPair();
                Certificate cert = selfSigned(pair, spec.getCertificateSubject(), spec.getCertificateSerialNumber(),
                        spec.getCertificateNotBefore(), spec.getCertificateNotAfter());
                entries.put(spec.getKeystoreAlias(), new Object[] {pair.getPrivate(), cert, new Date()});
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final byte[] SHA256_WITH_RSA = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b, 0x05, 0x00};

    /** A version 1 X.509 certificate for the pair's public key, signed with its private key. */
    static Certificate selfSigned(KeyPair pair, X500Principal subject, BigInteger serial, Date notBefore, Date notAfter)
            throws GeneralSecurityException {
        byte[] name = subject.getEncoded();
        byte[] tbs = der(0x30, der(0x02, serial.toByteArray()), SHA256_WITH_RSA, name,
                der(0x30, time(notBefore), time(notAfter)), name, pair.getPublic().getEncoded());
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(pair.getPrivate());
        s.update(tbs);
        byte[] sig = s.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        byte[] cert = der(0x30, tbs, SHA256_WITH_RSA, der(0x03, bits));
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
    }

    /** UTCTime up to 2049, GeneralizedTime after, as RFC 5280 asks. */
    private static byte[] time(Date d) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(d);
        boolean utc = c.get(Calendar.YEAR) < 2050;
        SimpleDateFormat f = new SimpleDateFormat(utc ? "yyMMddHHmmss'Z'" : "yyyyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(utc ? 0x17 : 0x18, f.format(d).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] p : parts) content.write(p, 0, p.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int n = content.size();
        if (n < 0x80) out.write(n);
        else if (n < 0x100) { out.write(0x81); out.write(n); }
        else if (n < 0x10000) { out.write(0x82); out.write(n >> 8); out.write(n); }
        else { out.write(0x83); out.write(n >> 16); out.write(n >> 8); out.write(n); }
        out.write(content.toByteArray(), 0, n);
        return out.toByteArray();
    }
}
