/*
 * OkHttp callback for a PDF download. A successful response is written to fileName by the
 * activity, and a network failure shows a failure message on the UI thread.
 */
package app.callback;

import com.welmenix.insurance.activity.PDFActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class PdfDownloadCallback implements Callback {
    public final PDFActivity activity;
    public final String fileName;

    public PdfDownloadCallback(final PDFActivity activity, final String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this off the main thread, so the view and toast work is posted with
        // runOnUiThread.
        activity.runOnUiThread(new PdfLoadFailRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only codes 200 to 299 pass; any other status, such as 404, writes nothing and shows no
        // failure toast.
        if (response.isSuccessful()) {
            activity.writeResponseToFile(response, fileName);
        }
    }
}
