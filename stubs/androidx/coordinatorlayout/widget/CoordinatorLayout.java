// Stand-in for androidx.coordinatorlayout:coordinatorlayout (CoordinatorLayout): a FrameLayout whose children
// may carry a Behavior in their layout params.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays out every child by FrameLayout rules first and only then calls each child's Behavior,
 * ignoring what onLayoutChild returns; the library's CoordinatorLayout is a ViewGroup that lays a
 * child out itself only when its Behavior returns false.
 */
public class CoordinatorLayout extends FrameLayout {
    /** The window insets last applied, and whether the status bar area behind them is painted. */
    public Object mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior != null) behavior.onLayoutChild(this, child, getLayoutDirection());
        }
    }

    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public void onAttachedToLayoutParams(LayoutParams params) {
        }

        public void onDetachedFromLayoutParams() {
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior behavior;

        /**
         * The layout_behavior attribute is not read here, unlike the library, so a Behavior comes
         * only from setBehavior.
         */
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

        public Behavior getBehavior() {
            return behavior;
        }

        public void setBehavior(Behavior newBehavior) {
            if (behavior == newBehavior) return;
            if (behavior != null) behavior.onDetachedFromLayoutParams();
            behavior = newBehavior;
            if (newBehavior != null) newBehavior.onAttachedToLayoutParams(this);
        }
    }
}
