/*
 * Routes a tap on the picker's camera row to the fragment, which checks the camera permission
 * before opening the camera.
 */
package app.login;

import android.view.View;

public class CameraClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public CameraClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkCameraPermissionAndOpen();
    }
}
