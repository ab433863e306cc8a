package app.http;

import android.util.Log;

import app.http.core.listener.DownloadStartCallback;
import dynamic.http.callback.ResponseCallback;
import dynamic.http.callback.SessionManager;

import com.selmedor.okhttplibrary.builder.PostMultipartBuilder;
import com.selmedor.okhttplibrary.exception.HttpException;
import com.selmedor.okhttplibrary.util.HttpUtil;
import com.selmedor.okhttplibrary.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request entry point using the shared SessionManager token and an Authorization value
 * refreshed from form-post responses.
 */
public class ApiClient {

    public static String tokenOverride = "";

    /**
     * Written by ParamsResponseCallback after successful form posts, so later requests of every
     * kind carry the newest value.
     */
    public static String authorization = "";


    /**
     * Same as setAuthorization but returns the value, allowing assignment inside an expression.
     */
    public static String assignAuthorization(String auth) {
        authorization = auth;
        return auth;
    }

    public static String getTokenOverride() {
        return tokenOverride;
    }

    public static void setAuthorization(String auth) {
        authorization = auth;
    }

    public static void setTokenOverride(String other) {
        tokenOverride = other;
    }

    public static String getAuthorization() {
        return authorization;
    }

    /**
     * Cancellation errors are printed and swallowed, so callers never see a failed cancel.
     */
    public static void cancelRequest2(String cancelTag) {
        try {
            HttpUtil.getInstance().cancelRequest(cancelTag);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    public static void postParams(String url, Object httpTag, Map<String, String> params, ResultListener listener) {
        LogUtil.e("called with:  url = [" + url + "], httpTag = [" + httpTag + "], params = [" + params + "]");
        Map<String, String> headers = new HashMap();
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        // Read at send time; a token stored later by a callback affects only later requests.
        headers.put("ACCESS-TOKEN", SessionManager.getInstance().getToken());
        headers.put("Accept-Encoding", "gizp");
        // The header is left out while no authorization has been stored, rather than sent empty.
        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }

        postParamsWithHeaders(url, httpTag, params, listener, headers);
    }

    public static void postParamsWithHeaders(String url, Object httpTag, Map<String, String> params, ResultListener listener, Map<String, String> headers) {
        HttpUtil.getInstance().postParamsRequest(url, headers, params, httpTag, new ParamsResponseCallback(listener));
    }

    public static void postMultipart(String url, Map<String, String> params, Map<String, File> files, Object httpTag, ResultListener listener) {
        Map<String, String> headers = new HashMap();
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        // Uploads and downloads ask for an unencoded body, unlike form posts.
        headers.put("Accept-Encoding", "identity");
        headers.put("ACCESS-TOKEN", SessionManager.getInstance().getToken());

        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }
        HttpUtil.getInstance().postMultipartRequest(url, headers, params, files, httpTag, new MultipartResponseCallback(listener));
    }

    public static void postMultipartFiles(String url, Map<String, String> params, List<PostMultipartBuilder.FileObject> files, Object httpTag, ResultListener listener) {
        Map<String, String> headers = new HashMap();
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        headers.put("Accept-Encoding", "identity");
        headers.put("ACCESS-TOKEN", SessionManager.getInstance().getToken());

        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }
        HttpUtil.getInstance().postMultipartRequest(url, headers, params, files, httpTag, new MultipartSimpleCallback(listener));

    }

    /**
     * callback.onStart fires before the request is queued, and a null callback is allowed.
     */
    public static void downloadFile(String url, String path, String name, DownloadStartCallback callback, ResponseCallback responseCallback) {
        if (callback != null) {
            callback.onStart();
        }

        Map<String, String> headers = new HashMap();
        Log.e("Nolan", "called with:  url = [" + url + "], file = [" + path + "], fileName = [" + name + "]");
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        headers.put("Accept-Encoding", "identity");
        headers.put("ACCESS-TOKEN", SessionManager.getInstance().getToken());
        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }
        // the url doubles as the request tag
        FileDownloadCallback downloadCallback = new FileDownloadCallback(path, name, callback, responseCallback);
        HttpUtil.getInstance().downloadFileRequest(url, headers, url, downloadCallback);
    }
}
