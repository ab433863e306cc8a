package com.welmenix.insurance.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.common.LanguageUtil;
import app.common.PrefStore;
import app.login.CallPhoneClickListener;
import app.login.ReloadPopupClickListener;

import com.lanritro.boc.insurance.R;

/**
 * Base of the current version's screens: setContentView finds the views, reads the data, sets up
 * the views and then the listeners, in that order; resources follow the language the user chose.
 */
public abstract class BaseActivity extends FragmentActivity {

    public BaseApplication application;

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so every resource lookup, setContentView included, uses the
        // chosen language.
        super.attachBaseContext(LanguageUtil.wrapContext(base, PrefStore.get("localLanguage", String.class)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = BaseApplication.instance;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must exist before findViewById runs, because the views are found in it.
        super.setContentView(layoutResID);
        findViewById();
        initData();
        initView();
        initListener();
    }

    public abstract void findViewById();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    /**
     * The "more" popup under anchor: reload the page, or call the hotline.
     */
    public void showMoreMenu(View anchor, WebView webView) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popu_more, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable lets outside touches and back dismiss the popup on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown 10 pixels above the anchor's bottom edge, with no horizontal shift.
        popupWindow.showAsDropDown(anchor, 0, -10);
        // The listeners sit on the popup's own views, so attaching them after showing still works.
        popupView.findViewById(R.id.ll_refresh).setOnClickListener(new ReloadPopupClickListener(this, popupWindow, webView));
        popupView.findViewById(R.id.ll_phone).setOnClickListener(new CallPhoneClickListener(this));
    }
}
