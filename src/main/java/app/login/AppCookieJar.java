package app.login;

import com.welmenix.insurance.base.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class AppCookieJar implements CookieJar {
    public final BaseApplication application;

    public AppCookieJar(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Cookies are kept per host key from url.host() in a shared static map; an unknown host gets
        // a fresh empty list.
        List<Cookie> cookies = BaseApplication.cookiesByHost.get(url.host());

        return cookies != null ? cookies : new ArrayList<>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> result = new ArrayList<>();
        // An empty store takes the new cookies as they are; otherwise new cookies go first and the
        // host's stored ones they do not replace (same name, domain and path) are appended.
        if (BaseApplication.cookiesByHost != null && BaseApplication.cookiesByHost.size() == 0) {
            result.addAll(cookies);
        } else {
            List<Cookie> oldCookies = BaseApplication.cookiesByHost.get(url.host());
            result.addAll(cookies);
            // a host seen for the first time has no stored cookies yet
            if (oldCookies != null) {
                for (Cookie old : oldCookies) {
                    boolean replaced = false;
                    for (Cookie cookie : cookies) {
                        replaced |= cookie.name().equals(old.name()) && cookie.domain().equals(old.domain())
                                && cookie.path().equals(old.path());
                    }
                    if (!replaced) {
                        result.add(old);
                    }
                }
            }
        }
        // an expired cookie (how a host deletes one) is not kept
        for (Iterator<Cookie> iterator = result.iterator(); iterator.hasNext(); ) {
            if (iterator.next().expiresAt() < System.currentTimeMillis()) {
                iterator.remove();
            }
        }
        BaseApplication.cookiesByHost.put(url.host(), result);
    }
}
