/*
 * Static shortcuts over Glide's request builder. All methods but clearCache start from Glide.with
 * on the given Context, Activity or Fragment, which ties the request to that lifecycle. They then
 * load a URL string, a File or a resource id, apply a fixed set of options such as placeholder,
 * error image, crossfade, priority, cache policy or a circle or rounded transformation, and hand
 * the result to an ImageView or a custom target. Some methods route the result through
 * FitXyListener or ResizingBitmapTarget, which resize the view to the image's aspect ratio, or
 * through ImageViewTarget or ImageRequestListener. No method keeps state between calls.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.lanritro.boc.insurance.R;

import app.image.transform.CircleCropTransformation;
import app.image.transform.RoundedCornersTransformation;

import java.io.File;

public class GlideHelper {

    /**
     * This is the launcher icon; several methods below name the same resource directly as
     * R.mipmap.ic_launcher.
     */
    public static final int PLACEHOLDER = R.mipmap.ic_launcher;

    public static void loadIntoTarget(@NonNull Context context, @NonNull String path, @NonNull com.bumptech.glide.request.target.SimpleTarget<File> simpleTarget) {
        // downloadOnly fetches the source into Glide's disk cache and passes the resulting File to
        // simpleTarget without decoding it for display.
        Glide.with(context)
                .load(path)
                .downloadOnly(simpleTarget);
    }

    public static void loadWithPlaceholder(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }

    public static void loadTransformedActivity(Activity activity, String url, ImageView imageView) {
        // The circle crop is built from the activity, and the image shows no placeholder while it
        // loads.
        Glide.with(activity).load(url).bitmapTransform(new CircleCropTransformation(activity)).into(imageView);
    }


    public static void loadResourceWithPlaceholder(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        // path is a resource id; dontAnimate makes the image appear at once instead of fading in
        // over the placeholder.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadWithPlaceholderNoAnim(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .into(imageView);
    }
    public static void loadWithCrossFade(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        // crossFade fades from the placeholder to the loaded image.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(imageView);
    }
    public static void loadResourceFitCenter(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .fitCenter()
                .into(imageView);
    }
    public static void loadResource(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        // Loads the resource id with Glide's default options only, with no placeholder or
        // transformation.
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
    public static void loadWithLowPriority(Context context,String url, ImageView imageView) {
        // Priority.LOW lets requests of higher priority that are waiting in the queue start first.
        Glide.with(context).load(url).priority(Priority.LOW).into(imageView);
    }

    public static void loadResourceWithPlaceholderCrossFade(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(imageView);
    }

    public static void loadWithActivityPlaceholder(Activity activity,String url, ImageView imageView) {
        Glide.with(activity).load(url).bitmapTransform(new CircleCropTransformation(activity)).placeholder(R.mipmap.ic_launcher).into(imageView);
    }

    public static void loadWithRequestListener(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        // ImageRequestListener observes this request's success or failure before the image reaches
        // the view.
        Glide.with(context)
                .load(path)
                .listener(new ImageRequestListener())
                .into(imageView);
    }

    /**
     * placeholderId is passed on as the target's placeholder id; the target asks for the original
     * size.
     */
    public static void loadIntoResizingTarget(Context context, String url, int placeholderId, ImageView imageView) {
        // ResizingBitmapTarget measures the full-size bitmap to set the view's height, then issues
        // a second request for the same url straight into the view.
        Glide.with(context).load(url).asBitmap().into(new ResizingBitmapTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL,imageView,context,url,placeholderId));
    }

    public static void loadWithActivity(@NonNull Activity activity, @NonNull String path, @NonNull ImageView imageView) {
        Glide.with(activity)
                .load(path)
                .placeholder(PLACEHOLDER)
                .into(imageView);
    }

    public static void loadFileWithActivity(Activity activity, File file, ImageView imageView) {
        // Loads a local file with a circle crop at low priority and without a placeholder.
        Glide.with(activity).load(file).bitmapTransform(new CircleCropTransformation(activity)).priority(Priority.LOW).into(imageView);
    }


    public static void loadWithFragment(@NonNull Fragment fragment, @NonNull String path, @NonNull ImageView imageView) {
        Glide.with(fragment)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }

    /**
     * Skips the disk cache and applies a circle crop; placeholderId is passed as both placeholder and
     * error image.
     */
    public static void loadCircleUncached(Context context, String url, ImageView imageView, int placeholderId) {
        // skipMemoryCache(true) bypasses the memory cache as well, so each call fetches and
        // decodes the image again.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CircleCropTransformation(context)).priority(Priority.LOW).placeholder(placeholderId).error(placeholderId).into(imageView);
    }

    public static void loadResource(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView,int placeholderId) {
        // Overload of loadResource that takes the placeholder as a parameter instead of using
        // none.
        Glide.with(context)
                .load(path)
                .placeholder(placeholderId)
                .into(imageView);
    }

    /**
     * placeholderId is used as both placeholder and error image, and the disk cache strategy is set to
     * ALL.
     */
    public static void loadCachedWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId) {
        // In Glide 3, DiskCacheStrategy.ALL keeps both the source data and the transformed result
        // on disk; fitCenter keeps the aspect ratio inside the view.
        Glide.with(context).load(url).placeholder(placeholderId).error(placeholderId).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imageView);

    }
    public static void loadFileIntoTarget(@NonNull Context context, @NonNull File path, com.bumptech.glide.request.target.SimpleTarget<Bitmap> target) {
        // Neither cache is used, so each load of the same file decodes it again; asBitmap makes
        // the target receive a Bitmap.
        Glide.with(context)
                .load(path)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }


    /**
     * Builds the circle crop from fragment.getContext() before the placeholder is set.
     */
    public static void loadWithFragmentTransform(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).bitmapTransform(new CircleCropTransformation(fragment.getContext())).placeholder(R.mipmap.ic_launcher).into(imageView);
    }

    public static void loadResourceWithActivity(@NonNull Activity activity, @NonNull int path, @NonNull ImageView imageView) {
        Glide.with(activity)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }
    public static void loadResourceWithFragment(@NonNull Fragment fragment, @NonNull int path, @NonNull ImageView imageView) {
        Glide.with(fragment)
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }

    public static void loadFitCenterWithPlaceholder(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView ,int placeholderId) {
        Glide.with(context)
                .load(path)
                .placeholder(placeholderId)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Called on the main thread, as Glide's memory cache requires; the disk cache is cleared on a
     * thread of its own, as Glide requires for it.
     */
    public static void clearCache(final Context context) {
        Glide.get(context).clearMemory();
        new Thread() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }

    public static void loadCircleWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId) {
        // Same placeholder, error image and circle crop as loadCircleUncached, but with Glide's
        // default caching and priority.
        Glide.with(context).load(url).placeholder(placeholderId).error(placeholderId).bitmapTransform(new CircleCropTransformation(context)).into(imageView);
    }

    public static void loadIntoImageViewTarget(@NonNull Context context, @NonNull String path, int resizeTo,ImageView imageView) {
        // The bitmap goes to ImageViewTarget, built from the view, the context and the path,
        // instead of straight into the view.
        ImageViewTarget target = new ImageViewTarget(imageView, context,path);
        Glide.with(context).load(path).asBitmap().into(target);
    }


    public static void loadWithListener(Context context, String url,int placeholderId, ImageView imageView) {
        // FitXyListener adjusts the view's width and scale type before Glide sets the image;
        // placeholderId is also used as the error image.
        Glide.with(context).load(url).listener(new FitXyListener(imageView)).placeholder(placeholderId).error(placeholderId).into(imageView);
    }

    /**
     * Applies rounded corners of radiusDp.
     */
    public static void loadResourceRounded(Context context, int resource, ImageView imageView,int radiusDp) {
        Glide.with(context).load(resource).transform(new RoundedCornersTransformation(context, radiusDp)).into(imageView);
    }


    /**
     * placeholderId is the placeholder image for this request.
     */
    public static void loadGifWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView imageView) {
        // asGif decodes the source as an animated GIF.
        Glide.with(context).load(url).asGif().centerCrop().fitCenter().placeholder(placeholderId).into(imageView);
    }
}
