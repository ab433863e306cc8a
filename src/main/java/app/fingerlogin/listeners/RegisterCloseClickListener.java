/*
 * Click handler for the registration screen's close control: it finishes the screen it was given
 * at construction and sets no result.
 */
package app.fingerlogin.listeners;

import android.view.View;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;

public class RegisterCloseClickListener
        implements View.OnClickListener {

    public final RegisterTouchIDActivity activity;

    public RegisterCloseClickListener(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
