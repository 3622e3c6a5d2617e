/*
 * Two fixed lists of tab title string ids: a four-tab set of home, sport, device and mine, and a
 * two-tab set of home and mine.
 */
package family;

import com.example.test.R;

public abstract class MainTabTitles {
    public static final Integer[] mainTabIds = {
        R.string.str_tab_home,
        R.string.str_tab_sport,
        R.string.str_tab_device,
        R.string.str_tab_mine
    };
    
    public static final Integer[] minimalTabIds = {
        R.string.str_tab_home,
        R.string.str_tab_mine
    };
}
