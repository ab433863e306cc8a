package com.selmedor.okhttplibrary.callback;

import android.os.Handler;
import android.os.Looper;

import com.selmedor.okhttplibrary.exception.HttpException;
import com.selmedor.okhttplibrary.util.LogUtil;

import d.l;
import d.k;
import d.H;
import d.Y;

import java.io.IOException;

/**
 * web请求回调
 */
public abstract class BaseCallback<T> implements l {

    public Handler handler;

    public BaseCallback() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 请求成功回调
     *
     * @param call   该请求的call
     * @param result T 类型
     */
    public abstract void onSuccess(final k call, final T result);

    /**
     * 请求失败回调
     *
     * @param call 该请求的call
     * @param msg  错误信息
     */
    public abstract void onFailed(final k call, final String msg);

    /**
     * 请求响应不成功，或数据结果处理报错时回调
     *
     * @param call 该请求的call
     * @param msg  错误信息
     */
    public abstract void onError(final k call, final String msg);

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
    public void getHeader(final H headers) {
        return;
    }

    //解析response
    public abstract T parseResponse(k call, Y response) throws HttpException, IOException;

    @Override
    public void onFailure(final k call, IOException ioe) {
        LogUtil.i("Response failed at:" + System.currentTimeMillis());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(call, ioe.getMessage());
            }
        });
    }

    @Override
    public void onResponse(final k call, final Y response) {
        if (call.c()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("The request which tag is " + call.a().g() + " has been canceled");
                }
            });
        } else {
            LogUtil.i("Response success at:" + System.currentTimeMillis());
            if (response.C()) {
                getHeader(response.A());

                try {
                    final T result = parseResponse(call, response);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(call, result);
                        }
                    });
                } catch (final Exception e) {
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
                        onError(call, response.y() + ":" + response.D());
                    }
                });
            }
        }
    }
}
