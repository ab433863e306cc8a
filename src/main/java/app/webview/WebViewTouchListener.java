/*
 * Stores the view-relative coordinates of each ACTION_DOWN in the host's touchX and touchY. Other
 * actions leave those values unchanged.
 */
package app.webview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录长按事件点坐标.
 */
public class WebViewTouchListener implements View.OnTouchListener {
    public final PageModel host;

    public WebViewTouchListener(PageModel host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            host.touchX = (int) event.getX();
            host.touchY = (int) event.getY();
        }
        // Returns false so the WebView still receives the event, which keeps scrolling and long
        // presses working.
        return false;
    }
}
