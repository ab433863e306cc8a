package app.common;

import android.widget.Toast;

/**
 * Runnable posted to the UI thread by captureImage when external storage is not mounted.
 */
public class SdCardErrorToast implements Runnable {
    public final ImagePicker cable;

    public SdCardErrorToast(ImagePicker cable) {
        this.cable = cable;
    }

    @Override
    public void run() {
        Toast.makeText(ImagePicker.getActivity(cable), "内存卡异常", Toast.LENGTH_SHORT).show();
    }
}
