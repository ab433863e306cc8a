package app.login;

import android.widget.Toast;

import app.dynamic.fingerprint.core.FingerprintAuth;

import com.lanritro.boc.insurance.R;

public class FingerprintAuthCallback implements FingerprintAuth.AuthCallback {
    public final WebFragment fragment;

    public FingerprintAuthCallback(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    /**
     * A matched finger first asks the server for its public key, then closes the dialog; the key
     * callback carries the login on.
     */
    @Override
    public void onAuthSucceeded() {
        WebFragment.requestPublicKey(fragment);
        fragment.fingerprintDialog.dismiss();
    }

    @Override
    public void onDeviceLocked() {
        Toast.makeText(fragment.hostActivity, fragment.C().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each failed try only shows a toast; the attempt count is not used.
     */
    @Override
    public void onAttemptFailed(int i) {
        Toast.makeText(fragment.hostActivity, fragment.C().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthFailed(boolean z) {
        Toast.makeText(fragment.hostActivity, fragment.C().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT).show();
    }
}
