package com.dh.imagepick.crop;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * ImageFitRunnable
 */
public final class ImageFitRunnable implements Runnable {

    /**
     * View
     */
    public final CropImageView view;

    /**
     * 构造函数
     *
     * @param v View
     */
    public ImageFitRunnable(CropImageView v) {
        view = v;
    }

    /**
     * 运行
     */
    @Override
    public final void run() {
        final CropImageView imageView = view;
        final Drawable drawable = imageView.getDrawable();
        // Runs only when D is set and a drawable exists; otherwise nothing is reset.
        if (imageView.D && drawable != null) {
            imageView.x = 0;

            // 设置缩放尺寸
            imageView.q = imageView.getImageMatrix();
            imageView.m = imageView.o = drawable.getIntrinsicWidth();
            imageView.n = imageView.p = drawable.getIntrinsicHeight();

            // 初始化视图中心点
            final int width = imageView.getWidth();
            final int height = imageView.getHeight();
            // Integer division: an odd width of 1081 puts the centre at 540.
            imageView.w = new PointF(width / 2, height / 2);

            // For CIRCLE, g and h both take the smaller value, so l becomes a square.
            if (imageView.i == CropImageView.Style.CIRCLE) {
                imageView.g = imageView.h = Math.min(imageView.g, imageView.h);
            }
            // l is centred on w. For example, width 1080 and g 280 give left 400 and right 680.
            imageView.l.left = imageView.w.x - (imageView.g / 2);
            imageView.l.right = imageView.w.x + (imageView.g / 2);
            imageView.l.top = imageView.w.y - (imageView.h / 2);
            imageView.l.bottom = imageView.w.y + (imageView.h / 2);

            final float scale = CropImageView.e(imageView.m, imageView.n, imageView.g, imageView.h, true);
            imageView.C = 4 * scale;
            final float scale2 = CropImageView.e(imageView.m, imageView.n, width, height, false);
            // Uses the larger of the two scales returned by e.
            final float initialScale = (scale2 > scale) ? scale2 : scale;
            imageView.q.setScale(initialScale, initialScale, imageView.m / 2, imageView.n / 2);

            // 初始化移动距离
            final float[] values = new float[9];
            imageView.q.getValues(values);
            // Shifts the image so its scaled centre, translation plus scale times half size, lands
            // on w.
            imageView.q.postTranslate(
                    imageView.w.x - (values[Matrix.MTRANS_X] + values[Matrix.MSCALE_X] * imageView.m / 2.0f),
                    imageView.w.y - (values[Matrix.MTRANS_Y] + values[Matrix.MSCALE_Y] * imageView.n / 2.0f));

            // 执行Matrix
            imageView.setImageMatrix(imageView.q);

            // 界面重画
            imageView.invalidate();
        }
    }
}
