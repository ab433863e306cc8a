package app.common;

import android.content.Intent;
import android.view.View;

/**
 * Shows the photo last taken in the picture viewer; the popup stays open.
 */
public class PreviewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Before any photo is taken the tap does nothing; the read grant lets the viewer open the
        // content Uri.
        if (PhotoPicker.imageUri != null) {
            PhotoPicker.context.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(PhotoPicker.imageUri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }
}
