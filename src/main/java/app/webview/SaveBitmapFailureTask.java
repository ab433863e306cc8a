/*
 * Shows the save-failed toast on the host activity. It is posted to the UI thread when writing
 * decoded image bytes throws an IOException.
 */
package app.webview;

import app.util.ToastHelper;

import com.lanritro.boc.insurance.R;

public class SaveBitmapFailureTask implements Runnable {
    public final SaveImageClickListener clickListener;

    public SaveBitmapFailureTask(SaveImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().show(clickListener
                        .host.activity,
                clickListener.host.activity.getString(R.string.save_pic_failure));
    }
}
