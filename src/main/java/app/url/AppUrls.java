/*
 * Defines the site, asset and server addresses the app loads, plus API names, request parameter
 * names and result code strings, and builds the login address. Page addresses append a url= query
 * to HOME_URL, and server paths append to SERVER_URL. Both start from AppConstants.HTTPS_PREFIX.
 * buildLoginUrl starts from LOGIN_URL and splices extra query pairs in directly after its '?'.
 */
package app.url;

import android.text.TextUtils;

import app.config.AppConstants;

/**
 * The two asset addresses end with "language=" and STATIC_FILE_URL ends with "/", so a caller
 * appends the language value or file name straight onto them.
 */
public class AppUrls {
    //首页地址
    public final static String HOME_URL = AppConstants.HTTPS_PREFIX + "www5.insurer.example" + "/index.html";
    //立即购买
    public final static String BUY_NOW_URL = HOME_URL + "?url=html/home/app_buynow.html";
    //我的保单
    public final static String POLICY_URL = HOME_URL + "?url=html/personal_center/my_policy.html&appPolicy=policyCenter";
    //登录地址
    public final static String LOGIN_URL = HOME_URL + "?url=html/home/login.html";
    //注册地址
    public final static String REGISTER_URL = HOME_URL + "?url=html/home/register.html";
    //注册成功地址
    public final static String REGISTER_SUCCESS_URL = HOME_URL + "?url=html/home/reg_success.html";
    //个人设置地址
    public final static String PERSONAL_SET_URL = HOME_URL + "?url=html/personal_center/personal_set.html";
    //错误页地址
    public final static String ERROR_PAGE_URL = "file:///android_asset/html_error_page.html?language=";
    //条款对话框地址
    public final static String TERMS_DIALOG_URL = "file:///android_asset/dialog_terms_and_conditions.html?language=";
    //服务器地址
    public final static String SERVER_URL = AppConstants.HTTPS_PREFIX + "www5.insurer.example";
    //文件下载地址
    public final static String DOWNLOAD_URL = SERVER_URL + "/FileServer/download";
    //文件静态地址
    public final static String STATIC_FILE_URL = SERVER_URL + "/FileStatic/";
    //文件上传地址
    public final static String UPLOAD_URL = SERVER_URL + "/upload";
    //文件删除地址
    public final static String DELETE_URL = SERVER_URL + "/delete";

    /**
     * Starts with a slash and has none at the end, matching SERVER_URL, which has no trailing
     * slash.
     */
    public final static String API_PREFIX = "/Portalapi/api";
    public final static String API_CODE_0805 = "API0805";
    public final static String API_CODE_0803 = "API0803";
    public final static String API_CODE_0804 = "API0804";
    public final static String API_CODE_0111 = "API0111";
    public final static String API_CODE_0114 = "API0114";
    public final static String API_CODE_0412 = "API0412";
    public final static String API_CODE_0806 = "API0806";
    public final static String API_CODE_0807 = "API0807";
    public final static String API_CODE_0808 = "API0808";
    public final static String API_CODE_0809 = "API0809";
    public final static String CAS_API_01 = "CASAPI01";
    public final static String CAS_API_09 = "CASAPI09";
    public final static String API_CODE_0406 = "API0406";
    public final static String API_CODE_0411 = "API0411";

    //设备类型
    public final static String DEVICE_TYPE_PARAM = "deviceType";
    //设备标识
    public final static String DEVICE_ID_PARAM = "deviceId";
    //系统版本
    public final static String SYSTEM_VERSION_PARAM = "systemVersion";
    //应用版本
    public final static String APP_VERSION_PARAM = "appVersion";

    /**
     * These codes vary in length and some contain letters, so they are held as strings and matched
     * as exact text.
     */
    public final static String CODE_000104 = "000104";
    public final static String CODE_61001 = "61001";
    public final static String CODE_61002 = "61002";
    public final static String CODE_EF000003 = "EF000003";
    public final static String CODE_10012 = "10012";
    public final static String CODE_App028 = "App028";
    public final static String CODE_App037 = "App037";
    public final static String CODE_10009 = "10009";
    public final static String CODE_10001 = "10001";

    //在登录地址的"?"之后插入语言、标签和指纹登录参数
    public static String buildLoginUrl(String language, Boolean login, String appTab) {
        // The eight combinations of language set or empty, login true or false, and appTab set or
        // empty each have a branch, and only empty, false, empty reaches the final else. login is
        // unboxed in these tests, so passing a null Boolean throws NullPointerException.
        if (!TextUtils.isEmpty(language) && login && !TextUtils.isEmpty(appTab)) {
            StringBuffer sb = new StringBuffer(AppUrls.LOGIN_URL);
            // Inserting at indexOf("?") + 1 puts the new pairs before the existing url= pair,
            // always in the order language, appTab, login, and the trailing "&" keeps url= a
            // separate parameter. Example: language "EN", login true, appTab "2" gives
            // ...index.html?language=EN&appTab=2&login=touchID&url=html/home/login.html.
            return sb.insert(AppUrls.LOGIN_URL.indexOf("?") + 1, "language=" + language + "&appTab=" + appTab + "&login=touchID&").toString();
        } else if (!TextUtils.isEmpty(language) && !login && !TextUtils.isEmpty(appTab)) {
            StringBuffer sb = new StringBuffer(AppUrls.LOGIN_URL);
            return sb.insert(AppUrls.LOGIN_URL.indexOf("?") + 1, "language=" + language + "&appTab=" + appTab + "&").toString();
        } else if (!TextUtils.isEmpty(language) && login && TextUtils.isEmpty(appTab)) {
            StringBuffer sb = new StringBuffer(AppUrls.LOGIN_URL);
            return sb.insert(AppUrls.LOGIN_URL.indexOf("?") + 1, "language=" + language + "&" + "login=touchID&").toString();
        } else if (!TextUtils.isEmpty(language) && !login && TextUtils.isEmpty(appTab)) {
            StringBuffer sb = new StringBuffer(AppUrls.LOGIN_URL);
            // Example: language "TW" with login false and no tab yields
            // ...index.html?language=TW&url=html/home/login.html.
            return sb.insert(AppUrls.LOGIN_URL.indexOf("?") + 1, "language=" + language + "&").toString();
        } else if (TextUtils.isEmpty(language) && login && TextUtils.isEmpty(appTab)) {
            StringBuffer sb = new StringBuffer(AppUrls.LOGIN_URL);
            return sb.insert(AppUrls.LOGIN_URL.indexOf("?") + 1, "login=touchID&").toString();
        } else if (TextUtils.isEmpty(language) && login && !TextUtils.isEmpty(appTab)) {
            StringBuffer sb = new StringBuffer(AppUrls.LOGIN_URL);
            return sb.insert(AppUrls.LOGIN_URL.indexOf("?") + 1, "appTab=" + appTab + "&login=touchID&").toString();
        } else if (TextUtils.isEmpty(language) && !login && !TextUtils.isEmpty(appTab)) {
            StringBuffer sb = new StringBuffer(AppUrls.LOGIN_URL);
            return sb.insert(AppUrls.LOGIN_URL.indexOf("?") + 1, "appTab=" + appTab + "&").toString();
        } else {
            // No language, no tab and login false leave the login address unchanged.
            return AppUrls.LOGIN_URL;
        }
    }
}
