/*
 * Stand-in for the Android Keystore (the "AndroidKeyStore" provider of a device), which the JVM under Robolectric
 * lacks. install() adds it only when no "AndroidKeyStore" provider exists, so on a device nothing changes.
 * It keeps AES keys in memory (KeyGenerator "AES", KeyStore "AndroidKeyStore", Cipher "AES/CBC/PKCS7Padding" for its
 * keys). A key made with setUserAuthenticationRequired(true) and setInvalidatedByBiometricEnrollment(true) remembers
 * the fingerprints enrolled when it was made (read from the FingerprintManager, which Robolectric's
 * ShadowFingerprintManager plays); once a new finger is enrolled or all are removed it is permanently invalid and
 * Cipher.init throws KeyPermanentlyInvalidatedException, as on a device.
 */
package standin.keystore;

import android.app.ActivityThread;
import android.content.Context;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class StandinKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    /**
     * Keys live only in this static map for the life of the process, and engineStore and
     * engineLoad do nothing; keys of the Android Keystore persist across restarts.
     */
    static final Map<String, StandinKey> KEYS = new ConcurrentHashMap<>();

    public StandinKeyStoreProvider() {
        super(NAME, 1.0, "stand-in for the Android Keystore");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("Cipher.AES/CBC/PKCS7Padding", AesCipher.class.getName());
        put("Cipher.AES/CBC/PKCS7Padding SupportedKeyClasses", StandinKey.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new StandinKeyStoreProvider());
        }
    }

    static Set<Integer> enrolledFingerprints() {
        Set<Integer> ids = new HashSet<>();
        FingerprintManager manager = (FingerprintManager) ActivityThread.currentApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager != null) {
            for (Fingerprint fingerprint : manager.getEnrolledFingerprints()) {
                ids.add(fingerprint.getBiometricId());
            }
        }
        return ids;
    }

    /** A key of this store; its material never leaves the stand-in (no encoding, as on a device). */
    public static final class StandinKey implements SecretKey {
        final byte[] material;
        final Set<Integer> enrolled;
        boolean invalidated;

        StandinKey(byte[] material, Set<Integer> enrolled) {
            this.material = material;
            this.enrolled = enrolled;
        }

        void checkValid() throws KeyPermanentlyInvalidatedException {
            if (enrolled != null && !invalidated) {
                Set<Integer> now = enrolledFingerprints();
                invalidated = now.isEmpty() || !enrolled.containsAll(now);
            }
            if (invalidated) {
                throw new KeyPermanentlyInvalidatedException();
            }
        }

        @Override public String getAlgorithm() { return "AES"; }
        @Override public String getFormat() { return null; }
        @Override public byte[] getEncoded() { return null; }
    }

    public static final class Generator extends KeyGeneratorSpi {
        KeyGenParameterSpec spec;
        SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            }
            spec = (KeyGenParameterSpec) params;
            if (random != null) {
                this.random = random;
            }
        }

        @Override protected void engineInit(int keySize, SecureRandom random) {
            engineInit(random);
        }

        @Override protected SecretKey engineGenerateKey() {
            // An unset key size gives 256 bits here; the Android Keystore's AES generator defaults
            // to 128.
            byte[] material = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            random.nextBytes(material);
            // The purposes, block modes, paddings and randomized-encryption rule of the spec are
            // not recorded here, so no use of the key is refused on their account, as the Android
            // Keystore would refuse it.
            boolean bound = spec.isUserAuthenticationRequired() && spec.isInvalidatedByBiometricEnrollment();
            StandinKey key = new StandinKey(material, bound ? enrolledFingerprints() : null);
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Importing a key is refused here; the Android Keystore accepts secret keys through
         * setEntry with a KeyProtection.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** AES/CBC/PKCS7Padding on a stand-in key: checks the key, then runs the JVM's AES/CBC/PKCS5Padding. */
    public static final class AesCipher extends CipherSpi {
        final Cipher aes;

        public AesCipher() throws GeneralSecurityException {
            aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        }

        SecretKeySpec open(Key key) throws InvalidKeyException {
            if (!(key instanceof StandinKey)) {
                throw new InvalidKeyException("not a key of " + NAME);
            }
            ((StandinKey) key).checkValid();
            return new SecretKeySpec(((StandinKey) key).material, "AES");
        }

        @Override protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            aes.init(opmode, open(key), random);
        }

        @Override protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            aes.init(opmode, open(key), params, random);
        }

        @Override protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            aes.init(opmode, open(key), params, random);
        }

        @Override protected void engineSetMode(String mode) { }
        @Override protected void engineSetPadding(String padding) { }
        @Override protected int engineGetBlockSize() { return aes.getBlockSize(); }
        @Override protected int engineGetOutputSize(int inputLen) { return aes.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return aes.getIV(); }
        @Override protected AlgorithmParameters engineGetParameters() { return aes.getParameters(); }
        @Override protected byte[] engineUpdate(byte[] input, int offset, int len) { return aes.update(input, offset, len); }

        @Override protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException {
            return aes.update(input, offset, len, output, outputOffset);
        }

        @Override protected byte[] engineDoFinal(byte[] input, int offset, int len)
                throws IllegalBlockSizeException, BadPaddingException {
            return aes.doFinal(input, offset, len);
        }

        @Override protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return aes.doFinal(input, offset, len, output, outputOffset);
        }
    }
}
