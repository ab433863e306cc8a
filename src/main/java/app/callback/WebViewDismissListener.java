package app.callback;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.WebViewActivity;

/**
 * Cancels the fingerprint scan when the dialog closes, if one was started.
 */
public class WebViewDismissListener implements DialogInterface.OnDismissListener {

    public final WebViewActivity activity;

    public WebViewDismissListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.fingerprintManager != null)
            activity.fingerprintManager.cancel();
    }
}
