/*
 * Supplies the pages of a view pager chosen by type. Type 0 is the two dial pages, recommended and
 * mine, titled from TabTitles. Every other type has four pages of one statistics fragment, titled
 * from that type's range-tab array and given the page index as the "statistics_type" argument.
 * Types 1 to 8 each pick their own fragment and title array, and any other value falls to the
 * sugar fragment with CompareRangeTabs titles. getCount, getPageTitle and getItem switch on the
 * same type, so they must stay in step when a type is added.
 */
package app.device.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.test.ui.XXBaseActivity;

import app.device2.BreatheDayFragment;
import app.device2.BoStatisticsFragment;
import app.device2.BpStatisticsFragment;
import app.device2.BreatheStatisticsFragment;
import app.device2.BtStatisticsFragment;
import app.device2.HrStatisticsFragment;
import app.device2.SleepStatisticsFragment;
import app.device2.StepStatisticsFragment;
import app.device2.StressStatisticsFragment;
import app.device2.SugarStatisticsFragment;

import family.ChartRangeTabs;
import family.CompareRangeTabs;
import family.DetailRangeTabs;
import family.GoalRangeTabs;
import family.HistoryRangeTabs;
import family.ReportRangeTabs;
import family.StatsRangeTabs;
import family.SummaryRangeTabs;
import family.TrendRangeTabs;

import ui.dial.MineDialFragment;
import ui.dial.RecommendDialFragment;

public final class StatisticsPagerAdapter extends FragmentPagerAdapter {
    
    /**
     * Fixed at construction; any value outside 0..8 takes the default branches.
     */
    public final int type;

    /**
     * Used only to resolve title strings from resources.
     */
    public final XXBaseActivity activity;

    

    public StatisticsPagerAdapter(XXBaseActivity activity, FragmentManager fm, int type) {
        super(fm);
        
        this.type = type;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Each title array must hold at least this many ids or getPageTitle throws
        // ArrayIndexOutOfBoundsException: 2 for type 0, 4 otherwise.
        switch (this.type) {
            case 0:
                return 2;
            default:
                return 4;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each type's tab array supplies its titles; for example type 3 at position 2 shows
        // StatsRangeTabs.titleIds[2].
        switch (this.type) {
            case 0:
                return this.activity.getResources().getString(TabTitles.TITLE_RES_IDS[position].intValue());
            case 1:
                return this.activity.getResources().getString(ReportRangeTabs.titleIds[position].intValue());
            case 2:
                return this.activity.getResources().getString(ChartRangeTabs.titleIds[position].intValue());
            case 3:
                return this.activity.getResources().getString(StatsRangeTabs.titleIds[position].intValue());
            case 4:
                return this.activity.getResources().getString(TrendRangeTabs.titleIds[position].intValue());
            case 5:
                return this.activity.getResources().getString(HistoryRangeTabs.titleIds[position].intValue());
            case 6:
                return this.activity.getResources().getString(SummaryRangeTabs.titleIds[position].intValue());
            case 7:
                return this.activity.getResources().getString(DetailRangeTabs.titleIds[position].intValue());
            case 8:
                return this.activity.getResources().getString(GoalRangeTabs.titleIds[position].intValue());
            default:
                return this.activity.getResources().getString(CompareRangeTabs.titleIds[position].intValue());
        }
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a page whose fragment it does not already hold,
        // so each page is built once per fragment manager.
        Fragment fragment;
        switch (this.type) {
            // Dial pages: position 0 is recommended, position 1 is mine.
            case 0:
                switch (position) {
                    case 0:
                        return new RecommendDialFragment();
                    case 1:
                        return new MineDialFragment();
                    default:
                        return new RecommendDialFragment();
                }
            // For example, type 2 at position 3 builds a BpStatisticsFragment with statistics_type
            // 3. Each statistics type follows this pattern.
            case 1:
                fragment = new BoStatisticsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
            case 2:
                fragment = new BpStatisticsFragment();
                bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
            case 3:
                fragment = new StressStatisticsFragment();
                bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
            case 4:
                fragment = new BtStatisticsFragment();
                Bundle b = new Bundle();
                b.putInt("statistics_type", position);
                fragment.setArguments(b);
                return fragment;
            case 5:
                // Breathe page 0 is a BreatheDayFragment with no arguments. Pages 1 to 3 are
                // BreatheStatisticsFragment with statistics_type 1 to 3.
                if (position == 0) {
                    return new BreatheDayFragment();
                }
                fragment = new BreatheStatisticsFragment();
                bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
            case 6:
                fragment = new HrStatisticsFragment();
                bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
            case 7:
                fragment = new SleepStatisticsFragment();
                bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
            case 8:
                fragment = new StepStatisticsFragment();
                bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
            // Also reached by any type above 8 or below 0.
            default:
                fragment = new SugarStatisticsFragment();
                bundle = new Bundle();
                bundle.putInt("statistics_type", position);
                fragment.setArguments(bundle);
                return fragment;
        }
    }
}
