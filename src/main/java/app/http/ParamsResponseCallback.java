package app.http;

import android.text.TextUtils;
import android.util.Log;

import dynamic.http.callback.SessionManager;

import com.selmedor.okhttplibrary.callback.PostParamsCallback;
import com.selmedor.okhttplibrary.util.LogUtil;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Form-post callback that stores returned tokens in the shared SessionManager and captures the
 * Authorization header for ApiClient.
 */
public class ParamsResponseCallback extends PostParamsCallback {

    public final ResultListener listener;

    public ParamsResponseCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Call call, String response) {
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(ErrorMessages.noDataMessage, response);
        }
    }

    @Override
    public void getHeader(Headers header) {
        String token = header.get("ACCESS-TOKEN");
        Log.e("TAG", "TOKEN--123456789" + (token != null));
        if (token != null) {
            SessionManager.getInstance().setToken(token);
        }

        try {
            // A failure reading these headers is logged and swallowed so token handling above is
            // not undone.
            LogUtil.e(header.get("Content-Length") + "   content");
            header.get("Content-Type");

        } catch (Exception e) {
            Log.e("Firebase Customization", e.getMessage());
        }

    }

    @Override
    public void onError(Call call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onFailed(Call call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only a call that is not cancelled and carries a non-empty Authorization header replaces
        // the stored value; otherwise the previous one stays. It is kept before super posts the
        // answer, so a callback that reads it (the touch-ID login hands it to the page) sees the new one.
        if (!call.isCanceled() && !TextUtils.isEmpty(response.headers().get("Authorization"))) {
            ApiClient.authorization = response.headers().get("Authorization");
        }
        super.onResponse(call, response);
    }
}
