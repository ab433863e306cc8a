/*
 * Builds a POST whose body is one string sent as plain text. Empty content is rejected rather than
 * sent, and each body call replaces the earlier body.
 */
package com.selmedor.okhttplibrary.builder;

import android.text.TextUtils;

import com.selmedor.okhttplibrary.exception.HttpException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends BaseBuilder<PostStringBuilder> {

    public MediaType MEDIA_TYPE_PLAIN;

    public PostStringBuilder() {
        // The charset parameter makes RequestBody.create encode the string as UTF-8.
        MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    }

    /**
     * Post流 上传String
     *
     * @param content String格式的内容
     */
    public PostStringBuilder body(String content) throws HttpException {
        if (TextUtils.isEmpty(content)) {
            throw new HttpException("String param is empty");
        }

        builder.post(RequestBody.create(MEDIA_TYPE_PLAIN, content));
        return this;
    }

}
