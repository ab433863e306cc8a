/*
 * Glide target that receives the image at its original size and resizes the ImageView's layout
 * params to the image's aspect ratio. It then loads the same URL into the view.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageViewTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    public final ImageView imageView;
    public final Context context;
    public final String imageUrl;

    public ImageViewTarget(ImageView imageView,Context context, String url) {
        super(SIZE_ORIGINAL, SIZE_ORIGINAL);
        this.imageView = imageView;
        this.context = context;
        this.imageUrl = url;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        // The view's layout params must be LinearLayout.LayoutParams, or this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
        int maxHeight = this.imageView.getMaxHeight();
        int width = this.imageView.getMeasuredWidth();
        // Portrait and square images set the width from maxHeight; for example, 600x1200 with
        // maxHeight 400 gives width 200. Landscape images set the height from the measured width;
        // for example, 1200x600 at width 1080 gives height 540.
        if (resource.getHeight() > resource.getWidth()) {
            float scaleRate = (float) maxHeight / (float) resource.getHeight();
            layoutParams.width = (int) (resource.getWidth() * scaleRate);
        } else if (resource.getHeight() < resource.getWidth()) {
            float scaleRate = (float) width / (float) resource.getWidth();
            layoutParams.height = (int) (resource.getHeight() * scaleRate);
        } else {
            float scaleRate = (float) maxHeight / (float) resource.getHeight();
            layoutParams.width = (int) (resource.getWidth() * scaleRate);
        }
        this.imageView.setLayoutParams(layoutParams);
        // A second Glide load of the URL shows the image in the view after its size has been set.
        com.bumptech.glide.Glide.with(this.context)
                    .load(this.imageUrl)
                    .asBitmap().into(this.imageView);
    }



}
