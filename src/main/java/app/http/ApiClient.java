/*
 * Static helpers send POST, multipart, download and plain GET requests through the HttpUtil
 * singleton, and route the named API calls through SessionManager.send. Each post and download
 * method builds the same base headers: Accept, content-type, ACCESS-TOKEN read from
 * SessionManager, Accept-Encoding, and Authorization when the shared static authorization is
 * non-empty. A callback adapter turns each answer into a ResultListener success or failure. The
 * adapters also write state back: a new ACCESS-TOKEN goes to SessionManager, and
 * ParamsResponseCallback stores an Authorization header in authorization, which later requests
 * then send.
 */
package app.http;

import android.util.Log;

import app.http.core.listener.DownloadStartCallback;
import app.url.AppUrls;
import dynamic.http.callback.ContentCallback;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class ApiClient {

    /**
     * Only this getter and setter read or write it here, and no request built in this class uses
     * it, so setting it does not change any header.
     */
    public static String tokenOverride = "";

    /**
     * An empty value means no Authorization header is sent; any other value is added to every
     * post, multipart and download here. Besides the setters below,
     * ParamsResponseCallback.onResponse overwrites it from a response header.
     */
    public static String authorization = "";


    /**
     * Does the same as setAuthorization but returns its argument, so the call can be used inside
     * an expression.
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
     * Cancellation goes through HttpUtil by tag; downloadFile uses its url and uploadFiles uses
     * UPLOAD_URL as tag. An HttpException is only printed, so the caller never learns whether
     * anything was cancelled.
     */
    public static void cancelRequest(String cancelTag) {
        try {
            HttpUtil.getInstance().cancelRequest(cancelTag);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the full params map, then sends with the base headers. ParamsResponseCallback hands a
     * non-empty body to listener and saves any Authorization header from the answer.
     */
    public static void postParams(String url, Object httpTag, Map<String, String> params, ResultListener listener) {
        LogUtil.e("called with:  url = [" + url + "], httpTag = [" + httpTag + "], params = [" + params + "]");
        Map<String, String> headers = new HashMap();
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        headers.put("ACCESS-TOKEN", SessionManager.getInstance().getToken());
        headers.put("Accept-Encoding", "gizp");
        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }

        postParamsWithHeaders(url, httpTag, params, listener, headers);
    }

    /**
     * The headers map is sent exactly as given and no base header is added, so a caller that skips
     * postParams must put in ACCESS-TOKEN and Authorization itself.
     */
    public static void postParamsWithHeaders(String url, Object httpTag, Map<String, String> params, ResultListener listener, Map<String, String> headers) {
        HttpUtil.getInstance().postParamsRequest(url, headers, params, httpTag, new ParamsResponseCallback(listener));
    }

    /**
     * Unlike postParams, this asks for Accept-Encoding identity. MultipartResponseCallback copies
     * any ACCESS-TOKEN in the answer into SessionManager before the body reaches listener.
     */
    public static void postMultipart(String url, Map<String, String> params, Map<String, File> files, Object httpTag, ResultListener listener) {
        Map<String, String> headers = new HashMap();
        headers.put("Accept", "application/vnd.captech-v1.0+json");
        headers.put("content-type", "charset=utf-8");
        headers.put("Accept-Encoding", "identity");
        headers.put("ACCESS-TOKEN", SessionManager.getInstance().getToken());

        if (!"".equals(authorization)) {
            headers.put("Authorization", authorization);
        }
        HttpUtil.getInstance().postMultipartRequest(url, headers, params, files, httpTag, new MultipartResponseCallback(listener));
    }

    /**
     * Has the same headers as postMultipart but takes a list of FileObject parts, and its answer
     * goes through MultipartSimpleCallback, which in the shown code behaves like
     * MultipartResponseCallback.
     */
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
     * callback may be null; when given, onStart fires before the headers are built and before the
     * request is queued, so it runs even if the download later fails.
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

    // The API calls: each is sent by SessionManager under its API code (form field "appId"), and
    // its answer, a ContentResponse, goes whole to the ResponseCallback.

    public static <T> void checkVersion(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        // Among the calls below, only getPublicKey and fingerprintLogin pass true as the fourth
        // argument to send; all the others pass false.
        SessionManager.getInstance().send(AppUrls.API_CODE_0111, params, callback, false, responseCallback);
    }

    public static <T> void getStartPage(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.API_CODE_0411, params, callback, false, responseCallback);
    }

    public static <T> void getPublicKey(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.API_CODE_0803, params, callback, true, responseCallback);
    }

    public static <T> void getVerifyCode(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.API_CODE_0804, params, callback, false, responseCallback);
    }

    public static <T> void checkVerifyCode(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.API_CODE_0805, params, callback, false, responseCallback);
    }

    public static <T> void registerFingerprint(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.API_CODE_0806, params, callback, false, responseCallback);
    }

    /**
     * On success the answer's Authorization header, kept in authorization, is the login token.
     */
    public static <T> void fingerprintLogin(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.CAS_API_01, params, callback, true, responseCallback);
    }

    public static <T> void logout(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.CAS_API_09, params, callback, false, responseCallback);
    }

    public static <T> void getMemberInfo(Map<String, String> params, DownloadStartCallback callback, ResponseCallback<T> responseCallback) {
        SessionManager.getInstance().send(AppUrls.API_CODE_0406, params, callback, false, responseCallback);
    }

    /**
     * Posts the files (part name = map key) to the upload address; the answer is a ContentResponse.
     */
    public static <T> void uploadFiles(Map<String, File> files, ResponseCallback<T> responseCallback) {
        // It sends no form fields (params is null) and uses the upload address as tag, so
        // cancelRequest(AppUrls.UPLOAD_URL) names it. ContentCallback is passed where a
        // ResultListener is expected, so it turns the string result into a call on
        // responseCallback.
        postMultipart(AppUrls.UPLOAD_URL, null, files, AppUrls.UPLOAD_URL, new ContentCallback(SessionManager.getInstance(), responseCallback, AppUrls.UPLOAD_URL));
    }

    /**
     * Plain GET of url; the raw response goes to callback on the HTTP thread.
     */
    public static void download(String url, Callback callback) {
        // This bypasses the header builder: no ACCESS-TOKEN or Authorization is sent, only the
        // bare GET.
        HttpUtil httpUtil = HttpUtil.getInstance();
        Call call = httpUtil.okHttpClient.newCall(new Request.Builder().url(url).build());
        // The call joins HttpUtil's shared callList before it is queued, so it is already in that
        // list when it starts running.
        httpUtil.callList.add(call);
        call.enqueue(callback);
    }
}
