/*
 * Render-error listener for the PDF viewer. It only logs the throwable's message at debug level
 * under the OpenPdfViewerPresenter tag and shows nothing to the user.
 */
package app.callback;

import app.common.Logger;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import com.welmenix.insurance.activity.PDFActivity;

public class PdfErrorListener implements OnErrorListener {
    public final PDFActivity activity;

    public PdfErrorListener(final PDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        Logger.logDebug("OpenPdfViewerPresenter", "onError:" + t.getMessage());
    }
}
