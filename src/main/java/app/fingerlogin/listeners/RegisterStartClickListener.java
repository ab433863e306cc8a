/*
 * Click handler for the registration screen's start control; it hands everything to the screen's
 * showConfirmDialog and holds no logic of its own.
 */
package app.fingerlogin.listeners;

import android.view.View;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;

public class RegisterStartClickListener
        implements View.OnClickListener {

    public final RegisterTouchIDActivity activity;

    public RegisterStartClickListener(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
