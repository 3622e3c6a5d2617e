/*
 * Draws two smoothed line series in two fixed colors. When the first series has no data, it
 * instead fills the view with a vertical gradient that fades to transparent. Callers assign the
 * public points and secondPoints lists directly, and their coordinates are view pixels used as
 * given. onMeasure records the view size and builds the fill gradient once; onDraw rebuilds both
 * paths from the lists on every frame.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;

import java.util.List;

public class LineChartView extends View {

    /**
     * Pixel coordinates in draw order; onDraw uses whether this list has entries to choose between
     * curves and background.
     */
    public List<PointF> points;
    public List<PointF> secondPoints;

    public int viewWidth, viewHeight;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 曲线上的线

    /**
     * Built once, on the first measure with a nonzero width, so later size changes keep the first
     * gradient height.
     */
    public LinearGradient fillGradient; // 填充色渐变
    public final Paint fillPaint; // 填充色的画笔

    /**
     * Reused across frames and reset before each rebuild to avoid allocating in onDraw.
     */
    public final Path linePath, secondLinePath;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化我需要的画笔
        linePaint.setStrokeWidth(5);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        linePath = new Path();
        secondLinePath = new Path();


    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制线
        if (points != null && !points.isEmpty()) {
            // Clears the previous frame's segments; without this, curves would pile up.
            linePath.reset();
            // The loop runs size-1 times, so a single point yields an empty path and no line.
            for (int i = 0; i < points.size() - 1; i++) {

                PointF startPoint = points.get(i);
                PointF endPoint = points.get(i + 1);

                // Both control points sit at the midpoint x, one at the start's y and one at the
                // end's y, which makes each point a flat tangent: from (0,100) to (100,0) the
                // controls are (50,100) and (50,0).
                final float controlX = (startPoint.x + endPoint.x) / 2;

                // moveTo happens only once; each later segment continues from the previous end
                // point.
                if (i == 0) linePath.moveTo(startPoint.x, startPoint.y);
                linePath.cubicTo(
                        controlX, startPoint.y,
                        controlX, endPoint.y,
                        endPoint.x, endPoint.y
                );
            }

            linePaint.setColor(getContext().getResources().getColor(R.color.color_d90fd2));

            canvas.drawPath(linePath, linePaint);

            secondLinePath.reset();
            // secondPoints must be non-null whenever points has entries; the second series is
            // drawn only in that branch.
            for (int i = 0; i < secondPoints.size() - 1; i++) {

                PointF startPoint = secondPoints.get(i);
                PointF endPoint = secondPoints.get(i + 1);

                final float controlX = (startPoint.x + endPoint.x) / 2;

                if (i == 0) secondLinePath.moveTo(startPoint.x, startPoint.y);
                secondLinePath.cubicTo(
                        controlX, startPoint.y,
                        controlX, endPoint.y,
                        endPoint.x, endPoint.y
                );
            }

            linePaint.setColor(getContext().getResources().getColor(R.color.color_17fff1));

            // Drawn after the first series, so it covers it where they cross.
            canvas.drawPath(secondLinePath, linePaint);
        } else {
            // 如果没有数据，绘制普通背景渐变
            canvas.drawRect(0, 0, viewWidth, viewHeight, fillPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are taken from the specs regardless of mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The width check skips measure passes that report no width; after the first build, later
        // passes do not rebuild.
        if (fillGradient == null && viewWidth > 0) {
            fillGradient = new LinearGradient(
                    0f,
                    0f,
                    0,
                    viewHeight,
                    getContext().getResources().getColor(R.color.color_1f242e),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
            );

            new LinearGradient(
                    0f,
                    0f,
                    0,
                    viewHeight,
                    getContext().getResources().getColor(R.color.color_925ed2),
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
            );
            // Without this shader, the no-data rectangle would be filled with the paint's plain
            // default color.
            fillPaint.setShader(fillGradient);

        }

    }

    public void setColor(int resId) {
        invalidate();
    }
}
