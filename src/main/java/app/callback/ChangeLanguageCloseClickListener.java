/*
 * Click handler that finishes the ChangeLanguageActivity it was built with, closing that screen;
 * which view was tapped makes no difference.
 */
package app.callback;

import android.view.View;

import com.welmenix.insurance.activity.ChangeLanguageActivity;

public class ChangeLanguageCloseClickListener implements View.OnClickListener {
    public final ChangeLanguageActivity activity;

    public ChangeLanguageCloseClickListener(final ChangeLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
