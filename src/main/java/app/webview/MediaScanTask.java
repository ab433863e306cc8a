/*
 * Runs on the UI thread after a downloaded image is saved. It broadcasts a media-scanner request
 * for the file so the gallery picks it up, then shows the save_dir toast. The activity is reached
 * through the callback, its click listener and that listener's host.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;

import app.util.ToastHelper;

import com.lanritro.boc.insurance.R;

import java.io.File;

public class MediaScanTask implements Runnable {
    public final ImageDownloadCallback callback;
    public final String filePath;

    public MediaScanTask(ImageDownloadCallback callback, String filePath) {
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // 通知相册更新
        callback.clickListener.host.activity.sendBroadcast(new Intent(Intent
                        .ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(filePath))));
        ToastHelper.getInstance().show(callback.clickListener.host
                .activity, callback.clickListener.host.activity.getString(R.string.save_dir));
    }
}
