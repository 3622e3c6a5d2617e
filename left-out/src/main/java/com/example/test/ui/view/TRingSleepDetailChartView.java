/*
 * Draws sleep stages as filled colored bars from a list of ShapeState items, and lets a horizontal
 * drag pick the item under the finger. onMeasure records the size that getData and the clip
 * rectangle use. setData hands in the list, and onDraw paints each item's path in the color chosen
 * by its cornerRadius. Touch handling finds items by x through findItemAt, then reports selection
 * changes and the end of a gesture to the listener, which it casts to ActionDispatcher.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.test.R;

import app.ring.ui.ActionDispatcher;

import chart.HealthDetailClickListener;

import app.geometry.ShapeState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 以Path的形式绘制睡眠波形
 */
public class TRingSleepDetailChartView extends View {
    public final Paint gridPaint;
    public final Paint barPaint;
    public final Paint labelPaint;
    public int viewWidth;
    public int viewHeight;
    /**
     * Raw list that onDraw and findItemAt read as ShapeState elements; it is null until setData is
     * called, and onDraw draws nothing while it is null.
     */
    public List data;
    public float touchStartX, touchStartY;
    /**
     * Item sent with the last notification; a drag can only switch to another item while this is
     * non-null, so a drag that began outside every item never selects one.
     */
    public ShapeState selectedItem;
    public HealthDetailClickListener listener;

    public TRingSleepDetailChartView(Context context) {
        this(context, null);
    }

    public TRingSleepDetailChartView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TRingSleepDetailChartView(Context context, AttributeSet set, int attr) {
        super(context, set, attr);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1.f);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(30.f);
    }

    // 模拟Data数据
    private List<ShapeState> getData() {
        // Generates random bars from left to right across the measured width, 10 px in from each
        // side; with a width of 20 or less the loop never runs and the list is empty.
        List<ShapeState> shapes = new ArrayList<>(1);
        int dsCount = 0;
        for (int lastx = 10; lastx < (viewWidth - 10); ) {
            int type = new Random().nextInt(4);
            // 每次循环 0 不要出现超过2次
            if (type == 0) {
                // dsCount is never reset, so the third and every later type 0 in the whole run is
                // turned into type 1.
                dsCount = dsCount + 1;
                if (dsCount >= 3) {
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
                    // For a height of 300 the y ranges are: type 0 → 200..280, type 1 → 20..100,
                    // type 2 → 100..200, other → 20..280.
                    bottom = viewHeight * 2 / 3.f;
                    height = viewHeight - 20;
                    break;
                case 1:
                    bottom = 20.f;
                    height = viewHeight / 3.f;
                    break;
                case 2:
                    bottom = viewHeight / 3.f;
                    height = viewHeight * 2 / 3.f;
                    break;
                default:
                    bottom = 20.f;
                    height = viewHeight - 20;
                    break;
            }
            // The path goes down one side, across, and back up the other side; barPaint keeps
            // Paint's default FILL style, so drawing closes it into a solid rectangle.
            path.moveTo(lastx, bottom);
            path.lineTo(lastx, height);
            // Each bar is 10 to 39 px wide; e.g. lastx 100 and nextInt 25 give 135. A value past
            // viewWidth - 10 is clamped there, which also ends the loop.
            int nextX = new Random().nextInt(30) + 10 + lastx;

            // 限制最大宽度
            lastx = nextX < (viewWidth - 10) ? nextX : (viewWidth - 10);
            path.lineTo(lastx, height);
            path.lineTo(lastx, bottom);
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
        Log.d("chart", "------ondraw");
        super.onDraw(canvas);
        canvas.save();
        // Paths reaching beyond the measured size are cut off here.
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        if (data != null) {
            for (ShapeState shapeState : (List<ShapeState>) data) {
                if (shapeState.cornerRadius == 0) {
                    barPaint.setColor(getResources().getColor(R.color.ring_wake));
                } else if (shapeState.cornerRadius == 2) {
                    barPaint.setColor(getResources().getColor(R.color.ring_deep_sleep));
                } else if (shapeState.cornerRadius == 1) {
                    barPaint.setColor(getResources().getColor(R.color.ring_light_sleep));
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
        Log.d("chart", "------onMeasure");
        super.onMeasure(wMS, hMS);
        // Stores the sizes from the specs rather than the final measured size, so these are the
        // bounds the parent offered.
        viewWidth = MeasureSpec.getSize(wMS);
        viewHeight = MeasureSpec.getSize(hMS);
    }

    public void setData(List<ShapeState> data) {
        Log.d("chart", "------setData");
        this.data = data;
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                // 查找当前位置对应的柱状图
                selectedItem = findItemAt(touchStartX);
                if (selectedItem != null && listener != null) {
                    ((ActionDispatcher) listener).updateSleepStatus(selectedItem);
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float deltaX = currentX - touchStartX;
                float deltaY = currentY - touchStartY;
                // 判断是否是横向滑动
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    ShapeState item = findItemAt(currentX);
                    // Switches only when the item under the finger has a different duration, so
                    // moving within one bar sends no repeat notification.
                    if (selectedItem != null && item != null && selectedItem.duration != item.duration) {
                        selectedItem = item;
                        if (listener != null) {
                            ((ActionDispatcher) listener).updateSleepStatus(selectedItem);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling always tells the listener to reset, whether or not
                // anything was selected.
                if (listener != null) {
                    ((ActionDispatcher) listener).resetSleepViews();
                }
                return true;
        }
        return true;
    }

    // 查找当前位置对应的柱状图
    public final ShapeState findItemAt(float touchX) {
        // Treats scale and offset as an item's left and right x, both inclusive; where edges
        // touch, the first item in list order wins, e.g. items [0,50] and [50,90] give the first
        // one for x 50.
        for (ShapeState item : (List<ShapeState>) data) {
            if (item.scale <= touchX && item.offset >= touchX) {
                return item;
            }
        }
        return null;
    }

    public void setSleepChartChangeListener(HealthDetailClickListener listener) {
        this.listener = listener;
    }
}
