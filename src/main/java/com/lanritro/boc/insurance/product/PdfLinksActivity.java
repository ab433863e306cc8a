/*
 * Shows a linked document in a WebView: the launching intent supplies a title and a URL under
 * Constant.TITLE and Constant.URL, and the title goes on the navigation bar. The URL is appended
 * to Constant.GOOGLE_DOC_URL so the document opens through that viewer page, and back closes the
 * screen with the back animation.
 */
package com.lanritro.boc.insurance.product;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;

public class PdfLinksActivity extends Activity {

    public PdfLinksActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_links);

        Bundle extras = getIntent().getExtras();
        // Both values come from the intent's extras, so the caller must supply them before
        // starting this activity.
        String title = extras.getString(Constant.TITLE);
        String url = extras.getString(Constant.URL);

        CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation);
        navigationBar.setTitle(title);

        WebView webView = (WebView) findViewById(R.id.webView);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is encoded, so any query characters in it stay within the viewer's url parameter.
        webView.loadUrl(Constant.GOOGLE_DOC_URL + Uri.encode(url));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }
}
