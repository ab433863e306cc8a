/*
 * Timeout task for the start screen. If nothing has loaded when it fires, it cancels every pending
 * request through SessionManager and opens the main screen.
 */
package app.callback;

import com.welmenix.insurance.activity.StartActivity;
import dynamic.http.callback.SessionManager;

import java.util.TimerTask;

public class StartTimeoutTask extends TimerTask {
    public final StartActivity activity;

    public StartTimeoutTask(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When loaded is already true the task does nothing.
        if (!activity.loaded) {
            SessionManager.getInstance().cancelAll();
            activity.goMain();
        }
    }
}
