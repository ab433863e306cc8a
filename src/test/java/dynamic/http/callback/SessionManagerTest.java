package dynamic.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AppConfig;
import app.http.ApiClient;
import app.http.ErrorMessages;
import app.url.AppUrls;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;
import com.selmedor.dynamic.request.base.Lanuch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /** The splash screen's configuration, pointed at host. */
    public static void configure(String host) {
        SessionManager.RequestBuilder.create(RuntimeEnvironment.getApplication(), host, AppConfig.API_PATH)
                .addParam(AppUrls.DEVICE_TYPE_PARAM, "1")
                .addParam(AppUrls.DEVICE_ID_PARAM, "test-device")
                .addParam(AppUrls.SYSTEM_VERSION_PARAM, "15")
                .addParam(AppUrls.APP_VERSION_PARAM, AppConfig.VERSION_NAME)
                .setApiCode(AppUrls.API_CODE_0114).init(true);
        SessionManager.getInstance().clear();
    }

    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Before
    public void setUp() {
        configure(AppConfig.SERVER_URL);
    }

    @Test
    public void apiCallHandsTheWholeContentResponseToItsCallbackOnTheMainThread() throws Exception {
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        outcome.await();

        assertEquals("success", outcome.kind);
        assertTrue(outcome.onMainThread);
        assertEquals("000000", outcome.data.getRtnCode());
        assertEquals("startpage/start_sc.png", outcome.data.getContent().getImgPathSc());
        // the gateway session (ACCESS-TOKEN) is kept and sent back
        String session = SessionManager.getInstance().getToken();
        assertFalse(session.isEmpty());
        Outcome<ContentResponse<Lanuch>> again = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, again);
        assertEquals("success", again.await().kind);
        assertEquals(session, SessionManager.getInstance().getToken());
    }

    @Test
    public void businessErrorCodeGoesToOnResponseErrorWithTheWholeResponse() throws Exception {
        Outcome<ContentResponse<JSONObject>> outcome = new Outcome<>(new TypeReference<ContentResponse<JSONObject>>() {});
        ApiClient.checkVersion(params("os", "AOS"), null, outcome);
        outcome.await();

        assertEquals("responseError", outcome.kind);
        assertEquals("000003", outcome.code);
        assertEquals("000003", outcome.data.getRtnCode());
    }

    @Test
    public void noDataCodeGoesToOnError() throws Exception {
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        SessionManager.getInstance().send(AppUrls.API_CODE_0411, params("id", "none"), null, false, outcome);
        outcome.await();

        assertEquals("error", outcome.kind);
        assertEquals("no start page", outcome.message);
    }

    @Test
    public void sessionExpiryEndsTheSession() throws Exception {
        SessionManager session = SessionManager.getInstance();
        session.setToken("expired-session");
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        long end = System.currentTimeMillis() + 10000;
        while (!session.getToken().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("", session.getToken());
        assertEquals(ErrorMessages.authFailedMessage, ShadowToast.getTextOfLatestToast());
        assertNull(outcome.kind);
    }

    @Test
    public void transportFailureReachesTheCallback() throws Exception {
        configure("https://unknown.insurer.example");
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        outcome.await();

        assertEquals("failure", outcome.kind);
        assertEquals(ErrorMessages.serverErrorMessage, outcome.code);
    }

    @Test
    public void cancelledCallsTellNoCallback() throws Exception {
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        SessionManager.getInstance().cancelAll();
        outcome.await(1000);

        assertNull(outcome.kind);
    }
}
