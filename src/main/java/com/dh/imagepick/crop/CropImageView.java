package com.dh.imagepick.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows an image under a crop box (a rectangle or a circle) in the middle of the view. The image
 * is fitted to cover the box and can be dragged; saveCroppedImage writes the part under the box.
 * Field names follow ImageFitRunnable, which fits the image once the view is laid out.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    /** Told where the cropped image was saved, or why it was not. */
    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    /** Whether the view is laid out, so the image can be fitted. */
    public boolean laidOut;
    /** The touch mode: 0 none, 1 dragging. */
    public int touchMode;
    /** The image matrix. */
    public Matrix imageMatrix = new Matrix();
    /** The image's width and height, and as first fitted. */
    public int imageWidth, imageHeight, fittedWidth, fittedHeight;
    /** The view's centre. */
    public PointF center = new PointF();
    public Style focusStyle = Style.RECTANGLE;
    /** The crop box's width and height. */
    public int focusWidth = 250, focusHeight = 250;
    /** The crop box in view coordinates. */
    public RectF focusRect = new RectF();
    /** The largest scale allowed. */
    public float maxScale = 4f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF lastTouch = new PointF();
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    /**
     * The scale at which an image of width by height fills a box of boxWidth by boxHeight:
     * covering it when cover is true, fitting inside it otherwise.
     */
    public static float fitScale(int width, int height, int boxWidth, int boxHeight, boolean cover) {
        float sx = (float) boxWidth / width;
        float sy = (float) boxHeight / height;
        return cover ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    public void setFocusStyle(Style style) {
        focusStyle = style;
        refit();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        refit();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        refit();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        if (changed) {
            refit();
        }
    }

    private void refit() {
        post(new ImageFitRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                lastTouch.set(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    lastTouch.set(event.getX(), event.getY());
                    setImageMatrix(imageMatrix);
                }
                return true;
            default:
                touchMode = 0;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!laidOut || focusRect.isEmpty()) {
            return;
        }
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path box = new Path();
        if (focusStyle == Style.CIRCLE) {
            box.addCircle(focusRect.centerX(), focusRect.centerY(), focusRect.width() / 2, Path.Direction.CW);
        } else {
            box.addRect(focusRect, Path.Direction.CW);
        }
        outside.op(box, Path.Op.DIFFERENCE);
        canvas.drawPath(outside, maskPaint);
        canvas.drawPath(box, borderPaint);
    }

    /**
     * Saves the part of the image under the crop box, scaled to outputX by outputY, into a new
     * file in folder. A circle box gives a round PNG unless saveRectangle is set; a rectangle gives
     * a JPEG. The listener hears the result.
     */
    public void saveCroppedImage(File folder, int outputX, int outputY, boolean saveRectangle) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || focusRect.isEmpty()) {
            if (listener != null) listener.onBitmapSaveError(null);
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF area = new RectF(focusRect);
        inverse.mapRect(area);
        boolean round = focusStyle == Style.CIRCLE && !saveRectangle;
        Bitmap output = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix toOutput = new Matrix();
        toOutput.setRectToRect(area, new RectF(0, 0, outputX, outputY), Matrix.ScaleToFit.FILL);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (round) {
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(toOutput);
            paint.setShader(shader);
            canvas.drawOval(new RectF(0, 0, outputX, outputY), paint);
        } else {
            canvas.drawBitmap(source, toOutput, paint);
        }
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + (round ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            output.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            if (listener != null) listener.onBitmapSaveError(file);
            return;
        }
        if (listener != null) listener.onBitmapSaveSuccess(file);
    }
}
