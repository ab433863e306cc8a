/*
 * Click handler for the quick-insure "more" text: every click opens the fragment's more menu.
 */
package app.home;

import android.view.View;

/**
 * 标题点击事件处理
 */
public class QuickInsureTitleClick implements View.OnClickListener{

    public final QuickInsureFragment fragment;

    public QuickInsureTitleClick(QuickInsureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showMoreMenu();
    }
}
