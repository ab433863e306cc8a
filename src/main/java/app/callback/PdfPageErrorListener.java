/*
 * Page-error listener for the PDF viewer. It ignores the page number and only logs the throwable's
 * message at debug level under the OpenPdfViewerPresenter tag.
 */
package app.callback;

import app.common.Logger;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import com.welmenix.insurance.activity.PDFActivity;

public class PdfPageErrorListener implements OnPageErrorListener {
    public final PDFActivity activity;

    public PdfPageErrorListener(final PDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageError(int page, Throwable t) {
        Logger.logDebug("OpenPdfViewerPresenter", "onPageError:" + t.getMessage());
    }
}
