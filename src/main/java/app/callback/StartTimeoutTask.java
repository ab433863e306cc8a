package app.callback;

import com.welmenix.insurance.activity.StartActivity;
import lib.net.dynamic.http.callback.RequestManager;

import java.util.TimerTask;

/**
 * Timeout guard: if the start page has not loaded, it cancels all requests and goes to the main
 * screen.
 */
public class StartTimeoutTask extends TimerTask {
    public final StartActivity activity;

    public StartTimeoutTask(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!StartActivity.isLoaded(activity)) {
            RequestManager.getInstance().cancelAll();
            StartActivity.goMain(activity);
        }
    }
}
