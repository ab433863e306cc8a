package app.lib.fingerprint.impl;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import app.lib.fingerprint.base.BaseFingerprint;

/**
 * The system fingerprint sensor (android.hardware.fingerprint.FingerprintManager).
 */

public class AndroidFingerprint extends BaseFingerprint {
    public FingerprintManager fingerprintManager;
    public CancellationSignal cancellationSignal;

    /**
     * @param immediate also tries the system sensor below API 23
     */
    public AndroidFingerprint(Context context, ErrorListener listener, boolean immediate) {
        super(context, listener);
        // Below API 23 the manager is used only when immediate is set. Otherwise available and
        // valid stay false and fingerprintManager stays null.
        if (!immediate && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            // If the service is missing, the manager is null and both flags stay false.
            this.fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (this.fingerprintManager != null) {
                setAvailable(this.fingerprintManager.isHardwareDetected());
                setValid(this.fingerprintManager.hasEnrolledFingerprints());
            }
        } catch (Throwable throwable) {
            // Only reported. Flags set before the throw keep their values, and selection skips the
            // strategy while available is false.
            notifyError(throwable);
        }
    }

    /**
     * The sensor keeps listening after a finger that does not match.
     */
    @Override
    public boolean isRetryAllowed() {
        return false;
    }

    /**
     * A match succeeds (onSucceed), a finger that does not match is reported with the tries left (onNotMatch), an
     * error fails with whether the sensor is locked out (onFailed, or onStartFailedByDeviceLocked when locked before
     * any finger that does not match).
     */
    @Override
    public void attempt() {
        try {
            this.cancellationSignal = new CancellationSignal();
            // A new CancellationSignal for each attempt, so onCancel stops only the latest
            // authentication. No crypto object is passed and the flags are 0.
            this.fingerprintManager.authenticate(null, this.cancellationSignal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            onSucceed();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            onNotMatch();
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // Temporary and permanent lockout both count as locked. Every other
                            // error, including cancellation, fails with false, and that is ignored
                            // once cancelled is set.
                            onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                                    || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                        }
                    }, null);
        } catch (Throwable throwable) {
            // A throw from authenticate, for example when fingerprintManager is null, is reported
            // and then fails the task.
            notifyError(throwable);
            onFailed(false);
        }
    }

    @Override
    public void onCancel() {
        if (this.cancellationSignal != null) {
            this.cancellationSignal.cancel();
            // Cleared so that a second cancel does nothing.
            this.cancellationSignal = null;
        }
    }
}
