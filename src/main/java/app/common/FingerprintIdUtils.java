package app.common;

import android.content.Context;

import java.util.UUID;

/**
 * The id this install registers for touch ID: made once, then kept in preferences.
 */
public class FingerprintIdUtils {
    public static final String KEY_ID = "localFingerprintId";

    /**
     * Synchronized so that two first calls cannot each store a different id.
     */
    public static synchronized String getFingerprintId(Context context) {
        String id = PrefStore.get(KEY_ID, String.class);
        // Only a missing value makes a new id; any stored value is returned as it is.
        if (id == null) {
            id = UUID.randomUUID().toString();
            PrefStore.put(KEY_ID, id);
        }
        return id;
    }
}
