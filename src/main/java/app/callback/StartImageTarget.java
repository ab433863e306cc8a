/*
 * Glide target for StartImageLoadRunnable's file load. It puts the decoded bitmap into the start
 * page image, reaching the activity through the loader, its timer, and the timer's activity.
 */
package app.callback;

import android.graphics.Bitmap;

import com.welmenix.insurance.activity.StartActivity;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class StartImageTarget extends SimpleTarget<Bitmap> {
    public final StartImageLoadRunnable loader;

    public StartImageTarget(final StartImageLoadRunnable loader) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.loader = loader;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        // Runs only when Glide delivers a bitmap.
        loader.timer.activity.imgStartPage.setImageBitmap(resource);
    }
}
