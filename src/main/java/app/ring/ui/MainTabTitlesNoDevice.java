/*
 * Holds the three main tab titles used when the device tab is left out.
 */
package app.ring.ui;

import com.example.test.R;

public abstract class MainTabTitlesNoDevice {
    public static final Integer[] tabTitles = {
            R.string.str_tab_home,
            R.string.str_tab_sport,
            R.string.str_tab_mine
    };
}
