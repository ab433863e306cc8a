/*
 * Maps between the app's three language codes (CN, EN, TW), Java Locales and locale strings, and
 * applies a chosen locale to an app's resources. The saved code is read from shared preferences;
 * when none is saved, the device's default locale picks one, so getCurrentLanguage always returns
 * a non-empty code. localeFromLanguage turns a code into a Locale, with anything other than CN or
 * TW falling back to English. changeLanguage, wrapContext and getStringInLocale then apply that
 * locale to the resources, to a new Context or to a single string lookup.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LanguageUtil {
    public static final String LANG_CN = "CN";
    public static final String LANG_EN = "EN";
    public static final String LANG_TW = "TW";

    /**
     * 改变应用内语言
     *
     * @param context  context
     * @param language tag
     */
    public static void changeLanguage(Context context, String language) {
        Logger.logInfo("LanguageUtil", "changeLanguage: language->" + language);
        // An empty or null code leaves the configuration untouched; any other unknown code falls
        // through localeFromLanguage to English.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(localeFromLanguage(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Context createLocaleContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = localeFromLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public static boolean isTraditionalChinese() {
        // Matches TRADITIONAL_CHINESE (zh_TW) exactly, or any default whose string form starts
        // with zh_HK or zh_TW, such as zh_TW_#Hant; the startsWith checks are case-sensitive,
        // while the equals checks are not.
        return Locale.getDefault() != null && (Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault()) || "zh_HK".equalsIgnoreCase(Locale.getDefault().toString()) ||
                "zh_TW".equalsIgnoreCase(Locale.getDefault().toString()) || Locale.getDefault().toString().startsWith("zh_HK") || Locale.getDefault().toString().startsWith("zh_TW"));
    }

    public static boolean isTraditionalChineseTag(String tag) {
        // Same test as isTraditionalChinese, applied to a given tag; null returns false.
        return tag != null && ("zh_HK".equalsIgnoreCase(tag) || "zh_TW".equalsIgnoreCase(tag) || tag.startsWith("zh_HK") || tag.startsWith("zh_TW"));
    }

    public static String getCurrentLanguage(Context context) {
        SharedPreferences prefs = PrefUtils.getPrefs(PrefUtils.BOC_PREF_NAME, context);
        String language = prefs.getString(PrefUtils.PREF_LANG_KEY, "");
        Logger.logInfo("LanguageUtil", "getCurrentLanguage: sp->" + language);
        if (TextUtils.isEmpty(language)) {
            language = getDefaultLanguage();
        }
        Logger.logInfo("LanguageUtil", "getCurrentLanguage: language->" + language);
        return language;
    }

    public static boolean isSimplifiedChineseTag(String tag) {
        // A bare zh counts as simplified, so localeFromTag("zh") gives Locale.SIMPLIFIED_CHINESE.
        return tag != null && ("zh".equalsIgnoreCase(tag) || "zh_CN".equalsIgnoreCase(tag) || "zh_SG".equalsIgnoreCase(tag) || tag.startsWith("zh_CN") || tag.startsWith("zh_SG"));
    }


    public static boolean isSimplifiedChinese() {
        // Unlike isSimplifiedChineseTag, this check does not match a bare zh default, so
        // getDefaultLanguage returns EN for it.
        return Locale.getDefault() != null && (Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault()) || "zh_CN".equalsIgnoreCase(Locale.getDefault().toString()) ||
                "zh_SG".equalsIgnoreCase(Locale.getDefault().toString()) || Locale.getDefault().toString().startsWith("zh_CN") || Locale.getDefault().toString().startsWith("zh_SG"));
    }

    public static String getDefaultLanguage() {
        // Simplified Chinese is tested first; a default that matches neither Chinese check yields
        // EN.
        if (isSimplifiedChinese()) return LANG_CN;
        if (isTraditionalChinese()) return LANG_TW;
        return LANG_EN;
    }

    public static Context wrapContext(Context context, String language) {
        // Below Android N the context is returned unchanged and language is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, language);
        }
        return context;
    }

    public static Locale localeFromLanguage(String language) {
        // The comparison is exact and case-sensitive, so "cn" or null gives Locale.ENGLISH.
        return (LANG_CN.equals(language)) ? Locale.SIMPLIFIED_CHINESE : (LANG_TW.equals(language)) ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
    }

    public static Locale localeFromTag(String tag) {
        // Simplified is tried first, then traditional; null or any other tag gives English.
        return isSimplifiedChineseTag(tag) ? Locale.SIMPLIFIED_CHINESE : isTraditionalChineseTag(tag) ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
    }


    public static boolean isEnglishTag(String tag) {
        // This is a case-sensitive prefix test, so "EN" returns false.
        return tag != null && tag.startsWith("en");
    }

    /**
     * Maps the current CN/EN/TW code to its locale.
     */
    public static Locale getCurrentLocale(Context context) {
        return localeFromLanguage(getCurrentLanguage(context));
    }



    public static void setLocale(Context context, Locale locale) {
        // Unlike changeLanguage, this also replaces the JVM-wide default locale, which
        // isSimplifiedChinese, isTraditionalChinese and isEnglish read.
        Locale.setDefault(locale);//设置默认语言
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }



    public static boolean isEnglish() {
        return Locale.getDefault() != null && Locale.getDefault().toString().startsWith("en");
    }

    public static String getStringByRes(Context context, int resId) {
        // Uses the saved or device-derived code, not the locale the context currently shows.
        return getStringInLocale(context, resId, getCurrentLocale(context));
    }
    public static String getStringInLocale(Context context,int resId,Locale locale) {
        String localeString = "";
        try {
            Configuration conf = new Configuration(context.getResources().getConfiguration());
            // Sets the locale on a copy of the context's configuration; the context's own
            // resources keep theirs.
            conf.locale = locale;
            // On any exception, such as an unknown resId, the error is logged and the empty string
            // is returned.
            Resources resources = context.createConfigurationContext(conf).getResources();
            localeString = resources.getString(resId);
        } catch (Exception e) {
            Logger.logError("LanguageUtil", Log.getStackTraceString(e));
        }
        return localeString;
    }
}
