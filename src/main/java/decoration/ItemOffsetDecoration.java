/*
 * Spaces grid, staggered-grid and list items evenly. e sets left and right insets from an item's
 * column so that both edges and every gap between columns equal spacing, up to integer rounding.
 * It adds top spacing only on the first row and bottom spacing on every item it handles. spanCount
 * is rewritten from the layout on each call, and firstTopItem keeps its value across calls.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.c0_2;
import androidx.recyclerview.widget.d2_2;
import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.h2_2;
import androidx.recyclerview.widget.v1_2;
import androidx.recyclerview.widget.y1_2;

public final class ItemOffsetDecoration extends f1_2 {
	public int excludeFromEnd = 1;
	public int spanCount;
	public final int spacing;
	public int firstTopItem = -1;

	public ItemOffsetDecoration(final int spacing) {
		this.spanCount = 1;
		this.spacing = spacing;
	}

	// Starts with two spans; the second argument is not used.
	public ItemOffsetDecoration(final int spacing, final int mode) {
		this.spanCount = 2;
		this.spacing = spacing;
	}

	@Override
	public final void e(final Rect outRect, final View view, final RecyclerView parent, final v1_2 state) {
		// Items from b() - excludeFromEnd onward are left untouched; with b() of 10 and
		// excludeFromEnd 1, positions 0 to 8 are handled and position 9 is not.
		int lastPosition = state.b() - 1;
		y1_2 childVH = RecyclerView.L(view);
		final int pos = childVH != null ? childVH.getAbsoluteAdapterPosition() : -1;
		if (pos >= 0 && pos <= lastPosition - this.excludeFromEnd) {
			int spanIndex = 0;
			int rowIndex = -1;
			boolean fullSpan = false;
			final h1_2 layoutManager = parent.getLayoutManager();
			if (layoutManager instanceof GridLayoutManager) {
				final GridLayoutManager layoutManagerGridVer = (GridLayoutManager)layoutManager;
				c0_2 spanSizeLookup = layoutManagerGridVer.K;
				final int spanCount = layoutManagerGridVer.F;
				int spanSize = spanSizeLookup.getSpanSize(pos);
				// Counts columns in units of this item's span size: a 2-span item in a 4-span grid
				// sits in a 2-column layout at column getSpanIndex / 2.
				this.spanCount = spanCount / spanSize;
				spanIndex = spanSizeLookup.getSpanIndex(pos, spanCount) / spanSize;
				rowIndex = spanSizeLookup.getSpanGroupIndex(pos, spanCount);
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				final d2_2 layoutParams = (d2_2)view.getLayoutParams();
				final h2_2 lookup = layoutParams.e;
				spanIndex = lookup == null ? -1 : lookup.e;
				fullSpan = layoutParams.f;
				this.spanCount = ((StaggeredGridLayoutManager)layoutManager).p;
			}

			final int spacing = this.spacing;
			if (fullSpan) {
				outRect.left = 0;
				outRect.right = 0;
			} else {
				// With spacing 12 and 3 columns, column 0 gets 12 and 4, column 1 gets 8 and 8,
				// and column 2 gets 4 and 12, so every gap sums to 12.
				outRect.left = spacing - spanIndex * spacing / this.spanCount;
				outRect.right = (spanIndex + 1) * spacing / this.spanCount;
			}

			if (rowIndex > -1) {
				if (rowIndex < 1 && pos < this.spanCount) {
					outRect.top = spacing;
				}
			} else {
				// With no row index, the first full-span item among the first spanCount positions
				// is remembered; only positions before it, or all of the first spanCount when
				// there is none, get top spacing.
				if (this.firstTopItem == -1 && pos < this.spanCount && fullSpan) {
					this.firstTopItem = pos;
				}

				if ((this.firstTopItem == -1 || pos < this.firstTopItem) && pos < this.spanCount) {
					outRect.top = spacing;
				}
			}

			outRect.bottom = spacing;
		}
	}
}
