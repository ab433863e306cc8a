package com.welmenix.insurance.base;

import com.selmedor.dynamic.DynamicApplication;
import com.selmedor.okhttplibrary.util.HttpUtil;

import app.common.LanguageUtil;
import app.common.PrefStore;
import app.login.AppCookieJar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * The current version's application: publishes itself, seeds the preferences the screens read
 * before any page has written them, and keeps the HTTP cookies per host for AppCookieJar.
 */
public class BaseApplication extends DynamicApplication {

    public static BaseApplication instance;

    /** Cookies per host, kept by AppCookieJar; emptied on logout. */
    public static Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

    public static void clearCookies() {
        cookiesByHost.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the preferences are seeded, so instance is set by the time anything
        // below runs.
        instance = this;
        // Seeded only when absent, so a language written earlier survives a restart.
        if (PrefStore.get("localLanguage", String.class) == null) {
            PrefStore.put("localLanguage", LanguageUtil.getCurrentLanguage(this));
        }
        // "0" is the logged-out state until a login writes another value.
        if (PrefStore.get("loginState", String.class) == null) {
            PrefStore.put("loginState", "0");
        }
        // From here on, the shared HttpUtil client keeps and sends cookies through AppCookieJar.
        HttpUtil.getInstance().builder.cookieJar(new AppCookieJar(this));
    }
}
