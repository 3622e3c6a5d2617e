// Stand-in for androidx.recyclerview:recyclerview (ItemTouchHelper): drag to reorder. A long press picks the
// item up, moving over another item asks the Callback to move it there, lifting the finger drops it.
// Swiping is not done.
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper implements RecyclerView.OnItemTouchListener {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder selected;
    private GestureDetector gestureDetector;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView == rv) return;
        if (recyclerView != null) recyclerView.removeOnItemTouchListener(this);
        recyclerView = rv;
        if (rv == null) return;
        rv.addOnItemTouchListener(this);
        gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (!callback.isLongPressDragEnabled()) return;
                View child = findChild(e.getX(), e.getY());
                if (child != null) startDrag(recyclerView.getChildViewHolder(child));
            }
        });
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        int flags = callback.getMovementFlags(recyclerView, viewHolder);
        if ((flags >> 16 & 0xff) == 0) return;
        selected = viewHolder;
        callback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
    }

    private View findChild(float x, float y) {
        float sx = x + recyclerView.getScrollX(), sy = y + recyclerView.getScrollY();
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            if (sx >= child.getLeft() && sx < child.getRight() && sy >= child.getTop() && sy < child.getBottom()) return child;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
        return selected != null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (selected == null) return;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            View child = findChild(e.getX(), e.getY());
            RecyclerView.ViewHolder target = child == null ? null : rv.getChildViewHolder(child);
            if (target != null && target != selected && callback.canDropOver(rv, selected, target)) {
                int from = selected.getAbsoluteAdapterPosition(), to = target.getAbsoluteAdapterPosition();
                if (callback.onMove(rv, selected, target)) {
                    // The library passes the dragged view's drawn position as x and y. This stub
                    // always passes 0, 0, and the picked-up item view never follows the finger: it
                    // only changes place once the finger enters another item.
                    callback.onMoved(rv, selected, from, target, to, 0, 0);
                    selected = rv.findViewHolderForAdapterPosition(to);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            RecyclerView.ViewHolder dropped = selected;
            selected = null;
            callback.onSelectedChanged(null, ACTION_STATE_IDLE);
            if (dropped != null) callback.clearView(rv, dropped);
        }
    }

    /**
     * Empty here. The library drops the current drag when disallowIntercept is true. RecyclerView
     * in this stub never calls this method anyway.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * Empty in this stub. The library's default scrolls the list when the moved item's new
         * place is likely to fall outside its bounds.
         */
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }
}
