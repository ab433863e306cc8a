package app.login;

import android.content.Intent;
import android.view.View;

/**
 * Shows the photo last taken in the picture viewer; the popup stays open.
 */
public class PhotoPreviewClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public PhotoPreviewClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a photo has been taken and photoUri is set.
        if (fragment.photoUri != null) {
            // The read grant lets the viewer app open the Uri it is handed.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(fragment.photoUri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }
}
