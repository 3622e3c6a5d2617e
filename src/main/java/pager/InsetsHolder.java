package pager;

import androidx.viewpager2.widget.ViewPager2;

/** Holds the pager whose pages the accessibility page commands move. */
public final class InsetsHolder {
    public final ViewPager2 pager;

    public InsetsHolder(ViewPager2 pager) {
        this.pager = pager;
    }
}
