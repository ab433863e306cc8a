/*
 * Runnable that ImagePicker posts to the UI thread to show a short storage error toast on the
 * picker's activity.
 */
package app.common;

import android.widget.Toast;

public class SdCardErrorToast implements Runnable {
    public final ImagePicker picker;

    public SdCardErrorToast(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        Toast.makeText(picker.activity, "内存卡异常", Toast.LENGTH_SHORT).show();
    }
}
