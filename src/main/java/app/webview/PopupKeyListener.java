/*
 * Dismisses the popup when the back key reaches the view this listener is attached to.
 */
package app.webview;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public class PopupKeyListener implements View.OnKeyListener {
    public final PageModel host;
    public final PopupWindow popup;

    public PopupKeyListener(PageModel host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popup.dismiss();
        }
        // Every key, including back after the dismiss, is reported as not consumed, so other
        // handlers still receive it.
        return false;
    }
}
