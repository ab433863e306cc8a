package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Facts about this device and app that requests carry, and the app store.
 */
public class DeviceUtil {

    /**
     * The device's Android id, or the install's own id where the device gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null or empty; the fallback id is kept in preferences, so it stays the
        // same across calls.
        return TextUtils.isEmpty(id) ? FingerprintIdUtils.getFingerprintId(context) : id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The result is an empty string, not null, when the package cannot be found.
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens url in the store app marketPackage (the Play Store when null).
     */
    public static void openAppStore(Context context, String url, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(marketPackage != null ? marketPackage : "com.android.vending");
        // NEW_TASK lets a context that is not an activity start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This throws ActivityNotFoundException when that store app is not installed.
        context.startActivity(intent);
    }
}
