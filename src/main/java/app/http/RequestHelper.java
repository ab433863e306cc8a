/*
 * Sends POST and multipart requests the way ApiClient does, except that the ACCESS-TOKEN comes
 * from a TokenHolder passed in by the caller instead of SessionManager. That holder is handed to
 * the callback, so a refreshed token goes back to the same holder. No Accept-Encoding header is
 * set.
 */
package app.http;

import com.selmedor.okhttplibrary.util.HttpUtil;

import app.util.DebugLogger;

import dynamic.http.callback.TokenHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

    /**
     * It is separate from ApiClient.authorization; setting one does not change the other. An empty
     * value leaves out the Authorization header.
     */
    public static String authorization = "";

    public static void setAuthorization(String auth) {
        authorization = auth;
    }


    /**
     * The header is read from tokenHolder at call time, so a token that holder refreshed on an
     * earlier answer is the one sent.
     */
    public static void postParams(TokenHolder tokenHolder, String url, Object httpTag, Map<String, String> params, ResultListener listener) {
        DebugLogger.debug("called with:  url = [" + url + "], httpTag = [" + httpTag + "], params = [" + params + "]");
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        headers.put("ACCESS-TOKEN", tokenHolder.getToken());
        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }
        postParamsWithHeaders(tokenHolder, url, httpTag, params, listener, headers);
    }

    public static void postParamsWithHeaders(TokenHolder tokenHolder, String url, Object httpTag, Map<String, String> params, ResultListener listener, Map<String, String> headers) {
        // The caller's headers are sent unchanged. tokenHolder still goes to TokenParamsCallback
        // together with listener.
        HttpUtil.getInstance().postParamsRequest(url, headers, params, httpTag, new TokenParamsCallback(listener, tokenHolder));
    }

    public static void postMultipart(TokenHolder tokenHolder, String url, Map<String, String> params, Map<String, File> files, Object httpTag, ResultListener listener) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        headers.put("ACCESS-TOKEN", tokenHolder.getToken());
        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }
        // TokenMultipartCallback writes a returned ACCESS-TOKEN into this tokenHolder, not into
        // SessionManager.
        HttpUtil.getInstance().postMultipartRequest(url, headers, params, files, httpTag, new TokenMultipartCallback(listener, tokenHolder));
    }
}
