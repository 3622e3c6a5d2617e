package app.main.pager;

import com.example.test.R;

/** Titles of the sport-type tabs, in MainPagerAdapter's page order: running, walking, biking, climbing. */
public abstract class SportTabTitles {
    public static final Integer[] titleIds = {
        R.string.str_running,
        R.string.str_tab_sport_walking,
        R.string.str_tab_sport_biking,
        R.string.str_tab_sport_climing
    };
}
