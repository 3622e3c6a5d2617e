// Stand-in for androidx.drawerlayout:drawerlayout (DrawerLayout): children with a START/END layout_gravity are
// drawers, shown only while open; the others are content. No sliding.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int LOCK_MODE_UNDEFINED = 3;
    public static final int STATE_IDLE = 0;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int absoluteGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    boolean isDrawerView(View child) {
        int g = absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity);
        return g == Gravity.LEFT || g == Gravity.RIGHT;
    }

    /** The drawer child on the given side (Gravity.START/END/LEFT/RIGHT), or null. */
    public View findDrawer(int gravity) {
        int wanted = absoluteGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity) == wanted) return child;
        }
        return null;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (isDrawerView(child)) child.setVisibility(View.INVISIBLE);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        openDrawer(drawer);
    }

    public void openDrawer(int gravity, boolean animate) {
        openDrawer(gravity);
    }

    public void openDrawer(View drawerView) {
        // A view that is not a drawer is shown like one here; the library throws
        // IllegalArgumentException for it, as it also does in closeDrawer(View) and
        // isDrawerOpen(View).
        if (isDrawerOpen(drawerView)) return;
        drawerView.setVisibility(View.VISIBLE);
        for (DrawerListener l : new ArrayList<>(listeners)) {
            l.onDrawerSlide(drawerView, 1f);
            l.onDrawerOpened(drawerView);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        closeDrawer(drawer);
    }

    public void closeDrawer(int gravity, boolean animate) {
        closeDrawer(gravity);
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerOpen(drawerView)) return;
        drawerView.setVisibility(View.INVISIBLE);
        for (DrawerListener l : new ArrayList<>(listeners)) {
            l.onDrawerSlide(drawerView, 0f);
            l.onDrawerClosed(drawerView);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) closeDrawer(child);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    public boolean isDrawerVisible(int gravity) {
        return isDrawerOpen(gravity);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void removeDrawerListener(DrawerListener listener) {
        listeners.remove(listener);
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        // Only LOCKED_CLOSED acts at once; the library also opens the drawers for LOCKED_OPEN.
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) closeDrawers();
    }

    public int getDrawerLockMode(int edgeGravity) {
        // One lock mode serves every edge and edgeGravity is ignored; the library keeps a mode per
        // edge.
        return lockMode;
    }
}
