/*
 * Draws sleep stages as rounded blocks in horizontal rows, joins them with short gradient lines,
 * and reports the block under a horizontal drag to a listener. setItems supplies the ShapeState
 * items. Each item's scale and offset are its left and right x, and its cornerRadius picks both
 * its color and its row. On touch down the view asks its parent not to intercept and finds the
 * item through findItemAt. It keeps the parent blocked until the finger lifts or the gesture is
 * cancelled, and then the listener is told to reset.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.test.R;

import app.ring.ui.ActionDispatcher;

import chart.HealthDetailClickListener;

import app.geometry.ShapeState;

import java.util.ArrayList;
import java.util.List;

public class TRingSleepChartView extends View {
    public final Paint paint;
    /**
     * Starts empty, so onDraw and findItemAt work before setItems is called.
     */
    public List<ShapeState> items = new ArrayList<>();
    public ShapeState selectedItem;
    public float touchStartX, touchStartY;
    public HealthDetailClickListener listener;

    public TRingSleepChartView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL); // 设置为填充模式
    }

    public TRingSleepChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL); // 设置为填充模式
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows are a quarter of the height when compact and a third otherwise; each block is 60%
        // of a row and centered in it.
        float baseHeight = compact ? (float) getHeight() / 4 : (float) getHeight() / 3;
        float verticalPadding = baseHeight * 0.6f; // 状态块高度为一行的60%
        for (int i = 0; i < items.size(); i++) {
            ShapeState block = items.get(i);
            float duration = block.scale;
            float offset = block.offset;
            int value = block.cornerRadius;
            // Values 0 and 2 swap rows: value 0 goes to row 2 and value 2 to row 0, while 1 and 3
            // keep their own index.
            int status = (value == 0) ? 2 : (value == 2) ? 0 : value;
            // Every block after the first starts 4 px left of its scale, so it overlaps the
            // previous block's right edge.
            if (i > 0) {
                duration -= 4;
            }
            // E.g. height 300, not compact: the row is 100 and the block 60, so status 2 gives top
            // = 200 + (100 − 60)/2 = 220 and bottom 280.
            float top = status * baseHeight + (baseHeight - verticalPadding) / 2;
            float bottom = top + verticalPadding;
            int cornerRadius = 10; // 圆角半径
// 创建圆角矩形路径
            RectF rect = new RectF(duration, top, offset, bottom);
            Path path = new Path();
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            paint.setColor(getStateColor(value));
            // Clears any shader so the fill uses the solid state color.
            paint.setShader(null); // 重置Shader
            canvas.drawPath(path, paint);
            if (i < items.size() - 1) {
                ShapeState nextBlock = items.get(i + 1);
                // The connector sits 2 px inside the current block's right edge and runs from the
                // center of that block's row to the center of the next block's row.
                float boundaryX = block.offset - 2;
                int currentStatus = (value == 0) ? 2 : (value == 2) ? 0 : value;
                int nextValue = nextBlock.cornerRadius;
                int nextStatus = (nextValue == 0) ? 2 : (nextValue == 2) ? 0 : nextValue;
                float startY = currentStatus * baseHeight + baseHeight / 2;
                float endY = nextStatus * baseHeight + baseHeight / 2;

// 创建渐变画笔
                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The 4 px round-capped line keeps the current color for its first 30%, blends
                // between 30% and 70%, and ends in the next block's color; a new paint and
                // gradient are made for each pair of blocks.
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(4);
                linePaint.setStrokeCap(Paint.Cap.ROUND); // 设置线帽为圆形

// 创建线性渐变（上半部分颜色A，下半部分颜色B）
                Shader shader = new LinearGradient(
                        boundaryX, startY,
                        boundaryX, endY,
                        new int[]{getStateColor(value), getStateColor(value), getStateColor(nextValue), getStateColor(nextValue)},
                        new float[]{0f, 0.3f, 0.7f, 1f},
                        Shader.TileMode.CLAMP
                );

                linePaint.setShader(shader);

// 绘制连续渐变线
                canvas.drawLine(boundaryX, startY, boundaryX, endY, linePaint);
            }
        }
    }

    /**
     * Any value outside 0–3 gives 0, a fully transparent color.
     */
    public final int getStateColor(int state) {
        switch (state) {
            case 0:
                return getResources().getColor(R.color.ring_wake);
            case 1:
                return getResources().getColor(R.color.ring_light_sleep);
            case 2:
                return getResources().getColor(R.color.ring_deep_sleep);
            case 3:
                return getResources().getColor(R.color.ring_rapid);
            default:
                return 0;
        }
    }

    public void setItems(List<ShapeState> items) {
        // The list is stored by reference and redrawn at once.
        this.items = items;
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                // 请求父容器不要拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                // 查找当前位置对应的柱状图
                selectedItem = findItemAt(touchStartX);
                // Notifies only when the down event lands on a block.
                if (selectedItem != null && listener != null) {
                    ((ActionDispatcher) listener).updateSleepStatus(selectedItem);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float deltaX = currentX - touchStartX;
                float deltaY = currentY - touchStartY;
                // 判断是否是横向滑动
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // 横向滑动，不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    ShapeState item = findItemAt(currentX);
                    // The selection changes only when the block under the finger has a different
                    // corner, and only if the down event hit a block.
                    if (selectedItem != null && item != null && selectedItem.corner != item.corner) {
                        selectedItem = item;
                        if (listener != null) {
                            ((ActionDispatcher) listener).updateSleepStatus(selectedItem);
                        }
                    }
                }
                // A move returns true even when it is mostly vertical, so this view keeps the
                // gesture while the parent stays blocked from the down event onward.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 恢复默认状态
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    ((ActionDispatcher) listener).resetSleepViews();
                }
                break;
        }
        return true;
    }

    // 查找当前位置对应的柱状图
    public final ShapeState findItemAt(float touchX) {
        for (ShapeState item : items) {
            // Both edges are inclusive, and the first match in list order wins.
            if (item.scale <= touchX && item.offset >= touchX) {
                return item;
            }
        }
        return null;
    }

    /**
     * Read on each onDraw; setting it does not trigger a redraw by itself.
     */
    public boolean compact;

    public void setSleepChartChangeListener(HealthDetailClickListener listener) {
        this.listener = listener;
    }

}
