/*
 * Singleton that keeps one Toast and reuses it, so each call replaces the shown text rather than
 * queuing a new toast. The first call creates it. Later calls only set the text and show it again,
 * so their context is not used.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static ToastHelper instance;
    public Toast toast;

    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public void show(Context ctxObj, int resId) {
        if (toast == null) {
            // The application context keeps the long-lived cached Toast from holding an Activity.
            toast = Toast.makeText(ctxObj.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    public void show(Context ctxObj, String content) {
        if (toast == null) {
            toast = Toast.makeText(ctxObj.getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
}
