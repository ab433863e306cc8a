/*
 * Adapts postMultipartFiles answers to a ResultListener. A non-empty body goes to onSuccess, and
 * empty bodies, errors and failures go to onFailure with a fixed title. Any ACCESS-TOKEN response
 * header is stored in SessionManager.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import dynamic.http.callback.SessionManager;

import com.selmedor.okhttplibrary.callback.PostMultipleCallback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public class MultipartSimpleCallback extends PostMultipleCallback {
    public final ResultListener listener;

    public MultipartSimpleCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Call call, String response) {
        // When the body is empty or null, the listener gets noDataMessage as the title and that
        // same empty body as the message.
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(ErrorMessages.noDataMessage, response);
        }
    }

    @Override
    public void getHeader(Headers header) {
        // When the header is absent, setToken is skipped, so the previous session token keeps
        // being sent.
        String token = header.get("ACCESS-TOKEN");
        Log.e("TAG", "TOKEN--" + (token != null));
        if (token != null) {
            SessionManager.getInstance().setToken(token);
        }

        try {
            header.get("Content-Length");
            header.get("Content-Type");
        } catch (Exception e) {
            Log.e("Firebase Customization", e.getMessage());
        }

    }

    @Override
    public void onError(Call call, String errorMsg) {
        // The server-error title is used both here and in onFailed; only errorMsg differs.
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onFailed(Call call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        call.isCanceled();
    }
}
