/*
 * Glide request listener that does nothing on either callback. Both return false, so Glide handles
 * failures and delivers loaded drawables to the target just as it would without a listener.
 */
package app.common;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements com.bumptech.glide.request.RequestListener<String, GlideDrawable> {

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
