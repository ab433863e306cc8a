/*
 * Cancel button handler: a tap dismisses the shared picker dialog with the cancel code.
 */
package app.common;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PhotoPicker.popupWindow.dismiss(ImagePickerDialog.DISMISS_CANCEL);
    }
}
