package app.callback;

import android.graphics.Bitmap;

import com.welmenix.insurance.activity.StartActivity;
import lib.image.loader.request.effect.ImageEffect;
import lib.image.loader.request.target.ImageTarget;

/**
 * The MIN_VALUE size arguments are passed to ImageTarget as given; the loaded bitmap is set on the
 * start page image.
 */
public class StartBitmapTarget extends ImageTarget<Bitmap> {
    public final StartActivity activity;

    public StartBitmapTarget(final StartActivity activity) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void onImageReady(Bitmap resource, ImageEffect<? super Bitmap> transition) {
        StartActivity.getImgStartPage(activity).setImageBitmap(resource);
    }
}
