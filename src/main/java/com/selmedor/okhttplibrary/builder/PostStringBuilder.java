package com.selmedor.okhttplibrary.builder;

import android.text.TextUtils;

import com.selmedor.okhttplibrary.exception.HttpException;

import d.K;
import d.W;

public class PostStringBuilder extends BaseBuilder<PostStringBuilder> {

    public K MEDIA_TYPE_PLAIN;

    public PostStringBuilder() {
        // Fixes UTF-8 as the charset of every string body.
        MEDIA_TYPE_PLAIN = K.a("text/plain;charset=utf-8");
    }

    /**
     * Post流 上传String
     *
     * @param content String格式的内容
     */
    public PostStringBuilder body(String content) throws HttpException {
        // An empty string is rejected as well as null, so an empty body cannot be posted this way.
        if (TextUtils.isEmpty(content)) {
            throw new HttpException("String param is empty");
        }

        builder.c(W.create(MEDIA_TYPE_PLAIN, content));
        return this;
    }

}
