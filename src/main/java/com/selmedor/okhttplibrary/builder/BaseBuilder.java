package com.selmedor.okhttplibrary.builder;

import android.text.TextUtils;

import com.selmedor.okhttplibrary.exception.HttpException;

import okhttp3.Request;

import java.util.Map;

/**
 * Fluent base wrapping one OkHttp Request.Builder. Each setter returns the subclass type T, so
 * chained calls keep subclass methods such as body. build() returns the inner Request.Builder, not
 * a finished Request.
 */
public class BaseBuilder<T extends BaseBuilder<?>> {

    public Request.Builder builder = new Request.Builder();

    public Request.Builder build() {
        return builder;
    }

    public T headers(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader appends rather than replaces, so a header name already present keeps
                // its earlier value as well.
                builder.addHeader(entry.getKey() ,entry.getValue());
            }
        }
        return (T) this;
    }

    public T tag(Object tag){
        if(tag != null){
            builder.tag(tag);
        }
        return (T) this;
    }

    public T url(String url) throws HttpException {
        // Null or empty input throws HttpException here and never reaches OkHttp's URL parsing.
        if(TextUtils.isEmpty(url)){
            throw new HttpException("Url is empty");
        }
        builder.url(url);
        return (T)this;
    }
}
