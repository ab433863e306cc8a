package app.callback;

import android.content.Intent;
import android.view.View;

import app.common.FileUtil;

import com.welmenix.insurance.activity.PDFActivity;
import com.lanritro.boc.insurance.R;

/**
 * Shares the PDF on screen with another app, through the app's file provider; nothing happens
 * before the file is there.
 */
public class PdfShareClickListener implements View.OnClickListener {
    public final PDFActivity activity;

    public PdfShareClickListener(final PDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a file on disk the tap is ignored, so the share chooser never receives a stream
        // it cannot open.
        if (activity.file == null || !activity.file.exists()) {
            return;
        }
        // The read grant lets the chosen app open the content Uri without any storage access of
        // its own.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, FileUtil.getFileUri(activity, activity.file.getPath()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_pdf)));
    }
}
