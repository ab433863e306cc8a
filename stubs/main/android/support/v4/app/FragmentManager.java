/*
 * Stand-in for the support library's FragmentManager (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app and in Glide 3.7.0, not from the library's source.
 * Works on a framework FragmentManager, which holds the support Fragments' framework Hosts.
 */
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(manager.findFragmentByTag(tag));
    }
}
