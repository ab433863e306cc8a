package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import b.c.a.d.b.a.c_2;
import b.c.a.d.b.k;
import b.c.a.d.d.a.d_2;
import b.c.a.d.f_2;
import b.c.a.n;

public class CircleCropTransformation implements f_2<Bitmap> {
    public c_2 bitmapPool;

    public CircleCropTransformation(Context context) {
        bitmapPool = n.a(context).e();
    }

    @Override
    public k<Bitmap> a(k<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size = Math.min(source.getWidth(), source.getHeight());
        // offsets that center the square crop inside the source
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;
        Bitmap result = bitmapPool.a(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return d_2.a(result, bitmapPool);
    }

    @Override
    public String getId() {
        return CircleCropTransformation.class.getSimpleName();
    }

    public CircleCropTransformation(c_2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }
}
