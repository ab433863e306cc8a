package app.callback;

import android.graphics.Bitmap;

import com.welmenix.insurance.activity.StartActivity;
import lib.image.loader.request.effect.ImageEffect;
import lib.image.loader.request.target.ImageTarget;

/**
 * Same as StartBitmapTarget, but reaches the activity through the runnable and its timer task.
 */
public class StartImageTarget extends ImageTarget<Bitmap> {
    public final StartImageLoadRunnable loader;

    public StartImageTarget(final StartImageLoadRunnable loader) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.loader = loader;
    }

    @Override
    public void onImageReady(Bitmap resource, ImageEffect<? super Bitmap> transition) {
        StartActivity.getImgStartPage(loader.timer.activity).setImageBitmap(resource);
    }
}
