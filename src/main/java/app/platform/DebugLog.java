/*
 * Writes messages at error level under the tag OkHttp, but only while enabled is true.
 */
package app.platform;

import android.util.Log;

public class DebugLog {
    public static boolean enabled = false;
    public static void log(String message) {
        if (enabled) {
            Log.e("OkHttp", message);
        }
    }

}
