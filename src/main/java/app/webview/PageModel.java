/*
 * Sets up and owns one web page view. apply() configures the settings and installs clients and
 * listeners, each holding this model, so the callback fields and touchX, touchY are state shared
 * between them. The chrome client reads chromeCallback and fileChooserCallback at each chooser
 * event, so those setters work before or after apply. The static save helpers open a popup at the
 * stored touch point, and the writers put pictures into the file that pictureFile names in the app
 * directory.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.FileUtil;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.action.intercept.HybridCallBack;
import com.lanritro.boc.insurance.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * One web page view of the app: its settings, the client that hands bridge URLs
 * (hybrid://action?actionName=...) to the JsAction, the chrome client that routes file choosers,
 * and the long-press save of a picture. getWebViewConfig().apply() puts it all on the WebView.
 */
public class PageModel {

    /** What the page view reports: a main-frame load error, and the error page asking to retry. */
    public interface WebViewCallback {
        void onLoadError(String url, String tag);

        void onPageFinished();
    }

    public interface PageLoadedCallback {
        void onPageLoaded(boolean canGoBack, String url);
    }

    /**
     * Takes precedence: when set, the chrome client sends every chooser here and never to
     * ShowFileChooserCallback, and only this callback receives the older single-Uri chooser.
     */
    public interface WebChromeCallback {
        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
    }

    /**
     * Consulted only when no WebChromeCallback is set; without either, the chrome client returns
     * false for the chooser.
     */
    public interface ShowFileChooserCallback {
        void fileChooser(ValueCallback<Uri[]> filePathCallback);
    }

    public final Activity activity;
    public final WebView webView;
    public final JsAction hybridInfo;
    public final HybridCallBack hybridData;
    public final String logTag = "PageModel";
    public final Pattern urlPattern = Pattern.compile("^hybrid://action\\?");
    public WebViewCallback webViewCallback;
    public PageLoadedCallback pageListener;
    public WebChromeCallback chromeCallback;
    public ShowFileChooserCallback fileChooserCallback;
    /**
     * The point where showSavePopup places its popup, measured from the top-left; until something
     * sets them, both are 0 and the popup appears in the corner.
     */
    public int touchX;
    public int touchY;

    public PageModel(Activity activity, WebView webView, JsAction action) {
        this.activity = activity;
        this.webView = webView;
        this.hybridInfo = action;
        this.hybridData = new HybridErrorCallback(this);
        action.setWebView(webView);
    }

    /**
     * Returns this model itself, so callers can chain getWebViewConfig().apply().
     */
    public PageModel getWebViewConfig() {
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new HybridWebViewClient(this));
        webView.setWebChromeClient(new HybridWebChromeClient(this));
        webView.setOnTouchListener(new WebViewTouchListener(this));
        webView.setOnLongClickListener(new WebImageLongClickListener(this));
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    public void setPageLoadedCallback(PageLoadedCallback pageListener) {
        this.pageListener = pageListener;
    }

    public void setWebChromeCallback(WebChromeCallback chromeCallback) {
        this.chromeCallback = chromeCallback;
    }

    public void setShowFileChooserCallback(ShowFileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    /**
     * Exactly one of url and imageBytes is given to showSavePopup, and the other is null; this
     * helper passes only the url.
     */
    public static void saveImageFromUrl(PageModel host, String url) {
        showSavePopup(host, url, null);
    }

    public static void saveImageBytes(PageModel host, byte[] imageBytes) {
        showSavePopup(host, null, imageBytes);
    }

    /**
     * A "save picture" popup where the page was pressed.
     */
    public static void showSavePopup(PageModel host, String url, byte[] imageBytes) {
        TextView saveView = new TextView(host.activity);
        saveView.setText(R.string.save_picture);
        saveView.setBackgroundColor(Color.WHITE);
        // These are raw pixels, not dip, so the padding looks smaller on denser screens.
        saveView.setPadding(32, 24, 32, 24);
        // The view must be able to take focus in touch mode so that key presses reach the
        // PopupKeyListener set below.
        saveView.setFocusableInTouchMode(true);
        // -2 is WRAP_CONTENT for both width and height, and true makes the popup focusable so it
        // receives key events.
        PopupWindow popup = new PopupWindow(saveView, -2, -2, true);
        saveView.setOnKeyListener(new PopupKeyListener(host, popup));
        saveView.setOnClickListener(new SaveImageClickListener(host, url, imageBytes, popup));
        popup.showAtLocation(host.webView, Gravity.TOP | Gravity.START, host.touchX, host.touchY);
    }

    /**
     * Writes JPEG at quality 100 and returns the file path; an existing file with that name is
     * overwritten, and an IOException from opening the file reaches the caller.
     */
    public static String saveBitmap(PageModel host, Bitmap bitmap, String fileName) throws IOException {
        File file = pictureFile(fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /**
     * Writes a downloaded picture; null when it cannot be written.
     */
    public static String saveResponseToFile(PageModel host, Response response, String fileName) {
        try {
            File file = pictureFile(fileName);
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies the picture in chunks of at most 4096 bytes: a 10,000-byte body read in
                // full chunks takes 4096, 4096 and 1808, then read returns -1.
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * mkdirs creates the app directory and any missing parents, and does nothing when the
     * directory already exists.
     */
    public static File pictureFile(String fileName) {
        File dir = new File(FileUtil.getAppDirPath());
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
