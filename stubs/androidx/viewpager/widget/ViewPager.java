// Stand-in for androidx.viewpager:viewpager (ViewPager): holds all pages of its adapter, shows the current one
// full size and tells its listeners when the page changes. No swiping, no animation.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ViewPager, this stub instantiates every page the adapter has, whatever the offscreen
 * limit. It stacks all of them at the pager's origin and shows only the current one, marking the
 * rest GONE.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private PagerAdapter adapter;
    private final List<Object> items = new ArrayList<>();
    private int curItem;
    private int offscreenPageLimit = 1;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> adapterListeners = new ArrayList<>();
    private OnPageChangeListener legacyListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter old = adapter;
        if (old != null) {
            old.unregisterDataSetObserver(observer);
            old.startUpdate(this);
            for (int i = 0; i < items.size(); i++) old.destroyItem(this, i, items.get(i));
            old.finishUpdate(this);
            items.clear();
            removeAllViews();
        }
        adapter = newAdapter;
        curItem = 0;
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(observer);
            populate();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(adapterListeners)) l.onAdapterChanged(this, old, newAdapter);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterListeners.remove(listener);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored here. Listeners also get onPageScrolled when the item is unchanged,
     * whereas ViewPager returns early in that case.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        for (OnPageChangeListener l : allListeners()) l.onPageScrolled(item, 0f, 0);
        if (changed) {
            for (OnPageChangeListener l : allListeners()) l.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        legacyListener = listener;
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (legacyListener != null) all.add(legacyListener);
        return all;
    }

    /**
     * ViewPager drops only the items reported as POSITION_NONE and renumbers the others. This stub
     * instead truncates the item list at the lowest dropped index, and populate then makes those
     * pages again.
     */
    void dataSetChanged() {
        if (adapter == null) return;
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            int pos = adapter.getItemPosition(items.get(i));
            if (pos == PagerAdapter.POSITION_NONE || i >= adapter.getCount()) {
                adapter.destroyItem(this, i, items.get(i));
                items.subList(i, items.size()).clear();
            }
        }
        adapter.finishUpdate(this);
        if (curItem >= adapter.getCount()) curItem = Math.max(0, adapter.getCount() - 1);
        populate();
    }

    /** Makes every page of the adapter, then shows the current one and hides the rest. */
    private int scrollState = SCROLL_STATE_IDLE;

    /** Sets the scroll state and tells the listeners when it changes. */
    public void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        for (OnPageChangeListener listener : allListeners()) {
            listener.onPageScrollStateChanged(newState);
        }
    }

    /** Lays the pages out again around the current item. */
    public void q() {
        populate();
    }

    void populate() {
        if (adapter == null) return;
        adapter.startUpdate(this);
        while (items.size() < adapter.getCount()) items.add(adapter.instantiateItem(this, items.size()));
        if (curItem < items.size()) adapter.setPrimaryItem(this, curItem, items.get(curItem));
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = -1;
            for (int j = 0; j < items.size(); j++) {
                if (adapter.isViewFromObject(child, items.get(j))) {
                    index = j;
                    break;
                }
            }
            child.setVisibility(index == curItem ? View.VISIBLE : View.GONE);
        }
        requestLayout();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (adapter != null && curItem < items.size() && !adapter.isViewFromObject(child, items.get(curItem))) {
            child.setVisibility(View.GONE);
        }
    }

    /**
     * ViewPager sizes itself from the measure specs alone and ignores its pages. This stub wraps
     * the largest visible page instead.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0, maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxW, widthMeasureSpec), resolveSize(maxH, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) child.layout(0, 0, r - l, b - t);
        }
    }
}
