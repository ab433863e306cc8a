/*
 * Hosts the policy-center web page in a tab: one web view shows the policy or login page, and a
 * second shows a bundled error page when loading fails. setupViews must run first, because it
 * supplies webView, secondaryWebView and the title views that the other methods use. initViews
 * builds the language-tagged policy URL and wires both PageModels and the JsAction callbacks for
 * load errors, file upload, retry, login state, fingerprint and login success. onHiddenChanged
 * does the loading: the first reveal picks the policy or login URL, a later reveal reloads when
 * the stored login state differs from loginState, and a deeper page switches the left icon to
 * back.
 */
package app.home;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.PrefStore;
import app.login.WebFragment;
import app.url.AppUrls;
import app.webview.PageModel;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.widget.MyWebView;
import com.lanritro.boc.insurance.R;

public class PolicyCenterFragment extends WebFragment {

    /**
     * Set once the first reveal has loaded a page, so later reveals don't load it again.
     */
    public boolean pageLoaded = false;
    /**
     * Policy-page URL with the language parameter, built in initViews.
     */
    public String loginUrl;
    /**
     * Login-page URL, rebuilt on every onHiddenChanged call from the language, the fingerprint
     * setting and "3".
     */
    public String noLoginUrl;
    public LinearLayout layoutContainer;
    /**
     * URL whose load failed; the retry in primaryModel's callback loads it again.
     */
    public String errorUrl;

    /**
     * Login state the page was last loaded for; "1" means logged in, and it starts as "0".
     */
    public String loginState = "0";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // 在 "?" 之后插入 language 参数
        loginUrl = new StringBuilder("https://www5.insurer.example/index.html?url=html/personal_center/my_policy.html&appPolicy=policyCenter")
                .insert("https://www5.insurer.example/index.html?url=html/personal_center/my_policy.html&appPolicy=policyCenter".indexOf("?") + 1,
                        new StringBuilder("language=").append(PrefStore.get("localLanguage", String.class)).append("&").toString()).toString();
        // With localLanguage "en", the query then begins with language=en& ahead of the original
        // url= parameter; the JsAction is created for that URL.
        jsAction = new JsAction(hostActivity, loginUrl);
        // webView carries the main pages with the "SuccessWebView" tag, while secondaryWebView,
        // tagged "FailWebView", only carries the error page; each has its own PageModel and
        // JsAction.
        webView.setTag("SuccessWebView");
        secondaryModel = new PageModel(hostActivity, webView, jsAction);
        secondaryModel.getWebViewConfig().apply();
        JsAction errorJsAction = new JsAction();
        secondaryWebView.setTag("FailWebView");
        primaryModel = new PageModel(hostActivity, secondaryWebView, errorJsAction);
        primaryModel.getWebViewConfig().apply();

        // Sets the left icon and the bottom bar for each page loaded: logout on my-policy, none on
        // the login page, "back" deeper down.
        secondaryModel.setPageLoadedCallback(new ZoneLoadListener(this));

        // On a failed load of a main page, the error view replaces the container, the failed URL
        // is kept in errorUrl and the localized error page is loaded.
        secondaryModel.setWebViewCallback(new PageModel.WebViewCallback() {
            @Override
            public void onPageFinished() {
            }

            @Override
            public void onLoadError(String url, String tag) {
                secondaryWebView.setVisibility(View.VISIBLE);
                layoutContainer.setVisibility(View.GONE);
                errorUrl = url;
                secondaryWebView.loadUrl(new StringBuilder("file:///android_asset/html_error_page.html?language=").append(PrefStore.get("localLanguage", String.class)).toString());
            }
        });

        //文件上传
        secondaryModel.setShowFileChooserCallback(new PageModel.ShowFileChooserCallback() {
            @Override
            public void fileChooser(ValueCallback<Uri[]> filePathCallback) {
                // Page file-upload requests go to the image picker dialog, together with the
                // callback that must receive the chosen files.
                showImagePickerDialog(filePathCallback);
            }
        });

        // Fires when the error page's retry link calls the app: restores the main view and reloads
        // the failed URL in webView.
        primaryModel.setWebViewCallback(new PageModel.WebViewCallback() {
            @Override
            public void onLoadError(String url, String tag) {
            }

            @Override
            public void onPageFinished() {
                layoutContainer.setVisibility(View.VISIBLE);
                secondaryWebView.setVisibility(View.GONE);
                webView.loadUrl(errorUrl);
            }
        });

        jsAction.setFinishCallBack(new JsAction.FinishCallBack() {
            @Override
            public void finishCallBack() {
                // Caches the stored login state, so onHiddenChanged's comparison does not reload
                // the page for a change the page made itself.
                loginState = PrefStore.get("loginState", String.class);
            }
        });

        // Requests the fingerprint login (after the enrolled-fingerprint check)
        jsAction.setTouchIDLoginCallBack(new TouchIdLoginListener(this));

        jsAction.setLoginSuccessCallBack(new LoginSuccessListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_policy_center;
    }

    @Override
    public void onVisible() {
        visible = true;
    }

    @Override
    public void setupViews(View rootView, Bundle savedInstanceState) {
        webView = (MyWebView) rootView.findViewById(R.id.webView);
        secondaryWebView = (MyWebView) rootView.findViewById(R.id.webView_error);
        layoutContainer = (LinearLayout) rootView.findViewById(R.id.ll_webView);
        TextView pageTitleText = (TextView) rootView.findViewById(R.id.tv_page_title);
        pageTitleText.setText(getContext().getString(R.string.home_tab_policy_center));
        // titleText here is the "more" text on the right, not the page title; tapping it opens the
        // more menu.
        titleText = (TextView) rootView.findViewById(R.id.tv_more);
        titleText.setVisibility(View.VISIBLE);
        logoImage = (ImageView) rootView.findViewById(R.id.img_left_icon);
        logoImage.setImageResource(R.mipmap.login_out);
        logoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // What the left icon does is left to BackClickListener; onHiddenChanged tags the icon 2
        // after a login and 1 on deeper pages.
        logoImage.setOnClickListener(new BackClickListener(this));

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imagePicker != null && imagePicker.getFileCallback() != null) {
            imagePicker.setFileCallback(imagePicker.getFileCallback());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rebuilt on every call, so the loads below use a changed language or fingerprint setting.
        noLoginUrl = AppUrls.buildLoginUrl(PrefStore.get("localLanguage", String.class), PrefStore.get("fingerprintState", Boolean.class), "3");
        // The argument is onHiddenChanged's hidden flag: each branch runs when the tab is shown. The
        // first such call loads the page once.
        if (!hidden && !pageLoaded) {
            loginState = PrefStore.get("loginState", String.class);
            if ("1".equals(loginState)) {
                webView.loadUrl(loginUrl);
            } else {
                // Not logged in: the logout icon is hidden and the login page is loaded.
                logoImage.setVisibility(View.GONE);
                webView.loadUrl(noLoginUrl);
            }
            pageLoaded = true;
        }
        // On later reveals, if the stored state no longer matches the cache (for example "0"
        // cached and "1" stored after a login), the matching page reloads, the bottom bar shows
        // and the cache is updated. On the first reveal loginState has just been read, so this
        // block is skipped.
        if (!hidden && !loginState.equals(PrefStore.get("loginState", String.class))) {
            if ("1".equals(PrefStore.get("loginState", String.class))) {
                webView.loadUrl(loginUrl);
                logoImage.setVisibility(View.VISIBLE);
                logoImage.setImageResource(R.mipmap.login_out);
                // Tag 2 marks the icon as logout; tag 1 below marks it as back.
                logoImage.setTag(2);
            } else {
                webView.loadUrl(noLoginUrl);
                logoImage.setVisibility(View.GONE);
            }
            mainActivity.showBottom();
            loginState = PrefStore.get("loginState", String.class);
        }

        // A page other than the policy or login page, with history to go back to, turns the icon
        // into back and hides the bottom bar.
        if (!hidden && webView.canGoBack() && !webView.getUrl().equals(noLoginUrl) && !webView.getUrl().equals(loginUrl)) {
            logoImage.setImageResource(R.mipmap.back);
            logoImage.setTag(1);
            mainActivity.hiddenBottom();
        }
    }
}
