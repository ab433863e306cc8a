/*
 * Names the app's private SharedPreferences files and keys. It reads and writes one string kept
 * under the key STOCKWATCH_PREF_NAME in a file the caller names.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    public static final String DEFAULT_PREF_NAME = "default_pref";
    public static final String BOC_PREF_NAME = "boc_pref";
    public static final String STOCKWATCH_PREF_NAME = "stockwatch_pref";
    public static final String PREF_LANG_KEY = "preference_lang_key";

    public static final String PREF_USER_ID_KEY = "preference_user_id_key";
    public static final String MIME_TYPE_KEY = "mime_type.key";
    public static final String CACHE_FLAG_KEY = "cache_flag.key";

    public static final String ABK_WEB_KEY = "ABK_Web";

    public static final String LOCATION_KEY = "location.key";
    public static final String REQUEST_STORAGE_KEY = "request_storage.key";

    public static final String CHEQUE_PDF_PATH_KEY = "cheque_pdf_path.key";

    public static final String CHEQUE_TYPE_KEY = "cheque_type.key";

    public static final String DASHBOARD_PREF_NAME = "dashboard_pref";

    public static final String OPERATE_VERSION_NAME_KEY = "operate_version_name.key";


    /**
     * Returns an empty string when nothing is stored. The file is the caller's, but the key is
     * always STOCKWATCH_PREF_NAME.
     */
    public static String getStockwatchPref(String prefName, Context context ) {
        String result = null;

        result = getPrefs(prefName, context).getString(STOCKWATCH_PREF_NAME, "");

        return result;
    }

    /**
     * MODE_PRIVATE limits the file to this app. The same name gives the same preferences object
     * across calls.
     */
    public static SharedPreferences getPrefs(String prefName, Context context) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void setStockwatchPref(String msg, String prefName, Context context) {

        SharedPreferences.Editor editor = getPrefs(prefName, context).edit();
        editor.putString(STOCKWATCH_PREF_NAME, msg);

        // commit writes synchronously, blocking until the value is stored, and its boolean result
        // is not checked here.
        editor.commit();
    }

    /**
     * The file named by DEFAULT_PREF_NAME.
     */
    public static SharedPreferences getDefaultPrefs(Context context){
        return getPrefs(DEFAULT_PREF_NAME,context);
    }
}
