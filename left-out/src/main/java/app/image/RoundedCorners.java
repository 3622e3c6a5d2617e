/*
 * Draws a bitmap into a same-sized copy whose corners are rounded to a fixed radius, for use as an
 * image-loading transformation. The radius is checked at construction and again in transform. The
 * radius alone drives the disk cache key, equals and hashCode, so two instances with the same
 * radius can stand in for each other when caching. transform borrows its output bitmap from the
 * pool and returns to it any intermediate alpha-safe copy it made.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

import n5.HashUtils;
import n5.Preconditions;
import r4.Charsets;
import u4.BitmapPool;

public final class RoundedCorners extends BitmapTransformation {
    /**
     * Fixed identifier written first into the disk cache key, so the key is tied to this
     * transformation and not only to the radius.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Charsets.UTF_8);
    public final int radius;

    public RoundedCorners(int radius) {
        Preconditions.checkArgument("roundingRadius must be greater than 0.", radius > 0);
        this.radius = radius;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows as four big-endian bytes, so a radius of 16 adds 00 00 00 10 and each
        // radius yields its own key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.radius).array());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Paint defaultPaint = TransformationUtils.DEFAULT_PAINT;
        int radius = this.radius;
        Preconditions.checkArgument("roundingRadius must be greater than 0.", radius > 0);
        Bitmap.Config wideConfig = Bitmap.Config.RGBA_F16;
        // Keep half-float bitmaps in their own format, everything else goes to ARGB_8888.
        Bitmap.Config config = !wideConfig.equals(bitmap.getConfig()) ? Bitmap.Config.ARGB_8888 : wideConfig;
        Bitmap source = TransformationUtils.getAlphaSafeBitmap(bitmap, pool);
        // The output takes the source's own size; outWidth and outHeight play no part in it.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);
        result.setHasAlpha(true);
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        BitmapShader shader = new BitmapShader(source, mode, mode);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
        Lock lock = TransformationUtils.BITMAP_DRAWABLE_LOCK;
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Clearing to transparent first means every pixel outside the rounded rectangle, the
            // four corners, ends up see-through in the output.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float cornerRadius = radius;
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // Detaching ends the canvas's hold on the result before the result is returned.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // Only an intermediate copy made by getAlphaSafeBitmap goes back to the pool; the caller's
        // own bitmap is left alone.
        if (!source.equals(bitmap)) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoundedCorners)) {
            return false;
        }
        RoundedCorners roundedCorners = (RoundedCorners) obj;
        // Equality depends on radius alone, matching hashCode and the cache key.
        return this.radius == roundedCorners.radius;
    }

    @Override
    public final int hashCode() {
        return HashUtils.combine(-569625254, HashUtils.combine(this.radius, 17));
    }
}
