/*
 * Supplies the main screen's pager with a fixed list of section fragments built once in init. Kind
 * 1 gets three pages (home, activity, options) and any other kind four (home, activity, sleep,
 * options). getItem hands back entries of that list, instantiateItem overwrites an entry with the
 * fragment the pager actually attaches, and getItemId keeps ids equal to positions so restored
 * fragments land in the same slots. Titles for kind 0 come from MainTabTitles, and for other kinds
 * from MainTabTitlesNoDevice.
 */
package app.ring.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingActivityFragment
import com.example.test.ui.testui.TRingSleepFragment
import java.util.ArrayList

/**
 * Kind 0 reports four pages and kind 1 three, matching the four- and three-entry lists that init
 * builds for them.
 */
class RingPagerAdapter(
    val activity: TMainRingActivity,
    fm: FragmentManager,
    val kind: Int
) : FragmentPagerAdapter(fm) {
    /**
     * Filled in init before the pager can call in, so getItem always finds entries; its indices
     * are page positions.
     */
    val fragments: ArrayList<Fragment>
    override fun getCount(): Int {
        return when (kind) {
            0 -> {
                MainTabTitles.tabTitles
                4
            }
            else -> {
                MainTabTitlesNoDevice.tabTitles
                3
            }
        }
    }

    /**
     * The position indexes the title array directly, so it must be below that array's length or
     * this throws.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (kind) {
            0 -> {
                activity.resources.getString(MainTabTitles.tabTitles[position])
            }
            else -> {
                activity.resources.getString(MainTabTitlesNoDevice.tabTitles[position])
            }
        }
    }

    /**
     * Both branches return the same entry. Once instantiateItem has run for a position, this is
     * the attached fragment; before that, it is the one made in init.
     */
    override fun getItem(position: Int): Fragment {
        return when (kind) {
            0 -> {
                fragments[position]
            }
            else -> {
                fragments[position]
            }
        }
    }

    /**
     * The page shown at a position, which after a restore is the fragment found under its tag, is
     * kept in fragments, so getItem gives callers the page on screen.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    /**
     * FragmentPagerAdapter tags each attached fragment with this id. The position is stable, so a
     * recreated adapter finds the fragments restored under the same tags and reuses them.
     */
    override fun getItemId(position: Int): Long {
        return when (kind) {
            0 -> {
                position.toLong()
            }
            else -> {
                position.toLong()
            }
        }
    }

    /**
     * Each fragment's section_number argument is 1-based and follows page order, so the options
     * page gets 3 in the three-page list and 4 in the four-page list.
     */
    init {
        if (kind == 1) {
            val homeFragment = HomeFragment()
            val homeArgs = Bundle()
            homeArgs.putInt("section_number", 1)
            homeFragment.setArguments(homeArgs)
            val activityFragment = TRingActivityFragment()
            val activityArgs = Bundle()
            activityArgs.putInt("section_number", 2)
            activityFragment.arguments = activityArgs
            val optionsFragment = DeviceOptionsFragment()
            val optionsArgs = Bundle()
            optionsArgs.putInt("section_number", 3)
            optionsFragment.setArguments(optionsArgs)
            fragments = arrayListOf<Fragment>(homeFragment, activityFragment, optionsFragment)
        } else {
            val homeFragment2 = HomeFragment()
            val homeArgs2 = Bundle()
            homeArgs2.putInt("section_number", 1)
            homeFragment2.setArguments(homeArgs2)
            val activityFragment2 = TRingActivityFragment()
            val activityArgs2 = Bundle()
            activityArgs2.putInt("section_number", 2)
            activityFragment2.setArguments(activityArgs2)
            val sleepFragment = TRingSleepFragment()
            val sleepArgs = Bundle()
            sleepArgs.putInt("section_number", 3)
            sleepFragment.setArguments(sleepArgs)
            val optionsFragment2 = DeviceOptionsFragment()
            val optionsArgs2 = Bundle()
            optionsArgs2.putInt("section_number", 4)
            optionsFragment2.setArguments(optionsArgs2)
            fragments = arrayListOf<Fragment>(homeFragment2, activityFragment2, sleepFragment, optionsFragment2)
        }
    }
}
