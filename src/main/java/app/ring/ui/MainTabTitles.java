/*
 * Holds the string resource ids of the four main tab titles, in tab order.
 */
package app.ring.ui;

import com.example.test.R;

public abstract class MainTabTitles {

    public static final Integer[] tabTitles = {
            R.string.str_tab_home,
            R.string.str_tab_sport,
            R.string.str_tab_device,
            R.string.str_tab_mine
    };
}
