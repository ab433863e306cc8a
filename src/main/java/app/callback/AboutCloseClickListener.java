/*
 * Click handler that finishes the AboutActivity it was built with; the tapped view passed to
 * onClick is ignored.
 */
package app.callback;

import android.view.View;

import com.welmenix.insurance.activity.AboutActivity;

public class AboutCloseClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
