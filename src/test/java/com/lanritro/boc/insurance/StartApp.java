package com.lanritro.boc.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritro.boc.insurance.application.BocApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The program's start, not a test (its name matches none of surefire's test patterns):
 * {@code mvn -q -B test -Dtest=StartApp} starts the launcher activity, {@code -Dtest=StartApp#old} the older native
 * version (HomePageActivity with BocApplication). It does the device's part: grants the permissions the app asks for,
 * starts the screen, lets the looper, timers and background tasks run for -DidleMs (default 10000 for the launcher, 0
 * for the older version), follows the activities started (-Dfollow=N, default 1 for the launcher, 0 for the older
 * version), optionally clicks the view with id name -Dclick= on the last screen, and prints each screen's visible
 * texts with their ids and the intents it started. The stand-in servers are up while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        run(launcher, 10000, 1);
    }

    @Test
    @Config(application = BocApplication.class)
    public void old() throws Exception {
        // Any other -Dtest selection, including a run of every test, returns here, so only the
        // launcher screen is started by default.
        if (!System.getProperty("test", "").endsWith("#old")) {
            return; // the older version starts only when asked for by name: -Dtest=StartApp#old
        }
        run(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class), 0, 0);
    }

    /** Named WIFI and MOBILE networks as on a device (Robolectric's have no type names); WIFI connected or not. */
    static void connectNetwork(boolean connected) {
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Only WIFI follows the flag; MOBILE is always DISCONNECTED, so connectNetwork(true) means
        // Wi-Fi only and false means no connection at all.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean wifi = type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo.State state = wifi && connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
            // NetworkInfo has no setter for its type name, so the field is written directly;
            // getTypeName() returns it.
            ReflectionHelpers.setField(info, "mTypeName", wifi ? "WIFI" : "MOBILE");
            manager.setNetworkInfo(type, info);
        }
    }

    private static void run(Intent intent, long defaultIdleMs, int defaultFollow) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the launcher goes straight on instead
        // of stopping at the permission request.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        connectNetwork(true);
        long idleMs = Long.getLong("idleMs", defaultIdleMs);
        int follow = Integer.getInteger("follow", defaultFollow);
        String click = System.getProperty("click", "");
        Activity activity = null;
        // Builds follow + 1 screens at most: screen 0 is the given intent, and each later one is
        // the first in-app intent the previous screen started. With follow=1 that is two screens,
        // fewer if a screen starts nothing.
        for (int screen = 0; screen <= follow && intent != null; screen++) {
            // getComponent() is non-null here: the launcher intent is explicit, and print() only
            // returns intents that have a component.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle(idleMs);
            intent = print(activity);
        }
        // The click goes to the last screen built, after all following is done.
        if (activity != null && !click.isEmpty()) {
            View view = activity.findViewById(app.getResources().getIdentifier(click, "id", app.getPackageName()));
            System.out.println(view == null ? "no view with id " + click : "click " + click);
            if (view != null) {
                view.performClick();
                settle(idleMs);
                print(activity);
            }
        }
    }

    /** Runs the main looper in step with the clock for idleMs, then until the background tasks are done. */
    private static void settle(long idleMs) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The looper clock and the wall clock advance together in 100 ms steps, so posted messages
        // and real-time Timers or network threads both progress. idleMs=10000 gives 100 steps,
        // about 10 s; 0 skips this loop.
        for (long t = 0; t < idleMs; t += 100) {
            main.idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Caps the quiet wait at 20 s so a task that never finishes cannot hang the run.
        long end = System.currentTimeMillis() + 20000;
        // Needs three quiet checks in a row (about 150 ms). A finished task may post to the main
        // looper and start another one, so any busy check resets the count to 0.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            main.idleFor(Duration.ofMillis(50));
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && main.isIdle() ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /** Prints the screen, its dialog and the intents it started; returns the first one that opens a screen of this app. */
    private static Intent print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "")
                + " (application " + activity.getApplication().getClass().getName() + ")");
        printView(activity.getWindow().getDecorView());
        // The latest dialog may come from an earlier screen; isShowing() skips one already
        // dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage());
        }
        Intent next = null;
        // getNextStartedActivity() consumes each intent, so an intent printed here is not printed
        // again after the click.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started + (started.getExtras() == null ? "" : " " + started.getExtras()));
            // Only explicit intents into this app's package are followed; browser or share intents
            // are printed only.
            if (next == null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                next = started;
            }
        }
        return next;
    }

    private static void printView(View view) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (!view.isShown()) {
            return;
        }
        // Only ids in the app's 0x7f package range get a name; framework or generated ids print
        // without one.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f
                ? "" : view.getResources().getResourceEntryName(view.getId());
        String label = id.isEmpty() ? "  " : "  " + id + ": ";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint in parentheses, so input fields still appear in the
            // output.
            if (text.length() == 0 && ((TextView) view).getHint() != null) {
                text = "(" + ((TextView) view).getHint() + ")";
            }
            if (text.length() > 0) {
                System.out.println(label + text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && !id.isEmpty()) {
            System.out.println(label + "(picture)");
        } else if (view instanceof WebView) {
            System.out.println(label + "<web page " + shadowOf((WebView) view).getLastLoadedUrl() + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
