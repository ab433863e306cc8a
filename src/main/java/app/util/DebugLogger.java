/*
 * Wraps android.util.Log at five levels and tags each line with the caller's simple class name,
 * method and line number. A null or empty message is replaced by placeholder text naming the
 * level.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class DebugLogger {

    public static void debug(String message) {
        Log.d(callerTag(), TextUtils.isEmpty(message)?"null debug message":message);
    }

    public static void error(String message) {
        Log.e(callerTag(), TextUtils.isEmpty(message)?"null error message":message);
    }

    public static void info(String message) {
        Log.i(callerTag(), TextUtils.isEmpty(message)?"null info message":message);
    }

    public static void verbose(String message) {
        Log.v(callerTag(), TextUtils.isEmpty(message)?"null verbose message":message);
    }

    public static void warn(String message) {
        Log.w(callerTag(), TextUtils.isEmpty(message)?"null warn message":message);
    }

    public static String callerTag() {
        // Index 4 lands on whoever called debug, error and so on: two frames inside getStackTrace
        // on Android, then callerTag, then the level method. Calling callerTag directly tags one
        // frame further up.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        String clsName = ste.getClassName();
        // If the name has no dot, lastIndexOf gives -1 and +1 keeps the whole name. For example,
        // app.util.PrefsCache gives PrefsCache, so a tag reads like PrefsCache.saveObject(L:645).
        String clsSimpleName = clsName.substring(clsName.lastIndexOf(".") + 1);
        return String.format(Locale.getDefault(), "%s.%s(L:%d)",
                                clsSimpleName, ste.getMethodName(), ste.getLineNumber());
    }
}
