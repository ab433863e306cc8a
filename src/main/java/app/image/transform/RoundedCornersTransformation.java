/*
 * Redraws a bitmap at its own size with anti-aliased rounded corners of a fixed pixel radius. The
 * radius is converted once from dp in the constructor, defaults to 4 dp, and is part of the cache
 * id. The output comes from the Glide pool when possible, and a null source yields null.
 */
package app.image.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    public float radius = 0;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    /**
     * A dp of zero or less leaves the radius at 0, which gives square corners. Otherwise the
     * radius is dp times the system density plus 0.5, kept as a float: 4 dp at density 2.0 gives
     * 8.5.
     */
    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        if (dp > 0) {
            this.radius = (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }

    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public String getId() {
        // The id uses the rounded radius, so 8.5 ends the id with 9. Radii that round to the same
        // integer share one cache key.
        return RoundedCornersTransformation.class.getName() + Math.round(this.radius);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The output has the source's width and height. A fresh bitmap is created only when the
        // pool returns none.
        Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rounded rectangle covers the whole bitmap. Pixels outside the corner arcs are not
        // painted by this call.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, source.getWidth(), source.getHeight()), radius,
                radius, paint);
        return output;
    }
}
