/*
 * Timer task for the start screen. If the start image download has finished, it shows that image
 * on the UI thread; otherwise it goes straight to the main screen.
 */
package app.callback;

import com.welmenix.insurance.activity.StartActivity;

import java.util.TimerTask;

public class StartLoadTimerTask extends TimerTask {
    public final StartActivity activity;
    public final String url;

    public StartLoadTimerTask(final StartActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // downloadDone is read on the Timer thread at the moment the task fires.
        if (activity.downloadDone) {
            activity.runOnUiThread(new StartImageLoadRunnable(this));
        } else {
            activity.goMain();
        }
    }
}
