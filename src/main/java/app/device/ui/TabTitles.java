/*
 * Title string ids for the two dial pages, in pager order: recommended, then mine.
 */
package app.device.ui;

import com.example.test.R;

public abstract class TabTitles {
    public static final Integer[] TITLE_RES_IDS = new Integer[]{Integer.valueOf(R.string.str_recommend), Integer.valueOf(R.string.str_tab_mine)};
}
