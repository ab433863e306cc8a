/*
 * Singleton that reads and writes one SharedPreferences file, shared by every caller. Every method
 * opens the file named by prefsName, so setPrefsName sets the target for all later calls.
 * Primitives and strings are stored directly. Objects are serialized, Base64-encoded into a string
 * entry by saveObject and decoded back by loadObject.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressWarnings("unchecked")
public class PrefsCache {

    public static PrefsCache instance;
    public String prefsName;

    /**
     * The second null test inside the lock stops two racing first callers from each building an
     * instance.
     */
    public static PrefsCache getInstance() {
        if (instance == null) {
            synchronized (PrefsCache.class) {
                if (instance == null) {
                    instance = new PrefsCache();
                }
            }
        }
        return instance;
    }

    public <T> boolean putValue(Context ctxObj, String key, T value) {
        SharedPreferences.Editor edit =
                ctxObj.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        // The runtime class is tested, so a null value throws NullPointerException here. For these
        // final boxed types the test is an exact match, so a Double reaches the RuntimeException
        // and nothing is written.
        if (value.getClass().isAssignableFrom(Integer.class)) {
            edit.putInt(key, (Integer) value);
        } else if (value.getClass().isAssignableFrom(String.class)) {
            edit.putString(key, (String) value);
        } else if (value.getClass().isAssignableFrom(Boolean.class)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value.getClass().isAssignableFrom(Long.class)) {
            edit.putLong(key, (Long) value);
        } else if (value.getClass().isAssignableFrom(Float.class)) {
            edit.putFloat(key, (Float) value);
        } else {
            throw new RuntimeException("Not support type." +
                    "Please ensure type is in [Integer,String,Boolean,Long,Float]");
        }

        // commit writes synchronously and returns false if the write to storage fails.
        return edit.commit();
    }

    public void setPrefsName(String PrefsName) {
        this.prefsName = PrefsName;
    }

    /**
     * Unlike putValue, an unsupported type does not throw: object stays null and null is returned.
     * A missing key yields 0, null, false, 0L or 0.0f.
     */
    private <T> T readPrefValue(String key, Class<T> type, SharedPreferences sPrefs) {
        Object object = null;
        if (type.isAssignableFrom(Integer.class)) {
            object = sPrefs.getInt(key, 0);
        } else if (type.isAssignableFrom(String.class)) {
            object = sPrefs.getString(key, null);
        } else if (type.isAssignableFrom(Boolean.class)) {
            object = sPrefs.getBoolean(key, false);
        } else if (type.isAssignableFrom(Long.class)) {
            object = sPrefs.getLong(key, 0L);
        } else if (type.isAssignableFrom((Float.class))) {
            object = sPrefs.getFloat(key, 0.0f);
        }
        return (T)object;
    }

    public <T> T getValue(Context ctxObj, String key, Class<T> type) {
        return readPrefValue(key, type,
                ctxObj.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
    }

    public boolean saveObject(Context ctxObj, String key, Object object) {
        boolean b = false;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // The bytes are encoded to a String so they go through putValue's String branch. If
            // serialization throws, for example NotSerializableException, b stays false.
            b = putValue(ctxObj, key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
        } catch (IOException e) {
            DebugLogger.error(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                DebugLogger.error(e.getMessage());
            }
        }

        return b;
    }

    public <T> T loadObject(Context ctxObj, String key, Class<T> type) {
        SharedPreferences sPrefs = ctxObj.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // An absent key returns null before anything is decoded.
        if (!sPrefs.contains(key))
            return null;

        Object obj = null;
        // Base64.decode sits outside the try, so malformed stored text throws
        // IllegalArgumentException to the caller instead of returning null.
        byte[] base64Bytes = Base64.decode(sPrefs.getString(key, ""), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;

        try {
            ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            DebugLogger.error(e.getMessage());
        } finally {
            try {
                bais.close();
                if (ois != null)
                    ois.close();
            } catch (IOException e) {
                DebugLogger.error(e.getMessage());
            }
        }

        // The cast is unchecked, so type is never verified here. A mismatch shows up as
        // ClassCastException where the caller uses the result.
        return (T)obj;
    }

    public boolean remove(Context ctxObj, String key) {
        // A null context returns false instead of throwing, unlike the other methods.
        if (ctxObj == null)
            return false;

        SharedPreferences.Editor edit =
                ctxObj.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        return edit.commit();
    }
}
