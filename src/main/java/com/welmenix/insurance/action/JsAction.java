/*
 * Reacts to page requests for one WebView. Several methods decode a JSON payload with Gson into
 * ReceiveJsonData, and the methods write login state, token, email or language to PrefStore, start
 * an activity, or answer the page through callJS. Screens plug in through four callback interfaces
 * set by setters, and each callback is skipped when it is unset. mContext, given to the
 * two-argument constructor, must be present for any method that starts an activity or builds a
 * FingerprintIdentify; changeLanguage also needs it to be an Activity.
 */
package com.welmenix.insurance.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.common.ClickThrottle;
import app.common.LanguageUtil;
import app.util.ToastHelper;
import app.common.Logger;
import app.common.PrefStore;
import dynamic.http.callback.SessionManager;
import app.lib.fingerprint.FingerprintIdentify;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;
import com.welmenix.insurance.base.BaseApplication;
import com.lanritro.boc.insurance.R;

public class JsAction extends BaseAction {
    public FinishCallBack finishCallBack;
    public Context mContext;
    public LogOffCallBack logOffCallBack;
    public LoginSuccessCallBack loginSuccessCallBack;
    public TouchIDLoginCallBack touchIDLoginCallBack;

    public interface FinishCallBack {
        void finishCallBack();
    }

    public interface LogOffCallBack {
        void logOff(boolean refresh);
    }

    public interface LoginSuccessCallBack {
        void loginSuccess();
    }

    public interface TouchIDLoginCallBack {
        void touchIDLoginCallBack();
    }

    /**
     * Gson target for the payloads: keys missing from the JSON stay null, and refresh is a Boolean
     * so an absent flag can be told apart from false.
     */
    class ReceiveJsonData {
        public String email;
        public String language;
        public String loginState;
        public Boolean refresh;
        public String token;
        public String type;
        public String url;

        public ReceiveJsonData() {
        }

        public String getEmail() {
            return this.email;
        }

        public String getLanguage() {
            return this.language;
        }

        public String getLoginState() {
            return this.loginState;
        }

        public Boolean getRefresh() {
            return this.refresh;
        }

        public String getToken() {
            return this.token;
        }

        public String getType() {
            return this.type;
        }

        public String getUrl() {
            return this.url;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLoginState(String loginState) {
            this.loginState = loginState;
        }

        public void setRefresh(Boolean refresh) {
            this.refresh = refresh;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public JsAction() {
    }

    /**
     * Leaves the WebView unset; loginState with refresh and reloadWebView call getWebView()
     * directly, so setWebView must run first.
     */
    public JsAction(Context context, String webUrl) {
        this.webUrl = webUrl;
        this.mContext = context;
    }

    /**
     * The whole json text reaches $.appLogin as one quoted string argument, not as an object.
     */
    public void appLogin(String json) {
        callJS("$.appLogin", json);
    }

    public void appLoginOut() {
        callJS("$.appLoginOut", "");
    }

    public void autoShowDialog() {
        if (this.loginSuccessCallBack != null) {
            this.loginSuccessCallBack.loginSuccess();
        }
    }

    public void changeLanguage(String json) {
        // Expects json to decode to an object, since the result is used without a null check.
        ReceiveJsonData receiveJsonData = new Gson().fromJson(json, new TypeToken<ReceiveJsonData>() {}.getType());
        if (receiveJsonData.getLanguage() != null) {
            PrefStore.put("localLanguage", receiveJsonData.getLanguage());
        }
        if (receiveJsonData.getType() != null) {
            // Example: {"language":"en","type":"2"} with a finish callback set saves localLanguage
            // "en", calls finishCallBack and returns without a restart; without the callback, "2"
            // is saved under changeLanguage and the restart below runs.
            if ("2".equals(receiveJsonData.getType()) && this.finishCallBack != null) {
                this.finishCallBack.finishCallBack();
                return;
            }
            PrefStore.put("changeLanguage", receiveJsonData.getType());
        }
        // Below Android N the locale is applied here directly; from N on, this method changes no
        // locale itself before the restart.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeLanguage(this.mContext, receiveJsonData.getLanguage());
        }
        Intent intent = new Intent(this.mContext, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack so that MainActivity starts fresh,
        // and the current Activity is then finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.mContext.startActivity(intent);
        ((Activity) this.mContext).finish();
    }

    public void homeLogin() {
        boolean fingerprintEnabled = PrefStore.get("fingerprintState", Boolean.class).booleanValue();
        // The two page calls exclude each other: touchID is reported when the flag is on, and
        // guidance is offered only when the flag is off but FingerprintIdentify reports hardware.
        if (fingerprintEnabled) {
            callJS("$.getAuthenticationType", "touchID");
        }
        FingerprintIdentify retryManager = new FingerprintIdentify(this.mContext);
        retryManager.selectStrategy();
        if (retryManager.isHardwareEnable() && !fingerprintEnabled) {
            callJS("$.guideAndOpen", "noOpenButSupTouchID");
        }
    }

    public void loginState(String json) {
        ReceiveJsonData receiveJsonData = new Gson().fromJson(json, new TypeToken<ReceiveJsonData>() {}.getType());
        // Read before the writes below, so the later change check compares the previous state with
        // the new one; reading afterwards would always match.
        String savedLoginState = PrefStore.get("loginState", String.class);
        // Only loginState "1" counts as logged in and stores the token, with a null email stored
        // as "". Any other value, a missing field or a null payload resets to "0", token "exit"
        // and an empty email, and clears cookies and the session.
        if (receiveJsonData != null && "1".equals(receiveJsonData.getLoginState())) {
            PrefStore.put("loginState", receiveJsonData.getLoginState());
            PrefStore.put("token", receiveJsonData.getToken());
            PrefStore.put("email", receiveJsonData.getEmail() != null ? receiveJsonData.getEmail() : "");
        } else {
            PrefStore.put("loginState", "0");
            PrefStore.put("token", "exit");
            PrefStore.put("email", "");
            BaseApplication.clearCookies();
            SessionManager.getInstance().clear();
        }
        // Example: saved "0" and the payload {"loginState":"1","refresh":true} call logOff(true);
        // with refresh absent, or with the state unchanged, no callback fires.
        if (receiveJsonData != null && !savedLoginState.equals(receiveJsonData.getLoginState()) && this.logOffCallBack != null && receiveJsonData.getRefresh() != null) {
            this.logOffCallBack.logOff(receiveJsonData.getRefresh().booleanValue());
        }
        // A true refresh empties the WebView's back/forward list and reloads webUrl, then runs
        // finishCallBack if it is set.
        if (receiveJsonData != null && receiveJsonData.getRefresh() != null && receiveJsonData.getRefresh().booleanValue()) {
            getWebView().clearHistory();
            getWebView().loadUrl(this.webUrl);
            if (this.finishCallBack != null) {
                this.finishCallBack.finishCallBack();
            }
        }
        Logger.logError("loginState-->", String.valueOf(receiveJsonData != null ? receiveJsonData.getLoginState() : null));
    }

    public void openAuthentication() {
        FingerprintIdentify retryManager = new FingerprintIdentify(this.mContext);
        retryManager.selectStrategy();
        // Hardware with an enrolled fingerprint opens RegisterTouchIDActivity carrying
        // MainActivity.currentPosition as "intent_int_1"; hardware without one shows the
        // no-fingerprint-added toast; no hardware shows the other toast.
        if (retryManager.isHardwareEnable()) {
            if (retryManager.isRegisteredFingerprint()) {
                Intent intent = new Intent(this.mContext, RegisterTouchIDActivity.class);
                intent.putExtra("intent_int_1", MainActivity.currentPosition);
                this.mContext.startActivity(intent);
                return;
            }
            ToastHelper.getInstance().show(this.mContext, this.mContext.getResources().getString(R.string.touch_id_no_add_fingerprint));
            return;
        }
        ToastHelper.getInstance().show(this.mContext, this.mContext.getResources().getString(R.string.touch_id_no_fingerprint));
    }

    public void openRemindboxUrl(String json) {
        ReceiveJsonData receiveJsonData = new Gson().fromJson(json, new TypeToken<ReceiveJsonData>() {}.getType());
        // A null payload, a missing url or an empty url does nothing; otherwise the url goes to
        // whatever app handles ACTION_VIEW for it.
        if (receiveJsonData != null && receiveJsonData.getUrl() != null && !receiveJsonData.getUrl().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(receiveJsonData.getUrl()));
            this.mContext.startActivity(intent);
        }
    }

    public void registerSuccess(String json) {
        // The email is saved as decoded, possibly null, unlike loginState, which stores "" for a
        // missing email.
        PrefStore.put("email", ((ReceiveJsonData) new Gson().fromJson(json, new TypeToken<ReceiveJsonData>() {}.getType())).getEmail());
        FingerprintIdentify retryManager = new FingerprintIdentify(this.mContext);
        retryManager.selectStrategy();
        // Without fingerprint hardware, the page is told to hide its button through
        // $.appHideBtn().
        if (!retryManager.isHardwareEnable()) {
            callJS("$.appHideBtn", "");
        }
    }

    public void reloadWebView() {
        // Only a WebView tagged "FailWebView" is reloaded; any other tag, or none, leaves the page
        // as it is.
        if ("FailWebView".equals(getWebView().getTag())) {
            getWebView().loadUrl(this.webUrl);
        }
    }

    public void setFinishCallBack(FinishCallBack finishCallBack) {
        this.finishCallBack = finishCallBack;
    }

    public void setLogOffCallBack(LogOffCallBack logOffCallBack) {
        this.logOffCallBack = logOffCallBack;
    }

    public void setLoginSuccessCallBack(LoginSuccessCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
    }

    public void setTouchIDLoginCallBack(TouchIDLoginCallBack touchIDLoginCallBack) {
        this.touchIDLoginCallBack = touchIDLoginCallBack;
    }

    public void toOpen(String json) {
        ReceiveJsonData receiveJsonData = new Gson().fromJson(json, new TypeToken<ReceiveJsonData>() {}.getType());
        // Stores the login state exactly as loginState does, but fires no callback and never
        // reloads.
        if (receiveJsonData != null && "1".equals(receiveJsonData.getLoginState())) {
            PrefStore.put("loginState", receiveJsonData.getLoginState());
            PrefStore.put("token", receiveJsonData.getToken());
            PrefStore.put("email", receiveJsonData.getEmail() != null ? receiveJsonData.getEmail() : "");
        } else {
            PrefStore.put("loginState", "0");
            PrefStore.put("token", "exit");
            PrefStore.put("email", "");
            BaseApplication.clearCookies();
            SessionManager.getInstance().clear();
        }
        FingerprintIdentify retryManager = new FingerprintIdentify(this.mContext);
        retryManager.selectStrategy();
        // Same fingerprint routing as openAuthentication, except that the activity gets the string
        // "1" under "intent_int_2" instead of the position.
        if (retryManager.isHardwareEnable()) {
            if (retryManager.isRegisteredFingerprint()) {
                Intent intent = new Intent(this.mContext, RegisterTouchIDActivity.class);
                intent.putExtra("intent_int_2", "1");
                this.mContext.startActivity(intent);
                return;
            }
            ToastHelper.getInstance().show(this.mContext, this.mContext.getResources().getString(R.string.touch_id_no_add_fingerprint));
            return;
        }
        ToastHelper.getInstance().show(this.mContext, this.mContext.getResources().getString(R.string.touch_id_no_fingerprint));
    }

    public void touchIDLogin() {
        // A call that ClickThrottle.isFastClick flags as a rapid repeat is dropped without
        // reaching the callback.
        if (!ClickThrottle.isFastClick()) {
            if (this.touchIDLoginCallBack != null) {
                this.touchIDLoginCallBack.touchIDLoginCallBack();
            }
        }
    }
}
