/*
 * Wraps a response body so bytes read from it are counted and reported to a BaseCallback as a
 * whole-number percent of the declared length, while length and type come straight from the
 * wrapped body. The counting source is built on first use and then reused.
 */
package com.selmedor.okhttplibrary.wrap;

import com.selmedor.okhttplibrary.callback.BaseCallback;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    /**
     * 实际的待包装响应体
     */
    public ResponseBody responseBody;
    /**
     * 进度回调接口
     */
    public BaseCallback callback;
    /**
     * 包装完成的BufferedSource
     */
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, BaseCallback callback) {
        this.responseBody = responseBody;
        this.callback = callback;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {

        // Building the wrapper once means repeated source() calls share one stream and one running
        // count instead of restarting at zero.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            //通过自定义的ForwardingSource对source进行包装
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }

        return bufferedSource;

    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            float totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                //read()方法返回值是实际读到的字节
                long bytesRead = super.read(sink, byteCount);

                //增加当前读取的字节数，如果读取完成了bytesRead==-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                //这里回调进度
                if ((-1 != responseBody.contentLength())&&(null != callback))
                {
                    // This is skipped when the length is unknown (-1). For example, 512 of 2048
                    // bytes read reports 25, and the final -1 read adds nothing but reports again.
                    callback.onProgress((int) (totalBytesRead / responseBody.contentLength() * 100));
                }

                return bytesRead;
            }
        };
    }
}
