/*
 * Holds the shared string keys, environment names, result code strings, timeouts and request codes
 * that other classes read by name instead of repeating literals. The static final String and
 * number fields are compile-time constants, so classes that read them get the value copied in, and
 * changing one takes effect there only after those classes are recompiled. The three cachedValue
 * fields and sTimeout10s are static but not final. They form process-wide mutable state that any
 * class can read or overwrite.
 */
package app.config;

public class AppConstants {

    public final static String ENV_DEV = "dev";
    public final static String ENV_SIT = "sit";
    public final static String ENV_UAT = "uat";
    public final static String ENV_PROD = "prod";

    public final static String AOS_VERSION_KEY = "aosVersion";
    public final static String APP_VERSION_KEY = "appVersion";
    public final static String APP_ID_KEY = "appId";
    /**
     * Lower-case "bundleid" differs from BUNDLE_ID_PARAM ("bundleId"); string keys are
     * case-sensitive, so the two name different entries.
     */
    public final static String BUNDLE_ID_KEY = "bundleid";
    public final static String PLATFORM_AOS = "aos";
    public final static String LANGUAGE_KEY = "language";
    public final static String PLATFORM_KEY = "platform";
    public final static String UUID_KEY = "uuid";
    public final static String DEVICE_MODEL_KEY = "deviceModel";
    public final static String USER_ID_KEY = "userId";
    public final static String DEVICE_TOKEN_KEY = "deviceToken";
    public final static String OLD_DEVICE_TOKEN_KEY = "oldDeviceToken";
    public final static String BANK_ID_KEY = "bankId";

    /**
     * Result codes are kept as strings rather than numbers, so leading zeros as in "000000" are
     * kept and matching is by exact text with equals.
     */
    public final static String CODE_000000 = "000000";
    public final static String CODE_200013 = "200013";
    public final static String CODE_200014 = "200014";
    public final static String CODE_000003 = "000003";
    public final static String CODE_000002 = "000002";
    public final static String CODE_100013 = "100013";
    public final static String CODE_100014 = "100014";
    public final static String CODE_100016 = "100016";
    public final static String CODE_000009 = "000009";
    public final static String CODE_210017 = "210017";
    public final static String CODE_200031 = "200031";
    public final static String CODE_210019 = "210019";
    public final static String CODE_200016 = "200016";
    public final static String CODE_100001 = "100001";

    public final static String ENV_KEY = "env";
    /**
     * These start as empty strings, not null, so code can call methods on them before anything has
     * been assigned.
     */
    public static String cachedValue1 = "";
    public static String cachedValue2 = "";
    public static String cachedValue3 = "";

    /**
     * Unlike the other timeouts this one is not final, so it can be changed at run time; 10 * 1000
     * gives 10000, which is ten seconds when read as milliseconds.
     */
    public static long sTimeout10s = 10 * 1000;
    /**
     * RegisterClickListener passes this as the request code when it opens the register page for a
     * result, so the answer comes back to the host fragment tagged 101.
     */
    public final static int REQUEST_CODE_101 = 101;
    public final static long RETRY_TIMEOUT_15S = 15 * 1000;
    /**
     * 7 * 60 * 1000 is 420000 milliseconds; the product is computed in int and then widened to
     * long, far below int overflow.
     */
    public final static long SESSION_TIMEOUT_7M = 7 * 60 * 1000;

    public final static String HTML_LOGIN_OUT_KEY = "htmlLoginOut";
    /**
     * RegisterClickListener uses this, SHOW_TITLE_KEY and LOGIN_CALLBACK_KEY as extra names on the
     * Intent that opens the web view screen.
     */
    public final static String WEB_VIEW_URL_KEY = "webViewUrl";
    public final static String PDF_URL_KEY = "pdfUrl";
    public final static String PDF_FILE_LENGTH_KEY = "pdfFileLength";

    public final static String EMAIL_KEY = "email";
    public final static String PHONE_KEY = "phone";
    public final static String TOKEN_KEY = "token";
    public final static String LOGIN_STATE_KEY = "loginState";

    public final static String CONFIG_NAME_KEY = "app_config.name";
    public final static String LANG_KEY = "lang";
    public final static String BUNDLE_ID_PARAM = "bundleId";
    public final static String JAVASCRIPT_PREFIX = "javascript:";
    /**
     * AppUrls prepends this to build HOME_URL and SERVER_URL, so every server address depends on
     * it.
     */
    public final static String HTTPS_PREFIX = "https://";
    public final static String LANG_CN = "CN";
    public final static String LANG_TW = "TW";
    public final static String LANG_EN = "EN";

    public final static long TIMEOUT_15S = 15 * 1000;
    public final static long TIMEOUT_5S = 5 * 1000;
    public final static long TIMEOUT_4S = 4 * 1000;

    public final static String CHANGE_LANGUAGE_KEY = "changeLanguage";
    public final static String TITLE_NAME_KEY = "titleName";
    public final static String APP_PROPERTIES_KEY = "AppProperties";
    public final static String DEVICE_KEY = "device";
    public final static String DEVICE_VER_NUM_KEY = "deviceVerNum";
    public final static String OS_VERSION_KEY = "os_version";
    public final static String OS_NAME_AOS = "AOS";
    /**
     * Holds the same text as PLATFORM_AOS, just as PLATFORM_FIELD_KEY repeats PLATFORM_KEY, so
     * either constant of such a pair addresses the same entry in any keyed store.
     */
    public final static String OS_AOS_KEY = "aos";
    public final static String APP_VER_NUM_KEY = "appVerNum";
    public final static String APP_NAME_KEY = "appname";
    public final static String LOGIN_STATE_CHANGE_KEY = "loginStateChange";
    public final static String SHOW_TITLE_KEY = "showTitle";
    public final static String LOCAL_LANGUAGE_KEY = "localLanguage";
    public final static String PLATFORM_FIELD_KEY = "platform";
    public final static String DEVICE_ID_KEY = "deviceId";
    public final static String COOKIE_KEY = "cookie";
    public final static String TITLE_NAME_AFTER_LOGIN_KEY = "titleNameAfterLogin";
    public final static String INTENT_INT_1_KEY = "intent_int_1";
    public final static String INTENT_INT_2_KEY = "intent_int_2";
    public final static String INTENT_INT_3_KEY = "intent_int_3";
    public final static String INTENT_INT_4_KEY = "intent_int_4";
    public final static String LOGIN_CALLBACK_KEY = "loginCallBack";
    public final static String FINGERPRINT_STATE_KEY = "fingerprintState";
    public final static String FINGERPRINT_ID_KEY = "fingerprintId";
    public final static String FINGERPRINT_DEVICE_ID_KEY = "fingerprintDeviceId";
    public final static String FINGERPRINT_EMAIL_KEY = "fingerprintEmail";
    public final static String FINGERPRINT_LOCAL_LIST_KEY = "fingerprintLocalList";
    public final static String WEB_VIEW_LAST_URL_KEY = "webViewLastUrl";

    /**
     * The request codes are distinct, so a host receiving several results can tell them apart by
     * code.
     */
    public final static int REQUEST_CODE_272 = 272;
    public final static int REQUEST_CODE_273 = 273;
    public final static int REQUEST_CODE_274 = 274;
    public final static int REQUEST_CODE_275 = 275;
    public final static int REQUEST_CODE_276 = 276;
    public final static int REQUEST_CODE_277 = 277;
    public final static int REQUEST_CODE_278 = 278;

    public final static String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    public final static String FILE_LENGTH_KEY = "fileLength";
    public final static String PHONE_HOTLINE_URI = "tel:+852 00000000";

}
