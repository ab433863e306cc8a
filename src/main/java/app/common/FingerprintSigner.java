package app.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the local fingerprint id with the server's RSA public key for the touch ID calls.
 */
public class FingerprintSigner {

    /**
     * @param publicKey the server's X.509 public key, Base64
     * @return the id encrypted with RSA/ECB/PKCS1Padding, Base64 without line breaks; null when it cannot be made
     */
    public static String sign(String fingerprintId, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            // PKCS#1 padding limits input to the key size in bytes minus 11, e.g. 245 bytes for a
            // 2048-bit key; a UUID id is 36.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A 2048-bit key gives 256 bytes, which is 344 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(fingerprintId.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, a null fingerprintId included, gives null.
            return null;
        }
    }
}
