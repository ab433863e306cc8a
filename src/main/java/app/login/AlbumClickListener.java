/*
 * Starts the gallery picker from the web fragment and closes the fragment's photo popup; the
 * chosen image reaches the fragment's result handling with REQUEST_FILE_CHOOSER.
 */
package app.login;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.common.ImagePickerDialog;

/**
 * Picks a picture from the album; the fragment gets it with REQUEST_FILE_CHOOSER.
 */
public class AlbumClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public AlbumClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, WebFragment.REQUEST_FILE_CHOOSER);
        // DISMISS_PICKING marks this close as a pick in progress rather than a cancel; the picker
        // is started first, so the result request exists before the popup goes.
        fragment.imagePicker.dismiss(ImagePickerDialog.DISMISS_PICKING);
    }
}
