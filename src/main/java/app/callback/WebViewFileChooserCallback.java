/*
 * Chrome callbacks for file inputs in the web page. Both store the page's callback on the activity
 * and open the photo popup anchored on ll_webView, so a picked result can be delivered back later.
 */
package app.callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.common.PhotoPicker;
import app.webview.PageModel;

import com.welmenix.insurance.activity.WebViewActivity;
import com.lanritro.boc.insurance.R;

public class WebViewFileChooserCallback implements PageModel.WebChromeCallback {
    public final WebViewActivity activity;

    public WebViewFileChooserCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // WebView waits on this callback; it must be invoked, even with null, before another
        // chooser request is made.
        activity.filePathCallback = filePathCallback;
        PhotoPicker.showPhotoPopup(activity, R.id.ll_webView, activity.filePathCallback);
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The single-Uri callback from the older chooser path is kept in uploadMessage, separate
        // from filePathCallback.
        activity.uploadMessage = uploadMsg;
        PhotoPicker.showPhotoPopup(activity, R.id.ll_webView, activity.filePathCallback);
    }
}
