/*
 * Stand-in for the support library's PermissionChecker (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app, not from the library's source. A permission counts as granted
 * when the package holds it and its app-op, if it has one, is allowed.
 */
package android.support.v4.content;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionChecker {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    public static int checkSelfPermission(Context context, String permission) {
        if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return PERMISSION_GRANTED;
        }
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // A denied app-op gives PERMISSION_DENIED here; the library returns
        // PERMISSION_DENIED_APP_OP.
        return appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED
                ? PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
}
