package dynamic.http.callback;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConstants;
import app.http.ApiClient;
import app.http.core.listener.DownloadStartCallback;
import app.util.ToastHelper;

import com.selmedor.dynamic.base.BaseResponse;
import com.selmedor.dynamic.base.Function;
import com.selmedor.okhttplibrary.util.HttpUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The app's session with the insurer's API gateway (host + path, set once by RequestBuilder). Each
 * API request is a form POST of the common params, the API code (form field "appId") and the
 * call's own params; its answer is parsed by ContentCallback. The ACCESS-TOKEN of the answers is kept
 * here and sent back with the next request.
 */
public class SessionManager implements TokenHolder {

    public static SessionManager instance;

    /**
     * The configuration committed by RequestBuilder.init; its appId is the configured API code.
     */
    public static RequestBuilder config = new RequestBuilder(null, "", "");

    /**
     * API code of the request last sent; shown in the error texts as APP_ID.
     */
    public String appId = "";

    /**
     * Address the API requests go to.
     */
    public String entry = "";

    /**
     * The request last sent and the callback of its answer, kept so that it can be sent again.
     */
    public String url;
    public Map<String, String> extras;
    public ResponseCallback callback;

    /**
     * Sent as the ACCESS-TOKEN request header, so it is never null.
     */
    public String token = "";

    /**
     * Built on first use; the class lock keeps two first callers from each making one.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts one API request; startCallback.onStart fires before it is queued.
     */
    public <T> void send(String apiCode, Map<String, String> params, DownloadStartCallback startCallback, boolean showLoading, ResponseCallback<T> callback) {
        // Runs on the caller's thread, before this call's callback and form are stored.
        if (startCallback != null) {
            startCallback.onStart();
        }
        // Only one callback is kept: a later send replaces it, even if this answer has not yet
        // come.
        this.callback = callback;
        // Read on every send, so it always follows the RequestBuilder committed last by init.
        entry = config.host + config.path;
        // Order matters: common params first, then this call's params, which replace common keys
        // they share, then the API code, which neither can replace. For example, common lang=TW
        // with params lang=EN sends lang=EN.
        Map<String, String> form = new LinkedHashMap<>(config.params);
        if (params != null) {
            form.putAll(params);
        }
        form.put(AppConstants.APP_ID_KEY, apiCode);
        // Passes the current token, so reload leaves the token as it was.
        reload(apiCode, entry, token, form);
    }

    /**
     * Posts the form to url under the API code appId; the answer goes to the last callback.
     */
    public void reload(String appId, String url, String token, Map<String, String> extras) {
        this.appId = appId;
        this.url = url;
        this.token = token;
        this.extras = extras;
        // ContentCallback gets entry rather than url, so after openTarget it still knows the
        // gateway address.
        ApiClient.postParams(url, appId, extras, new ContentCallback(this, callback, entry));
    }

    /**
     * Sends the last request again to target, the address a TargetMessageCallback answer names.
     */
    public void openTarget(String target, ResponseCallback callback) {
        this.callback = callback;
        // Reuses the last API code, token and form; after resetState or clear, extras is null and
        // is passed on as null.
        reload(appId, target, token, extras);
    }

    public void touch() {
    }

    /**
     * Ends the session (logout, or the gateway's session expiry): token and request state go.
     */
    public void clear() {
        // Empty rather than null, since the token is sent as a header.
        token = "";
        appId = "";
        resetState();
        dismissLoading();
    }

    /**
     * Forgets the request last sent, so nothing is sent again.
     */
    public void resetState() {
        url = null;
        extras = null;
        callback = null;
    }

    public void dismissLoading() {
    }

    /**
     * Cancels every request in flight.
     */
    public void cancelAll() {
        HttpUtil httpUtil = HttpUtil.getInstance();
        // Iterates a copy so the loop is not disturbed if callList changes while calls are
        // cancelled; the list is emptied afterwards.
        for (Call call : new ArrayList<>(httpUtil.callList)) {
            call.cancel();
        }
        httpUtil.callList.clear();
    }

    /**
     * Keeps the DYNAMIC_TOKEN of an answer, when it brings one, as the session token.
     */
    public void handleResponse(BaseResponse response) {
        // An answer with no or an empty DYNAMIC_TOKEN keeps the current token, so this method
        // replaces the token and never clears it.
        if (!TextUtils.isEmpty(response.getDYNAMIC_TOKEN())) {
            token = response.getDYNAMIC_TOKEN();
        }
    }

    public void setFunctions(List<Function> functions) {
    }

    public void handleNoData() {
    }

    public void showDialog(String title, String detail) {
        // With a null detail only the title is shown; otherwise title and detail go on two lines.
        showError(detail == null ? title : title + "\n" + detail);
    }

    public void showError(String message) {
        // Before init, config has a null context, so the message is dropped without a toast.
        if (config.context != null) {
            ToastHelper.getInstance().show(config.context, message);
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * One-shot configuration of the session, run by the splash screen before the first request.
     */
    public static class RequestBuilder {
        public final Context context;
        public final String host;
        public final String path;
        /**
         * Common params sent with every API request.
         */
        public final Map<String, String> params = new LinkedHashMap<>();
        /**
         * The configured API code.
         */
        public String appId = "";

        public RequestBuilder(Context context, String host, String path) {
            this.context = context;
            this.host = host;
            this.path = path;
        }

        public static RequestBuilder create(Context context, String host, String path) {
            return new RequestBuilder(context, host, path);
        }

        /**
         * Adding a key again replaces its value, and the LinkedHashMap keeps the key's first
         * position.
         */
        public RequestBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * send writes the form's API code from its own apiCode argument, not from this field.
         */
        public RequestBuilder setApiCode(String apiCode) {
            appId = apiCode;
            return this;
        }

        /**
         * Commits this configuration and builds the HTTP client once; canPrintLog turns the
         * request log on.
         */
        public SessionManager init(boolean canPrintLog) {
            // Committed before the client is built; send reads host, path and params from whatever
            // init committed last.
            config = this;
            HttpUtil httpUtil = HttpUtil.getInstance();
            httpUtil.setCanPrintLog(canPrintLog);
            // The client is built only once; a later init changes only the log flag.
            if (httpUtil.okHttpClient == null) {
                httpUtil.buildOkHttpClient();
            }
            return getInstance();
        }
    }
}
