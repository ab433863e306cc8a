/*
 * Shows the save-failed toast. ImageDownloadCallback posts it on a network failure or a
 * non-successful response.
 */
package app.webview;

import app.util.ToastHelper;

import com.lanritro.boc.insurance.R;

public class SaveImageFailureTask implements Runnable {
    public final ImageDownloadCallback callback;

    public SaveImageFailureTask(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().show(callback.clickListener.host
                .activity, callback.clickListener.host.activity.getString(R.string.save_pic_failure));
    }
}
