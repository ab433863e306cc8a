/*
 * Stand-in for the support library's ActivityCompat (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app, not from the library's source. Runtime permissions (API 23+):
 * the request's result comes back to the Activity's onRequestPermissionsResult.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always calls the Activity method, unlike the support library, which below API 23 answers
        // onRequestPermissionsResult itself.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
