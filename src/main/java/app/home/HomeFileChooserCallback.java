/*
 * Routes file-chooser requests from the home page's WebChromeClient to the fragment's photo-change
 * popup, anchored on the ll_webView container. The multi-Uri callback is stored in the fragment's
 * filePathCallback before the popup opens, and the popup receives that same callback.
 */
package app.home;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.webview.PageModel;

import com.lanritro.boc.insurance.R;

public class HomeFileChooserCallback implements PageModel.WebChromeCallback {
    public final HomeFragment homeFragment;

    public HomeFileChooserCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The store must come first, because the popup is given the value read back from the
        // field; this keeps the field and the popup pointing at one callback.
        HomeFragment.setFilePathCallbackArray(homeFragment, filePathCallback);
        HomeFragment.showPopup(homeFragment, R.id.ll_webView, R.layout.popu_photochange,
                HomeFragment.getFilePathCallbackArray(homeFragment));
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        // The single-Uri callback goes in its own field, which onActivityResult answers with one Uri.
        homeFragment.uriCallback = filePathCallback;
        HomeFragment.showFileChooserPopup(homeFragment, R.id.ll_webView, R.layout.popu_photochange,
                homeFragment.uriCallback);
    }
}
