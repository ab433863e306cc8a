package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;

import app.url.AppUrls;

import com.lanritro.boc.insurance.R;

/**
 * The app's dialogs: the fingerprint prompt, the terms and conditions, a two-button message and a
 * loading spinner.
 */
public class DialogUtils {

    /**
     * What a dialog button does, after the dialog has closed.
     */
    public interface DialogListener {
        void onClick();
    }

    /**
     * Asks for a finger on the sensor; the caller starts the scan when it shows. Its one button
     * closes it and calls listener.
     */
    public static Dialog createPromptDialog(Activity activity, DialogListener listener) {
        // The dialog is cancelable by default, so the back key closes it without calling listener.
        return new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(R.string.touch_id_page_title)
                .setMessage(R.string.touch_id_dialog_hint)
                .setNegativeButton(R.string.to_cancel, new DialogButtonListener(listener))
                .create();
    }

    /**
     * The touch-ID terms and conditions page, in the user's language.
     */
    public static Dialog createTermsDialog(Activity activity) {
        WebView webView = new WebView(activity);
        webView.loadUrl(AppUrls.TERMS_DIALOG_URL + PrefStore.get("localLanguage", String.class));
        return new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setView(webView)
                .setPositiveButton(R.string.sure, null)
                .create();
    }

    /**
     * A message with a positive and a negative button; a null listener only closes the dialog.
     */
    public static Dialog createDialog(Activity activity, String message, String positive, String negative,
                                      DialogListener positiveListener, DialogListener negativeListener) {
        // The dialog is not cancelable, so back is ignored and one of the two buttons must be
        // pressed.
        return new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(positive, new DialogButtonListener(positiveListener))
                .setNegativeButton(negative, new DialogButtonListener(negativeListener))
                .setCancelable(false)
                .create();
    }

    /**
     * A spinner that the user cannot close; message may be null.
     */
    public static Dialog createLoadingDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        // Back cannot close it, so every path that shows it must also dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
