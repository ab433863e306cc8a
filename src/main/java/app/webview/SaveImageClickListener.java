/*
 * Handles the popup's save action. A non-empty url is downloaded through ApiClient; otherwise
 * non-empty imageBytes are decoded and written with PageModel.saveBitmap. The url takes precedence
 * over the bytes, and when both are empty nothing is saved. The popup is dismissed in every case.
 */
package app.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import app.common.Logger;
import app.http.ApiClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveImageClickListener implements View.OnClickListener {
    public final PageModel host;
    public final PopupWindow popup;
    public final String url;
    public final byte[] imageBytes;

    public SaveImageClickListener(PageModel host, String url, byte[] imageBytes, PopupWindow popup) {
        this.host = host;
        this.url = url;
        this.imageBytes = imageBytes;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // File names are local timestamps to the second, so two saves in the same second get the
        // same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String date = format.format(new Date());
        String fName = date + ".jpg"; // 设置保存文件名
        if (!TextUtils.isEmpty(url)) {
            // The download is asynchronous, so the popup closes before it finishes and
            // ImageDownloadCallback reports the result.
            ApiClient.download(url, new ImageDownloadCallback(this, fName));
        } else if (imageBytes != null && imageBytes.length > 0) {
            // Decoding and writing run on the calling thread. Only the result toasts are posted
            // through runOnUiThread.
            Bitmap b = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            try {
                String path = PageModel.saveBitmap(host, b, fName);
                Logger.logDebug(host.logTag, "path:----" + path);
                host.activity.runOnUiThread(new SaveBitmapSuccessTask(this, path));
            } catch (IOException e) {
                e.printStackTrace();
                host.activity.runOnUiThread(new SaveBitmapFailureTask(this));
            }
        }
        popup.dismiss();
    }
}
