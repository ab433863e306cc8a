package app.http;

import android.text.TextUtils;
import android.util.Log;

import dynamic.http.callback.SessionManager;

import com.selmedor.okhttplibrary.callback.PostMultipleCallback;

import d.H;
import d.Y;

/**
 * Same behaviour as MultipartResponseCallback; used for uploads given as a list of file objects.
 */
public class MultipartSimpleCallback extends PostMultipleCallback {
    public final ResultListener listener;

    public MultipartSimpleCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(d.k call, String response) {
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(ErrorMessages.noDataMessage, response);
        }
    }

    @Override
    public void getHeader(H header) {
        String token = header.a("ACCESS-TOKEN");
        Log.e("TAG", "TOKEN--" + (token != null));
        if (token != null) {
            SessionManager.getInstance().setToken(token);
        }

        // Any exception from these reads is only logged.
        try {
            header.a("Content-Length");
            header.a("Content-Type");
        } catch (Exception e) {
            Log.e("Firebase Customization", e.getMessage());
        }

    }

    @Override
    public void onError(d.k call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onFailed(d.k call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onResponse(d.k call, Y response) {
        super.onResponse(call, response);
        // Result is ignored; no authorization is captured from multipart responses.
        call.c();
    }
}
