/*
 * Draws sleep stages as filled paths. Each ShapeState supplies a path and, in cornerRadius, a
 * stage code that selects one of three vertical gradients. With no data, the whole view is filled
 * with a fourth gradient for the empty state. The bounds and gradients are built once, on the
 * first measure with a positive width, and onDraw depends on them. setData stores the list and
 * requests a redraw.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.test.R;

import app.geometry.ShapeState;

import java.util.List;

public class SleepChartView extends View {
    public int width;
    public int height;
    public RectF bounds;
    /**
     * Holds ShapeState items; onDraw casts each element back to ShapeState.
     */
    public List segments;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient firstGradient;
    public LinearGradient thirdGradient;
    public LinearGradient secondGradient;
    public LinearGradient emptyGradient;

    public void setData(List<ShapeState> segments) {
        this.segments = segments;
        invalidate();
    }

    public SleepChartView(Context context) {
        this(context, null);
    }

    public SleepChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments == null || segments.isEmpty()) {
            //空数据
            paint.setShader(emptyGradient);
            canvas.drawRect(bounds, paint);
            return;
        }
        for (Object segment : segments) {
            ShapeState shapeState = (ShapeState) segment;
            // A code other than 0, 1 or 2 keeps whichever shader was set last.
            if (shapeState.cornerRadius == 0) {
                paint.setShader(firstGradient);
            } else if (shapeState.cornerRadius == 1) {
                paint.setShader(secondGradient);
            } else if (shapeState.cornerRadius == 2) {
                paint.setShader(thirdGradient);
            }
            canvas.drawPath(shapeState.path, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The gradients are sized from the first measured height only; later height changes keep
        // them.
        if (bounds == null && width > 0) {
            bounds = new RectF(0, 0, width, height);
            // Each gradient runs from its colour at the top to transparent at the bottom, so
            // shapes fade toward the bottom of the view.
            firstGradient = new LinearGradient(0, 0, 0, bounds.bottom, getContext().getResources().getColor(R.color.color_fbb612), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            thirdGradient = new LinearGradient(0, 0, 0, bounds.bottom, getContext().getResources().getColor(R.color.color_925ed2), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            secondGradient = new LinearGradient(0, 0, 0, bounds.bottom, getContext().getResources().getColor(R.color.color_3d56bf), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            emptyGradient = new LinearGradient(0, 0, 0, bounds.bottom, getContext().getResources().getColor(R.color.color_1f242e), Color.TRANSPARENT, Shader.TileMode.CLAMP);
        }
    }
}
