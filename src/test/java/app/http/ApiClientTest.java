package app.http;

import static dynamic.http.callback.SessionManagerTest.params;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.config.AppConfig;
import app.url.AppUrls;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;

import dynamic.http.callback.Outcome;
import dynamic.http.callback.SessionManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    static final String EMAIL = "member@insurer.example";

    @Before
    public void setUp() {
        SessionManagerTest.configure(AppConfig.SERVER_URL);
        ApiClient.authorization = "";
    }

    static Outcome<ContentResponse<JSONObject>> outcome() {
        return new Outcome<>(new TypeReference<ContentResponse<JSONObject>>() {});
    }

    /** Turns Touch ID on for this device and logs in with it; the answer's Authorization is kept. */
    static void fingerprintLogin() throws Exception {
        Outcome<ContentResponse<JSONObject>> key = outcome();
        ApiClient.getPublicKey(null, null, key);
        byte[] der = Base64.getDecoder().decode(key.await().data.getContent().getString("publicKey"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der)));
        String fingerprint = Base64.getEncoder().encodeToString(cipher.doFinal("fingerprint-1".getBytes("UTF-8")));

        Outcome<ContentResponse<JSONObject>> registered = outcome();
        ApiClient.registerFingerprint(params("fingerprint", fingerprint, "deviceid", "test-device", "email", EMAIL, "appLoginType", "touch"), null, registered);
        assertEquals("000000", registered.await().data.getRtnCode());
        Outcome<ContentResponse<JSONObject>> login = outcome();
        ApiClient.fingerprintLogin(params("fingerprint", fingerprint, "deviceid", "test-device", "email", EMAIL), null, login);
        assertEquals("000000", login.await().data.getRtnCode());
        // the Authorization header is kept before the answer is handed on
        assertFalse(ApiClient.authorization.isEmpty());
    }

    @Test
    public void loginTokenIsSentWithLaterCallsUntilLogout() throws Exception {
        fingerprintLogin();
        Outcome<ContentResponse<JSONObject>> member = outcome();
        ApiClient.getMemberInfo(null, null, member);
        assertEquals(EMAIL, member.await().data.getContent().getString("email"));

        Outcome<ContentResponse<JSONObject>> logout = outcome();
        ApiClient.logout(null, null, logout);
        assertEquals("success", logout.await().kind);
        Outcome<ContentResponse<JSONObject>> expired = outcome();
        ApiClient.getMemberInfo(null, null, expired);
        assertEquals("responseError", expired.await().kind);
        assertEquals(AppUrls.CODE_000104, expired.code);
    }

    @Test
    public void uploadedFileCanBeDownloaded() throws Exception {
        fingerprintLogin();
        File photo = File.createTempFile("photo", ".png");
        Files.copy(new File("stubs/server/data/www5/FileStatic/startpage/start_tc.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Outcome<ContentResponse<String>> upload = new Outcome<>(new TypeReference<ContentResponse<String>>() {});
        ApiClient.uploadFiles(Collections.singletonMap("file", photo), upload);
        String fileName = upload.await().data.getContent();

        final byte[][] body = new byte[1][];
        final CountDownLatch done = new CountDownLatch(1);
        ApiClient.download(AppUrls.DOWNLOAD_URL + fileName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body[0] = response.body().bytes();
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), body[0]);
    }
}
