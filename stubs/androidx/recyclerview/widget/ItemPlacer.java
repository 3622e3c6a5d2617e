// Part of the androidx.recyclerview stand-in: measures and places item views in lines (list, grid) or lanes (staggered grid).
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

final class ItemPlacer {
    private ItemPlacer() {
    }

    interface Spans {
        int count();

        int size(int position);
    }

    /** Measures every child and stores its offset (main, cross) in lp; sets the RecyclerView's content size. */
    static void measure(RecyclerView rv, boolean vertical, Spans spans, boolean lanes, int widthSpec, int heightSpec) {
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossMode = View.MeasureSpec.getMode(crossSpec);
        int crossPad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int crossSize = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPad);
        int count = Math.max(1, spans.count());
        int n = rv.getChildCount();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int cell;
        if (crossMode == View.MeasureSpec.UNSPECIFIED) {
            cell = 0;
            for (int i = 0; i < n; i++) {
                View child = rv.getChildAt(i);
                int[] used = used(rv, child, vertical);
                measureChild(child, vertical, unspecified, used, unspecified);
                cell = Math.max(cell, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + used[1]);
            }
        } else {
            cell = crossSize / count;
        }

        int[] laneEnd = new int[count];
        int lineStart = 0, lineSize = 0, spanIndex = 0, maxCross = 0;
        for (int i = 0; i < n; i++) {
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int size = lanes ? 1 : Math.max(1, Math.min(count, spans.size(lp.mViewHolder.getLayoutPosition())));
            int lane = 0;
            if (lanes) {
                for (int k = 1; k < count; k++) if (laneEnd[k] < laneEnd[lane]) lane = k;
            } else if (spanIndex + size > count) {
                lineStart += lineSize;
                lineSize = 0;
                spanIndex = 0;
            }
            int[] used = used(rv, child, vertical);
            int crossAvail = cell * size;
            measureChild(child, vertical, View.MeasureSpec.makeMeasureSpec(crossAvail, View.MeasureSpec.EXACTLY), used, unspecified);
            int main = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + used[0];
            int cross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + used[1];
            int crossStart = (lanes ? lane : spanIndex) * cell;
            int mainStart = lanes ? laneEnd[lane] : lineStart;
            lp.mMainOffset = mainStart;
            lp.mCrossOffset = crossStart;
            if (lanes) {
                laneEnd[lane] += main;
            } else {
                lineSize = Math.max(lineSize, main);
                spanIndex += size;
            }
            maxCross = Math.max(maxCross, crossStart + cross);
        }
        int contentMain = lineStart + lineSize;
        if (lanes) for (int end : laneEnd) contentMain = Math.max(contentMain, end);
        int contentCross = crossMode == View.MeasureSpec.EXACTLY ? crossSize : maxCross;
        rv.contentWidth = vertical ? contentCross : contentMain;
        rv.contentHeight = vertical ? contentMain : contentCross;
    }

    /** [main, cross] room taken by decoration insets and margins. */
    private static int[] used(RecyclerView rv, View child, boolean vertical) {
        Rect insets = rv.getItemDecorInsetsForChild(child);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int h = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int v = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        return vertical ? new int[] {v, h} : new int[] {h, v};
    }

    private static void measureChild(View child, boolean vertical, int crossParentSpec, int[] used, int mainParentSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int crossSpec = ViewGroup.getChildMeasureSpec(crossParentSpec, used[1], vertical ? lp.width : lp.height);
        int mainSpec = ViewGroup.getChildMeasureSpec(mainParentSpec, used[0], vertical ? lp.height : lp.width);
        if (vertical) child.measure(crossSpec, mainSpec);
        else child.measure(mainSpec, crossSpec);
    }

    static void layout(RecyclerView rv, boolean vertical) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            int x = vertical ? lp.mCrossOffset : lp.mMainOffset;
            int y = vertical ? lp.mMainOffset : lp.mCrossOffset;
            int left = rv.getPaddingLeft() + x + insets.left + lp.leftMargin;
            int top = rv.getPaddingTop() + y + insets.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
