// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, an AAR): a vertical wheel
// that shows the adapter's items around the selected one; dragging scrolls it and the item that
// stops in the centre is selected. e is the selection listener, the name the app's code reads.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public OnItemSelectedListener e;
    /** When set, the label follows the centre row only. */
    public boolean g = true;

    private WheelAdapter<?> adapter;
    private int currentItem;
    private String label;
    private boolean cyclic = true;
    private boolean alphaGradient = false;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private DividerType dividerType = DividerType.FILL;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18f * getResources().getDisplayMetrics().scaledDensity;
        outPaint.setTextSize(textSize);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int n = count();
        currentItem = n == 0 ? 0 : Math.max(0, Math.min(index, n - 1));
        dragOffset = 0f;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        e = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAlphaGradient(boolean enabled) {
        alphaGradient = enabled;
    }

    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) {
            count += 1;
        }
        visibleCount = Math.max(3, count);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier != 0f) {
            lineSpacingMultiplier = Math.max(1f, Math.min(4f, multiplier));
        }
    }

    public void setTextXOffset(int offset) {
        textXOffset = offset;
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    public void setTextSize(float sizeSp) {
        float px = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textAt(int index, boolean centre) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : String.valueOf(item);
        return label == null || (g && !centre) ? text : text + label;
    }

    /**
     * Rows are drawn flat at even spacing, without the cylinder curve and text scaling that the
     * library's WheelView draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - h / 2f;
        float bottom = centerY + h / 2f;
        // WRAP spans a fixed 20% to 80% of the width rather than the text's width, and CIRCLE
        // draws the same two lines as WRAP here, where the library draws a circle around the
        // centre item.
        float left = dividerType == DividerType.FILL ? 0 : getWidth() * 0.2f;
        float right = dividerType == DividerType.FILL ? getWidth() : getWidth() * 0.8f;
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        if (n == 0) {
            return;
        }
        int half = visibleCount / 2 + 1;
        float x = getWidth() / 2f + textXOffset;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * h + dragOffset;
            boolean centre = Math.abs(y - centerY) < h / 2f;
            Paint paint = centre ? centerPaint : outPaint;
            int alpha = paint.getAlpha();
            if (alphaGradient) {
                paint.setAlpha((int) (255 * Math.max(0.2f, 1f - Math.abs(y - centerY) / (half * h))));
            }
            canvas.drawText(textAt(index, centre), x, y - (paint.descent() + paint.ascent()) / 2f, paint);
            paint.setAlpha(alpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        if (n == 0) {
            return super.onTouchEvent(event);
        }
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > h / 2f && (cyclic || currentItem > 0)) {
                    dragOffset -= h;
                    currentItem = cyclic ? (currentItem - 1 + n) % n : currentItem - 1;
                }
                while (dragOffset < -h / 2f && (cyclic || currentItem < n - 1)) {
                    dragOffset += h;
                    currentItem = cyclic ? (currentItem + 1) % n : currentItem + 1;
                }
                invalidate();
                return true;
            // Release snaps to a row at once, with no fling or easing, and the listener is told
            // right away. The library keeps scrolling with the fling speed and reports only after
            // the wheel settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dragOffset) < 1f && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap above or below the centre moves by the rows tapped
                    int rows = Math.round((event.getY() - getHeight() / 2f) / h);
                    int target = currentItem + rows;
                    currentItem = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
                    performClick();
                }
                dragOffset = 0f;
                invalidate();
                if (e != null) {
                    e.d(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
