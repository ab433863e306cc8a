/*
 * Adapts the download library's callback to a ResponseCallback: the saved File on success,
 * progress as it comes, and a failure made of one of two app-wide messages plus the library's own
 * text.
 */
package app.http;

import app.http.core.listener.DownloadStartCallback;

import com.selmedor.okhttplibrary.callback.DownloadFileCallback;

import dynamic.http.callback.ResponseCallback;

import java.io.File;

import okhttp3.Call;

/**
 * Saves a download as fileDir/fileName and reports the file, the failure or the progress to the
 * ResponseCallback.
 */
public class FileDownloadCallback extends DownloadFileCallback {

    public final ResponseCallback<File> callback;

    public FileDownloadCallback(String fileDir, String fileName, DownloadStartCallback startCallback, ResponseCallback<File> callback) {
        super(fileDir, fileName);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Call call, File result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailed(Call call, String msg) {
        // A failed call carries the network message, while onError below carries the server
        // message; both pass the library's text on as the second argument, so the caller can tell
        // the two cases apart.
        callback.onFailure(ErrorMessages.networkErrorMessage, msg);
    }

    @Override
    public void onError(Call call, String msg) {
        callback.onFailure(ErrorMessages.serverErrorMessage, msg);
    }

    @Override
    public void onProgress(int sent) {
        // The progress number is handed on unchanged.
        callback.onProgress(sent);
    }
}
