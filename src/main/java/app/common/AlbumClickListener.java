package app.common;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture from the album; the activity gets it with ALBUM_REQUEST_CODE.
 */
public class AlbumClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) PhotoPicker.context).startActivityForResult(intent, PhotoPicker.ALBUM_REQUEST_CODE);
        // DISMISS_PICKING keeps the web page's file callback for the album result instead of
        // answering it with nothing.
        PhotoPicker.popupWindow.dismiss(ImagePickerDialog.DISMISS_PICKING);
    }
}
