/*
 * Glide request listener that, when an image arrives, switches the view to FIT_XY and sets its
 * width so the image keeps its aspect ratio at the view's current height. Both callbacks return
 * false, so Glide still shows the image or the error drawable itself.
 */
package app.common;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

import android.view.ViewGroup;
import android.widget.ImageView;

public class FitXyListener implements com.bumptech.glide.request.RequestListener<String, GlideDrawable> {
    public final ImageView imageView;


    public FitXyListener(ImageView imageView) {
        this.imageView = imageView;
    }


    @Override public boolean onResourceReady(GlideDrawable resource,String model, Target<GlideDrawable> target, boolean isFromMemoryCache,boolean isFirstResource) {
        if (imageView == null) {
            return false;
        }
        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int vheight  = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Example: a height of 220 with 10 padding at top and bottom leaves 200; an image 100 wide
        // and 50 high gives scale 4, so the width is 400 plus the left and right padding.
        float scale = (float) vheight / (float) resource.getIntrinsicHeight();
        int vWidth = Math.round(resource.getIntrinsicWidth() * scale) + imageView.getPaddingLeft() + imageView.getPaddingRight();
        layoutParams.width = vWidth;
        imageView.setLayoutParams(layoutParams);
        return false;
    }

    @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }
}
