// Stand-in for androidx.swiperefreshlayout:swiperefreshlayout (SwipeRefreshLayout): pulling down from the top
// of its child past a distance starts a refresh and calls the listener; no spinner is drawn.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;
    private final float triggerDistance;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setColorSchemeColors(int... colors) {
    }

    public void setColorSchemeResources(int... colorResIds) {
    }

    public boolean canChildScrollUp() {
        View child = getChildCount() == 0 ? null : getChildAt(0);
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        // Intercepts on any downward move past the down point; the library waits until the move
        // exceeds the touch slop.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0 && ev.getY() - downY > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Here 64 dp of finger travel is enough; the library halves the travel and subtracts
            // the touch slop before comparing with 64 dp.
            boolean pulled = action == MotionEvent.ACTION_UP && downY >= 0 && ev.getY() - downY > triggerDistance;
            downY = -1;
            if (pulled) {
                refreshing = true;
                if (listener != null) listener.onRefresh();
            }
        }
        return true;
    }
}
