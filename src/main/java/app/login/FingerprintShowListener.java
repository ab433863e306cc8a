/*
 * Starts the fingerprint scan as soon as the prompt dialog appears, so each showing of the dialog
 * begins a new scan.
 */
package app.login;

import android.content.DialogInterface;

public class FingerprintShowListener implements DialogInterface.OnShowListener {
    public final WebFragment fragment;

    public FingerprintShowListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        WebFragment.beginFingerprintAuth(fragment);
    }
}
