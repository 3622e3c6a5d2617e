/*
 * Draws a row of white rounded bars, one for each ratio passed to setSegments, with a thin white
 * divider in each gap between them. The width left after subtracting the gaps is split equally
 * among the segments, and each bar takes its ratio of that share. onMeasure accepts the parent's
 * sizes as given. onDraw does nothing until setSegments has supplied a non-empty array.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class SegmentedProgressBar extends View {
    public final Paint paint = new Paint();
    public float[] segments;
    public int segmentCount;
    public final int segmentColor;
    public final int dividerColor;
    public final int dividerWidth;
    public final int gap;
    /**
     * Sizes in pixels, converted from dp once in the constructor.
     */
    public final int barHeight;

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

        // 配置参数
        barHeight = dpToPx(12);
        gap = dpToPx(20);
        dividerWidth = dpToPx(20);
        dividerColor = Color.WHITE;
        segmentColor = Color.WHITE;
    }

    // 辅助方法：dp 转 px
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 20 dp at density 3
        // gives 60 px.
        return (int) (dp * density + 0.5f);
    }

    public void setSegments(float[] ratios) {
        this.segments = ratios;
        // The array is kept by reference. A null array throws here, because its length is read.
        this.segmentCount = ratios.length;
        // 强制测量和布局
        requestLayout();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (segments == null || segmentCount == 0) return;
        Log.d("dev777","MeasuredWidth = "+this.getMeasuredWidth());
        // 根据屏幕 density 调整总宽度
        int width = this.getMeasuredWidth();
        // The measured pixel width is used as is. At density 3 or more, 100 is
        // subtracted first. Example: 1000 px gives 900.
        if(this.getResources().getDisplayMetrics().density>=3){
            width = width-100;
        }

        int totalWidth = width;
        // At density exactly 2, the full measured width is used instead.
        if(getResources().getDisplayMetrics().density==2){
            totalWidth = this.getMeasuredWidth();
        }
        Log.d("dev777","density = "+this.getResources().getDisplayMetrics().density);
        Log.d("dev777","totalWidth = "+totalWidth);
        // All operands are ints, so the division is done in integers before conversion to float.
        // For example, 900 px, 3 segments and a 60 px gap give (900 − 120) / 3 = 260.
        float segmentWidth  = (totalWidth  - (segmentCount - 1) * gap) / segmentCount;
        Log.d("dev777","segmentWidth = "+segmentWidth);
        float startX = 0;

        for (int i = 0; i < segmentCount; i++) {
            // A ratio of 1 fills the segment's whole share. A ratio of 0 gives a zero-width bar,
            // which is still followed by the gap.
            float realSegmentWidth = segmentWidth * segments[i];

            // 绘制段
            paint.setColor(segmentColor);
            // 创建圆角矩形路径
            Path path = new Path();
            path.addRoundRect(
                    new RectF(startX, 0, startX + realSegmentWidth, barHeight),
                    new float[]{20, 20, 20, 20, 20, 20, 20, 20}, // 四个角的圆角半径
                    Path.Direction.CW
            );

            canvas.drawPath(path, paint);

            // 绘制分隔条（如果不是最后一个）
            if (i < segmentCount - 1) {
                // The divider after the second segment is skipped when the third ratio is 0 or
                // less. This case is reached only with at least three segments, so segments[2]
                // exists.
                if(i == 1&&segments[2] <= 0){
                    //底部不显示  分割条
                }else{
                    paint.setColor(dividerColor);
                    // The divider is a strip 6 px tall, starting 4 dp from the top. It fills the
                    // gap after the bar, because dividerWidth equals gap.
                    int top = (int) (4 * this.getResources().getDisplayMetrics().density);
                    int bottom = top+ 6;
                    canvas.drawRect(startX + realSegmentWidth, top, startX + realSegmentWidth + dividerWidth, bottom, paint);
                }
            }

            // The next bar starts after this bar's scaled width plus the fixed gap. The positions
            // therefore follow the scaled widths, not the equal shares.
            startX += realSegmentWidth + gap;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取父容器给出的宽度和模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        // 获取父容器给出的高度和模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);

        // 设置测量结果
        setMeasuredDimension(widthSize, heightSize);
    }
}
