/*
 * Camera button handler: a tap starts the permission check and photo capture.
 */
package app.common;

import android.view.View;

public class CameraClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PhotoPicker.checkPermissionAndTakePhoto();
    }
}
