package app.callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.common.PhotoPicker;
import app.webview.PageModel;

import com.welmenix.insurance.activity.WebViewActivity;
import com.lanritro.boc.insurance.R;

/**
 * Routes page file-chooser requests to the photo picker anchored on R.id.ll_webView.
 */
public class WebViewFileChooserCallback implements PageModel.WebChromeCallback {
    public final WebViewActivity activity;

    public WebViewFileChooserCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebViewActivity.setFilePathCallback(activity, filePathCallback);
        PhotoPicker.showPhotoPopup(activity, R.id.ll_webView, WebViewActivity.getFilePathCallback(activity));
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        WebViewActivity.setUploadMessage(activity, uploadMsg);
        PhotoPicker.showPhotoPopup(activity, R.id.ll_webView, WebViewActivity.getFilePathCallback(activity));
    }
}
