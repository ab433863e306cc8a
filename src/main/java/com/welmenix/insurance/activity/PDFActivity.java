/*
 * Displays a PDF whose URL arrives in the intent extra "pdfUrl", keeping a local copy for reuse.
 * initData must run before initView, because initView relies on the file name it derives. initView
 * reuses a stored file only when its size equals the length saved under "pdfFileLength"; otherwise
 * it downloads through PdfDownloadCallback, which hands the response to writeResponseToFile. After
 * writing, that method sends message 1 to a handler, which hides the progress bar and renders the
 * file at filePath. Every download rewrites the one "pdfFileLength" key.
 */
package com.welmenix.insurance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback.PdfCloseClickListener;
import app.callback.PdfDownloadCallback;
import app.callback.PdfErrorListener;
import app.callback.PdfLoadFailRunnable;
import app.callback.PdfPageErrorListener;
import app.callback.PdfShareClickListener;
import app.common.FileUtil;
import app.common.PrefStore;
import app.http.ApiClient;

import com.welmenix.insurance.base.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.lanritro.boc.insurance.R;

import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class PDFActivity extends BaseActivity {

    public PDFView pdfView;
    public TextView rightTitle;
    public ImageView leftIcon;
    public ProgressBar progressBar;

    /**
     * Created in initData; it receives message 1 from writeResponseToFile and calls loadPdf.
     */
    public PDFActivityHandler handler;
    public String pdfUrl;
    public String fileName;
    /**
     * Set by writeResponseToFile and read by the handler, because message 1 carries no data of its
     * own.
     */
    public String filePath;
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_pdf);
    }

    @Override
    public void findViewById() {
        rightTitle = findViewById(R.id.tv_right_title);
        leftIcon = findViewById(R.id.img_left_icon);
        pdfView = findViewById(R.id.pdfView);
        leftIcon.setVisibility(View.VISIBLE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(R.string.share_pdf);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void initData() {
        handler = new PDFActivityHandler(this);
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        // Example: ".../docs/policy.pdf" gives "policy.pdf". For a FileServer URL such as
        // ".../download?id=7/a%20b.pdf&t=1", the text between the last "/" and the first "&" is
        // URL-decoded to "a b.pdf".
        if (pdfUrl != null && pdfUrl.contains(".pdf")) {
            if (pdfUrl.contains("FileServer/download")) {
                try {
                    fileName = URLDecoder.decode(pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1, pdfUrl.indexOf("&")), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                fileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
            }
        } else {
            // A URL that is null or lacks ".pdf" gets a timestamp name, so each launch uses a new
            // name and never matches an earlier file.
            fileName = System.currentTimeMillis() + ".pdf";
        }
    }

    @Override
    public void initView() {
        // A size mismatch, such as a partial write or another file of the same name, forces a
        // fresh download. FileUtil.foundFilePath is read right after this lookup succeeds.
        if (FileUtil.findFileAndSavePath(fileName)
                && FileUtil.getFileSize(fileName) == PrefStore.get("pdfFileLength", Long.class)) {
            file = new File(FileUtil.foundFilePath);
            loadPdf(file);
        } else {
            // The progress bar stays visible until the handler hides it after the download is
            // written.
            progressBar.setVisibility(View.VISIBLE);
            FileUtil.deleteFile(fileName);
            downloadFile(pdfUrl, fileName);
        }
    }

    @Override
    public void initListener() {
        rightTitle.setOnClickListener(new PdfShareClickListener(this));
        leftIcon.setOnClickListener(new PdfCloseClickListener(this));
    }

    /**
     * Renders from page 0 with 8 units between pages, fitting each page in both directions, and
     * scrolls without snapping or flinging. Document and page errors go to their listeners.
     */
    private void loadPdf(File file) {
        pdfView.fromFile(file)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .spacing(8)
                .pageFitPolicy(FitPolicy.BOTH)
                .pageSnap(false)
                .pageFling(false)
                .onError(new PdfErrorListener(this))
                .onPageError(new PdfPageErrorListener(this))
                .load();
        pdfView.setMaxZoom(20.f);
    }

    private void downloadFile(String url, final String fileName) {
        ApiClient.download(url, new PdfDownloadCallback(this, fileName));
    }

    /**
     * 将Response写入到文件，完成后通知Handler加载PDF
     */
    public void writeResponseToFile(Response response, String fileName) {
        byte[] buf = new byte[2048];
        String appDirPath = FileUtil.getAppDirPath();
        File fileCreate = new File(appDirPath);
        if (!fileCreate.exists()) {
            fileCreate.mkdirs();
        }
        // Keeps the name to one path segment inside the app directory, e.g. "a/b.pdf" becomes
        // "a-b.pdf".
        if (fileName.contains("/")) {
            fileName = fileName.replace("/", "-");
        }
        file = new File(fileCreate, fileName);
        filePath = file.getAbsolutePath();
        InputStream is = null;
        int len = 0;
        FileOutputStream out = null;
        try {
            is = response.body().byteStream();
            // The server's declared length is what initView later compares with the file size.
            // OkHttp reports -1 when the length is unknown, and that value never matches, so such
            // files are always downloaded again.
            long total = response.body().contentLength();
            PrefStore.put("pdfFileLength", total);
            out = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            handler.sendMessage(handler.obtainMessage(1));

            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download or write runs the failure runnable on the UI thread.
            runOnUiThread(new PdfLoadFailRunnable(new PdfDownloadCallback(this, fileName)));
        } finally {
            try {
                if (is != null)
                    is.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a destroyed activity alive.
     * A message that arrives after collection is ignored.
     */
    private static class PDFActivityHandler extends Handler {

        public WeakReference<PDFActivity> activityRef;

        public PDFActivityHandler(PDFActivity activity) {
            this.activityRef = new WeakReference<PDFActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PDFActivity activity = activityRef.get();
            if (activity != null && msg.what == 1) {
                activity.progressBar.setVisibility(View.GONE);
                activity.loadPdf(new File(activity.filePath));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued message 1, so loadPdf is not called on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
