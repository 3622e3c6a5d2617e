/*
 * A three-tab bottom bar (home, activity, device) that drives a ViewPager and follows it. init
 * inflates the layout, puts an insets listener on the inner container, sets labels and icons, and
 * colours the background by theme style. A tap moves the pager to the tab's page. The highlight
 * changes only through the page-change listener that setViewPager adds, so until setViewPager is
 * called taps do nothing and no tab is highlighted. selectTab can set the highlight directly.
 */
package com.example.test.ui.testui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.callback.FlexibleCallback
import com.example.test.R
import com.example.test.ui.view.TabView
import com.example.test.utils.UserSettingsStore
import compat.ColorCompat
import viewcompat.ViewCompatHelper

class TMainBottomSleepTabView @JvmOverloads constructor(context: Context, atts: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, atts, defStyleAttr), View.OnClickListener {

    private lateinit var parent: LinearLayout
    private lateinit var tabHome: TabView
    private lateinit var tabActivity: TabView
    private lateinit var tabDevice: TabView
    /**
     * Null until setViewPager is called; onClick checks it before every use.
     */
    private var viewPager: ViewPager? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_main_bottom_tabs_sleep, this)
        parent = view.findViewById(R.id.tabParent)
        ViewCompatHelper.setOnApplyWindowInsetsListener(parent, FlexibleCallback(15))
        tabHome = view.findViewById(R.id.tabHome)
        // The tab ids don't match the tab names: tabSport is the activity tab and tabMine is the
        // device tab. onClick relies on the same id mapping.
        tabActivity = view.findViewById(R.id.tabSport)
        tabDevice = view.findViewById(R.id.tabMine)

        tabHome.setTabName(R.string.str_tab_home)
        tabActivity.setTabName(R.string.str_ring_home_activity)
        tabDevice.setTabName(R.string.str_tab_device)

        tabHome.setTabIcons(R.mipmap.ic_bottom_home_focus, R.mipmap.ic_bottom_home_nor)
        tabActivity.setTabIcons(R.mipmap.ic_bottom_activity_focus, R.mipmap.ic_bottom_activity_nor)
        tabDevice.setTabIcons(R.mipmap.ic_bottom_device_focus, R.mipmap.ic_bottom_device_nor)

        tabHome.setOnClickListener(this)
        tabActivity.setOnClickListener(this)
        tabDevice.setOnClickListener(this)

        // theme styles 15 and 0 use the menu background, 1 and 2 use white
        when (UserSettingsStore.getInstance()?.getAppThemeStyle()) {
            // If the style has no branch, or getInstance returns null, no branch matches and the
            // layout keeps its own background.
            15, 0 -> {
                parent.setBackgroundColor(ColorCompat.getColor(context, R.color.ring_leftmenu_bg))
            }
            1, 2 -> {
                parent.setBackgroundColor(ColorCompat.getColor(context, R.color.color_white))
            }
        }
    }


    /**
     * Positions 0, 1 and 2 each highlight exactly one tab; any other value clears all three. For
     * example, position 1 highlights only the activity tab.
     */
    private fun setTabPosition(position: Int) {
        tabHome.setTabSelected(position == 0)
        tabActivity.setTabSelected(position == 1)
        tabDevice.setTabSelected(position == 2)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tabHome -> {
                if (viewPager != null) {
                    // false jumps without a smooth scroll. If the page changes, ViewPager calls
                    // onPageSelected, and that call moves the highlight.
                    viewPager!!.setCurrentItem(0, false)
                }
            }
            R.id.tabSport -> {
                if (viewPager != null) {
                    viewPager!!.setCurrentItem(1, false)
                }
            }
            R.id.tabMine -> {
                if (viewPager != null) {
                    viewPager!!.setCurrentItem(2, false)
                }
            }
        }
    }

    /**
     * Replaces the theme colour set in init; whichever call runs last wins.
     */
    fun setLayoutColor(color: Int) {
        parent.setBackgroundColor(color)
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // Each call adds one more listener and keeps the earlier ones. Adding the listener does
        // not highlight the current page; only later selections do.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page index matches tab order: 0 home, 1 activity, 2 device.
                setTabPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    companion object {
        /** Highlights the tab of a page; PagerSyncListener calls it while the pager scrolls. */
        @JvmStatic
        fun selectTab(view: TMainBottomSleepTabView, position: Int) {
            view.setTabPosition(position)
        }
    }
}
