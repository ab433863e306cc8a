package com.lanritro.boc.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomWebChromeClient;
import com.lanritro.boc.insurance.custom.CustomWebViewClient;

import java.util.Arrays;
import java.util.List;

/**
 * The online buying flow of one product, as the insurer's web pages in a WebView. The first page
 * follows the PURCHASE_TYPE extra; CustomWebViewClient routes the pages' links, keeps the popups
 * in the statics below and ends the flow with result 3.
 */
public class NewInsuranceOnlineFlowActivity extends Activity {

    /**
     * These are static, so all instances of the flow share them. ExtendInsuranceOnlineFlowActivity
     * declares its own sPopupWindow.
     */
    public static PopupWindow sPopupWindow;
    public static PopupWindow sSubPopupWindow;

    /**
     * Same order as the URL lists of Constant.
     */
    private static final List<String> PURCHASE_TYPES = Arrays.asList(Constant.TRAVEL_INSURANCE,
            Constant.E_CHINA_EXPRESS_INSURANCE, Constant.HOME_COMPREHENSIVE_INSURANCE);

    private CustomWebViewClient mWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_online_flow);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        mWebViewClient = new CustomWebViewClient(this, (ProgressBar) findViewById(R.id.progress_bar),
                (TextView) findViewById(R.id.title_view), null, webView);
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(new CustomWebChromeClient(this));

        // The first page goes through the same rules as the pages' links, which also set its
        // title. With no known type the flow opens the first page, which names no product.
        String url = getFlowUrls().get(Math.max(0, PURCHASE_TYPES.indexOf(getIntent().getStringExtra("PURCHASE_TYPE"))));
        mWebViewClient.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * The first pages of the flow, one per purchasable type.
     */
    protected List<String> getFlowUrls() {
        // Overrides must return at least one URL per entry of PURCHASE_TYPES, in the same order.
        // For example, the home comprehensive type reads index 2.
        return Constant.URLS_FOR_BUY_INSURANCE_API;
    }

    @Override
    public void onBackPressed() {
        // Back closes one popup at a time before it leaves the page.
        if (mWebViewClient.hasPopupWindow()) {
            mWebViewClient.dismissPopupWindow();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
        }
    }

    @Override
    protected void onDestroy() {
        // All popups are dismissed first, because a popup still showing on a destroyed activity
        // leaks its window.
        while (mWebViewClient.hasPopupWindow()) {
            mWebViewClient.dismissPopupWindow();
        }
        super.onDestroy();
    }
}
