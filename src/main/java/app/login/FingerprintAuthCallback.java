/*
 * Receives the outcome of a fingerprint scan started by the fragment. A match starts the
 * public-key request that leads on to the signed fingerprint login, then closes the prompt. A
 * locked device, a non-matching finger or a final failure each show a short toast and leave the
 * prompt open.
 */
package app.login;

import android.widget.Toast;

import app.lib.fingerprint.base.BaseFingerprint;

import com.lanritro.boc.insurance.R;

public class FingerprintAuthCallback implements BaseFingerprint.ResultListener {
    public final WebFragment fragment;

    public FingerprintAuthCallback(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onSucceed() {
        // The key is requested first because PublicKeyCallback passes the returned key on to the
        // login request.
        WebFragment.requestPublicKey(fragment);
        // Dismissing the prompt fires FingerprintDismissListener, which cancels the scanner.
        fragment.fingerprintDialog.dismiss();
    }

    @Override
    public void onStartFailedByDeviceLocked() {
        Toast.makeText(fragment.hostActivity, fragment.getResources().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotMatch(int availableTimes) {
        Toast.makeText(fragment.hostActivity, fragment.getResources().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        Toast.makeText(fragment.hostActivity, fragment.getResources().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT).show();
    }
}
