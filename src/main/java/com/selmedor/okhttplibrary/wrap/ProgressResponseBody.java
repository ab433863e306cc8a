package com.selmedor.okhttplibrary.wrap;

import com.selmedor.okhttplibrary.callback.BaseCallback;

import d.K;
import d.aa;

import e.F;
import e.i;
import e.l;
import e.v;

import java.io.IOException;

public class ProgressResponseBody extends aa {

    /**
     * 实际的待包装响应体
     */
    public aa responseBody;
    /**
     * 进度回调接口
     */
    public BaseCallback callback;
    /**
     * 包装完成的BufferedSource
     */
    public i bufferedSource;

    public ProgressResponseBody(aa responseBody, BaseCallback callback) {
        this.responseBody = responseBody;
        this.callback = callback;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public K contentType() {
        return responseBody.contentType();
    }

    @Override
    public i source() {

        // Wrapped only once, so repeated calls to source() share one counter and one buffer.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            //通过自定义的ForwardingSource对source进行包装
            bufferedSource = v.a(source(responseBody.source()));
        }

        return bufferedSource;

    }

    private F source(F source) {
        return new l(source) {
            //当前读取字节数
            float totalBytesRead = 0;

            @Override
            public long read(e.g sink, long byteCount) throws IOException {

                //read()方法返回值是实际读到的字节
                long bytesRead = super.read(sink, byteCount);

                //增加当前读取的字节数，如果读取完成了bytesRead==-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                //这里回调进度
                if ((-1 != responseBody.contentLength())&&(null != callback))
                {
                    callback.onProgress((int) (totalBytesRead / responseBody.contentLength() * 100));
                }

                return bytesRead;
            }
        };
    }
}
