/*
 * Draws a four-line grid, two bottom labels and colored sleep-stage paths, and reveals the paths
 * upward from the bottom over one second. The first onMeasure records the size and starts a
 * ValueAnimator that moves clipTop from the view height to 0, invalidating on each frame. onDraw
 * clips the paths to the band from clipTop down. setData supplies the ShapeState list, and each
 * item's cornerRadius selects its path color.
 */
package com.example.test.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;

import app.geometry.ShapeState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 以Path的形式绘制睡眠波形
 */
public class SleepDetailChartView extends View {
    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_OFFSET;
    public String leftLabel;
    public String rightLabel;
    public final Paint gridPaint;
    public final Paint barPaint;
    public final Paint labelPaint;
    /**
     * Inset of the top and bottom grid lines from the view's edges.
     */
    public final float margin = 20.f;
    public ValueAnimator animator;
    /**
     * Top edge of the visible band for the paths; it equals the view height at the start, so no
     * path shows until the animator lowers it.
     */
    public float clipTop;
    public List data;
    public int viewWidth;
    public int viewHeight;

    public SleepDetailChartView(Context context) {
        this(context, null);
    }

    public SleepDetailChartView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public SleepDetailChartView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1.f);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(20.f);
    }

    // 模拟Data数据
    private List<ShapeState> getData() {
        List<ShapeState> shapes = new ArrayList<>(1);
        // Counts type 0 over the whole run and is never reset, so the third and every later type 0
        // becomes type 1.
        int deepSleepCount = 0;
        for (int lastx = 10; lastx < (viewWidth - 10); ) {
            int type = new Random().nextInt(4);
            // 每次循环 0 不要出现超过2次
            if (type == 0) {
                deepSleepCount += 1;
                if (deepSleepCount >= 3) {
                    type += 1;
                }
            }
            ShapeState shapeState = new ShapeState();
            shapeState.cornerRadius = type;
            Path path = new Path();
            // 根据睡眠状态类型计算线条高度
            float height;
            float bottom;
            switch (shapeState.cornerRadius) {
                case 0:
                    // For a height of 300: type 0 spans y 200..280, type 1 20..100, type 2
                    // 100..200, any other type 20..280.
                    height = viewHeight * 2 / 3.f;
                    bottom = viewHeight - 20;
                    break;
                case 1:
                    height = 20.f;
                    bottom = viewHeight / 3.f;
                    break;
                case 2:
                    height = viewHeight / 3.f;
                    bottom = viewHeight * 2 / 3.f;
                    break;
                default:
                    height = 20.f;
                    bottom = viewHeight - 20;
                    break;
            }
            path.moveTo(lastx, height);
            path.lineTo(lastx, bottom);
            // Steps 10 to 39 px to the right, clamped to viewWidth - 10, which ends the loop.
            int nextX = new Random().nextInt(30) + 10 + lastx;

            // 限制最大宽度
            lastx = nextX < (viewWidth - 10) ? nextX : (viewWidth - 10);
            path.lineTo(lastx, bottom);
            path.lineTo(lastx, height);
            shapeState.path = path;
            shapes.add(shapeState);
        }
        return shapes;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制4道横线
        canvas.drawLine(0, margin, viewWidth, margin, gridPaint);
        canvas.drawLine(0, viewHeight / 3.F, viewWidth, (viewHeight / 3.f), gridPaint);
        canvas.drawLine(0, viewHeight * 2 / 3.f, viewWidth, (viewHeight * 2 / 3.f), gridPaint);
        canvas.drawLine(0, viewHeight - margin, viewWidth, viewHeight - margin, gridPaint);

        //绘制底部左右文字
        if (null != leftLabel && leftLabel.length() != 0 && !"null".equalsIgnoreCase(leftLabel)) {
            canvas.drawText(leftLabel, 0, viewHeight, labelPaint);
        }
        if (null != rightLabel && rightLabel.length() != 0 && !"null".equalsIgnoreCase(rightLabel)) {
            // The right label starts 70 px from the right edge whatever its text width.
            canvas.drawText(rightLabel, viewWidth - 70, viewHeight, labelPaint);
        }
        // The grid and labels are drawn before the clip, so only the paths take part in the
        // reveal.
        canvas.save();
        // E.g. height 300 and clipTop 150: only the lower half of each path is visible.
        canvas.clipRect(0, clipTop, viewWidth, viewHeight);
        if (data != null) {
            for (ShapeState shapeState : (List<ShapeState>) data) {
                if (shapeState.cornerRadius == 0) {
                    barPaint.setColor(getResources().getColor(R.color.color_fbb612));
                } else if (shapeState.cornerRadius == 2) {
                    barPaint.setColor(getResources().getColor(R.color.color_925ed2));
                } else if (shapeState.cornerRadius == 1) {
                    barPaint.setColor(getResources().getColor(R.color.color_3d56bf));
                } else if (shapeState.cornerRadius == 3) {
                    barPaint.setColor(getResources().getColor(R.color.ring_rapid));
                } else {
                    barPaint.setColor(Color.TRANSPARENT);
                }
                canvas.drawPath(shapeState.path, barPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public final void onMeasure(int wMS, int hMS) {
        super.onMeasure(wMS, hMS);
        viewWidth = MeasureSpec.getSize(wMS);
        viewHeight = MeasureSpec.getSize(hMS);
        // The animator is built once, on the first measure, from the height measured then.
        if (animator == null) {
            clipTop = viewHeight;
            animator = ValueAnimator.ofFloat(clipTop, 0);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the animated value and redraws, so onDraw sees the new
                    // clip edge.
                    clipTop = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // Started only here, so later layout passes do not restart the one-second reveal.
            animator.start();
        }
    }

    public void setData(List<ShapeState> data) {
        // Holds the list by reference and redraws; nothing is drawn while it is null.
        this.data = data;
        this.invalidate();
    }

    static {
        DEFAULT_OFFSET = 0;
    }
}
