package com.selmedor.okhttplibrary.wrap;

import com.selmedor.okhttplibrary.callback.BaseCallback;

import d.K;
import d.W;

import e.E;
import e.g;
import e.h;
import e.k;
import e.v;

import java.io.IOException;

public class ProgressRequestBody extends W {

    /**
     * 实际的待包装请求体
     */
    public W requestBody;
    /**
     * 进度回调接口
     */
    public BaseCallback callback;
    /**
     * 包装完成的BufferedSink
     */
    public h bufferedSink;

    public ProgressRequestBody(W requestBody, BaseCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public K contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(h sink) throws IOException {

        // The sink is wrapped only on the first write, so a retried write keeps writing to the
        // first sink it was given.
        if (bufferedSink == null) {
            //包装
            bufferedSink = v.a(sink(sink));
        }

        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();

    }
    private E sink(E sink) {

        return new k(sink) {
            //当前写入字节数
            float bytesWritten = 0;
            //总字节长度，避免多次调用contentLength()方法
            float contentLength = 0;

            @Override
            public void write(g source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // Read lazily once; if the length is 0 it is asked for again on every write.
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
