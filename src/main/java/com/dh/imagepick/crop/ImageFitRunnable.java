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
        // Runs only when laidOut is set and a drawable exists; otherwise nothing is reset.
        if (imageView.laidOut && drawable != null) {
            imageView.touchMode = 0;

            // 设置缩放尺寸
            imageView.imageMatrix = imageView.getImageMatrix();
            imageView.imageWidth = imageView.fittedWidth = drawable.getIntrinsicWidth();
            imageView.imageHeight = imageView.fittedHeight = drawable.getIntrinsicHeight();

            // 初始化视图中心点
            final int width = imageView.getWidth();
            final int height = imageView.getHeight();
            // Integer division: an odd width of 1081 puts the centre at 540.
            imageView.center = new PointF(width / 2, height / 2);

            // For CIRCLE, focusWidth and focusHeight both take the smaller value, so focusRect becomes a square.
            if (imageView.focusStyle == CropImageView.Style.CIRCLE) {
                imageView.focusWidth = imageView.focusHeight = Math.min(imageView.focusWidth, imageView.focusHeight);
            }
            // focusRect is centred on center. For example, width 1080 and focusWidth 280 give left 400 and right 680.
            imageView.focusRect.left = imageView.center.x - (imageView.focusWidth / 2);
            imageView.focusRect.right = imageView.center.x + (imageView.focusWidth / 2);
            imageView.focusRect.top = imageView.center.y - (imageView.focusHeight / 2);
            imageView.focusRect.bottom = imageView.center.y + (imageView.focusHeight / 2);

            final float scale = CropImageView.fitScale(imageView.imageWidth, imageView.imageHeight, imageView.focusWidth, imageView.focusHeight, true);
            imageView.maxScale = 4 * scale;
            final float scale2 = CropImageView.fitScale(imageView.imageWidth, imageView.imageHeight, width, height, false);
            // Uses the larger of the two scales returned by fitScale.
            final float initialScale = (scale2 > scale) ? scale2 : scale;
            imageView.imageMatrix.setScale(initialScale, initialScale, imageView.imageWidth / 2, imageView.imageHeight / 2);

            // 初始化移动距离
            final float[] values = new float[9];
            imageView.imageMatrix.getValues(values);
            // Shifts the image so its scaled centre, translation plus scale times half size, lands
            // on center.
            imageView.imageMatrix.postTranslate(
                    imageView.center.x - (values[Matrix.MTRANS_X] + values[Matrix.MSCALE_X] * imageView.imageWidth / 2.0f),
                    imageView.center.y - (values[Matrix.MTRANS_Y] + values[Matrix.MSCALE_Y] * imageView.imageHeight / 2.0f));

            // 执行Matrix
            imageView.setImageMatrix(imageView.imageMatrix);

            // 界面重画
            imageView.invalidate();
        }
    }
}
