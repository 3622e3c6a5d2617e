// Stand-in for androidx.recyclerview:recyclerview (GridLayoutManager): items in rows of spanCount cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    /** The number of spans (cells) in a row. */
    public int F;
    /** The span size lookup. */
    public SpanSizeLookup K = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(int spanCount) {
        this(null, spanCount);
    }

    public int getSpanCount() {
        return F;
    }

    public void setSpanCount(int spanCount) {
        // A count below 1 becomes 1 here, from the constructors too. The library throws
        // IllegalArgumentException for such a count.
        F = Math.max(1, spanCount);
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return K;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        K = lookup;
    }

    @Override
    int spanCountForLayout() {
        return F;
    }

    @Override
    int spanSizeForLayout(int position) {
        return K.getSpanSize(position);
    }

    public abstract static class SpanSizeLookup extends c0_2 {
        @Override
        public abstract int getSpanSize(int position);

        /**
         * Empty in this stub, so nothing is cached. getSpanIndex and getSpanGroupIndex walk every
         * earlier position on each call, where the library can cache span indices when this is
         * enabled.
         */
        public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
        }

        public int getSpanIndex(int position, int spanCount) {
            int index = 0;
            for (int i = 0; i < position; i++) {
                int size = getSpanSize(i);
                index += size;
                if (index == spanCount) index = 0;
                else if (index > spanCount) index = size;
            }
            int size = getSpanSize(position);
            return index + size <= spanCount ? index : 0;
        }

        public int getSpanGroupIndex(int adapterPosition, int spanCount) {
            int span = 0, group = 0;
            for (int i = 0; i < adapterPosition; i++) {
                int size = getSpanSize(i);
                span += size;
                if (span == spanCount) {
                    span = 0;
                    group++;
                } else if (span > spanCount) {
                    span = size;
                    group++;
                }
            }
            if (span + getSpanSize(adapterPosition) > spanCount) group++;
            return group;
        }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }
}
