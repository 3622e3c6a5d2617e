// Stand-in for androidx.recyclerview:recyclerview (StaggeredGridLayoutManager): each item goes to the shortest lane.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** The number of lanes. */
    public int p;
    private int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.p = Math.max(1, spanCount);
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return p;
    }

    public void setSpanCount(int spanCount) {
        p = Math.max(1, spanCount);
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Unlike the library, which fills the parent across the scroll axis, this stub always
        // requests wrap-content width and height.
        return new d2_2(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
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
    void measureAll(int widthSpec, int heightSpec) {
        ItemPlacer.measure(mRecyclerView, orientation == VERTICAL, new ItemPlacer.Spans() {
            @Override
            public int count() {
                return p;
            }

            @Override
            public int size(int position) {
                // Every item takes one lane here; full-span items are not supported.
                return 1;
            }
        }, true, widthSpec, heightSpec);
    }

    @Override
    void layoutAll() {
        ItemPlacer.layout(mRecyclerView, orientation == VERTICAL);
    }
}
