/*
 * Feeds a ViewPager with week pages, each a grid of seven consecutive dates. The page at
 * centerPosition shows the week starting at startDate, and each step left or right moves one week.
 * destroyItem parks removed pages in a position-keyed scrap SparseArray held by the RecycleBin,
 * and instantiateItem checks there before inflating item_calendar. finishUpdate files leftover
 * active views into scrap, trims every scrap heap, then calls the base adapter.
 */
package calendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.e_2;
import androidx.viewpager.widget.ViewPager;

import com.example.test.R;

import java.time.LocalDate;
import java.util.ArrayList;

import pager.BasePagerAdapter;
import recycle.RecycleBin;

public final class CalendarPagerAdapter extends BasePagerAdapter {
    public final Context context;
    public final RecycleBin recycler;
    public LocalDate startDate;
    public final int pageCount;
    public final int centerPosition;
    public LocalDate today;

    /**
     * The RecycleBin gets one view type whose only scrap heap is also currentScrap, so either
     * branch in destroyItem and instantiateItem reaches the same SparseArray. centerPosition is
     * pageCount / 2, which is 50 for both 101 and 100 pages. today is read once here and becomes
     * the selected date on every page.
     */
    public CalendarPagerAdapter(Context context, int pageCount, LocalDate startDate) {
        recycler = new RecycleBin(0);
        recycler.activeViews = new View[0];
        recycler.activePositions = new int[0];
        SparseArray[] scrapHeaps = new SparseArray[]{new SparseArray()};
        recycler.viewTypeCount = 1;
        recycler.currentScrap = scrapHeaps[0];
        recycler.scrapHeaps = scrapHeaps;
        this.context = context;
        this.pageCount = pageCount;
        this.startDate = startDate;
        this.centerPosition = pageCount / 2;
        this.today = LocalDate.now();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewPager container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        // The view is keyed by its page position, so a later put for the same position replaces
        // it; its accessibility delegate is cleared before it waits in scrap.
        if (recycler.viewTypeCount == 1) {
            ((SparseArray<View>) recycler.currentScrap).put(position, view);
        } else {
            ((SparseArray<View>[]) recycler.scrapHeaps)[0].put(position, view);
        }
        view.setAccessibilityDelegate(null);
    }


    @Override
    public Object instantiateItem(ViewPager container, int position) {
        DateViewHolder holder;
        View convertView = null;
        // A null result from scrap falls through to inflating a fresh page below.
        if (this.recycler.viewTypeCount == 1) {
            SparseArray<View> recycleViews = (SparseArray<View>) this.recycler.currentScrap;
            convertView = RecycleBin.retrieveFromScrap(recycleViews, position);
        } else {
            if (((SparseArray<View>[]) this.recycler.scrapHeaps).length > 0) {
                SparseArray<View> recycleViews = ((SparseArray<View>[]) this.recycler.scrapHeaps)[0];
                convertView = RecycleBin.retrieveFromScrap(recycleViews, position);
            }
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, container, false);
            holder = new DateViewHolder();
            holder.gridView = convertView.findViewById(R.id.grid_date);
            convertView.setTag(holder);
        } else {
            holder = (DateViewHolder) convertView.getTag();
        }

        // With centerPosition 50, position 52 gives offset 2, so weekStart is startDate plus two
        // weeks, and position 49 gives one week earlier.
        int offset = position - centerPosition;
        LocalDate weekStart = startDate.plusWeeks(offset);
        // A new adapter is built even for a reused view, so a page's dates always follow its
        // current position.
        WeekAdapter adapter = new WeekAdapter();
        adapter.selectedDate = today;
        adapter.dates = new ArrayList<>();
        // One page shows the seven days starting at weekStart
        for (int i = 0; i < 7; i++) {
            adapter.dates.add(weekStart.plusDays(i));
        }
        holder.gridView.setAdapter(adapter);

        holder.gridView.setOnItemClickListener(new e_2(1, this, adapter));

        container.addView(convertView);
        return convertView;
    }



    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void finishUpdate() {
        RecycleBin recyclePool = this.recycler;
        boolean partialFill = recyclePool.viewTypeCount > 1;
        SparseArray<View> currentScrap = (SparseArray<View>) recyclePool.currentScrap;
        View[] activeViews = (View[]) recyclePool.activeViews;

        // Walks active slots from the end and clears each one. Views are filed into scrap keyed by
        // slot index, and slots with a negative recorded position are cleared without being kept.
        final int scrapLen = activeViews.length;
        for (int i = scrapLen - 1; i >= 0; --i) {
            final View scrap = activeViews[i];
            if (scrap != null) {
                int[] activePositions = (int[]) recyclePool.activePositions;
                int position = activePositions[i];
                activeViews[i] = null;
                activePositions[i] = -1;

                if (position < 0) {
                    continue;
                }

                if (partialFill) {
                    currentScrap = ((SparseArray<View>[]) recyclePool.scrapHeaps)[position];
                }

                currentScrap.put(i, scrap);
                scrap.setAccessibilityDelegate(null);
            }
        }

        // Caps each scrap heap at activeViews.length entries, removing the highest keys first: a
        // heap of 5 with 3 active slots loses the two views at its highest keys.
        final int viewCount = activeViews.length;
        final int typeCount = recyclePool.viewTypeCount;
        final SparseArray<View>[] recycleViewsForType = (SparseArray<View>[]) recyclePool.scrapHeaps;
        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrapViews = recycleViewsForType[i];
            final int scrapCount = scrapViews.size();
            int extras = scrapCount - viewCount;
            for (int j = scrapCount - 1, count = 0; count < extras; --j, ++count) {
                scrapViews.remove(scrapViews.keyAt(j));
            }
        }

        super.finishUpdate();
    }
}
