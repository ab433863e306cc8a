/*
 * Click listener for the resend view that asks InputVerifyCodeActivity to send the verify code
 * again to activity.email. It uses the same method that GetVerifyCodeCallback's cancel calls.
 */
package app.fingerlogin.listeners;

import android.view.View;

import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;

public class ResendClickListener implements View.OnClickListener {

    public final InputVerifyCodeActivity activity;

    public ResendClickListener(InputVerifyCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendVerifyCodeEmail(activity.email);
    }
}
