/*
 * Closes the fragment's image picker popup when its cancel row is tapped, passing 1 to the
 * picker's dismiss.
 */
package app.login;

import android.view.View;

public class CancelPickerClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public CancelPickerClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.imagePicker.dismiss(1);
    }
}
