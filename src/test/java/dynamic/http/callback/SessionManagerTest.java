/*
 * Tests the app's HTTP layer end to end against the configured server, through ApiClient,
 * SessionManager, HttpUtil's OkHttp client and AppCookieJar. They cover keeping and resending the
 * gateway session, dropping the session and showing a toast when it expires, reporting a transport
 * failure, silencing cancelled calls, removing answered calls from HttpUtil's call list, separate
 * progress for two concurrent downloads, and cookie replacement. Each test starts from configure,
 * which rebuilds the request settings and clears the session. Waits go through Outcome.await or
 * the shared until helper, because the answers arrive on OkHttp threads and are then posted to the
 * main looper.
 */
package dynamic.http.callback;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.FileUtil;
import app.config.AppConfig;
import app.http.ApiClient;
import app.login.AppCookieJar;
import app.http.ErrorMessages;
import app.url.AppUrls;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;
import com.selmedor.dynamic.request.base.Lanuch;
import com.selmedor.okhttplibrary.util.HttpUtil;
import com.welmenix.insurance.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;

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
        // Cleared after init so a token kept by an earlier test is never sent.
        SessionManager.getInstance().clear();
    }

    /**
     * Takes key/value pairs in order, so params("a", "1", "b", "2") gives {a=1, b=2}; an odd count
     * throws ArrayIndexOutOfBoundsException when the last key has no value.
     */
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
    public void theGatewaySessionIsKeptAndSentBack() throws Exception {
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        outcome.await();
        // the gateway session (ACCESS-TOKEN) is kept and sent back
        String session = SessionManager.getInstance().getToken();
        // The first answer must have left a non-empty token in SessionManager.
        assertFalse(session.isEmpty());
        Outcome<ContentResponse<Lanuch>> again = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, again);
        assertEquals("success", again.await().kind);
        // The second call succeeds and the token is unchanged, so the session that was sent back
        // was accepted.
        assertEquals(session, SessionManager.getInstance().getToken());
    }

    @Test
    public void sessionExpiryEndsTheSession() throws Exception {
        SessionManager session = SessionManager.getInstance();
        // A token the server does not know, which it should treat as expired.
        session.setToken("expired-session");
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        // The request ends by emptying the token; the test waits on that because no callback is
        // expected.
        until(() -> session.getToken().isEmpty());

        assertEquals(ErrorMessages.authFailedMessage, ShadowToast.getTextOfLatestToast());
        // Expiry shows the auth-failed toast instead of telling the caller.
        assertNull(outcome.kind);
    }

    @Test
    public void transportFailureReachesTheCallback() throws Exception {
        // A host that cannot be reached, so the call fails at transport level.
        configure("https://unknown.insurer.example");
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        outcome.await();

        assertEquals("failure", outcome.kind);
        // For a transport failure, the code field holds the server-error message, not an HTTP
        // status.
        assertEquals(ErrorMessages.serverErrorMessage, outcome.code);
    }

    @Test
    public void cancelledCallsTellNoCallback() throws Exception {
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        // Cancelled straight after the call is queued, before any answer can arrive.
        SessionManager.getInstance().cancelAll();
        // OkHttp counts a call as running until its callback returns: once none runs, any answer is posted
        Dispatcher dispatcher = HttpUtil.getInstance().okHttpClient.dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        assertEquals(0, dispatcher.runningCallsCount());
        // Runs any answer that was posted before the call stopped running, so a null kind proves
        // none was delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(outcome.kind);
    }

    @Test
    public void answeredCallsAreNotKept() throws Exception {
        Outcome<ContentResponse<Lanuch>> outcome = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, outcome);
        List<Call> calls = HttpUtil.getInstance().callList;
        // The call just made is the last one in HttpUtil's list.
        Call answered = calls.get(calls.size() - 1);
        outcome.await();
        Dispatcher dispatcher = HttpUtil.getInstance().okHttpClient.dispatcher();
        // Per the rule above, once the dispatcher no longer runs this call, its callback has
        // finished and the list has been cleaned up.
        until(() -> !dispatcher.runningCalls().contains(answered));

        Outcome<ContentResponse<Lanuch>> again = new Outcome<>(new TypeReference<ContentResponse<Lanuch>>() {});
        ApiClient.getStartPage(null, null, again);
        // Checked after another call is added, so the list is still in use but no longer holds the
        // answered call.
        assertFalse(calls.contains(answered));
        assertEquals("success", again.await().kind);
    }

    /** Two downloads at once: each reports its own progress. */
    @Test
    public void eachDownloadGetsItsOwnProgress() throws Exception {
        double[] progress = new double[2];
        List<Outcome<File>> downloads = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The anonymous callback below captures n, which needs an effectively final copy of
            // the loop index.
            int n = i;
            Outcome<File> download = new Outcome<File>(new TypeReference<File>() {}) {
                @Override
                public void onProgress(double sent) {
                    progress[n] = sent;
                }
            };
            downloads.add(download);
            // Both downloads start before either is awaited, so they overlap; each writes its own
            // file name.
            ApiClient.downloadFile(AppUrls.DOWNLOAD_URL + "/policy_terms.pdf&purpose=DL", FileUtil.getAppDirPath(), "terms" + i + ".pdf", null, download);
        }
        for (Outcome<File> download : downloads) {
            assertTrue(download.await().data.isFile());
        }
        assertEquals(100, progress[0], 0);
        // Each download's last progress report must be exactly 100, with no tolerance.
        assertEquals(100, progress[1], 0);
    }

    /** A cookie a host sets again replaces the one kept for it; one it sets expired is gone. */
    @Test
    public void aCookieSetAgainReplacesTheKeptOne() {
        // Clears the stored cookies before a new jar is built on the application.
        BaseApplication.clearCookies();
        AppCookieJar jar = new AppCookieJar(BaseApplication.instance);
        HttpUrl url = HttpUrl.get(AppConfig.SERVER_URL);
        for (String header : new String[]{"sid=1", "sid=2", "lang=EN"}) {
            // Each header comes in its own response, so sid is set twice in separate calls.
            jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, header)));
        }
        // Only sid=2 remains, so the second sid replaced the first instead of being added next to
        // it.
        assertEquals("[lang=EN; path=/, sid=2; path=/]", jar.loadForRequest(url).toString());
        // Max-Age=0 sets the cookie to expire now, which removes sid and leaves lang.
        jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "sid=; Max-Age=0")));
        assertEquals("[lang=EN; path=/]", jar.loadForRequest(url).toString());
    }
}
