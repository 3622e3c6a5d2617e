/*
 * Supplies pages and tab titles to a ViewPager in one of two modes, set by the constructor used:
 * sport-type mode with four fixed fragments, or main-tab mode, where the pages depend on the bound
 * device. In main-tab mode each callback asks getDeviceLevel. At level 2 it serves the two-page
 * pagesB list; at any other level it serves the four-page pagesA list. refreshTabs swaps the
 * device page inside pagesA and then calls notifyDataSetChanged. That call relies on
 * getItemPosition and getItemId to make the pager rebuild its pages.
 */
package app.main.pager

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.device2.DeviceFragment
import app.device2.DeviceScanFragment
import app.device2.HeadsetOtaFragment
import app.device2.HomeFragment
import app.device2.MineFragment
import app.device2.SportFragment
import app.base.BaseFragment
import family.MainTabTitles
import com.example.database.table.Devices
import com.example.test.MainActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.u1_2
import sport.SportTypeFragment

class MainPagerAdapter : FragmentPagerAdapter {
    // 0: sport type tabs, 1: main tabs
    val kind: Int
    /**
     * Null is possible only through the sport-type constructor. getPageTitle in main-tab mode
     * casts this to MainActivity, which the second constructor supplies.
     */
    val context: Context?
    val firstFragment: BaseFragment<*, *>
    /**
     * In main-tab mode this is the DeviceFragment that refreshTabs swaps into pagesA, and
     * firstFragment is the DeviceScanFragment it swaps out.
     */
    val secondFragment: Fragment
    /**
     * Typed Any because the modes store different things here. In sport-type mode this field and
     * pagesB hold single fragments that getItem casts to SportTypeFragment. In main-tab mode they
     * hold ArrayList<Fragment> page lists.
     */
    val pagesA: Any
    val pagesB: Any

    /**
     * In sport-type mode the four pages come from u1_2.a and are cast to SportTypeFragment only
     * when getItem returns them.
     */
    constructor(context: Context?, fm: FragmentManager) : super(fm) {
        this.kind = 0
        this.context = context
        firstFragment = u1_2.a(0)
        secondFragment = u1_2.a(7)
        pagesA = u1_2.a(2)
        pagesB = u1_2.a(14)
    }

    // Second constructor: (MainActivity, FragmentManager)
    constructor(activity: MainActivity, fm: FragmentManager) : super(fm) {
        this.kind = 1
        this.context = activity
        val homeFrag = HomeFragment()
        homeFrag.setArguments(Bundle().apply { this.putInt("section_number", 1) })
        val sportFrag = SportFragment()
        sportFrag.setArguments(Bundle().apply { this.putInt("section_number", 2) })
        val deviceScanFrag = DeviceScanFragment()
        deviceScanFrag.setArguments(Bundle().apply { this.putInt("section_number", 3) })
        firstFragment = deviceScanFrag
        val mineFrag = MineFragment()
        mineFrag.setArguments(Bundle().apply { this.putInt("section_number", 4) })
        val deviceFrag = DeviceFragment()
        deviceFrag.setArguments(Bundle().apply { this.putInt("section_number", 5) })
        secondFragment = deviceFrag
        val otaFrag = HeadsetOtaFragment()
        otaFrag.setArguments(Bundle().apply { this.putInt("section_number", 6) })
        // Index 2 is the device slot that refreshTabs rewrites. mineFrag is the same instance in
        // both lists, so it is the last tab of either page set.
        pagesA = arrayListOf<Fragment>(homeFrag, sportFrag, deviceScanFrag, mineFrag)
        pagesB = arrayListOf<Fragment>(otaFrag, mineFrag)
    }

    /**
     * Main-tab mode reports 2 pages at device level 2, matching pagesB, and 4 pages otherwise,
     * matching pagesA. Sport-type mode reports 4.
     */
    override fun getCount(): Int {
        var count = 4
        when (kind) {
            0 -> {}
            else -> {
                if (getDeviceLevel() > 1) {
                    val ids = MainTabTitles.mainTabIds
                    count = 2
                } else {
                    val ids = MainTabTitles.mainTabIds
                }
            }
        }
        return count
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as moved. After notifyDataSetChanged it
     * therefore re-requests all pages in main-tab mode instead of keeping the old fragment in the
     * device slot.
     */
    override fun getItemPosition(`object`: Any): Int {
        return when (kind) {
            1 -> PagerAdapter.POSITION_NONE
            else -> super.getItemPosition(`object`)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (kind) {
            0 -> {
                val r = context
                if (r != null) {
                    val res = r.getResources()
                    if (res != null) {
                        return res.getString(SportTabTitles.titleIds[position])
                    }
                }
                return null
            }
            else -> {
                val deviceLevel = getDeviceLevel()
                val activity = context as MainActivity
                // Level 2 uses minimalTabIds, which must line up with pagesB; other levels use
                // mainTabIds with pagesA.
                return if (deviceLevel > 1) activity.getResources().getString(MainTabTitles.minimalTabIds[position])
                else activity.getResources().getString(MainTabTitles.mainTabIds[position])
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        when (kind) {
            0 -> {
                // Positions 0 to 3 return the constructor's fragments. Any other position gets a
                // new SportTypeFragment whose sport_type argument equals the position.
                val fragment: Fragment = when (position) {
                    0 -> firstFragment as SportTypeFragment
                    1 -> secondFragment as SportTypeFragment
                    2 -> pagesA as SportTypeFragment
                    3 -> pagesB as SportTypeFragment
                    else -> {
                        val sportFragment = SportTypeFragment()
                        val args = Bundle()
                        args.putInt("sport_type", position)
                        sportFragment.arguments = args
                        sportFragment
                    }
                }
                return fragment
            }
            else -> {
                // This uses the same level test as getCount, so a position below the reported
                // count indexes a list of the matching size: 2 for pagesB, 4 for pagesA.
                return if (getDeviceLevel() > 1) (pagesB as ArrayList<Fragment>)[position]
                else (pagesA as ArrayList<Fragment>)[position]
            }
        }
    }

    /**
     * FragmentPagerAdapter tags cached fragments by this id. Using the fragment's hashCode gives
     * slot 2 a new id after refreshTabs swaps its fragment, so the pager does not reuse the old
     * cached one.
     */
    override fun getItemId(position: Int): Long {
        return when (kind) {
            1 -> if (getDeviceLevel() > 1) (pagesB as ArrayList<Fragment>)[position].hashCode().toLong()
            else (pagesA as ArrayList<Fragment>)[position].hashCode().toLong()
            else -> super.getItemId(position)
        }
    }

    fun refreshTabs() {
        val deviceLevel = getDeviceLevel()
        val pages = pagesA as ArrayList<Fragment>
        val scanFragment = firstFragment as DeviceScanFragment
        val boundFragment = secondFragment as DeviceFragment

        // Level 0 puts the scan page back into slot 2. Level 1 puts the bound-device page there
        // and sets its pendingInit flag. Level 2 leaves pagesA alone because getItem then reads
        // pagesB.
        if (deviceLevel == 0) {
            if (pages.contains(boundFragment)) {
                // Removing first shrinks the list to three, so add(2, ...) lands before the mine
                // page: [home, sport, device, mine] becomes [home, sport, mine] and then [home,
                // sport, scan, mine].
                pages.remove(boundFragment)
                pages.add(2, scanFragment)
            }
        } else if (getDeviceLevel() == 1 && pages.contains(scanFragment)) {
            pages.remove(scanFragment)
            pages.add(2, boundFragment)
            boundFragment.pendingInit = true
        }
        // This runs at every level, so the pager re-reads count, titles and items even when the
        // list was not changed, for example on moving to level 2.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Creates the UserSettingsStore singleton if it is missing. Returns 0 with no bound
         * device, 2 when the bound device's name contains "SmartBox" (case-sensitive), and 1
         * otherwise. For example, "SmartBox S1" gives 2 and "smartbox" gives 1.
         */
        fun getDeviceLevel(): Int {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val store = UserSettingsStore.instance
            if (store != null && store.getBoundDevice() != null) {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val current = UserSettingsStore.instance
                if (current != null) {
                    val devices: Devices? = current.getBoundDevice()
                    if (devices != null) {
                        val name = devices.getName()
                        if (name != null && name.contains("SmartBox", false)) {
                            return 2
                        }
                    }
                }
                return 1
            }
            return 0
        }
    }
}
