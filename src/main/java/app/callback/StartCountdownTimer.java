/*
 * Drives StartActivity's countdown label, showing the whole seconds left in the
 * R.string.android_pass format. When time runs out it shows 0, cancels activity.countDownTimer and
 * calls activity.goMain().
 */
package app.callback;

import android.os.CountDownTimer;

import com.welmenix.insurance.activity.StartActivity;
import com.lanritro.boc.insurance.R;

public class StartCountdownTimer extends CountDownTimer {

    public final StartActivity activity;

    public StartCountdownTimer(StartActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4.
        activity.countDownText.setText(String.format(activity.getString(R.string.android_pass), String.valueOf(millisUntilFinished / 1000L)));
    }

    @Override
    public void onFinish() {
        activity.countDownText.setText(String.format(activity.getString(R.string.android_pass), String.valueOf(0)));
        activity.countDownTimer.cancel();
        activity.goMain();
    }
}
