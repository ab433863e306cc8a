/*
 * Stand-in for the support library's FragmentActivity (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app and in Glide 3.7.0, not from the library's source.
 * An Activity whose support FragmentManager works on the framework FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            // The library's support FragmentManager is its own, not a wrapper of
            // getFragmentManager().
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
