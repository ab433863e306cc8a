/*
 * Handles the reload row of the more-menu popup built by showMoreMenu. It closes the popup, then
 * reloads the fragment's main web view, which is read at click time and skipped when null.
 */
package app.login;

import android.view.View;
import android.widget.PopupWindow;

public class RefreshWebViewClickListener implements View.OnClickListener {
    public final WebFragment fragment;
    public final PopupWindow popupWindow;

    public RefreshWebViewClickListener(WebFragment webFragment, PopupWindow popupWindow) {
        this.fragment = webFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (fragment.webView != null) {
            fragment.webView.reload();
        }
    }
}
