/*
 * Closes a popup and reloads a web view when tapped. Unlike RefreshWebViewClickListener, it holds
 * the web view itself rather than reading it from a fragment. The view captured at construction is
 * reloaded, and a null one is skipped.
 */
package app.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.welmenix.insurance.base.BaseActivity;

public class ReloadPopupClickListener implements View.OnClickListener {
    public final BaseActivity hostActivity;
    public final PopupWindow popupWindow;
    public final WebView webView;

    public ReloadPopupClickListener(BaseActivity baseActivity, PopupWindow popupWindow, WebView webView) {
        this.hostActivity = baseActivity;
        this.popupWindow = popupWindow;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (webView != null) {
            webView.reload();
        }
    }
}
