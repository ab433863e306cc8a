/*
 * Hosts the quick-insure (buy now) web page in a tab, with a second web view that shows a bundled
 * error page when a load fails and then retries it. setupViews finds the views, initViews builds
 * the language-tagged buy-now URL, both PageModels and the static buyNowJsAction, and initData
 * attaches the click and JsAction callbacks, so the three must run in that order. The page first
 * loads either in initViews after a language change or on the first reveal. Later reveals set the
 * left icon from the stored login state, or to back on deeper pages.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.PrefStore;
import app.login.WebFragment;
import app.webview.PageModel;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.widget.MyWebView;
import com.lanritro.boc.insurance.R;

public class QuickInsureFragment extends WebFragment {

    /**
     * Buy-now URL with the language parameter inserted, built in initViews; the listeners reload
     * it and compare loaded URLs against it.
     */
    public String buyNowUrl ;
    /**
     * URL whose load failed, set by QuickInsureErrorListener and loaded again by
     * QuickInsureFailListener.
     */
    public String errorPageUrl;

    public LinearLayout layoutContainer;

    /**
     * Login state last applied to the icon, where "1" means logged in. It starts as "0", so the
     * first reveal after a login updates the icon.
     */
    public String loginState = "0";

    /**
     * True once initViews or a reveal has loaded buyNowUrl; it stops the first-reveal load from
     * repeating.
     */
    public boolean pageLoaded = false;

    /**
     * While true, each onVisible call reloads buyNowUrl; it is set through setChangeLanguage and
     * shared by all instances.
     */
    public static boolean changeLanguageFlag = false;
    /**
     * Static so that appLoginOut and other instances reach the latest JsAction. Each initViews call
     * replaces it.
     */
    public static JsAction buyNowJsAction;

    public static void setChangeLanguage(boolean isChange){
        changeLanguageFlag = isChange;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // 在 "?" 之后插入 language 参数
        buyNowUrl = new StringBuilder("https://www5.insurer.example/index.html?url=html/home/app_buynow.html")
                .insert("https://www5.insurer.example/index.html?url=html/home/app_buynow.html".indexOf("?") + 1,
                        new StringBuilder("language=").append(PrefStore.get("localLanguage", String.class)).append("&").toString()).toString();
        // With localLanguage "en", the query begins with language=en& before
        // url=html/home/app_buynow.html, and the JsAction is created for that URL.
        buyNowJsAction = new JsAction(hostActivity, buyNowUrl);
        webView.setTag("SuccessWebView");
        secondaryModel = new PageModel(hostActivity, webView, buyNowJsAction);
        secondaryModel.getWebViewConfig().apply();
        // After a language change ("1" in PrefStore), the page loads here at once with the icon
        // matching the login state. The flag is reset to "0" so the next initViews does not repeat
        // this, and pageLoaded stops onHiddenChanged from loading the page again.
        if ("1".equals(PrefStore.get("changeLanguage",String.class))) {
            if ("1".equals(PrefStore.get("loginState", String.class))) {
                logoImage.setVisibility(View.VISIBLE);
                logoImage.setImageResource(R.mipmap.login_out);
                logoImage.setTag(2);
            } else {
                logoImage.setVisibility(View.GONE);
            }
            webView.loadUrl(buyNowUrl);
            pageLoaded = true;
            PrefStore.put("changeLanguage","0");
        }

        JsAction errorJsAction = new JsAction();
        secondaryWebView.setTag("FailWebView");
        primaryModel = new PageModel(hostActivity, secondaryWebView, errorJsAction);
        primaryModel.getWebViewConfig().apply();


        //加载完成回调
        secondaryModel.setPageLoadedCallback(new QuickInsurePageLoadedListener(this));

        //加载出错回调
        secondaryModel.setWebViewCallback(new QuickInsureErrorListener(this));

        //页面加载失败回调
        primaryModel.setWebViewCallback(new QuickInsureFailListener(this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_insure;
    }

    @Override
    public void setupViews(View rootView, Bundle savedInstanceState) {
        webView = (MyWebView) rootView.findViewById(R.id.webView);
        secondaryWebView = (MyWebView) rootView.findViewById(R.id.webView_error);
        layoutContainer = (LinearLayout) rootView.findViewById(R.id.ll_webView);
        TextView pageTitleText = (TextView) rootView.findViewById(R.id.tv_page_title);
        pageTitleText.setText(getContext().getString(R.string.home_tab_quick_insure));
        titleText = (TextView) rootView.findViewById(R.id.tv_more);
        titleText.setVisibility(View.VISIBLE);
        logoImage = (ImageView) rootView.findViewById(R.id.img_left_icon);
        logoImage.setImageResource(R.mipmap.login_out);
        logoImage.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        logoImage.setOnClickListener(new QuickInsureLeftIconClick(this));
        titleText.setOnClickListener(new QuickInsureTitleClick(this));

        // buyNowJsAction is set in initViews, so initViews must run before initData.
        buyNowJsAction.setFinishCallBack(new QuickInsureFinishCallBack(this));

        buyNowJsAction.setLogOffCallBack(new QuickInsureLogOffCallBack(this));
    }

    /**
     * Triggers an app logout through buyNowJsAction; it does nothing if
     * initViews has not run.
     */
    public void appLoginOut() {
        if(buyNowJsAction!=null) {
            buyNowJsAction.appLoginOut();
        }
    }

    @Override
    public void onVisible() {
        visible = true;
        if(changeLanguageFlag){
            // Reloads on every onVisible call while the flag is set; this method does not clear
            // the flag.
            webView.loadUrl(buyNowUrl);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // As in the policy page, these branches run when the tab is shown. The first such call
        // loads buyNowUrl once.
        if (!hidden && !pageLoaded) {
            webView.loadUrl(buyNowUrl);
            pageLoaded = true;
        }
        // If the stored login state differs from the cached one (for example "0" cached and "1"
        // stored after a login), the cache is updated and the icon becomes logout with tag 2, or
        // is hidden when logged out. The page itself is not reloaded here.
        if (!hidden && !loginState.equals(PrefStore.get("loginState", String.class))) {
            loginState = PrefStore.get("loginState", String.class);
            if ("1".equals(PrefStore.get("loginState", String.class))) {
                logoImage.setImageResource(R.mipmap.login_out);
                logoImage.setVisibility(View.VISIBLE);
                logoImage.setTag(2);
            } else {
                logoImage.setVisibility(View.GONE);
            }
        }
        // With back history and a URL other than buyNowUrl, the icon becomes back (tag 1) and the
        // more text and bottom bar hide. This runs after the login check, so it overrides the
        // logout icon.
        if (!hidden && webView.canGoBack() && !webView.getUrl().equals(buyNowUrl)) {
            logoImage.setImageResource(R.mipmap.back);
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setTag(1);
            titleText.setVisibility(View.GONE);
            mainActivity.hiddenBottom();
        }
    }
}
