package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds the list divider the screens add to their RecyclerViews: a band of one colour, as tall as a
 * dimension resource, between each row and the next (none after the last row). A transparent colour
 * leaves only the gap.
 */
public class DividerBuilder {
    private final Context context;
    private int color;
    private int size;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    /** The pair an event builder fills (first, second); kind tells which event. Such a builder has no context. */
    public Object first;
    public Object second;

    public DividerBuilder(int kind) {
        this.context = null;
    }

    public DividerBuilder color(int color) {
        this.color = color;
        return this;
    }

    public DividerBuilder setColor(int color) {
        return color(color);
    }

    /** Takes the divider's height from a dimension resource. */
    public DividerBuilder sizeResId(int sizeResId) {
        this.size = context.getResources().getDimensionPixelSize(sizeResId);
        return this;
    }

    public DividerBuilder sizeRes(int sizeResId) {
        return sizeResId(sizeResId);
    }

    public DividerBuilder setSizeRes(int sizeResId) {
        return sizeResId(sizeResId);
    }

    public DividerBuilder setSize(int sizeResId) {
        return sizeResId(sizeResId);
    }

    public DividerBuilder setHeight(int sizeResId) {
        return sizeResId(sizeResId);
    }

    /** The divider's size as a value (androidx.work.n_2, its b in pixels), for screens that set no size resource. */
    public androidx.work.n_2 provider;
    public androidx.work.n_2 margin;

    public RecyclerView.ItemDecoration build() {
        androidx.work.n_2 value = provider != null ? provider : margin;
        return new Divider(color, value != null && size == 0 ? value.b : size);
    }

    static final class Divider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int size;

        Divider(int color, int size) {
            this.size = size;
            paint.setColor(color);
        }

        private boolean isLast(View view, RecyclerView parent) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (size <= 0 || paint.getAlpha() == 0) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isLast(child, parent)) continue;
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            }
        }
    }
}
