/*
 * Turns OkHttp's asynchronous Callback into onSuccess, onFailed and onError calls made on the
 * Android main thread. OkHttp calls onFailure or onResponse on its own thread, and getHeader and
 * parseResponse run there; only the final result is posted through handler. Cancelled calls reach
 * none of these three callbacks.
 */
package com.selmedor.okhttplibrary.callback;

import android.os.Handler;
import android.os.Looper;

import com.selmedor.okhttplibrary.exception.HttpException;
import com.selmedor.okhttplibrary.util.LogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import java.io.IOException;

/**
 * web请求回调
 */
public abstract class BaseCallback<T> implements Callback {

    public Handler handler;

    public BaseCallback() {
        // Uses the main looper rather than the current thread's, so results reach the UI thread
        // wherever the callback was built.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 请求成功回调
     *
     * @param call   该请求的call
     * @param result T 类型
     */
    public abstract void onSuccess(final Call call, final T result);

    /**
     * 请求失败回调
     *
     * @param call 该请求的call; null when the request could not be built
     * @param msg  错误信息
     */
    public abstract void onFailed(final Call call, final String msg);

    /**
     * 请求响应不成功，或数据结果处理报错时回调
     *
     * @param call 该请求的call
     * @param msg  错误信息
     */
    public abstract void onError(final Call call, final String msg);

    /**
     * 进度回调
     * @param sent 进度
     */
    public void onProgress(final int sent) {
        return;
    }

    /**
     * 获取头部信息
     * @param headers 响应头
     */
    public void getHeader(final Headers headers) {
        return;
    }

    //解析response
    public abstract T parseResponse(Call call, Response response) throws HttpException, IOException;

    @Override
    public void onFailure(final Call call, IOException ioe) {
        LogUtil.i("Response failed at:" + System.currentTimeMillis());
        // a cancelled call is not a failure: as in onResponse, no callback is told
        if (call.isCanceled()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the IOException carries no message, onFailed receives null.
                onFailed(call, ioe.getMessage());
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (call.isCanceled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("The request which tag is " + call.request().tag() + " has been canceled");
                }
            });
        } else {
            LogUtil.i("Response success at:" + System.currentTimeMillis());
            // Codes 200 to 299 count as success. Any other code skips parsing, so a 404 with
            // reason Not Found reaches onError as "404:Not Found".
            if (response.isSuccessful()) {
                // Runs on OkHttp's thread before parsing, so an override must not touch views.
                getHeader(response.headers());

                try {
                    // Parsing stays off the main thread, so reading the body or writing a file
                    // does not block the UI.
                    final T result = parseResponse(call, response);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(call, result);
                        }
                    });
                } catch (final Exception e) {
                    // Catches any Exception, not only HttpException and IOException, so a failed
                    // parse still ends in onError, possibly with a null message.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(call, e.getMessage());
                        }
                    });
                }

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(call, response.code() + ":" + response.message());
                    }
                });
            }
        }
    }
}
