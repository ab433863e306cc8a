/*
 * Left-icon click for the quick-insure page, chosen by the icon's tag: tag 2 asks for logout
 * confirmation, and anything else, including no tag or the back tag 1, reloads buyNowUrl.
 */
package app.home;

import android.view.View;

/**
 * 左上角图片点击事件处理
 */
public class QuickInsureLeftIconClick implements View.OnClickListener{

    public final QuickInsureFragment fragment;

    public QuickInsureLeftIconClick(QuickInsureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.logoImage.getTag() != null && (Integer)fragment.logoImage.getTag()==2) {
            fragment.showLogoutConfirm(0);
        }else {
            fragment.webView.loadUrl(fragment.buyNowUrl);
        }
    }
}
