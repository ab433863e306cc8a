package com.lanritro.boc.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The program's start, not a test (surefire's patterns leave it out): {@code mvn -q -B test -Dtest=StartApp}.
 * It does the device's part: grants the permissions the app asks for, launches the launcher activity, lets the
 * looper and the timers run for -DidleMs (default 10000), follows the activities started (-Dfollow=N, default 1),
 * optionally clicks the view with id name -Dclick=, and prints each screen's visible texts with their ids and the
 * intents it started. The stand-in servers are up while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        long idleMs = Long.getLong("idleMs", 10000);
        int follow = Integer.getInteger("follow", 1);
        String click = System.getProperty("click");

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent, idleMs);
        Intent started = print(activity);
        for (int i = 0; i < follow && started != null; i++) {
            activity = launch(started, idleMs);
            started = print(activity);
        }
        if (click != null) {
            System.out.println("click " + click);
            activity.findViewById(app.getResources().getIdentifier(click, "id", app.getPackageName())).performClick();
            run(idleMs);
            print(activity);
        }
    }

    static Activity launch(Intent intent, long idleMs) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(idleMs);
        return activity;
    }

    /** Runs the main looper in step with the clock, so that network answers, timers and delayed posts all come. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Prints the screen and the intents it started; returns the last one that opens a screen of this app. */
    static Intent print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printView(activity.getWindow().getDecorView());
        Intent next = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + i);
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(activity.getPackageName())) {
                next = i;
            }
        }
        return next;
    }

    static void printView(View view) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (id.isEmpty() ? "" : id + ": ") + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && !id.isEmpty()) {
            System.out.println("  " + id + ": (picture)");
        } else if (view instanceof WebView) {
            System.out.println("  " + id + ": web page " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
