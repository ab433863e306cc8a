/*
 * Finishes the fingerprint settings screen when its close control is tapped; the screen reference
 * is fixed at construction.
 */
package app.fingerlogin.listeners;

import android.view.View;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

/**
 * 关闭点击监听器
 */
public class SwitchCloseClickListener implements View.OnClickListener {

    public final SwitchActivity activity;

    public SwitchCloseClickListener(SwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
