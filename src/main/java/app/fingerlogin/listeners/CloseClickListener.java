/*
 * Click listener that finishes InputVerifyCodeActivity, closing the verify-code screen and sending
 * nothing.
 */
package app.fingerlogin.listeners;

import android.view.View;

import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;

public class CloseClickListener implements View.OnClickListener {

    public final InputVerifyCodeActivity activity;

    public CloseClickListener(InputVerifyCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
