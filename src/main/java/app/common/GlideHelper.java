package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanritro.boc.insurance.R;

import app.image.transform.CircleCropTransformation;
import app.image.transform.RoundedCornersTransformation;

import java.io.File;

/**
 * Static helpers that wrap the Glide request chains used across the app.
 */
public class GlideHelper {

    /**
     * The launcher icon serves as the default placeholder image.
     */
    public static final int PLACEHOLDER = R.mipmap.ic_launcher;

    /**
     * Starts a load of path into a caller-supplied File target.
     */
    public static void loadIntoTarget(@NonNull Context context, @NonNull String path, @NonNull b.c.a.h.b.j<File> simpleTarget) {
        b.c.a.n.c(context)
                .a(path)
                .a(simpleTarget);
    }

    public static void loadWithPlaceholder(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .a(imageView);
    }

    /**
     * Ties the request to the activity and applies a circle crop.
     */
    public static void loadTransformedActivity(Activity activity, String url, ImageView imageView) {
        b.c.a.n.a(activity).a(url).b(new b.c.a.d.f_2[]{new CircleCropTransformation(activity)}).a(imageView);
    }


    /**
     * Loads a drawable resource id, with the launcher icon as placeholder.
     */
    public static void loadResourceWithPlaceholder(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .a()
                .a(imageView);
    }

    public static void loadWithPlaceholderNoAnim(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .a()
                .a(imageView);
    }
    public static void loadWithCrossFade(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .c()
                .a(imageView);
    }
    public static void loadResourceWithCrossFade(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .f()
                .a(imageView);
    }
    public static void loadResource(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .a(imageView);
    }
    /**
     * Loads the url at low priority so other requests are served first.
     */
    public static void loadWithLowPriority(Context context,String url, ImageView imageView) {
        b.c.a.n.c(context).a(url).a(Priority.LOW).a(imageView);
    }

    public static void loadResourceWithPlaceholderCrossFade(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .c()
                .a(imageView);
    }

    /**
     * Circle-cropped activity load with the launcher placeholder.
     */
    public static void loadWithActivityPlaceholder(Activity activity,String url, ImageView imageView) {
        b.c.a.n.a(activity).a(url).b(new b.c.a.d.f_2[]{new CircleCropTransformation(activity)}).e(R.mipmap.ic_launcher).a(imageView);
    }

    public static void loadWithCustomTransform(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView) {
        b.c.a.n.c(context)
                .a(path)
                .a(new ImageRequestListener())
                .a(imageView);
    }

    /**
     * resizeTo is passed on as the target's placeholder id; the MIN_VALUE sizes are handed to the
     * target as its width and height.
     */
    public static void loadWithTransform(Context context, String url, int resizeTo, ImageView imageView) {
        b.c.a.n.c(context).a(url).i().b(new ResizingBitmapTarget(Integer.MIN_VALUE, Integer.MIN_VALUE,imageView,context,url,resizeTo));
    }

    public static void loadWithActivity(@NonNull Activity activity, @NonNull String path, @NonNull ImageView imageView) {
        b.c.a.n.a(activity)
                .a(path)
                .e(PLACEHOLDER)
                .a(imageView);
    }

    /**
     * Circle-cropped file load at low priority.
     */
    public static void loadFileWithActivity(Activity activity, File file, ImageView imageView) {
        b.c.a.n.a(activity).a(file).b(new b.c.a.d.f_2[]{new CircleCropTransformation(activity)}).a(Priority.LOW).a(imageView);
    }


    public static void loadWithFragment(@NonNull Fragment fragment, @NonNull String path, @NonNull ImageView imageView) {
        b.c.a.n.a(fragment)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .a(imageView);
    }

    /**
     * Skips the disk cache and applies a circle crop; sizeAttr is passed as both placeholder and
     * error image.
     */
    public static void loadWithSizeAndPriority(Context context, String url, ImageView imageView, int sizeAttr) {
        b.c.a.n.c(context).a(url).a(DiskCacheStrategy.NONE).a(true).b(new b.c.a.d.f_2[]{new CircleCropTransformation(context)}).a(Priority.LOW).e(sizeAttr).c(sizeAttr).a(imageView);
    }

    public static void loadResourceWithSize(@NonNull Context context, @NonNull int path, @NonNull ImageView imageView,int sizeAttr) {
        b.c.a.n.c(context)
                .a(path)
                .e(sizeAttr)
                .a(imageView);
    }

    /**
     * sizeAttr is used as both placeholder and error image, and the disk cache strategy is set to
     * ALL.
     */
    public static void loadWithSizeNoCache(Context context, String url, ImageView imageView, int sizeAttr) {
        b.c.a.n.c(context).a(url).e(sizeAttr).c(sizeAttr).a(DiskCacheStrategy.ALL).f().a(imageView);

    }
    /**
     * Decodes the file to a bitmap for the target with the disk cache set to NONE.
     */
    public static void loadFileIntoTarget(@NonNull Context context, @NonNull File path, b.c.a.h.b.j<Bitmap> target) {
        b.c.a.n.c(context)
                .a(path)
                .i()
                .a(true)
                .a(DiskCacheStrategy.NONE)
                .b(target);
    }


    /**
     * Builds the circle crop from fragment.n() before the placeholder is set.
     */
    public static void loadWithFragmentTransform(Fragment fragment, String url, ImageView imageView) {
        b.c.a.n.a(fragment).a(url).b(new b.c.a.d.f_2[]{new CircleCropTransformation(fragment.n())}).e(R.mipmap.ic_launcher).a(imageView);
    }

    public static void loadResourceWithActivity(@NonNull Activity activity, @NonNull int path, @NonNull ImageView imageView) {
        b.c.a.n.a(activity)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .a(imageView);
    }
    public static void loadResourceWithFragment(@NonNull Fragment fragment, @NonNull int path, @NonNull ImageView imageView) {
        b.c.a.n.a(fragment)
                .a(path)
                .e(R.mipmap.ic_launcher)
                .a(imageView);
    }

    public static void loadWithSize(@NonNull Context context, @NonNull String path, @NonNull ImageView imageView ,int sizeAttr) {
        b.c.a.n.c(context)
                .a(path)
                .e(sizeAttr)
                .f()
                .a(imageView);
    }

    /**
     * Calls both cache-clearing methods on the Glide instance in turn.
     */
    public static void clearCache(Context context) {
        b.c.a.n.a(context).a();
        b.c.a.n.a(context).b();
    }

    public static void loadWithSizeTransform(Context context, String url, ImageView imageView, int sizeAttr) {
        b.c.a.n.c(context).a(url).e(sizeAttr).c(sizeAttr).b(new b.c.a.d.f_2[]{new CircleCropTransformation(context)}).a(imageView);
    }

    /**
     * resizeTo is not used; ImageViewTarget receives the view, context and path.
     */
    public static void loadWithFallback(@NonNull Context context, @NonNull String path, int resizeTo,ImageView imageView) {
        ImageViewTarget target = new ImageViewTarget(imageView, context,path);
        b.c.a.n.c(context).a(path).i().b(target);
    }


    /**
     * FitXyListener adjusts the view width on success; placeholderId is also used as the error
     * image.
     */
    public static void loadWithListener(Context context, String url,int placeholderId, ImageView imageView) {
        b.c.a.n.c(context).a(url).a(new FitXyListener(imageView)).e(placeholderId).c(placeholderId).a(imageView);
    }

    /**
     * Applies rounded corners, with resize passed to the transformation.
     */
    public static void loadResourceWithCustomTransform(Context mContext, int resource, ImageView mImageView,int resize) {
        b.c.a.n.c(mContext).a(resource).a(new b.c.a.d.d.a.e_2[]{new RoundedCornersTransformation(mContext, resize)}).a(mImageView);
    }


    /**
     * sizeAttr is the placeholder image for this request.
     */
    public static void loadGifWithSize(@NonNull Context context, @NonNull String url, int sizeAttr, @NonNull ImageView imageView) {
        b.c.a.n.c(context).a(url).i().c().f().e(sizeAttr).a(imageView);
    }
}
