package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, so the user can grant a permission denied for
 * good; the result comes back to host with requestCode.
 */
public class SettingsClickListener implements DialogUtils.DialogListener {
    public final Activity activity;
    public final Object host;
    public final int requestCode;

    public SettingsClickListener(Activity activity, Object host, int requestCode) {
        this.activity = activity;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick() {
        // The details screen opens only for a package: Uri that names this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        PermissionUtils.startActivityForResult(host, intent, requestCode);
    }
}
