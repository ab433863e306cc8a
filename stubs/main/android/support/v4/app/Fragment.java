/*
 * Stand-in for the support library's Fragment (not the library's code; the support library is not served by Maven
 * Central), written from its callers in this app and in Glide 3.7.0, not from the library's source.
 * Each Fragment is carried by a framework android.app.Fragment (Host), which the framework FragmentManager adds, shows,
 * hides and drives through its lifecycle; the Host hands every callback on to its Fragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    final Host host;
    private FragmentManager childFragmentManager;

    public Fragment() {
        host = new Host(this);
    }

    private Fragment(Host host) {
        this.host = host;
    }

    /** The framework fragment that carries a support Fragment; one the framework restores alone carries a blank one. */
    public static class Host extends android.app.Fragment {
        final Fragment fragment;

        public Host() {
            fragment = new Fragment(this);
        }

        Host(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            fragment.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onStop() {
            super.onStop();
            fragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            fragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            fragment.onDetach();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            fragment.onLowMemory();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            fragment.onHiddenChanged(hidden);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The support Fragment a framework fragment carries; none for the blank one of a Host restored alone. */
    static Fragment of(android.app.Fragment fragment) {
        // A fragment of the base class itself gives null here, even one added with a tag. The
        // support library's findFragmentByTag returns whatever fragment holds the tag.
        return fragment instanceof Host && ((Host) fragment).fragment.getClass() != Fragment.class
                ? ((Host) fragment).fragment : null;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public Context getContext() {
        return host.getContext();
    }

    public final Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final Fragment getParentFragment() {
        return of(host.getParentFragment());
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host.getChildFragmentManager());
        }
        return childFragmentManager;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * These lifecycle bodies are empty and check nothing. In the support library each one sets a
     * flag that the manager checks, and it throws SuperNotCalledException when an override skips
     * the call to super.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
