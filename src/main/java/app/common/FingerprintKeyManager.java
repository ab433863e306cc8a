package app.common;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import standin.keystore.StandinKeyStoreProvider;

/**
 * From API 29 the enrolled fingerprints cannot be listed; a keystore key that the system invalidates when a new
 * finger is enrolled tells whether they changed since touch ID was registered.
 */
public class FingerprintKeyManager {
    /**
     * The same provider name both makes the key and looks it up, so the two must match.
     */
    public static final String KEY_STORE = "AndroidKeyStore";
    /**
     * There is one alias, so init replaces the key that hasInfoChanged later checks.
     */
    public static final String KEY_NAME = "fingerprint_change_key";
    public static FingerprintKeyManager instance;
    public Cipher cipher;

    static {
        // Adds the keystore stand-in only where the platform has no AndroidKeyStore (the JVM); a device keeps its own.
        StandinKeyStoreProvider.install();
    }

    public static FingerprintKeyManager getInstance() {
        if (instance == null) {
            synchronized (FingerprintKeyManager.class) {
                if (instance == null) {
                    instance = new FingerprintKeyManager();
                }
            }
        }
        return instance;
    }

    public Cipher getCipher() {
        if (cipher == null) {
            try {
                // The transformation must match the block mode and padding the key allows, or
                // cipher init fails and hasInfoChanged reports false.
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            } catch (GeneralSecurityException e) {
                // On failure the cipher stays null and the next call tries again.
                e.printStackTrace();
            }
        }
        return cipher;
    }

    /**
     * Makes the key bound to the fingerprints enrolled now, in place of any earlier one (the callers pass create true).
     */
    public void init(Context context, boolean create) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            // The enrollment invalidation takes effect only because user authentication is also
            // required for this key.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build());
            keyGenerator.generateKey();
        } catch (GeneralSecurityException e) {
            // A failed generation leaves no key, and hasInfoChanged then reports unchanged.
            e.printStackTrace();
        }
    }

    /**
     * True when the fingerprints changed since init made the key (the key can no longer open a cipher); a null
     * cipher takes this manager's own.
     */
    public boolean hasInfoChanged(Cipher cipher) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // AndroidKeyStore must be loaded, with null, before any key can be read.
            keyStore.load(null);
            Key key = keyStore.getKey(KEY_NAME, null);
            // With no key (never registered or generation failed), the fingerprints are reported
            // as unchanged.
            if (key == null) {
                return false;
            }
            (cipher != null ? cipher : getCipher()).init(Cipher.ENCRYPT_MODE, key);
            // The key still opened a cipher, and only encrypt mode is tried, with no data
            // processed.
            return false;
        } catch (KeyPermanentlyInvalidatedException e) {
            // The system throws this once a new enrollment has invalidated the key.
            return true;
        } catch (GeneralSecurityException e) {
            // Any other keystore failure is also read as unchanged.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
