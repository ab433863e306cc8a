/*
 * An OkHttp callback for a save-image download. A successful response is written under the chosen
 * file name by PageModel.saveResponseToFile, and a media-scan task is then posted. A network
 * failure or a non-successful response posts a failure toast instead. Toasts and broadcasts are
 * posted to the activity's UI thread rather than run in the callback.
 */
package app.webview;

import app.common.Logger;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public class ImageDownloadCallback implements Callback {
    public final SaveImageClickListener clickListener;
    public final String fileName;

    public ImageDownloadCallback(SaveImageClickListener clickListener, String fileName) {
        this.clickListener = clickListener;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        clickListener.host.activity.runOnUiThread(new SaveImageFailureTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            String path = PageModel.saveResponseToFile(clickListener.host, response, fileName);
            Logger.logDebug(clickListener.host.logTag, "path:----" + path);
            clickListener.host.activity.runOnUiThread(new MediaScanTask(this, path));
        } else {
            // Only this branch closes the response. On success the response is passed whole to
            // saveResponseToFile.
            response.close();
            clickListener.host.activity.runOnUiThread(new SaveImageFailureTask(this));
        }
    }
}
