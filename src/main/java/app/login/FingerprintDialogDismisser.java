/*
 * Closes the fingerprint prompt when its button is clicked; the dismiss listener then cancels any
 * scan in progress.
 */
package app.login;

import app.common.DialogUtils;

public class FingerprintDialogDismisser implements DialogUtils.DialogListener {
    public final WebFragment fragment;

    public FingerprintDialogDismisser(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick() {
        fragment.fingerprintDialog.dismiss();
    }
}
