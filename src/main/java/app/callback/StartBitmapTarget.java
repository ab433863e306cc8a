package app.callback;

import android.graphics.Bitmap;

import com.welmenix.insurance.activity.StartActivity;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The MIN_VALUE size arguments are passed to SimpleTarget as given; the loaded bitmap is set on the
 * start page image.
 */
public class StartBitmapTarget extends SimpleTarget<Bitmap> {
    public final StartActivity activity;

    public StartBitmapTarget(final StartActivity activity) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        activity.imgStartPage.setImageBitmap(resource);
    }
}
