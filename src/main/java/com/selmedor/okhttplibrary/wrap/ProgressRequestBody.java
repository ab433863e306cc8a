/*
 * Wraps a request body so each chunk written to the network is counted and reported to a
 * BaseCallback as a whole-number percent of the wrapped body's length, while length and type come
 * straight from the wrapped body.
 */
package com.selmedor.okhttplibrary.wrap;

import com.selmedor.okhttplibrary.callback.BaseCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    /**
     * 实际的待包装请求体
     */
    public RequestBody requestBody;
    /**
     * 进度回调接口
     */
    public BaseCallback callback;
    /**
     * 包装完成的BufferedSink
     */
    public BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody requestBody, BaseCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // The sink is wrapped on every write, so a retried write goes to the sink it is given and
        // counts its progress from zero.
        //包装
        bufferedSink = Okio.buffer(sink(sink));

        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();

    }
    private Sink sink(Sink sink) {

        return new ForwardingSink(sink) {
            //当前写入字节数
            float bytesWritten = 0;
            //总字节长度，避免多次调用contentLength()方法
            float contentLength = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before they are counted, so progress reflects only data
                // already handed to the underlying sink.
                super.write(source, byteCount);

                // The length is fetched on the first write and kept, though a zero length means it
                // is fetched again on each write. With 250 of 1000 bytes written, the report is
                // 25.
                if (contentLength == 0)
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();

                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                if (null != callback) callback.onProgress((int) (bytesWritten / contentLength * 100));

            }
        };
    }
}
