package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's file choosers to the screen's callback.
 */
public class HybridWebChromeClient extends WebChromeClient {
    public final PageModel host;

    public HybridWebChromeClient(PageModel host) {
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // chromeCallback takes priority over fileChooserCallback. Returning true tells the WebView
        // the callback will be answered, and false lets it use its default handling.
        if (host.chromeCallback != null) {
            host.chromeCallback.onShowFileChooser(filePathCallback, fileChooserParams);
            return true;
        }
        if (host.fileChooserCallback != null) {
            host.fileChooserCallback.fileChooser(filePathCallback);
            return true;
        }
        return false;
    }

    /** The chooser of the older web views (a hidden method they call by name). */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // With no chromeCallback this does nothing. capture is never passed on.
        if (host.chromeCallback != null) {
            host.chromeCallback.onOpenFileChooser(uploadMsg, acceptType);
        }
    }
}
