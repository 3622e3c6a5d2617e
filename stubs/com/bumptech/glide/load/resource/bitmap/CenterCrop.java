// Stand-in for Glide's CenterCrop (com.github.bumptech.glide:glide, an AAR): scales the bitmap so
// it covers the wanted size, keeping its aspect ratio, and cuts off what sticks out on either side.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Transformation;

public class CenterCrop implements Transformation<Bitmap> {
    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // A size that is not positive gives the source back here; Glide's BitmapTransformation
        // throws IllegalArgumentException unless each side is positive or Target.SIZE_ORIGINAL.
        if (outWidth <= 0 || outHeight <= 0 || (width == outWidth && height == outHeight)) {
            return source;
        }
        float scale = Math.max(outWidth / (float) width, outHeight / (float) height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - width * scale) / 2f, (outHeight - height * scale) / 2f);
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, config);
        result.setHasAlpha(source.hasAlpha());
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return CenterCrop.class.getName().hashCode();
    }
}
