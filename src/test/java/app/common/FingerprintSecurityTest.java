package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class FingerprintSecurityTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newFingerIsReportedAsChangedInfo() {
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // as FingerprintHelper.saveFingerprintInfo does after registration (API 29+)
        Cipher cipher = FingerprintManager2.getInstance().getCipher();
        FingerprintManager2.getInstance().init(context, true);
        assertFalse(FingerprintManager2.getInstance().hasInfoChanged(cipher));
        assertFalse(FingerprintManager2.getInstance().hasInfoChanged(null));

        sensor.setDefaultFingerprints(2);
        assertTrue(FingerprintManager2.getInstance().hasInfoChanged(null));
        // registering again makes a new key for the fingerprints enrolled now
        FingerprintManager2.getInstance().init(context, true);
        assertFalse(FingerprintManager2.getInstance().hasInfoChanged(cipher));
    }

    @Test
    public void signedIdDecryptsWithTheServersPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = android.util.Base64.encodeToString(pair.getPublic().getEncoded(), android.util.Base64.DEFAULT);

        String signed = FingerprintSigner.sign(FingerprintIdUtils.getFingerprintId(context), publicKey);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals(FingerprintIdUtils.getFingerprintId(context),
                new String(rsa.doFinal(Base64.getDecoder().decode(signed)), StandardCharsets.UTF_8));
        assertNull(FingerprintSigner.sign("id", "bm90IGEga2V5"));
    }
}
