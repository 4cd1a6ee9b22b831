package app.common;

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

public class RoundedCornerTransform extends BitmapTransformation {
    /**
     * Each instance keeps its own radius, which its getId reports.
     */
    public float radius;// 圆角半径
    public RoundedCornerTransform(Context context, int radiusDp) {
        super(context);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // radiusDp is in dp, scaled by the system density. For example, 8 at density 2.0 gives
        // 16 px.
        radius = radiusDp * density;
    }

    public Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        // When pool.get returns null, a fresh ARGB_8888 bitmap of the source size is used.
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels only inside the rounded rect. CLAMP covers edge
        // sampling.
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return roundBitmap(pool, bitmap);
    }

    @Override
    public String getId() {
        // The rounded radius is part of the cache id. For example, 16.0 px appends "16", so
        // different radii cache separately.
        return RoundedCornerTransform.class.getName() + Math.round(radius);
    }
}
