package com.lanritro.boc.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * The start, not a test (its name matches none of surefire's test patterns):
 * {@code mvn -q -B test -Dtest=StartApp} starts the launcher activity, {@code -Dtest=StartApp#old} the older native
 * version (HomePageActivity with BocApplication). It does the device's part: starts the screen, lets its looper and
 * background tasks run (-DidleMs= more for delayed posts), clicks a view by id name (-Dclick=), follows the activities
 * it starts (-Dfollow=N), and prints each screen's visible texts with their ids and the intents it started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        run(launcher);
    }

    @Test
    @Config(application = BocApplication.class)
    public void old() throws Exception {
        run(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
    }

    /** Named WIFI and MOBILE networks as on a device (Robolectric's have no type names); WIFI connected or not. */
    static void connectNetwork(boolean connected) {
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean wifi = type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo.State state = wifi && connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
            ReflectionHelpers.setField(info, "mTypeName", wifi ? "WIFI" : "MOBILE");
            manager.setNetworkInfo(type, info);
        }
    }

    private static void run(Intent intent) throws Exception {
        connectNetwork(true);
        String click = System.getProperty("click", "");
        int follow = Integer.getInteger("follow", 0);
        for (int screen = 0; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            if (screen == 0 && !click.isEmpty()) {
                View view = activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName()));
                System.out.println(view == null ? "no view with id " + click : "click " + click);
                if (view != null) {
                    view.performClick();
                    settle();
                }
            }
            System.out.println("== " + activity.getClass().getName() + " (application "
                    + activity.getApplication().getClass().getName() + ")");
            print(activity.getWindow().getDecorView());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getMessage());
            }
            Intent next = null;
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started + (started.getExtras() == null ? "" : " " + started.getExtras()));
                if (next == null && started.getComponent() != null) {
                    next = started;
                }
            }
            intent = screen < follow ? next : null;
        }
    }

    /** Runs the main looper until the background tasks are done and nothing more is posted. */
    private static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(Long.getLong("idleMs", 0L)));
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            main.idleFor(Duration.ofMillis(50));
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && main.isIdle() ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            id = "#" + view.getId();
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && ((TextView) view).getHint() != null) {
                text = "(" + ((TextView) view).getHint() + ")";
            }
            if (text.length() > 0) {
                System.out.println("  " + id + ": " + text.toString().replace('\n', ' '));
            }
        } else if (view instanceof WebView) {
            System.out.println("  " + id + ": <web page " + shadowOf((WebView) view).getLastLoadedUrl() + ">");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
