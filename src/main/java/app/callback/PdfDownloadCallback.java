package app.callback;

import com.welmenix.insurance.activity.PDFActivity;
import httpclient.HttpCall;
import httpclient.HttpCallback;
import httpclient.HttpResponse;

import java.io.IOException;

/**
 * Downloads a PDF; network failures are posted to the UI thread because this callback may run on
 * another thread.
 */
public class PdfDownloadCallback implements HttpCallback {
    public final PDFActivity activity;
    public final String fileName;

    public PdfDownloadCallback(final PDFActivity activity, final String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        activity.runOnUiThread(new PdfLoadFailRunnable(this));
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        // A non-successful HTTP status does nothing, so the progress bar stays visible.
        if (response.isSuccessful()) {
            PDFActivity.downloadPdf(activity, response, fileName);
        }
    }
}
