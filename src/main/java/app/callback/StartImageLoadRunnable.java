/*
 * Runnable run on the UI thread that loads the downloaded start image file into the start page
 * image and then starts the activity's countdown.
 */
package app.callback;

import app.common.FileUtil;
import app.common.GlideHelper;

import com.welmenix.insurance.activity.StartActivity;

import java.util.Objects;

public class StartImageLoadRunnable implements Runnable {
    public final StartLoadTimerTask timer;

    public StartImageLoadRunnable(final StartLoadTimerTask timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // Objects.requireNonNull throws NullPointerException when FileUtil.findFile finds no file
        // for the URL, so the countdown below is never started.
        GlideHelper.loadFileIntoTarget(timer.activity, Objects.requireNonNull(FileUtil.findFile(timer.url)), new StartImageTarget(this));
        timer.activity.startCountDown();
    }
}
