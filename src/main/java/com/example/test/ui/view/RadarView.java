/*
 * Draws rings that expand from the view centre, with an optional bitmap in the middle. onMeasure
 * fixes the centre, the number of rings that fit (ringCount) and maxRadius, which is rounded down
 * to a multiple of ringSpace. Each onDraw call advances the shared offset by speed and draws rings
 * at offset, offset − ringSpace, and so on. When offset passes maxRadius it drops back by one
 * ringSpace, so the pattern repeats. start sets running and posts tickTask after delay
 * milliseconds.
 */
package com.example.test.ui.view;

import app.ble.ring.TaskRunnable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.test.R;

public class RadarView extends View {

    /**
     * Milliseconds before start's post of tickTask runs.
     */
    public final int delay = 60;
    public boolean running;
    public int centerX;
    public int centerY;
    public int maxRadius;
    public int speed;
    public int color;
    public int width, height;
    /**
     * Radius of the outermost ring; onDraw advances it by speed on each call.
     */
    public int offset;
    public int ringSpace;
    public int ringCount = 1;
    /**
     * Alpha byte of color, from 0 to 255. Ring alpha is scaled from this base.
     */
    public int ringAlpha;
    public boolean useAlpha;
    public Bitmap centerImage;
    public Paint paint;

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.radar_view, defStyle, 0);
        ringSpace = ta.getInteger(R.styleable.radar_view_radar_view_space, 150);
        color = ta.getColor(R.styleable.radar_view_radar_view_color, 0x80FF00FF);
        speed = ta.getInteger(R.styleable.radar_view_radar_view_speed, 10);
        useAlpha = ta.getBoolean(R.styleable.radar_view_radar_view_is_alpha, true);
        int resourceId = ta.getResourceId(R.styleable.radar_view_radar_view_center_image, 0);
        if (resourceId > 0) centerImage = BitmapFactory.decodeResource(getResources(), resourceId);
        ta.recycle();
        initPaint();
    }

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void initPaint(){
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The mask keeps only the top byte after the signed shift. For example, 0x80FF00FF gives
        // 128.
        ringAlpha = (color >> 24) & 0x000000ff; // 透明度
    }

    /**
     * 开始雷达显示
     */
    public final void start() {
        Log.i("RadarView","start radar");
        // Any pending tickTask is removed first, so repeated start calls leave only one post
        // queued.
        removeCallbacks(tickTask);
        running = true;
        postDelayed(tickTask, delay);
    }

    public final TaskRunnable tickTask = new TaskRunnable(this, 19);

    @Override
    public final void onDraw(Canvas canvas) {
        // Wrapping back by one ringSpace, rather than to zero, keeps the ring spacing continuous.
        // With ringSpace 150 and maxRadius 300, an offset of 310 becomes 160.
        if (offset > maxRadius) offset -= ringSpace;
        offset += speed;
        Bitmap image = this.centerImage;
        // This local offset hides the field. It is the inner radius below which rings are skipped:
        // half the centre image width, or 0 when there is no image.
        int offset = image != null ? image.getWidth() / 2 : 0;
        if (useAlpha) {
            for (int i = 0; i < ringCount; i++) {
                int radius = this.offset - i * ringSpace;
                // 圆环只在固定内半径之外绘制
                if (radius <= 133) continue;
                int alpha = ringAlpha;
                // The alpha taken off the colour grows with radius. With ringAlpha 128, radius 150
                // and maxRadius 300, it is 64, which leaves alpha 64. At maxRadius the full 128 is
                // removed and the ring is transparent.
                if (radius < maxRadius) alpha = alpha * radius / maxRadius;
                alpha = alpha << 24;
                paint.setColor(color - alpha);
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
            // Setting the local offset to a positive value here means that, in alpha mode, the
            // centre image is drawn whenever one exists.
            offset = 133;
        } else {
            for (int i = 0; i < ringCount; i++) {
                int radius = this.offset - i * ringSpace;
                if (radius <= offset) continue;
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
        }

        // In non-alpha mode the image is drawn only when it is at least 2 px wide, because offset
        // holds its half width.
        if (offset > 0 && image != null) {
            canvas.drawBitmap(image, centerX - image.getWidth() / 2, centerY - image.getHeight() / 2, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                // With no size limit from the parent, 200 px is used for that dimension.
                width = 200;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = 200;
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        maxRadius = Math.max(width, height) / 2;
        setMeasuredDimension(width, height);
        // Only whole rings fit. A 700×400 view with ringSpace 150 gives maxRadius 350, ringCount
        // 2, then maxRadius 300. When maxRadius is below ringSpace, ringCount is 0 and no rings
        // are drawn.
        ringCount = maxRadius / ringSpace;
        maxRadius = ringCount * ringSpace;
        centerX = width / 2;
        centerY = height / 2;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        // The alpha is recomputed so that ring fading uses the new colour's alpha.
        ringAlpha = (this.color >> 24) & 0x000000ff; // 透明度
    }
}
