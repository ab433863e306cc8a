/*
 * Crops a Glide bitmap resource to its largest centered square and paints that square as an
 * anti-aliased circle on an ARGB_8888 bitmap. The output bitmap is reused from the bitmap pool
 * when the pool has one. The pool comes either from the Glide singleton for a context or directly
 * from the caller. The result is wrapped with the same pool so Glide can hand it back there.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

public class CircleCropTransformation implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;

    public CircleCropTransformation(Context context) {
        bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The square side is the shorter edge, so a 300x200 source gives size 200.
        int size = Math.min(source.getWidth(), source.getHeight());
        // offsets that center the square crop inside the source
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;
        // A new bitmap is allocated only when the pool has none of this size and config.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // The shader samples the source from its own origin, so translating by the negative
        // offsets brings the centered square to the canvas origin. A square source needs no
        // matrix.
        if (width != 0 || height != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // Center and radius are both half the side, so size 200 draws a circle of radius 100 at
        // (100,100).
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // The id is the simple class name alone, so every instance shares one cache key whichever
        // pool it uses.
        return CircleCropTransformation.class.getSimpleName();
    }

    public CircleCropTransformation(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }
}
