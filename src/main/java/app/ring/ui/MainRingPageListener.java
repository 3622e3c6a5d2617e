/*
 * Watches the main ViewPager and calls the activity's onChangeBackToFrontEvent directly with a new
 * event whenever an inner page is selected. The scroll callbacks do nothing.
 */
package app.ring.ui;

import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.testui.TMainRingActivity;
import androidx.viewpager.widget.ViewPager;

public final class MainRingPageListener implements ViewPager.OnPageChangeListener {
    public final TMainRingActivity activity;

    public MainRingPageListener(TMainRingActivity activity) { this.activity = activity; }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The bounds are strict against getCount() - 1. With 4 pages only positions 1 and 2
        // qualify, and with 2 or fewer pages none do.
        boolean isMiddle = position > 0 && position < activity.getMainPagerAdapter().getCount() - 1;
        if (isMiddle) {
            activity.onChangeBackToFrontEvent(new EventBusBeans.ChangeBackToFrontEvent());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
