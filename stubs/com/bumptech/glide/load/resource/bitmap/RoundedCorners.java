// Stand-in for Glide's RoundedCorners (com.github.bumptech.glide:glide, an AAR): draws the bitmap
// into a same-sized copy whose corners are rounded by a fixed radius in pixels.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;

public final class RoundedCorners implements Transformation<Bitmap> {
    private final int radius;

    public RoundedCorners(int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("roundingRadius must be greater than 0.");
        }
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        // Sizes go unchecked and the result is always ARGB_8888 here; Glide throws on a size it
        // rejects and keeps an RGBA_F16 source's config.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0f, 0f, result.getWidth(), result.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCorners && ((RoundedCorners) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return RoundedCorners.class.getName().hashCode() * 31 + radius;
    }
}
