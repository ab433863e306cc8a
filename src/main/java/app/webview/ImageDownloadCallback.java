package app.webview;

import app.common.Logger;

import d.Y;
import d.k;
import d.l;

import java.io.IOException;

public class ImageDownloadCallback implements l {
    public final SaveImageClickListener clickListener;
    public final String url;

    public ImageDownloadCallback(SaveImageClickListener clickListener, String url) {
        this.clickListener = clickListener;
        this.url = url;
    }

    @Override
    public void onFailure(k call, IOException e) {
        clickListener.host.activity.runOnUiThread(new SaveImageFailureTask(this));
    }

    @Override
    public void onResponse(k call, Y response) {
        if (response.C()) {
            String path = PageModel.saveResponseToFile(clickListener.host, response, url);
            Logger.logDebug(clickListener.host.logTag, "path:----" + path);
            clickListener.host.activity.runOnUiThread(new MediaScanTask(this, path));
        }
    }
}
