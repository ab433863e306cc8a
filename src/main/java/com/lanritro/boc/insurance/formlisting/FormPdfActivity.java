/*
 * Shows one form's title and size, taken from the intent, together with a single action button.
 * When the listing screen reports that the file exists, the button opens the PDF in a WebView.
 * Otherwise it starts DownloadPdfTask, which saves the file and then switches the button to open.
 * The PDF is opened through a remote viewer URL built from mUrl, so the WebView shows the remote
 * file rather than the saved copy. Back first hides a visible WebView and only leaves the screen
 * on a second press, and the share button sends the PDF URL through a chooser.
 */
package com.lanritro.boc.insurance.formlisting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.custom.CustomNetworkAsyncTask;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.IOException;

public class FormPdfActivity extends Activity {

    private String mUrl;
    private String mTitle;
    private boolean isDownloaded;
    private ImageButton mDownloadButton;

    private TextView mTitleTextView;
    private TextView mSizeTextView;
    private TextView mStatusTextView;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_form_pdf);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(Constant.PDF);
        mTitle = intent.getStringExtra(Constant.TITLE);
        // The listing screen sets this after checking whether the derived file path exists.
        isDownloaded = intent.getBooleanExtra(Constant.IS_EXISTS, false);

        int size = intent.getIntExtra(Constant.SIZE, 0);

        mTitleTextView = (TextView) findViewById(R.id.title);
        mSizeTextView = (TextView) findViewById(R.id.pdf_size);
        mStatusTextView = (TextView) findViewById(R.id.status);
        mDownloadButton = (ImageButton) findViewById(R.id.download_button);
        mWebView = (WebView) findViewById(R.id.webView);

        mTitleTextView.setText(mTitle);
        // Integer division rounds down: 150000 gives "146 KB", and any size below 1024, including
        // the missing-extra default of 0, shows "0 KB".
        mSizeTextView.setText(size/1024 + " KB");

        // set navigation bars
        CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation);
        navigationBar.setTitle(R.string.file);
        navigationBar.setRightButton(R.drawable.button_share, new OnClickShareListener());

        if (isDownloaded) {
            mStatusTextView.setText(getString(R.string.open));
            mDownloadButton.setBackgroundResource(R.drawable.file_open);
            mDownloadButton.setOnClickListener(new OnOpenPdfClickListener());
        } else {
            mStatusTextView.setText(getString(R.string.download));
            mDownloadButton.setBackgroundResource(R.drawable.file_download);
            mDownloadButton.setOnClickListener(new OnDownloadClickListener());
        }
        Utils.googleAnalyticsSendView(this, "Download Documents - " + mTitle);
    }

    private void openPdf() {
        mWebView.setVisibility(View.VISIBLE);
        // The viewer page needs JavaScript to render the document.
        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The PDF is shown through the remote viewer by its URL, not from the downloaded file;
        // mUrl is encoded into the viewer's url parameter.
        mWebView.loadUrl(Constant.GOOGLE_DOC_URL + Uri.encode(mUrl));
    }

    class OnOpenPdfClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openPdf();
        }
    }

    /**
     * Saves the PDF on a background thread, updating the button and status text before and after
     * the save.
     */
    class DownloadPdfTask extends CustomNetworkAsyncTask<Void, Void, Void> {

        /**
         * Built from the last two URL segments, matching the path that the listing screen checks
         * for existence.
         */
        String pdfName;

        public DownloadPdfTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            // While the save runs, the button shows the pause image and the status text, but its
            // click listener stays the download listener.
            mDownloadButton.setBackgroundResource(R.drawable.file_download_pause);
            mStatusTextView.setText(getString(R.string.pause));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // getNetworkContent returns null both after a save and after a caught IOException, so
            // this switch to the open state happens in either case.
            mDownloadButton.setBackgroundResource(R.drawable.file_open);
            mStatusTextView.setText(getString(R.string.open));
            mDownloadButton.setOnClickListener(new OnOpenPdfClickListener());
        }

        @Override
        protected Void getNetworkContent(Void... params) {
            String[] urlArray = mUrl.split("/");
            try {
                pdfName = urlArray[urlArray.length - 2] + "-" + urlArray[urlArray.length - 1];
                Utils.saveFileFromUrl(FormPdfActivity.this, mUrl, pdfName, Constant.BOC_DIRECTORY);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    class OnDownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Every click starts a new task instance, because an AsyncTask can execute only once.
            new DownloadPdfTask(FormPdfActivity.this).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides a visible WebView, and the next one closes the activity
        // with the back animation.
        if (mWebView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
        } else {
            mWebView.setVisibility(View.INVISIBLE);
        }
    }

    class OnClickShareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            // The message/rfc822 type narrows the chooser mainly to email apps; the subject is the
            // form title and the body is the PDF URL.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_TEXT, mUrl);
            startActivity(Intent.createChooser(i, "Chooser"));
        }
    }
}
