/*
 * Stand-in for the support library's ContextCompat (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app, not from the library's source.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
