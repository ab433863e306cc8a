/*
 * Runs the resend countdown on InputVerifyCodeActivity's resend view. Each tick greys the view and
 * shows the whole seconds left. When time runs out the view is enabled again and shows the
 * send-again text in the light colour.
 */
package app.fingerlogin.listeners;

import android.os.CountDownTimer;

import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.lanritro.boc.insurance.R;

public class VerifyCodeCountdownTimer extends CountDownTimer {

    public final InputVerifyCodeActivity activity;

    public VerifyCodeCountdownTimer(InputVerifyCodeActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.resendView.setTextColor(activity.getResources().getColor(R.color.gray));
        // Integer division truncates, so 59500 ms left shows as 59.
        activity.resendView.setText(String.format(activity.getResources().getString(R.string.touch_id_send_verify_code_time), String.valueOf(millisUntilFinished / 1000L)));
    }

    @Override
    public void onFinish() {
        activity.resendView.setEnabled(true);
        activity.resendView.setText(activity.getResources().getString(R.string.touch_id_send_again));
        activity.resendView.setTextColor(activity.getResources().getColor(R.color.colorLight));
    }
}
