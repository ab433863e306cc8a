package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this install registers for touch ID: made once, then kept in preferences.
 */
public class FingerprintIdUtils {
    public static final String PREFS_NAME = "fingerprint_id";
    public static final String KEY_ID = "localFingerprintId";

    public static synchronized String getFingerprintId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
