/*
 * Shows a web page in one WebView and keeps a second WebView, with its own PageModel, for an error
 * page. The stored language is added to the page address before loading. initData builds the
 * address and the JsAction bridge, initView wraps both views and sets the bridge's finish and
 * log-off callbacks, and initListener attaches the remaining listeners, so the three must run in
 * that order. Files and photos that the page asks for come back through onActivityResult to
 * whichever upload callback is pending. Fingerprint login, log-off and the touch-ID dialog start
 * from public methods that hand this activity to their callbacks.
 */
package com.welmenix.insurance.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.WebViewPublicKeyType;
import app.callback.WebViewPublicKeyCallback;
import app.callback.WebViewStringType;
import app.callback.WebViewTouchIdLoginCallback;
import app.callback.WebViewLogOffListener;
import app.callback.WebViewCloseClickListener;
import app.callback.WebViewErrorCallback;
import app.callback.WebViewRetryCallback;
import app.callback.WebViewFileChooserCallback;
import app.callback.WebViewActionClickListener;
import app.callback.TouchIdLoginListener;
import app.callback.LoginSuccessListener;
import app.callback.WebViewFinishListener;
import app.callback.WebViewDismissCallback;
import app.callback.WebViewShowListener;
import app.callback.WebViewDismissListener;
import app.callback.WebViewTouchIdCallback;
import app.http.ApiClient;
import app.common.FingerprintSigner;
import app.common.PrefStore;
import app.common.UriResolver;
import app.common.DialogUtils;
import app.common.PhotoPicker;
import app.config.AppConstants;
import app.url.AppUrls;
import app.webview.PageModel;
import app.lib.fingerprint.FingerprintIdentify;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.base.BaseActivity;
import com.welmenix.insurance.widget.MyWebView;
import com.lanritro.boc.insurance.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class WebViewActivity extends BaseActivity {

    public TextView titleView;
    public ImageView leftIcon;
    public String url;
    public Dialog dialog;
    public MyWebView webView;
    public MyWebView errorWebView;
    public String webViewUrl;
    public String fallbackUrl;
    public String titleAfterLogin;
    public LinearLayout container;
    /**
     * Single-URI upload callback; onActivityResult gives it one Uri, which is null from a
     * cancelled album pick or Uri.EMPTY from a cancelled photo, and then clears it so it cannot be
     * called twice.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Multi-URI upload callback, used instead of uploadMessage whenever both are set; it is
     * cleared after each delivery and receives null from a cancelled album pick or an empty array
     * from a cancelled photo.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Kept in a field so onDestroy can cancel a scan that is still running; each
     * startFingerprintAuth replaces it with a new instance.
     */
    public FingerprintIdentify fingerprintManager;
    public PageModel webHelper;
    public PageModel errorWebHelper;
    /**
     * Created in initData and used by both initView and initListener, so it must exist before
     * either of them runs.
     */
    public JsAction jsAction;
    public int loginCallBack;
    public TextView moreView;

    @Override
    public void findViewById() {
        webView = findViewById(R.id.webView);
        errorWebView = findViewById(R.id.webView_error);
        titleView = findViewById(R.id.tv_page_title);
        leftIcon = findViewById(R.id.img_left_icon);
        container = findViewById(R.id.ll_webView);
        moreView = findViewById(R.id.tv_more);
        // The more button is made visible here, but it only gets its click listener in
        // initListener.
        moreView.setVisibility(View.VISIBLE);

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initData() {
        // The webViewUrl extra is required: if it is missing, the contains call below throws.
        webViewUrl = getIntent().getStringExtra("webViewUrl");
        loginCallBack = getIntent().getIntExtra("loginCallBack", 0);
        titleAfterLogin = getIntent().getStringExtra("titleNameAfterLogin");
        boolean showTitle = getIntent().getBooleanExtra("showTitle", false);
        if (showTitle) {
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.VISIBLE);
        }
        String titleName = getIntent().getStringExtra("titleName");
        // A missing titleName (null) also passes this check and is passed to setText; only an
        // empty string leaves the layout's title unchanged.
        if (!"".equals(titleName)) {
            titleView.setText(titleName);
        }
        // The language goes right after the first '?' so existing parameters are kept: with
        // language EN, 'page.html?id=7' becomes 'page.html?language=EN&id=7', and 'page.html'
        // becomes 'page.html?language=EN'. If no language is stored, the text null is written.
        if (webViewUrl.contains("?")) {
            url = new StringBuilder(webViewUrl).insert(webViewUrl.indexOf("?") + 1, "language=" + PrefStore.get("localLanguage", String.class) + "&").toString();
        } else {
            url = webViewUrl + "?language=" + PrefStore.get("localLanguage", String.class);
        }

        //完整的url直接加载,否则(页面路径)拼接到首页地址后面
        if (url.startsWith(AppConstants.HTTPS_PREFIX)) {
            webView.loadUrl(url);
            // The bridge gets the exact address that was loaded, including the language parameter.
            jsAction = new JsAction(this, url);
        } else {
            webView.loadUrl(AppUrls.HOME_URL + url);
            jsAction = new JsAction(this, AppUrls.HOME_URL + url);
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(new WebViewCloseClickListener(this));
        // Both helpers are created in initView, so initView must run before this method.
        webHelper.setWebViewCallback(new WebViewErrorCallback(this));
        errorWebHelper.setWebViewCallback(new WebViewRetryCallback(this));
        webHelper.setWebChromeCallback(new WebViewFileChooserCallback(this));
        //更多点击事件
        moreView.setOnClickListener(new WebViewActionClickListener(this));
        //TouchId登录
        jsAction.setTouchIDLoginCallBack(new TouchIdLoginListener(this));
        //网页登录成功回调
        jsAction.setLoginSuccessCallBack(new LoginSuccessListener(this));

    }

    @Override
    public void initView() {
        webView.setTag("SuccessWebView");

        // Needs jsAction from initData; it is the same bridge that receives the finish and log-off
        // callbacks set below.
        webHelper = new PageModel(this, webView, jsAction);
        webHelper.getWebViewConfig().apply();

        jsAction.setFinishCallBack(new WebViewFinishListener(this));
        //网页注销
        jsAction.setLogOffCallBack(new WebViewLogOffListener(this));

        // The error page gets its own bridge, built without this activity or an address, so none
        // of the callbacks set on jsAction apply to it.
        JsAction action = new JsAction();
        errorWebView.setTag("FailWebView");

        errorWebHelper = new PageModel(this, errorWebView, action);
        errorWebHelper.getWebViewConfig().apply();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //188: 网页文件选择结果
        if (requestCode == PhotoPicker.ALBUM_REQUEST_CODE) {
            // With no upload callback pending, the result is dropped.
            if ((null == uploadMessage) && (null == filePathCallback)) {
                return;
            }
            Uri result = null;
            // A cancelled pick or a null intent leaves result null.
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            // A media-store file URI is first converted with UriResolver. If a multi-URI callback
            // is pending, it gets the converted URI right away as a single item; a single-URI
            // callback falls through and gets the converted value below.
            if (result != null && result.toString().contains("content://media/external/file")) {
                result = UriResolver.resolve(application, result);
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                    filePathCallback = null;
                    return;
                }
            }
            // handleChooserResult reads the intent again, so a multi-item selection reaches the
            // callback as several URIs instead of only the getData value.
            if (null != filePathCallback) {
                handleChooserResult(requestCode, resultCode, intent);
            } else if (null != uploadMessage) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        //100: 拍照结果
        } else if (requestCode == PhotoPicker.REQUEST_CAMERA_CODE) {
            if ((null == uploadMessage) && (null == filePathCallback)) {
                return;
            }
            // The photo's URI is taken from PhotoPicker, not from the returned intent.
            Uri result = PhotoPicker.getImageUri();
            if (null != filePathCallback) {
                if (resultCode == RESULT_OK) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                    filePathCallback = null;
                } else {
                    // On cancel the callback still receives a value, an empty array, and is
                    // cleared so a later result cannot reach it.
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                }
            } else if (null != uploadMessage) {
                if (resultCode == RESULT_OK) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else {
                    uploadMessage.onReceiveValue(Uri.EMPTY);
                    uploadMessage = null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // PhotoPicker is released every time; the fingerprint scan is cancelled only if one was
        // started.
        PhotoPicker.release();
        if (fingerprintManager != null) {
            fingerprintManager.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only leaves the activity when there
        // is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void requestLogOff() {
        // Only starts the public-key request; the response is handled by WebViewPublicKeyCallback,
        // which is given this activity.
        ApiClient.getPublicKey(null, null, new WebViewPublicKeyCallback(this, new WebViewPublicKeyType(this)));
    }

    public void startFingerprintAuth() {
        fingerprintManager = new FingerprintIdentify(this);
        fingerprintManager.selectStrategy();
        //最多识别5次
        fingerprintManager.start(5, new WebViewTouchIdCallback(this));
    }

    public void showTouchIdDialog() {
        dialog = DialogUtils.createPromptDialog(this, new WebViewDismissCallback(this));
        dialog.setOnShowListener(new WebViewShowListener(this));
        dialog.show();
        // The dismiss listener is attached after show and still runs for any later dismissal of
        // this dialog.
        dialog.setOnDismissListener(new WebViewDismissListener(this));
    }

    public void sendFingerprintLogin(String challengeStr) {

        Map<String, String> params = new HashMap<>();
        // The stored fingerprintId is signed together with the server challenge; if signing
        // returns null, requireNonNull throws and no request is sent.
        params.put("fingerprint", Objects.requireNonNull(FingerprintSigner.sign(PrefStore.get("fingerprintId", String.class), challengeStr)));
        params.put("deviceid", PrefStore.get("fingerprintDeviceId", String.class));
        params.put("email", PrefStore.get("fingerprintEmail", String.class));
        // The challenge is also handed to the callback, along with this activity.
        ApiClient.fingerprintLogin(params, null, new WebViewTouchIdLoginCallback(this, new WebViewStringType(this), challengeStr));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        // Only album results are handled here; for any other request code the callback is neither
        // called nor cleared.
        if (requestCode == PhotoPicker.ALBUM_REQUEST_CODE) {
            if (null == filePathCallback) {
                return;
            }
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select returns ClipData: three picked files with no data string give the
                // callback a three-item array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any ClipData result, so when both are present only that
                // single URI is delivered.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // results stays null when the pick was cancelled or the intent was null.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
}
