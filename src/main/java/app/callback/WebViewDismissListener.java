package app.callback;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.WebViewActivity;

/**
 * Cancels the chooser helper when the dialog closes, if one exists.
 */
public class WebViewDismissListener implements DialogInterface.OnDismissListener {

    public final WebViewActivity activity;

    public WebViewDismissListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.chooserHelper != null)
            activity.chooserHelper.cancel();
    }
}
