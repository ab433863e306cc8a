package com.lanritro.boc.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanritro.boc.insurance.application.BocApplication;
import com.lanritro.boc.insurance.constant.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the older native version's tests: BocApplication as the application, named networks as on a device,
 * and AsyncTasks whose background part runs at once (their results wait for {@link #idle()}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BocApplication.class)
public abstract class OldAppBase {

    @Before
    public void device() {
        // Every test starts with the network on, so tests that turn it off need not restore it.
        StartApp.connectNetwork(true);
        // execute() then runs the background part on the test thread, with no thread pool
        // involved.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // as a new process computes them (Robolectric keeps the class, and so the last test's folders)
        Constant.BOC_DIRECTORY = Environment.getExternalStorageDirectory() + "/BOC/";
        Constant.E_CARDS_DIRECTORY = Constant.BOC_DIRECTORY + "e_cards/";
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, resume and visible; idle() then delivers posted work and
        // task results before any check.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity intent started last (and not yet taken). */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view the list shows at the position. */
    protected static View row(AdapterView<?> list, int position) {
        // Builds a fresh view with no recycled one, so positions not laid out on screen work too.
        return list.getAdapter().getView(position, null, list);
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        // The position doubles as the item id; idle() then lets any task started by the tap
        // deliver its result.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Home page, menu row tapped: the page now in the sliding panel. */
    protected static View openPage(HomePageActivity home, int menuRow) {
        tapRow((AdapterView<?>) home.findViewById(R.id.listview), menuRow);
        // The panel holds one page at a time, so child 0 is the page just opened.
        return ((android.view.ViewGroup) home.findViewById(R.id.sliding_panel)).getChildAt(0);
    }
}
