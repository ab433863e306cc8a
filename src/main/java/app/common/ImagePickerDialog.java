package app.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;

/**
 * The photo popup (camera, album, preview, cancel) shown at the bottom of the screen over the
 * view anchorViewId of the activity. It holds the web page's file callback, if any, and answers it
 * with nothing when the popup closes without a choice.
 */
public class ImagePickerDialog implements PopupWindow.OnDismissListener {

    /**
     * DISMISS_CANCEL is the starting dismissCode, so a close by back or an outside touch answers
     * the callback with nothing.
     */
    public static final int DISMISS_CANCEL = 1;
    public static final int DISMISS_PICKING = 2;

    public final Context context;
    public final int anchorViewId;
    public View contentView;
    public PopupWindow popup;
    public Object fileCallback;
    public int dismissCode = DISMISS_CANCEL;

    /**
     * The two last numbers are given by the callers (4 and 1, 3 and 1); the popup does not use them.
     */
    public ImagePickerDialog(Context context, int layoutRes, int anchorViewId, int arg3, int arg4) {
        this.context = context;
        this.anchorViewId = anchorViewId;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the back key reach the popup; a background is set so an outside touch can
        // close it on platforms that require one.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(this);
    }

    public static boolean isClickAllowed() {
        // False for a click that ClickThrottle counts as too quick after the last.
        return !ClickThrottle.isFastClick();
    }

    public void show() {
        // context must be an Activity holding anchorViewId, or the cast fails.
        View anchor = ((android.app.Activity) context).findViewById(anchorViewId);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showWithPreview(Object target) {
        // The callback is stored before showing, so a cancel while the popup is up can answer it.
        fileCallback = target;
        show();
    }

    public PopupWindow getPopup() {
        return popup;
    }

    public Object getFileCallback() {
        return fileCallback;
    }

    public void setFileCallback(Object fileCallback) {
        this.fileCallback = fileCallback;
    }

    /**
     * code DISMISS_PICKING: a camera or album screen will give the answer; otherwise the popup
     * was cancelled.
     */
    public void dismiss(int code) {
        // This is set before dismissing because onDismiss reads it while popup.dismiss() runs.
        dismissCode = code;
        popup.dismiss();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDismiss() {
        // A WebView file callback expects one answer, with null meaning no file; clearing it
        // prevents a second answer.
        if (dismissCode != DISMISS_PICKING && fileCallback instanceof ValueCallback) {
            ((ValueCallback<Uri[]>) fileCallback).onReceiveValue(null);
            fileCallback = null;
        }
    }
}
