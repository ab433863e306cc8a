/*
 * Wraps android.util.Log behind one static switch, debugEnabled, which every logging method checks
 * before writing, so all output can be silenced at once.
 */
package app.common;

import android.util.Log;

public class Logger {
    /**
     * Starts true, so logging stays on until setEnvironment or setEnabled changes it.
     */
    public static boolean debugEnabled = true;
    public static final String ENV_PROD = "prod";

    public static void setEnvironment(String env) {
        // Any env other than prod, compared ignoring case, turns logging on: "PROD" turns it off,
        // and null turns it on because equalsIgnoreCase returns false for null.
        Logger.debugEnabled = !ENV_PROD.equalsIgnoreCase(env);
    }

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void logInfoWithThrowable(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void logVerboseWithThrowable(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.v(tag, msg, throwable);
        }
    }

    public static void logWarnWithThrowable(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.w(tag, msg, throwable);
        }
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.d(tag, msg, throwable);
        }
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void setEnabled(boolean enabled) {
        // Overrides whatever setEnvironment set; whichever of the two is called last decides.
        debugEnabled = enabled;
    }
}
