/*
 * Glide target that receives the decoded bitmap and sets the ImageView's height so the bitmap
 * keeps its aspect ratio at the view's current width. It then starts a second Glide request that
 * loads the same url into the view with fitCenter, using placeholderId as both placeholder and
 * error image.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ResizingBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    public final ImageView imageView;
    public final Context context;
    public final String url;
    public final int placeholderId;

    public ResizingBitmapTarget(int width,int height,ImageView imageView, Context context, String url, int placeholderId) {
        super(width,height);
        this.context = context;
        this.imageView = imageView;
        this.url = url;
        this.placeholderId = placeholderId;
    }

    @Override public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        if (imageView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int imageWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int resourceWidth = resource.getWidth();
        // Example: a width of 320 with 10 padding on each side leaves 300; a 600x400 bitmap gives
        // scale 0.5, so the height is 200, and 220 once top and bottom padding of 10 are added.
        float scale = (float) imageWidth / (float) resourceWidth;

        int resourceHeight = resource.getHeight();
        int imageHeight = Math.round(resourceHeight * scale);
        // Skipped before layout, when the width is still 0 (less the padding), so the view is never
        // collapsed to zero or negative height.
        if(imageHeight>0&&imageWidth>0){
            layoutParams.height = imageHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();
            imageView.setLayoutParams(layoutParams);
        }

        com.bumptech.glide.Glide.with(context).load(url).fitCenter().placeholder(placeholderId).error(placeholderId).into(imageView);
    }
}
