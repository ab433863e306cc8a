/*
 * On a long press over an image in the WebView, a web URL is passed to PageModel.saveImageFromUrl.
 * Any other image source is treated as a data URI and its decoded bytes go to saveImageBytes.
 * Every long press is consumed, even when it is not on an image.
 */
package app.webview;

import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;

import app.common.Base64Util;

/**
 * WebView图片长按事件监听，保存图片，从base64或url.
 */
public class WebImageLongClickListener implements View.OnLongClickListener {
    public final PageModel host;

    public WebImageLongClickListener(PageModel host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult result = ((WebView) view).getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            String imageUrl = result.getExtra();
            if (imageUrl != null) {
                // Only strings that match Patterns.WEB_URL as a whole are fetched over the
                // network.
                if (Patterns.WEB_URL.matcher(imageUrl).matches()) {
                    PageModel.saveImageFromUrl(host, imageUrl);
                } else {
                    // data URI: the base64 payload follows the last comma
                    String imageBase64 = imageUrl.split(",")[imageUrl.split
                            (",").length - 1];
                    // A string with no comma is decoded whole, because split then yields a single
                    // element.
                    byte[] imageBytes = Base64Util.decode(imageBase64);
                    PageModel.saveImageBytes(host, imageBytes);
                }
            }
        }
        return true;
    }
}
