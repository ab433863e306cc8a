/*
 * Passes a web page's file-chooser requests to the policy center fragment. Each callback is first
 * stored on the fragment and then handed to its image picker popup, so the picker can later answer
 * the page through that field.
 */
package app.home;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.webview.PageModel;

import com.lanritro.boc.insurance.R;

public class FileChooserCallback implements PageModel.WebChromeCallback {

    public final PolicyCenterFragment owner;

    public FileChooserCallback(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before the popup opens, so the fragment holds the callback it must answer.
        this.owner.filePathCallback = valueCallback;
        this.owner.showImagePicker(R.id.ll_webView, R.layout.popu_photochange, this.owner.filePathCallback);
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        this.owner.uriCallback = valueCallback;
        this.owner.showImagePicker(R.id.ll_webView, R.layout.popu_photochange, this.owner.uriCallback);
    }
}
