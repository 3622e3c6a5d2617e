/*
 * Reserves room for horizontal dividers between list or grid rows and then draws them. setConfig
 * must run first, because e and f dereference the visibility and margin providers and f also needs
 * the paint and size provider. e adds a gap of getDividerSize pixels to every item outside the
 * final grid row. f walks the visible children in increasing position and draws one divider per
 * row in that gap, either the holder's drawable over a band or a line centred in it.
 * getDividerSize takes the size provider first and the drawable's intrinsic height second.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c0_2;
import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.i1;
import androidx.recyclerview.widget.v1_2;
import androidx.recyclerview.widget.y1_2;
import androidx.recyclerview.widget.z0_2;
import androidx.work.n_2;

import app.ring.ui.SwitchListener;

import com.example.test.ui.view.divider.FlexibleDividerDecoration$DividerType;

import java.util.WeakHashMap;

import viewcompat.ViewTagStore;

public final class DividerDecoration extends f1_2 {
   public static final int[] LIST_DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};
   public Paint paint;
   // Only checked for presence: the screens' providers keep every divider and give no margins.
   public Object marginProvider;
   /**
    * Read on every size request; setConfig binds it to config.getSize, so a later size change on
    * that config takes effect at the next layout or draw.
    */
   public SizeProvider sizeProvider;
   /**
    * Both the drawing source and the fallback size source; its target is cast to Drawable, so it
    * must hold one whenever the drawable branch or the size fallback runs.
    */
   public SwitchListener drawableHolder;
   public FlexibleDividerDecoration$DividerType dividerType;
   /**
    * When set, its b value replaces the paint colour before each line is drawn, overriding the
    * colour setConfig applied.
    */
   public n_2 colorProvider;
   public Object visibilityProvider;
   private DividerConfig config;

   public DividerConfig getConfig() {
      return this.config;
   }

   /**
    * Takes a screen's settings: a line as thick as config's size in its colour, with config's
    * providers for visibility (leftMenu) and margins (rightMenu).
    */
   public void setConfig(final DividerConfig config) {
      this.config = config;
      // Any type other than DRAWABLE sends f down the centred-line geometry, so this picks a line
      // rather than a band.
      this.dividerType = FlexibleDividerDecoration$DividerType.COLOR;
      this.paint = new Paint();
      this.paint.setColor(config.getColor());
      this.sizeProvider = config::getSize;
      this.visibilityProvider = config.getLeftMenu();
      this.marginProvider = config.getRightMenu();
   }

   // Number of items in the last grid row; 1 for any other layout.
   public static int getLastRowItemCount(final RecyclerView parent) {
      if (parent.getLayoutManager() instanceof GridLayoutManager) {
         GridLayoutManager layoutManager;
         c0_2 spanSizeLookup = (layoutManager = (GridLayoutManager)parent.getLayoutManager()).K;
         int spanCount = layoutManager.F;
         int itemCount = parent.getAdapter().getItemCount();

         // Scans back to the last item at span index 0, the start of the final row: with 3 spans
         // and 8 single-span items, position 7 has index 1 and position 6 has index 0, giving 8 -
         // 6 = 2.
         for(int position = itemCount - 1; position >= 0; --position) {
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            if (spanIndex == 0) {
               return itemCount - position;
            }
         }
      }

      // Also reached for an empty grid, where the loop never runs.
      return 1;
   }

   /**
    * Only items before the final row get a gap, so the last row has none; for example, 8 items in
    * a 3-span grid give a gap to positions 0 to 5.
    */
   @Override
   public final void e(final Rect outRect, final View view, final RecyclerView parent, final v1_2 state) {
      y1_2 holder = RecyclerView.L(view);
      boolean reversed = false;
      int position = holder != null ? holder.getAbsoluteAdapterPosition() : -1;
      if (position < parent.getAdapter().getItemCount() - getLastRowItemCount(parent)) {
         int groupIndex = position;
         if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager)parent.getLayoutManager();
            groupIndex = gridLayoutManager.K.getSpanGroupIndex(position, gridLayoutManager.F);
         }

         // Throws NullPointerException when no visibility provider is set.
         this.visibilityProvider.getClass();
         h1_2 layoutManager = parent.getLayoutManager();
         if (layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager)layoutManager).t : false) {
            reversed = true;
         }

         // When the t flag is set, the gap goes on the item's top edge, otherwise on its bottom
         // edge, which matches where f places the line.
         if (reversed) {
            outRect.set(0, this.getDividerSize(groupIndex, parent), 0, 0);
         } else {
            outRect.set(0, 0, 0, this.getDividerSize(groupIndex, parent));
         }
      }

   }

   /**
    * Draws into the gaps e reserved, one divider per row, for the visible children that lie
    * outside the final row.
    */
   @Override
   public final void f(final Canvas canvas, final RecyclerView parent) {
      z0_2 adapter = parent.getAdapter();
      if (adapter != null) {
         int itemCount = adapter.getItemCount();
         int lastRowCount = getLastRowItemCount(parent);
         int childCount = parent.getChildCount();
         int lastPosition = -1;

         for(int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = parent.getChildAt(childIndex);
            y1_2 holder = RecyclerView.L(child);
            int position = holder != null ? holder.getAbsoluteAdapterPosition() : -1;
            // A child whose position is below the last one handled is skipped, so positions are
            // taken in increasing order.
            if (position >= lastPosition) {
               GridLayoutManager gridLayoutManager;
               // In a grid only the child at span index 0 draws, and its line spans the full
               // padded width, so each row gets one line rather than one per cell.
               if (position < itemCount - lastRowCount
                     && (!(parent.getLayoutManager() instanceof GridLayoutManager)
                     || (gridLayoutManager = (GridLayoutManager)parent.getLayoutManager()).K.getSpanIndex(position, gridLayoutManager.F) <= 0)) {
                  int groupIndex;
                  if (parent.getLayoutManager() instanceof GridLayoutManager) {
                     gridLayoutManager = (GridLayoutManager)parent.getLayoutManager();
                     groupIndex = gridLayoutManager.K.getSpanGroupIndex(position, gridLayoutManager.F);
                  } else {
                     groupIndex = position;
                  }

                  this.visibilityProvider.getClass();
                  Rect bounds = new Rect(0, 0, 0, 0);
                  WeakHashMap tagMap = ViewTagStore.viewMap;
                  int translationX = (int)child.getTranslationX();
                  int translationY = (int)child.getTranslationY();
                  i1 layoutParams = (i1)child.getLayoutParams();
                  int paddingLeft = parent.getPaddingLeft();
                  this.marginProvider.getClass();
                  // The horizontal extent is the parent's width inside its padding, shifted by the
                  // child's translationX.
                  bounds.left = paddingLeft + translationX;
                  bounds.right = parent.getWidth() - parent.getPaddingRight() + translationX;
                  int size = this.getDividerSize(groupIndex, parent);
                  boolean reversed = parent.getLayoutManager() instanceof LinearLayoutManager ? ((LinearLayoutManager)parent.getLayoutManager()).t : false;
                  FlexibleDividerDecoration$DividerType type;
                  // A band size pixels tall just outside the child's margin, below its bottom or
                  // above its top when reversed; with bottom 200, margin 0, size 4 and no
                  // translation, it spans 200 to 204.
                  if ((type = this.dividerType) == FlexibleDividerDecoration$DividerType.DRAWABLE) {
                     if (reversed) {
                        bounds.top = child.getTop() - layoutParams.topMargin;
                        bounds.bottom = bounds.top;
                        bounds.top += translationY - size;
                        bounds.bottom += translationY;
                     } else {
                        bounds.top = child.getBottom() + layoutParams.bottomMargin;
                        bounds.bottom = bounds.top;
                        bounds.top += translationY;
                        bounds.bottom += translationY + size;
                     }
                  } else {
                     // A zero-height line at the middle of the gap, because a stroke of width size
                     // spreads half each way; with bottom 200 and size 4 the line sits at y 202
                     // and covers 200 to 204.
                     int halfSize = size / 2;
                     if (reversed) {
                        bounds.top = child.getTop() - layoutParams.topMargin - halfSize + translationY;
                        bounds.bottom = bounds.top;
                     } else {
                        bounds.top = child.getBottom() + layoutParams.bottomMargin + halfSize + translationY;
                        bounds.bottom = bounds.top;
                     }
                  }
                  // Chooses the drawing by the type's ordinal: 0 stretches the holder's drawable
                  // over the bounds, 2 strokes a line with the paint, and ordinals above 2 draw
                  // nothing.
                  switch(type.ordinal()) {
                  case 0:
                     Drawable drawable = (Drawable)drawableHolder.target;
                     drawable.setBounds(bounds);
                     drawable.draw(canvas);
                     break;
                  case 1:
                     throw null;
                  case 2:
                     if (this.colorProvider != null) {
                        this.paint.setColor(this.colorProvider.b);
                     }
                     // The stroke width reads the size provider directly and never the drawable
                     // fallback, so sizeProvider must be set to reach this point.
                     this.paint.setStrokeWidth((float)this.sizeProvider.getSize());
                     canvas.drawLine((float)bounds.left, (float)bounds.top, (float)bounds.right, (float)bounds.bottom, this.paint);
                     break;
                  default:
                     break;
                  }
               }

               // Recorded whether or not a divider was drawn, so a later child with a smaller
               // position is ignored.
               lastPosition = position;
            }
         }
      }

   }

   /**
    * Returns the size provider's value if one is set, otherwise the drawable's intrinsic height,
    * otherwise throws RuntimeException; position and parent do not change the result.
    */
   public final int getDividerSize(final int position, final RecyclerView parent) {
      if (this.sizeProvider != null) {
         return this.sizeProvider.getSize();
      } else if (this.drawableHolder != null) {
         return ((Drawable)this.drawableHolder.target).getIntrinsicHeight();
      } else {
         throw new RuntimeException("failed to get size");
      }
   }
}
