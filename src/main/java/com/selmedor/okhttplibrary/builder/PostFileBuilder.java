/*
 * Builds a POST whose whole body is one file's bytes, sent with the chosen media type. The body is
 * wrapped in ProgressRequestBody, so the callback passed to body can follow the upload. Construct
 * the builder with the media type, then call body before build.
 */
package com.selmedor.okhttplibrary.builder;

import android.text.TextUtils;

import com.selmedor.okhttplibrary.callback.BaseCallback;
import com.selmedor.okhttplibrary.exception.HttpException;
import com.selmedor.okhttplibrary.wrap.ProgressRequestBody;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;

/**
 * Post流 上传文件
 */
public class PostFileBuilder extends BaseBuilder<PostFileBuilder> {

    public MediaType MEDIA_TYPE_STREAM;

    /**
     * @param mediaType 若为空, 默认为：application/octet-stream
     */
    public PostFileBuilder(String mediaType) {
        // The default is assigned first and replaced only for non-empty input, so null or empty
        // input keeps application/octet-stream.
        MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

        if(!TextUtils.isEmpty(mediaType)){
            MEDIA_TYPE_STREAM = MediaType.parse(mediaType);
        }
    }

    /**
     * @param file     要上传的文件
     * @param listener 上传的进度回调
     */
    public PostFileBuilder body(File file, BaseCallback<String> listener) throws HttpException {
        // Fails before any request body is made, so the outer builder keeps whatever body it had.
        if (file == null || !file.exists()) {
            throw new HttpException("File isn't exist");
        }

        RequestBody body = RequestBody.create(MEDIA_TYPE_STREAM, file);
        ProgressRequestBody requestBody = new ProgressRequestBody(body, listener);
        builder.post(requestBody);

        return this;
    }

}
