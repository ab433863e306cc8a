/*
 * Base listener whose outcome methods all notify the SessionManager singleton through
 * touchSession. Subclasses override the @CallSuper methods and call super to keep that
 * notification. The stored Type tells the content callbacks which class to parse the inner message
 * into.
 */
package dynamic.http.callback;

import android.support.annotation.CallSuper;

import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;

public class ResponseCallback<T> {

    public Type type;
    public ResponseCallback(TypeReference reference) {
        // Keeps only the captured Type, which getType later hands to JSON.parseObject in the
        // content callbacks.
        this.type = reference.getType();
    }

    public Type getType() {
        return type;
    }
    /**
     * 警告类
     */
    @CallSuper
    public void onWarning(String warning) {
        touchSession();
    }

    @CallSuper
    public void onError(String error) {
        touchSession();
    }

    // every callback outcome is reported to the session manager
    private void touchSession() {
        SessionManager.getInstance().touch();
    }

    /**
     * 执行完成
     * @param response content
     */
    @CallSuper
    public void onSuccess(T response) {
        touchSession();
    }
    @CallSuper
    public void onCancel() {
        touchSession();
    }

    /**
     * Leaves type null; only suitable where getType is never used for parsing.
     */
    public ResponseCallback() {}

    /**
     * 失败的
     * @param message
     */
    @CallSuper
    public void onFailure(String code, String message) {
        touchSession();
    }

    @CallSuper
    public void onFailureWithData(String code, String message, T data) {
        touchSession();
    }
    public void onMessage(String message) {
        touchSession();
    }
    /**
     * 进步
     * @param progress
     */
    public void onProgress(double progress) {

    }
}
