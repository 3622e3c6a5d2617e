/*
 * Draws a horizontal time slider with five time labels from 00:00 to 23:59 along the bottom, plus
 * a vertical line bitmap and a round knob at progressX. Touch moves set progressX, clamp it and
 * request a redraw. onDraw reads progressX to place the knob and to lift any label the knob passes
 * under, following a semicircle from chordHeight. onSizeChanged supplies the width, height, text
 * size and knob radius that onDraw uses, and viewWidth and viewHeight stay 0 until the first size
 * change.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.test.R;

import android.widget.SeekBar;

import java.util.ArrayList;

public class WaveView extends View {
    public Paint mPaint;
    /**
     * These are starting values only; onSizeChanged overwrites textSize and radius using the
     * height.
     */
    public float textSize = 4f;
    public Bitmap bitmap;
    public boolean hideText = false;
    public float viewWidth = 0;
    public float viewHeight = 0;
    public float radius = 25f;
    /**
     * This is the knob's x position in pixels. onTouchEvent keeps it within 20..viewWidth - 20
     * while dragging, and onDraw draws the knob only when it is at least 20 and below viewWidth.
     */
    public float progressX = 20f;
    private final ArrayList<Object> points = new ArrayList<>();

    public WaveView(Context context) {
        super(context);
        initView();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Text and knob scale with the height: h = 360 gives a textSize of 20 and a radius of 16.
        textSize = h / 18F;
        radius = textSize * 0.8f;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setMaxProgress(int progress) {
    }

    public void setHideText(boolean hideText) {
        this.hideText = hideText;
    }

    public final void initView() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        // The bitmap is decoded once here; onDraw stretches it into a thin rectangle at the knob.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_activitypage_line);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hideText) {
            // Colour, style, alignment and size are reset each frame because the knob drawing
            // below changes colour and style. Labels sit on a baseline of viewHeight - textSize -
            // 2 * radius + 20; for height 360 that is 360 - 20 - 32 + 20 = 328.
            mPaint.setColor(Color.parseColor("#828282"));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(textSize);
            //确定视图的距离和文字水平线的距离
            float top = viewHeight - mPaint.getTextSize() - radius * 2;
            //确定文字宽度
            float textWidth = mPaint.measureText("00:00");

            //确定textview画笔的位置
            if (progressX > 0 && progressX < textWidth) {
                // 00:00 is left-aligned at x = 0, so it spans 0..textWidth and the knob's offset
                // into it is progressX itself.
                float d = progressX - 0;
                //计算出视图中的弦高
                float chord = chordHeight(d, textWidth);
                // The label is raised by the height of a semicircle whose diameter is the label
                // width, so it rises most when the knob is at its centre. With textWidth 40 (mid
                // 20), an offset of 10 lifts it by sqrt(400 - 100) ≈ 17.3, and an offset of 20
                // lifts it by 20.
                canvas.drawText("00:00", 0, top - chord + 20, mPaint);
            } else {
                canvas.drawText("00:00", 0, top + 20, mPaint);
            }

            mPaint.setTextAlign(Paint.Align.CENTER);
            // A centre-aligned label spans textWidth / 2 on each side of its anchor, so x2 is the
            // left edge used for the knob offset. The 12:00 and 18:00 blocks repeat this at one
            // half and three quarters of the width.
            float x1 = viewWidth / 4;
            float x2 = x1 - textWidth / 2;
            if (progressX > x2 && progressX < x2 + textWidth) {
                float d = progressX - x2;
                //计算出视图中的弦高
                float chord = chordHeight(d, textWidth);
                canvas.drawText("06:00", x1, top - chord + 20, mPaint);
            } else {
                canvas.drawText("06:00", x1, top + 20, mPaint);
            }
            float x3 = viewWidth / 2;
            float x4 = x3 - textWidth / 2;
            if (progressX > x4 && progressX < x4 + textWidth) {
                float d = progressX - x4;
                //计算出视图中的弦高
                float chord = chordHeight(d, textWidth);
                canvas.drawText("12:00", x3, top - chord + 20, mPaint);
            } else {
                canvas.drawText("12:00", x3, top + 20, mPaint);
            }
            float x5 = viewWidth * 3 / 4;
            float x6 = x5 - textWidth / 2;
            if (progressX > x6 && progressX < x6 + textWidth) {
                float d = progressX - x6;
                //计算出视图中的弦高
                float chord = chordHeight(d, textWidth);
                canvas.drawText("18:00", x5, top - chord + 20, mPaint);
            } else {
                canvas.drawText("18:00", x5, top + 20, mPaint);
            }

            mPaint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned at viewWidth, 23:59 spans viewWidth - textWidth..viewWidth.
            float x7 = viewWidth - textWidth;
            if (progressX > x7 && progressX < x7 + textWidth) {
                float d = progressX - x7;
                //计算出视图中的弦高
                float chord = chordHeight(d, textWidth);
                canvas.drawText("23:59", viewWidth, top - chord + 20, mPaint);
            } else {
                canvas.drawText("23:59", viewWidth, top + 20, mPaint);
            }

        }

        // The line and knob are drawn whether or not the labels are hidden.
        if (progressX >= 20 && progressX < viewWidth) {
            // The line bitmap's vertical inset scales with height: height 360 gives d = 54, so the
            // rectangle runs from 84 to 276 and is 7 pixels wide around progressX.
            float d = viewHeight / 4 * 3 / 5;
            float line = 30;
            RectF vewRect = new RectF(progressX - 5, line + d, progressX + 2, viewHeight - (line + d));
            canvas.drawBitmap(bitmap,null,vewRect,null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#61B7FF"));
            //progress knob at the bottom of the view
            canvas.drawCircle(progressX, viewHeight - radius, radius, mPaint);
        }
    }

    public void setWVOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                long millis = System.currentTimeMillis();
                // This keeps the parent from taking over the gesture while the knob is dragged;
                // the lock is released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move puts the knob directly under the finger, with no offset from where the
                // press started.
                progressX = event.getX();
                // progressX is held within 20..viewWidth - 20 before the redraw.
                if (progressX < 20) progressX = 20;
                if (progressX > viewWidth - 20) progressX = viewWidth - 20;
                // postInvalidate schedules onDraw, which reads the new progressX.
                postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                return true;
        }
        // Every action is reported as consumed, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * 返回弦高
     *
     * @param pre distance of point and line
     * @param w   timeline width
     * @return chord height
     */
    public static float chordHeight(float pre, float w) {
        //计算出图片中的中心位置所在的距离
        float mid = w / 2;
        //计算出视图中的弦高
        return (float) (pre <= mid ? Math.sqrt(Math.pow(mid, 2) - Math.pow(mid - pre, 2)) : Math.sqrt(Math.pow(mid, 2) - Math.pow(pre - mid, 2)));
    }

}
