/*
 * Adapts the multipart callback type to a ResultListener. A non-empty body becomes onSuccess, and
 * an empty body, an error or a failure becomes onFailure with a fixed title. While headers are
 * read, a new ACCESS-TOKEN replaces the one held by SessionManager.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import dynamic.http.callback.SessionManager;

import com.selmedor.okhttplibrary.callback.PostMultipleCallback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public class MultipartResponseCallback extends PostMultipleCallback {
    public final ResultListener listener;

    public MultipartResponseCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Call call, String response) {
        // An empty or null body is reported as noDataMessage, with the raw body passed through as
        // the detail.
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(ErrorMessages.noDataMessage, response);
        }
    }

    @Override
    public void getHeader(Headers header) {
        // Only a present header replaces the stored token; without one, the old token stays in
        // SessionManager.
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
        // onError and onFailed both give the same server-error title, so a listener can tell them
        // apart only by errorMsg.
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
