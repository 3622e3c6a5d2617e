// Stand-in for Glide's CircleCrop (com.github.bumptech.glide:glide, an AAR): cuts the largest
// centred circle out of the bitmap, scaled to fill the wanted size; the corners are transparent.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;

public class CircleCrop implements Transformation<Bitmap> {
    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        // A side that is not positive falls back to the source's side here; Glide throws
        // IllegalArgumentException unless it is positive or Target.SIZE_ORIGINAL.
        int size = Math.min(outWidth > 0 ? outWidth : source.getWidth(), outHeight > 0 ? outHeight : source.getHeight());
        float scale = size / (float) Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - source.getWidth() * scale) / 2f, (size - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
