/*
 * Saves the response body as fileName inside fileDir and passes that File to onSuccess.
 */
package com.selmedor.okhttplibrary.callback;

import com.selmedor.okhttplibrary.exception.HttpException;

import okhttp3.Call;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载文件回调
 */
public abstract class DownloadFileCallback extends BaseCallback<File> {

    public String fileDir;
    public String fileName;

    public DownloadFileCallback(String fileDir, String fileName) {
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    @Override
    public File parseResponse(Call call, Response response) throws HttpException, IOException {
        File rootDir = new File(fileDir);
        if (!rootDir.exists()) {
            // mkdirs also creates missing parent directories. The HttpException thrown when it
            // fails reaches onError through BaseCallback.
            if (!rootDir.mkdirs()) {
                //创建文件夹失败
                throw new HttpException("File can't create");
            }
        }
        File file = new File(rootDir, fileName);
        InputStream is = response.body().byteStream();
        // Truncates any file already at this path, so a repeat download overwrites it.
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        // Copies at most 1024 bytes per pass until read returns -1, so the whole body is never
        // held in memory at once.
        while ((length = is.read(buffer)) != -1) {
            fos.write(buffer, 0, length);
        }
        fos.flush();
        fos.close();
        is.close();
        return file;
    }
}
