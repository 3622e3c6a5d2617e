// Stand-in for androidx.recyclerview:recyclerview (RecyclerView): a ViewGroup that makes one ViewHolder per
// adapter item, binds them in order and lets its LayoutManager place them (a list or a grid); it scrolls
// through View's own scroll offset, by a finger's drag past the touch slop as well. No view recycling on
// scroll, no fling and no item animations.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter adapter;
    LayoutManager layoutManager;
    final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    private OnScrollListener scrollListener;
    private ItemAnimator itemAnimator = new ItemAnimator();
    private int itemViewCacheSize = 2;
    private boolean hasFixedSize;
    private final int touchSlop;
    private int scrollState = SCROLL_STATE_IDLE;
    private int initialTouchX, initialTouchY, lastTouchX, lastTouchY;
    int contentWidth, contentHeight;
    private final State state = new State();
    private final Recycler recycler = new Recycler();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (adapter.getItemCount() != holders.size()) {
                rebuild();
                return;
            }
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            for (int i = positionStart; i < positionStart + itemCount && i < holders.size(); i++) {
                ViewHolder holder = holders.get(i);
                if (adapter.getItemViewType(i) == holder.mItemViewType) {
                    adapter.bindViewHolder(holder, i, payloads);
                } else {
                    rebuild();
                    return;
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The library binds only the inserted items and shifts the rest. Here any insert or
            // removal goes through rebuild, which calls onBindViewHolder again for every position,
            // unchanged ones included.
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // The library rebinds no holder on a move. Here rebuild then binds every item again,
            // and only a one-item move with both positions in range keeps its holder with its
            // item.
            if (itemCount == 1 && fromPosition < holders.size() && toPosition < holders.size()) {
                holders.add(toPosition, holders.remove(fromPosition));
            }
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // --- adapter and layout manager ----------------------------------------------------------
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
            adapter.onDetachedFromRecyclerView(this);
        }
        for (ViewHolder h : holders) removeHolder(h);
        holders.clear();
        removeAllViews();
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(observer);
            newAdapter.onAttachedToRecyclerView(this);
        }
        scrollTo(0, 0);
        rebuild();
    }

    /**
     * The flag is ignored. As in setAdapter, every holder is dropped and new ones are created,
     * whereas the library, given false, keeps the current views instead of recycling them.
     */
    public void swapAdapter(Adapter newAdapter, boolean removeAndRecycleExistingViews) {
        setAdapter(newAdapter);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) layoutManager.mRecyclerView = null;
        layoutManager = layout;
        // The library throws IllegalArgumentException for a manager already attached to another
        // RecyclerView. This stub takes the manager over and leaves the other view's layoutManager
        // field still pointing at it.
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Only recorded here: adapter changes always end in requestLayout. The library uses this
        // flag to avoid requesting a new layout of the RecyclerView on item range changes.
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    /** How many off-screen item views are kept for reuse; a hint this stand-in records. */
    public void setItemViewCacheSize(int size) {
        itemViewCacheSize = size;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Makes, binds and orders one holder per adapter item; holders of the same type are reused. */
    void rebuild() {
        List<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int pos = 0; pos < count; pos++) {
            int type = adapter.getItemViewType(pos);
            ViewHolder holder = null;
            if (pos < old.size() && old.get(pos) != null && old.get(pos).mItemViewType == type) {
                holder = old.get(pos);
                old.set(pos, null);
            } else {
                for (int i = 0; i < old.size(); i++) {
                    if (old.get(i) != null && old.get(i).mItemViewType == type) {
                        holder = old.get(i);
                        old.set(i, null);
                        break;
                    }
                }
            }
            if (holder == null) holder = adapter.createViewHolder(this, type);
            holders.add(holder);
            adapter.bindViewHolder(holder, pos, Collections.emptyList());
        }
        List<View> previous = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) previous.add(getChildAt(i));
        detachAllViewsFromParent();
        for (ViewHolder h : holders) {
            View view = h.itemView;
            LayoutParams lp = checkLayoutParams(view.getLayoutParams())
                    ? (LayoutParams) view.getLayoutParams()
                    : (LayoutParams) generateLayoutParams(view.getLayoutParams() == null
                            ? generateDefaultLayoutParams() : view.getLayoutParams());
            lp.mViewHolder = h;
            if (previous.remove(view)) {
                attachViewToParent(view, -1, lp);
            } else {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                h.mOwnerRecyclerView = this;
                addViewInLayout(view, -1, lp, true);
                adapter.onViewAttachedToWindow(h);
            }
        }
        for (View v : previous) removeDetachedView(v, false);
        for (ViewHolder h : old) {
            if (h != null) removeHolder(h);
        }
        requestLayout();
        invalidate();
    }

    private void removeHolder(ViewHolder h) {
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(h);
            adapter.onViewRecycled(h);
        }
        h.mOwnerRecyclerView = null;
        h.mPosition = NO_POSITION;
    }

    // --- holders -----------------------------------------------------------------------------
    public ViewHolder getChildViewHolder(View child) {
        // The library throws IllegalArgumentException for a view whose parent is not this
        // RecyclerView. Here any view carrying this class's LayoutParams gives the holder stored
        // there, and any other view gives null.
        return L(child);
    }

    /** The holder of an item view, from its layout params; null for a view that is not an item. */
    public static ViewHolder L(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public View findContainingItemView(View view) {
        View v = view;
        while (v != null && v.getParent() != this) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View item = findContainingItemView(view);
        return item == null ? null : getChildViewHolder(item);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAbsoluteAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getLayoutPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a bound holder here, so any position from 0 to the item count less one
        // returns a holder, even one off screen. The library returns null for a position that is
        // not laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    // --- decorations and listeners -----------------------------------------------------------
    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) decorations.add(decor);
        else decorations.add(index, decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        decorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecorationAt(int index) {
        removeItemDecoration(decorations.get(index));
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return decorations.get(index);
    }

    public void invalidateItemDecorations() {
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        scrollListeners.clear();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Listeners added here are never told onRequestDisallowInterceptTouchEvent. The library
     * forwards that call to each of them when a child asks its parents not to intercept.
     */
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
        if (activeTouchListener == listener) activeTouchListener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener l : new ArrayList<>(touchListeners)) {
            if (l.onInterceptTouchEvent(this, e)) {
                activeTouchListener = l;
                return true;
            }
        }
        if (layoutManager == null) return false;
        // as the library does: a move past the touch slop along an axis the manager scrolls takes the
        // gesture from the row under the finger (which gets a cancel, so no click)
        int x = (int) (e.getX() + 0.5f), y = (int) (e.getY() + 0.5f);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = x;
                initialTouchY = lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING
                        && (layoutManager.canScrollHorizontally() && Math.abs(x - initialTouchX) > touchSlop
                        || layoutManager.canScrollVertically() && Math.abs(y - initialTouchY) > touchSlop)) {
                    lastTouchX = x;
                    lastTouchY = y;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) activeTouchListener = null;
            return true;
        }
        // as the library does: a list with a layout manager takes the whole gesture, clickable or not,
        // and scrolls by the finger's movement once it is past the touch slop
        if (layoutManager == null) return false;
        int x = (int) (e.getX() + 0.5f), y = (int) (e.getY() + 0.5f);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = x;
                initialTouchY = lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = layoutManager.canScrollHorizontally() ? lastTouchX - x : 0;
                int dy = layoutManager.canScrollVertically() ? lastTouchY - y : 0;
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    dx = dx > 0 ? Math.max(0, dx - touchSlop) : Math.min(0, dx + touchSlop);
                    dy = dy > 0 ? Math.max(0, dy - touchSlop) : Math.min(0, dy + touchSlop);
                    if (dx != 0 || dy != 0) setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    lastTouchX = x;
                    lastTouchY = y;
                    if (scrollByInternal(dx, dy) && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    // --- scrolling ---------------------------------------------------------------------------
    public int getScrollState() {
        return scrollState;
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        // Only this method hears the change. Unlike in the library, OnScrollListeners, whether
        // added or set, never get onScrollStateChanged.
        onScrollStateChanged(newState);
    }

    /**
     * Empty here, so a drag's SCROLL_STATE_DRAGGING stays as it is. The library sets the state to
     * SCROLL_STATE_IDLE and stops any running scroll.
     */
    public void stopScroll() {
    }

    public void scrollToPosition(int position) {
        if (layoutManager != null) layoutManager.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at once, like scrollToPosition. The library animates the move and reports
        // SCROLL_STATE_SETTLING, a state this stub never enters.
        scrollToPosition(position);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Moves at once through scrollBy, with no animation, unlike the library.
        scrollBy(dx, dy);
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    /** Scrolls through the layout manager along the axes it scrolls; whether the content moved. */
    private boolean scrollByInternal(int x, int y) {
        if (layoutManager == null) return false;
        int moved = 0;
        if (layoutManager.canScrollHorizontally()) moved |= layoutManager.scrollHorizontallyBy(x, recycler, state);
        if (layoutManager.canScrollVertically()) moved |= layoutManager.scrollVerticallyBy(y, recycler, state);
        return moved != 0;
    }

    /**
     * The library's scrollTo only logs that absolute scrolling is unsupported and does not move.
     * Here it carries every scroll, clamped to the content on one axis: with 1000 px of content in
     * a 400 px vertical viewport, scrollTo(0, 900) stops at 600.
     */
    @Override
    public void scrollTo(int x, int y) {
        int maxX = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int maxY = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        boolean vertical = layoutManager == null || layoutManager.canScrollVertically();
        int nx = vertical ? 0 : Math.max(0, Math.min(x, maxX));
        int ny = vertical ? Math.max(0, Math.min(y, maxY)) : 0;
        int dx = nx - getScrollX(), dy = ny - getScrollY();
        super.scrollTo(nx, ny);
        if (dx != 0 || dy != 0) dispatchOnScrolled(dx, dy);
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        if (scrollListener != null) scrollListener.onScrolled(this, dx, dy);
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, dx, dy);
    }

    public void onScrolled(int dx, int dy) {
    }

    /** Told when the scroll state changes: dragging while a finger scrolls the list, idle once it lifts. */
    public void onScrollStateChanged(int state) {
    }

    /** The top-most child whose bounds, moved by its translation, hold the point; null when none. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX(), ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    /**
     * The library returns 0 when the layout manager does not scroll vertically and asks the
     * manager otherwise. Here this, like computeHorizontalScrollRange, gives the content size set
     * during measure whatever the orientation.
     */
    @Override
    public int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    // --- measure, layout, draw ---------------------------------------------------------------
    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        Rect tmp = new Rect();
        for (ItemDecoration d : decorations) {
            tmp.set(0, 0, 0, 0);
            d.getItemOffsets(tmp, child, this, state);
            insets.left += tmp.left;
            insets.top += tmp.top;
            insets.right += tmp.right;
            insets.bottom += tmp.bottom;
        }
        return insets;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        state.mItemCount = holders.size();
        layoutManager.measureAll(widthSpec, heightSpec);
        int w = contentWidth + getPaddingLeft() + getPaddingRight();
        int h = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager == null) return;
        layoutManager.layoutAll();
        scrollTo(getScrollX(), getScrollY());
        if (layoutManager.pendingScrollPosition != NO_POSITION) {
            int pos = layoutManager.pendingScrollPosition;
            layoutManager.pendingScrollPosition = NO_POSITION;
            layoutManager.scrollToPosition(pos);
        }
        // Runs after every layout here. The library sends onScrolled(0, 0) only when the range of
        // laid-out positions has changed.
        dispatchOnScrolled(0, 0);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) d.onDraw(c, this, state);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : decorations) d.onDrawOver(c, this, state);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (layoutManager != null) return layoutManager.generateDefaultLayoutParams();
        // The library throws IllegalStateException when there is no layout manager. This stub
        // falls back to WRAP_CONTENT params.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    // =========================================================================================
    public abstract static class Adapter<VH extends ViewHolder> extends z0_2 {
        private final AdapterDataObservable observable = new AdapterDataObservable();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // The library throws IllegalStateException when this is called while observers are
            // registered. This stub changes the flag at any time.
            this.hasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            bindViewHolder(holder, position, Collections.emptyList());
        }

        final void bindViewHolder(VH holder, int position, List<Object> payloads) {
            holder.mPosition = position;
            holder.mBindingAdapter = this;
            if (hasStableIds) holder.mItemId = getItemId(position);
            onBindViewHolder(holder, position, payloads);
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return !observable.observers.isEmpty();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Registering the same observer twice adds it twice here, so it hears each change
            // twice. The library's observable throws IllegalStateException for that, and also when
            // unregistering an observer that is not registered.
            observable.observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observable.observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observable.copy()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observable.copy()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observable.copy()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observable.copy()) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observable.copy()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    static class AdapterDataObservable {
        final List<AdapterDataObserver> observers = new ArrayList<>();

        List<AdapterDataObserver> copy() {
            return new ArrayList<>(observers);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder extends y1_2 {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        RecyclerView mOwnerRecyclerView;
        Adapter<?> mBindingAdapter;
        private boolean recyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            return mOwnerRecyclerView == null ? NO_POSITION : mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final Adapter<?> getBindingAdapter() {
            return mBindingAdapter;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            // Only recorded here: removeHolder calls onViewRecycled whatever this says. The
            // library does not recycle a holder marked as not recyclable.
            this.recyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return recyclable;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    public static class LayoutParams extends i1 {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        int mMainOffset, mCrossOffset;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder.getLayoutPosition();
        }

        public int getViewAdapterPosition() {
            return mViewHolder.getBindingAdapterPosition();
        }
    }

    /** Places the item views; LinearLayoutManager and the grids fill in the arithmetic. */
    public abstract static class LayoutManager extends h1_2 {
        RecyclerView mRecyclerView;
        int pendingScrollPosition = NO_POSITION;

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public int getChildCount() {
            // Every item has a child view once rebuild has run, so this equals the adapter's item
            // count. The library counts only the views currently laid out.
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.adapter == null ? 0 : mRecyclerView.adapter.getItemCount();
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }

        public int getWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.getWidth();
        }

        public int getHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getHeight();
        }

        /**
         * The library's base LayoutManager does nothing here, and its LinearLayoutManager scrolls
         * only as far as needed to show the item. This stub always brings the item's start, less
         * its decoration inset, to the padding edge, and defers the scroll to the next layout
         * while there is no view or size yet.
         */
        public void scrollToPosition(int position) {
            View view = findViewByPosition(position);
            if (view == null || mRecyclerView.getHeight() == 0 && mRecyclerView.getWidth() == 0) {
                pendingScrollPosition = position;
                return;
            }
            Rect insets = ((LayoutParams) view.getLayoutParams()).mDecorInsets;
            if (canScrollVertically()) {
                mRecyclerView.scrollTo(0, view.getTop() - insets.top - mRecyclerView.getPaddingTop());
            } else {
                mRecyclerView.scrollTo(view.getLeft() - insets.left - mRecyclerView.getPaddingLeft(), 0);
            }
        }

        /** Scrolls the content by dy and returns the distance moved; a manager that lays out nothing moves none. */
        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        /** Scrolls the content by dx and returns the distance moved; a manager that lays out nothing moves none. */
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            mRecyclerView.removeView(child);
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        void measureAll(int widthSpec, int heightSpec) {
        }

        void layoutAll() {
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class ItemAnimator {
        private long changeDuration = 250;

        /** How long a changed item's cross-fade lasts, in ms. */
        public long getChangeDuration() {
            return changeDuration;
        }

        public void setChangeDuration(long changeDuration) {
            this.changeDuration = changeDuration;
        }
    }

    public static class State extends v1_2 {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }

        @Override
        public int b() {
            return mItemCount;
        }
    }

    public final class Recycler {
    }
}
