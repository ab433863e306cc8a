package app.common;

import app.util.ApplicationHolder;
import app.util.PrefsCache;

/**
 * The app's preferences, kept by PrefsCache in one file under the application's context.
 */
public class PrefStore {
    public static final String PREFS_NAME = "boc_insurance";

    static {
        // The static block runs before the first get or put, so every access uses this file name.
        PrefsCache.getInstance().setPrefsName(PREFS_NAME);
    }

    public static <T> T get(String key, Class<T> type) {
        return PrefsCache.getInstance().getValue(ApplicationHolder.getInstance(), key, type);
    }

    public static void put(String key, Object value) {
        PrefsCache.getInstance().putValue(ApplicationHolder.getInstance(), key, value);
    }
}
