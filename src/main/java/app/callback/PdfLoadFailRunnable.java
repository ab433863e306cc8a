/*
 * Runnable posted to the UI thread by PdfDownloadCallback after a failed download. It hides the
 * progress bar and toasts the loading-failure string, so it must run on the main thread.
 */
package app.callback;

import android.view.View;

import app.util.ToastHelper;

import com.welmenix.insurance.activity.PDFActivity;
import com.lanritro.boc.insurance.R;

/**
 * Reaches the activity through the download callback's activity field rather than holding its own
 * reference.
 */
public class PdfLoadFailRunnable implements Runnable {
    public final PdfDownloadCallback downloadCallback;

    public PdfLoadFailRunnable(final PdfDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        downloadCallback.activity.progressBar.setVisibility(View.GONE);
        ToastHelper.getInstance().show(downloadCallback.activity, downloadCallback.activity.getString(R.string.loading_fail));
    }
}
