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
    public boolean D;
    /** The touch mode: 0 none, 1 dragging. */
    public int x;
    /** The image matrix. */
    public Matrix q = new Matrix();
    /** The image's width and height (m, n) and as first fitted (o, p). */
    public int m, n, o, p;
    /** The view's centre. */
    public PointF w = new PointF();
    public Style i = Style.RECTANGLE;
    /** The crop box's width and height. */
    public int g = 250, h = 250;
    /** The crop box in view coordinates. */
    public RectF l = new RectF();
    /** The largest scale allowed. */
    public float C = 4f;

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
    public static float e(int width, int height, int boxWidth, int boxHeight, boolean cover) {
        float sx = (float) boxWidth / width;
        float sy = (float) boxHeight / height;
        return cover ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    public void setFocusStyle(Style style) {
        i = style;
        refit();
    }

    public void setFocusWidth(int width) {
        g = width;
        refit();
    }

    public void setFocusHeight(int height) {
        h = height;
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
        D = true;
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
                x = 1;
                lastTouch.set(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (x == 1) {
                    q.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    lastTouch.set(event.getX(), event.getY());
                    setImageMatrix(q);
                }
                return true;
            default:
                x = 0;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!D || l.isEmpty()) {
            return;
        }
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path box = new Path();
        if (i == Style.CIRCLE) {
            box.addCircle(l.centerX(), l.centerY(), l.width() / 2, Path.Direction.CW);
        } else {
            box.addRect(l, Path.Direction.CW);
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
        if (!(drawable instanceof BitmapDrawable) || l.isEmpty()) {
            if (listener != null) listener.onBitmapSaveError(null);
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF area = new RectF(l);
        inverse.mapRect(area);
        boolean round = i == Style.CIRCLE && !saveRectangle;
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
