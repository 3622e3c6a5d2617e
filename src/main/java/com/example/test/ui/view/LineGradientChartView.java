/*
 * Draws one smoothed curve as a filled area, shaded by a vertical gradient from a chosen color to
 * transparent. With no data, it fills the whole view with a dark-to-transparent gradient. setData
 * supplies pixel-coordinate points, and setColor changes the curve color. onMeasure creates the
 * bounds and both gradients the first time; onDraw rebuilds the path on each frame and closes it
 * along the bottom and left edges so it can be filled.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;

import java.util.List;

public class LineGradientChartView extends View {

    /**
     * Color resource for the curve gradient; onMeasure reads it on the first build, and setColor
     * replaces it.
     */
    public int colorRes = R.color.color_dc2641;
    public List<PointF> points;
    public int viewWidth, viewHeight;

    /**
     * One paint serves both branches, with its shader swapped before each draw; its default FILL
     * style makes the closed path draw as an area.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until the first measure; setColor checks it to tell whether the gradients can be built
     * yet.
     */
    public RectF bounds; // 整个View的绘制范围
    public LinearGradient lineGradient; // 曲线的渐变色
    public LinearGradient backgroundGradient; // 整个背景的渐变色
    public final Path path;

    public LineGradientChartView(Context context) {
        this(context, null);
    }

    public LineGradientChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineGradientChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制曲线
        if (points != null && !points.isEmpty()) {
            path.reset();
            // Uses the same midpoint control scheme as LineChartView: the tangent is flat at every
            // data point.
            for (int i = 0; i < points.size() - 1; i++) {

                PointF startPoint = points.get(i);
                PointF endPoint = points.get(i + 1);

                final float controlX = (startPoint.x + endPoint.x) / 2;

                if (i == 0) path.moveTo(startPoint.x, startPoint.y);
                path.cubicTo(
                        controlX, startPoint.y,
                        controlX, endPoint.y,
                        endPoint.x, endPoint.y

                );
            }

            // 补充闭合路径，这样才能正常填充
            path.lineTo(viewWidth, viewHeight);
            // From the last point the path runs to the bottom-right, then the bottom-left corner,
            // which assumes points go from left to right.
            path.lineTo(0, viewHeight);
            // The fill implicitly closes from the top-left corner back to the first point, so a
            // first point at x 0 gives a straight left edge.
            path.lineTo(0, 0);

            paint.setShader(lineGradient);
            canvas.drawPath(path, paint);
        } else {
            // 如果没有数据，绘制普通背景渐变
            paint.setShader(backgroundGradient);
            // Uses the bounds captured at the first measure.
            canvas.drawRect(bounds,paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Built once, so later size changes keep the first bounds and gradient heights.
        if (lineGradient == null) {
            bounds = new RectF(0f, 0f, viewWidth, viewHeight);
            // Full color at y 0, fading to transparent at the bottom; CLAMP holds the end colors
            // beyond that range.
            lineGradient = new LinearGradient(
                    0f,
                    0f,
                    0,
                    bounds.bottom,
                    getContext().getResources().getColor(colorRes),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
            );
            backgroundGradient = new LinearGradient(
                    0f,
                    0f,
                    0,
                    bounds.bottom,
                    getContext().getResources().getColor(R.color.color_1f242e),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
            );
        }
    }

    public void setColor(int resId) {
        // 这里只需要改变这两个渐变色
        colorRes = resId;
        // Before the first measure, only colorRes is stored, and onMeasure later builds the
        // gradient from it.
        if (bounds != null) {
            lineGradient = new LinearGradient(
                    0f,
                    0f,
                    0,
                    bounds.bottom,
                    getContext().getResources().getColor(resId),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
            );
            // The background gradient is rebuilt with the same fixed color, spanning the stored
            // bounds.
            backgroundGradient = new LinearGradient(
                    0f,
                    0f,
                    0,
                    bounds.bottom,
                    getContext().getResources().getColor(R.color.color_1f242e),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(lineGradient);
        }
        invalidate();
    }

    /**
     * The list is kept as given, so later edits to it appear on the next redraw; null or empty
     * shows the background gradient.
     */
    public void setData(List<PointF> points) {
        this.points = points;
        invalidate();
    }
}
