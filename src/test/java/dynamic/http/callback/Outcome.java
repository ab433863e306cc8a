/*
 * A test callback that records only the first outcome it gets, whether success, error, failure or
 * failure with data, with its code, message and data. Each override calls the ResponseCallback
 * method first, so the normal handling still runs before the result is recorded. await keeps
 * running the main looper until an outcome arrives or 10 s pass. On timeout it returns anyway with
 * kind still null, which is how tests check that no callback came.
 */
package dynamic.http.callback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.TypeReference;

/**
 * Test helper: a ResponseCallback that keeps its first outcome.
 */
public class Outcome<T> extends ResponseCallback<T> {
    public String kind;
    public String code;
    public String message;
    public T data;

    public Outcome(TypeReference<T> type) {
        super(type);
    }

    void keep(String kind, String code, String message, T data) {
        // kind is the marker for "already answered", so a second callback cannot overwrite the
        // first.
        if (this.kind == null) {
            this.kind = kind;
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    @Override
    public void onSuccess(T response) {
        super.onSuccess(response);
        keep("success", null, null, response);
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        keep("error", null, error, null);
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        keep("failure", code, message, null);
    }

    @Override
    public void onFailureWithData(String code, String message, T data) {
        super.onFailureWithData(code, message, data);
        keep("failureWithData", code, message, data);
    }

    /** Runs the main looper until an outcome came, at most 10 s. */
    public Outcome<T> await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (kind == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets network threads post their answer between runs of the looper.
            Thread.sleep(10);
        }
        return this;
    }
}
