// Stand-in for androidx.recyclerview:recyclerview (LinearLayoutManager): items one after another, vertical or horizontal.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int orientation;
    /** Whether the items are laid out from the end (reverseLayout). */
    public boolean t;
    private boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.t = reverseLayout;
    }

    public LinearLayoutManager(int orientation) {
        this(null, orientation, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Any int is kept here, and a value other than HORIZONTAL or VERTICAL leaves the manager
     * scrolling on neither axis. The library throws IllegalArgumentException for such a value.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    public boolean getReverseLayout() {
        return t;
    }

    /**
     * Only recorded here, as is setStackFromEnd: measureAll and layoutAll ignore both, so items
     * always run from the start. The library lays the items out from the end when reverseLayout is
     * true.
     */
    public void setReverseLayout(boolean reverseLayout) {
        t = reverseLayout;
    }

    public boolean getStackFromEnd() {
        return stackFromEnd;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation != VERTICAL || mRecyclerView == null) return 0;
        int before = mRecyclerView.getScrollY();
        mRecyclerView.scrollTo(mRecyclerView.getScrollX(), before + dy);
        return mRecyclerView.getScrollY() - before;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation != HORIZONTAL || mRecyclerView == null) return 0;
        int before = mRecyclerView.getScrollX();
        mRecyclerView.scrollTo(before + dx, mRecyclerView.getScrollY());
        return mRecyclerView.getScrollX() - before;
    }

    int spanCountForLayout() {
        return 1;
    }

    int spanSizeForLayout(int position) {
        return 1;
    }

    @Override
    void measureAll(int widthSpec, int heightSpec) {
        ItemPlacer.measure(mRecyclerView, orientation == VERTICAL, new ItemPlacer.Spans() {
            @Override
            public int count() {
                return spanCountForLayout();
            }

            @Override
            public int size(int position) {
                return spanSizeForLayout(position);
            }
        }, false, widthSpec, heightSpec);
    }

    @Override
    void layoutAll() {
        ItemPlacer.layout(mRecyclerView, orientation == VERTICAL);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        View view = findViewByPosition(position);
        if (view == null) return;
        if (orientation == VERTICAL) mRecyclerView.scrollTo(0, view.getTop() - offset);
        else mRecyclerView.scrollTo(view.getLeft() - offset, 0);
    }

    private int findVisible(boolean first, boolean completely) {
        if (mRecyclerView == null) return RecyclerView.NO_POSITION;
        boolean vertical = orientation == VERTICAL;
        int start = vertical ? mRecyclerView.getScrollY() + mRecyclerView.getPaddingTop()
                : mRecyclerView.getScrollX() + mRecyclerView.getPaddingLeft();
        int end = start + (vertical ? mRecyclerView.computeVerticalScrollExtent() : mRecyclerView.computeHorizontalScrollExtent());
        int n = getChildCount();
        for (int k = 0; k < n; k++) {
            View child = getChildAt(first ? k : n - 1 - k);
            int a = vertical ? child.getTop() : child.getLeft();
            int b = vertical ? child.getBottom() : child.getRight();
            boolean visible = completely ? a >= start && b <= end : b > start && a < end;
            if (visible) return getPosition(child);
        }
        return RecyclerView.NO_POSITION;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }
}
