package app.common;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * Forgets what the web pages stored: cookies and web storage.
 */
public class WebCacheHelper {

    public static void clearCache() {
        // With a null callback the removal runs without reporting when it has finished.
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
    }
}
