/*
 * The counterpart of MediaScanTask for images saved from in-memory bytes. It asks the media
 * scanner to index the saved path, then shows the save_dir toast. The activity is reached directly
 * through the click listener's host.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;

import app.util.ToastHelper;

import com.lanritro.boc.insurance.R;

import java.io.File;

public class SaveBitmapSuccessTask implements Runnable {
    public final SaveImageClickListener clickListener;
    public final String filePath;

    public SaveBitmapSuccessTask(SaveImageClickListener clickListener, String filePath) {
        this.clickListener = clickListener;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // 通知相册更新
        clickListener.host.activity.sendBroadcast(new Intent(Intent
                        .ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(filePath))));
        ToastHelper.getInstance().show(clickListener.host.activity,
                clickListener.host.activity.getString(R.string.save_dir));
    }
}
