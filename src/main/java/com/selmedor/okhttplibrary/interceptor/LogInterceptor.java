/*
 * Logs each request's URL, method, headers and readable body before sending it. It then wraps the
 * response body so the request's BaseCallback tag gets download progress. Finally it logs
 * protocol, URL, code, message and, for successful responses only, a readable body. A response
 * body read for logging is rebuilt from its text so later readers still get the data.
 */
package com.selmedor.okhttplibrary.interceptor;

import android.text.TextUtils;

import com.selmedor.okhttplibrary.callback.BaseCallback;
import com.selmedor.okhttplibrary.util.LogUtil;
import com.selmedor.okhttplibrary.wrap.ProgressResponseBody;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import java.io.IOException;

/**
 * Description    :A interceptor to print the http logs
 */

public class LogInterceptor implements Interceptor {

    /**
     * 是否为 String 等可读类型，是的话返回 true
     * @param mediaType content type 类型
     * @return 是否为 String 等可读类型，是的话返回 true
     */
    private boolean isString(MediaType mediaType) {
        // No Content-Type means the body is treated as unreadable and only a placeholder is
        // logged.
        if (mediaType == null) {
            return false;
        }

        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }

        if (mediaType.subtype() != null) {
            return mediaType.subtype().equals("json")
                    || mediaType.subtype().equals("xml")
                    || mediaType.subtype().equals("html")
                    || mediaType.subtype().equals("webviewhtml");

        }
        return false;
    }

    /**
     * 输出请求日志
     */
    private void logRequest(Request request) throws IOException {
        Headers headers = request.headers();

        RequestBody body = request.body();

        LogUtil.i("Request url-->" + request.url().toString());

        LogUtil.i("Request method-->" + request.method());

        LogUtil.i("Request headers-->" + (headers == null ? "no headers" : headers.toString()));

        if (body == null) {// 当存在请求体时才获取(不是所有请求都有请求体的，例如 get)
            LogUtil.i("Request body-->"+"no body");

        } else {

            // 请求体不能被一般的方式转换成可读的 String，因此写入缓冲区后再读取
            if (isString(body.contentType())) {
                Buffer buffer = new Buffer();
                // The whole readable body is copied into memory here just to log it.
                body.writeTo(buffer);
                LogUtil.i("Request body-->" + buffer.readUtf8());
            } else {
                LogUtil.i("Request body-->"+"no String body");
            }
        }

    }

    /**
     * @param response 返回体
     * @return 重新构建后的响应体
     */
    private Response logResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        LogUtil.i("Response protocol-->" + response.protocol());

        LogUtil.i("Response url-->" + response.request().url().toString());

        LogUtil.i("Response code-->" + response.code());

        LogUtil.i("Response message-->" + (TextUtils.isEmpty(response.message()) ? "no message" : response.message()));

        // 只在请求成功时输出响应体
        if (response.isSuccessful()) {
            if (body == null) {// 没有响应体就跳过
                LogUtil.i("Response body-->"+"no body");
                // 可读类型的响应体读出后重新构建
            } else if (isString(body.contentType())) {
                String bodyData = body.string();
                LogUtil.i("Response body-->" + bodyData);
                body = ResponseBody.create(body.contentType(), bodyData);//注意：这里后要重新设置body，因为原来 body 里面的流只能读取一次
            }else {
                LogUtil.i("Response body-->"+"no String body");
            }
        }

        // 一定要将body 返回去（流responseBody 只能读取一次，再读取就只能读取到null值，因此要返回真正有body的对象才能在 response 中获取数据）
        return response.newBuilder().body(body).build();

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // the progress callback its request carries (HttpUtil tags each request with its own)
        BaseCallback callback = request.tag(BaseCallback.class);

        // Logging runs before proceed, so the request is logged even if the call then fails.
        logRequest(request);


        Response response = chain.proceed(request);

        ResponseBody body = response.body();

        // The progress wrapper goes on before logResponse. When a successful readable body is read
        // there, its progress reaches the callback during logging, and the rebuilt text body that
        // replaces it is no longer wrapped.
        if(null != callback && null != body) response = response.newBuilder().body(new ProgressResponseBody(body, callback)).build();

        return logResponse(response);
    }
}
