package app.login;

import android.content.DialogInterface;

/**
 * Stops the fingerprint scanner when the prompt dialog is cancelled; the manager stays null until
 * the dialog has been shown and a scan started, hence the check.
 */
public class FingerprintCancelListener implements DialogInterface.OnCancelListener {
    public final WebFragment fragment;

    public FingerprintCancelListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (WebFragment.getFingerprintManager(fragment) != null) {
            WebFragment.getFingerprintManager(fragment).cancel();
        }
    }
}
