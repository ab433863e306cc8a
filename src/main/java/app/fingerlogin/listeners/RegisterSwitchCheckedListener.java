/*
 * Ties the registration screen's agree button to a toggle: the button is enabled exactly while the
 * toggle is checked, and every change applies that state again.
 */
package app.fingerlogin.listeners;

import android.widget.CompoundButton;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;

public class RegisterSwitchCheckedListener
        implements CompoundButton.OnCheckedChangeListener {

    public final RegisterTouchIDActivity activity;

    public RegisterSwitchCheckedListener(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches together amount to setEnabled(isChecked).
        if (isChecked) {
            activity.agreeButton.setEnabled(true);
        } else {
            activity.agreeButton.setEnabled(false);
        }
    }
}
