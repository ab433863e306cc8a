/*
 * Stops the fingerprint scanner however the prompt is dismissed, whether by button or after a
 * match; the null check covers dismissal before any scan started.
 */
package app.login;

import android.content.DialogInterface;

public class FingerprintDismissListener implements DialogInterface.OnDismissListener {
    public final WebFragment fragment;

    public FingerprintDismissListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (WebFragment.getFingerprintManager(fragment) != null) {
            WebFragment.getFingerprintManager(fragment).cancel();
        }
    }
}
