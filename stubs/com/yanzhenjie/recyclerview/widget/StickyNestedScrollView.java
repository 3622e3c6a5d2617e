// Stand-in for yanzhenjie's StickyNestedScrollView (com.yanzhenjie.recyclerview:x, an AAR): a
// NestedScrollView; E is the view currently stuck to the top (the name the app's code reads) and
// z(view) its left edge relative to this scroll view.
package com.yanzhenjie.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class StickyNestedScrollView extends NestedScrollView {
    public View E;
    /** How far the stuck view is pushed up by the next sticky one. */
    public float F;

    public StickyNestedScrollView(Context context) {
        super(context);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Left of v in this view's content coordinates. */
    public int z(View v) {
        int left = v.getLeft();
        View cur = v;
        while (cur.getParent() instanceof View && cur.getParent() != getChildAt(0)) {
            cur = (View) cur.getParent();
            left += cur.getLeft();
        }
        return left;
    }

    /** Right of v in this view's content coordinates. */
    public int A(View v) {
        int right = v.getRight();
        View cur = v;
        while (cur.getParent() instanceof View && cur.getParent() != getChildAt(0)) {
            cur = (View) cur.getParent();
            right += cur.getLeft();
        }
        return right;
    }
}
