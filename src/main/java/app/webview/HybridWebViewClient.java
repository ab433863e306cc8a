/*
 * A WebViewClient for a hybrid page held by a PageModel host. It reports page loads and errors to
 * the host's listeners and hands URLs that match host.urlPattern to HybridUtil for native
 * handling. It also routes navigations by scheme or suffix to the dialer, a PDF viewer, an
 * external intent, a viewer for .apk links, or a mail composer. Request matching is split by API
 * level: the URL-form interceptor acts on API 21 and below, the request-form one above. Load-error
 * callbacks fire only for a WebView tagged "SuccessWebView", and a "FailWebView" tag changes how
 * matched navigations are handled.
 */
package app.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ToastHelper;
import app.common.Logger;
import app.common.PhoneUtils;

import com.welmenix.insurance.action.intercept.HybridUtil;
import com.welmenix.insurance.activity.PDFActivity;
import com.lanritro.boc.insurance.R;

import java.util.regex.Matcher;

/**
 * H5接口拦截处理.
 */
public class HybridWebViewClient extends WebViewClient {
    public final PageModel host;

    public HybridWebViewClient(PageModel host) {
        this.host = host;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag tells the listener whether the WebView has back history at the finished URL.
        if (host.pageListener != null) {
            if (view.canGoBack()) {
                host.pageListener.onPageLoaded(true, url);
            } else {
                host.pageListener.onPageLoaded(false, url);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.logDebug(host.logTag, "WebView:onPageStarted:" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On API 23 and above, errors are reported by the request-based overload, so this legacy
        // path only acts on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        // The callback receives the host's configured web URL and the view tag, not failingUrl.
        if (host.webView != null && "SuccessWebView".equals(host.webView.getTag())) {
            // 增加是否获取成功页面回调
            if (host.webViewCallback != null) {
                host.webViewCallback.onLoadError(host.hybridInfo.getWebUrl(), host
                        .webView.getTag().toString());
            }
        }
        Logger.logDebug(host.logTag, "WebView:onReceivedError,errorCode:" + errorCode +
                "\ndescription:" + description + "\nfailingUrl:" + failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // 针对Android 6.0以上版本的处理，只处理Main Frame的错误。
        if (request.isForMainFrame()) {
            Logger.logError(host.logTag, "isForMainFrame");
            if (host.webView != null && "SuccessWebView".equals(host.webView.getTag())) {
                // 增加是否获取成功页面回调
                if (host.webViewCallback != null) {
                    host.webViewCallback.onLoadError(host.hybridInfo.getWebUrl(), host
                            .webView.getTag().toString());
                }
            }
        }
        // Sub-frame errors skip the callback above but are still logged here.
        Logger.logError(host.logTag, "WebView(after Android 6.0):onReceivedError,errorCode:"
                + error.getErrorCode() + "\ndescription:" + error.getDescription().toString()
                + "\nfailingUrl:" + request.getUrl().toString());
    }

    /**
     * The interceptor.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // On API 21 and below, only this overload matches requests. A matched URL is handed to
        // HybridUtil, yet the request still continues through super.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Logger.logDebug(host.logTag, "shouldInterceptRequest: url->" + url);
            Matcher m = host.urlPattern.matcher(url.toLowerCase());
            if (m.find()) {
                // 该请求是需要由安卓来进行处理
                HybridUtil.getInstance().handleAppRequest(url, host.hybridInfo, host
                        .hybridData);
            }
        }
        Logger.logDebug(host.logTag, "getWebResourceResponse online: url->" + url);
        // online
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        int sdk = Build.VERSION.SDK_INT;
        String url = request.getUrl().toString();
        Logger.logDebug(host.logTag, "shouldInterceptRequest: url->" + url);
        // The URL is lowercased before matching, so the pattern sees lowercase text only.
        Matcher m = host.urlPattern.matcher(url.toLowerCase());
        // up to API 21 super hands the request on to the URL form, which handles it there
        if (sdk > Build.VERSION_CODES.LOLLIPOP && m.find()) {
            // 该请求是需要由安卓来进行处理
            HybridUtil.getInstance().handleAppRequest(url, host.hybridInfo, host
                    .hybridData);
        }
        Logger.logDebug(host.logTag, "getWebResourceResponse online: url->" + request
                .getUrl().toString());
        // online
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 根据Scheme拦截.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Logger.logError(host.logTag, "shouldOverrideUrlLoading: url->" + url);
        // The branches are tested in order, so a URL that passes an earlier test takes that
        // branch, for example an intent: URL ending in .pdf opens the PDF viewer. Every path
        // returns true, so the WebView never performs these navigations itself.
        if (url.startsWith("tel:")) {
            PhoneUtils.dialPhone(host.activity, url);
        } else if (url.endsWith(".pdf") || url.contains("downloadPdf") || url.contains
                ("FileServer/download")) {
            host.activity.startActivity(new Intent(host.activity, PDFActivity.class)
                    .putExtra("pdfUrl", url));
        } else if (url.startsWith("intent:")) {
            try {
                // Clearing the component and selector and adding BROWSABLE makes the intent
                // resolve by its action, data and categories instead of a named target. A parse
                // error or a missing handler shows a toast instead.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                host.activity.startActivity(intent);
            } catch (Exception e) {
                ToastHelper.getInstance().show(host.activity,
                        host.activity.getString(R.string.without_alipayhk));
            }
        } else if (url.endsWith(".apk")) {
            // An .apk link goes to whichever app views that URI.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            host.activity.startActivity(intent);
        } else if (url.startsWith("mailto:")) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_SENDTO);
                browserIntent.setData(Uri.parse(url));
                MailTo mt = null;
                // A parse failure is logged and leaves mt null, which shows the no-email toast and
                // returns. A body, when present, is passed as EXTRA_TEXT.
                try {
                    mt = MailTo.parse(url);
                } catch (ParseException e1) {
                    Logger.logInfo(host.logTag, Log.getStackTraceString(e1));
                }
                if (mt != null && mt.getBody() != null) {
                    browserIntent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                }
                if (mt == null) {
                    ToastHelper.getInstance().show(host.activity,
                            host.activity.getString(R.string.no_email));
                    return true;
                } else {
                    host.activity.startActivity(browserIntent);
                }
            } catch (Exception e) {
                ToastHelper.getInstance().show(host.activity,
                        host.activity.getString(R.string.no_email));
                Logger.logError(host.logTag, Log.getStackTraceString(e));
            }

        } else {
            // Under the "FailWebView" tag, a matched URL only signals the callback's
            // onPageFinished. Otherwise HybridUtil handles it. Either way the WebView does not
            // load it.
            Matcher m = host.urlPattern.matcher(url.toLowerCase());
            if (m.find()) {
                if ("FailWebView".equals(host.webView.getTag())) {
                    if (host.webViewCallback != null) {
                        host.webViewCallback.onPageFinished();
                    }
                } else {
                    HybridUtil.getInstance().handleAppRequest(url, host.hybridInfo, host
                            .hybridData);
                }
                return true;
            }
            // Unmatched URLs are loaded explicitly in the same view, and the method then returns
            // true because the load has already been issued.
            view.loadUrl(url);
        }
        return true;
    }
}
