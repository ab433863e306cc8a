/*
 * Click handler that finishes the PDFActivity it was built with, closing the PDF screen.
 */
package app.callback;

import android.view.View;

import com.welmenix.insurance.activity.PDFActivity;

public class PdfCloseClickListener implements View.OnClickListener {
    public final PDFActivity activity;

    public PdfCloseClickListener(final PDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
