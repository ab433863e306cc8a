package app.home;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.webview.WebChromeCallback;

import com.lanritro.boc.insurance.R;

public class FileChooserCallback implements WebChromeCallback {

    public final PolicyCenterFragment owner;

    public FileChooserCallback(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    /**
     * Stores the multi-file callback so the photo popup can deliver the chosen URIs.
     */
    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        PolicyCenterFragment.setFileCallback(this.owner, valueCallback);
        PolicyCenterFragment.showPopup(this.owner, R.id.ll_webView, R.layout.popu_photochange, PolicyCenterFragment.getFileCallbackArray(this.owner));
    }

    /**
     * The single-URI variant of the chooser flow, using its own callback field.
     */
    @Override
    public void onOpenFileChooser(ValueCallback<Uri> valueCallback, String str) {
        PolicyCenterFragment.setFileCallbackSingle(this.owner, valueCallback);
        PolicyCenterFragment.showPopupSingle(this.owner, R.id.ll_webView, R.layout.popu_photochange, PolicyCenterFragment.getFileCallbackSingle(this.owner));
    }
}
