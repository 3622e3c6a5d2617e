/*
 * Inflates four TabView children into this LinearLayout and keeps their selected state in step
 * with a ViewPager. A tap maps the tab's id to a page index and moves the pager without animation.
 * The page-change listener added in setViewPager then calls setTabPosition to highlight the
 * matching tab. Before setViewPager is called, taps change nothing and the home tab stays
 * highlighted.
 */
package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.example.test.R

/**
 * Bottom navigation of MainActivity. Page indexes follow MainPagerAdapter: home 0, sport 1,
 * device 2 and mine 3.
 */
class MainBottomTabView @JvmOverloads constructor(context: Context, atts: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, atts, defStyleAttr), View.OnClickListener {

    private val tabHome: TabView
    private val tabSport: TabView
    private val tabDevice: TabView
    private val tabMine: TabView
    private var viewPager: ViewPager? = null

    init {
        // Passing this as the root attaches the layout's children to this view, so the lookups
        // below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_main_bottom_tabs, this)
        tabHome = view.findViewById(R.id.tabHome)
        tabSport = view.findViewById(R.id.tabSport)
        tabDevice = view.findViewById(R.id.tabDevice)
        tabMine = view.findViewById(R.id.tabMine)

        tabHome.setTabName(R.string.str_tab_home)
        tabSport.setTabName(R.string.str_tab_sport)
        tabDevice.setTabName(R.string.str_tab_device)
        tabMine.setTabName(R.string.str_tab_mine)

        tabHome.setTabIcons(R.mipmap.ic_bottom_home_focus, R.mipmap.ic_bottom_home_nor)
        tabSport.setTabIcons(R.mipmap.ic_bottom_activity_focus, R.mipmap.ic_bottom_activity_nor)
        tabDevice.setTabIcons(R.mipmap.ic_bottom_device_focus, R.mipmap.ic_bottom_device_nor)
        // The mine tab uses the sleep icons.
        tabMine.setTabIcons(R.mipmap.ic_bottom_sleep_focus, R.mipmap.ic_bottom_sleep_nor)

        tabHome.setOnClickListener(this)
        tabSport.setOnClickListener(this)
        tabDevice.setOnClickListener(this)
        tabMine.setOnClickListener(this)
        setTabPosition(0)
    }

    /**
     * Positions 0 to 3 highlight exactly one tab; any other position clears all four.
     */
    private fun setTabPosition(position: Int) {
        tabHome.setTabSelected(position == 0)
        tabSport.setTabSelected(position == 1)
        tabDevice.setTabSelected(position == 2)
        tabMine.setTabSelected(position == 3)
    }

    override fun onClick(view: View?) {
        // A null view, or any id other than the four tabs, returns without moving the pager.
        val page = when (view?.id) {
            R.id.tabHome -> 0
            R.id.tabSport -> 1
            R.id.tabDevice -> 2
            R.id.tabMine -> 3
            else -> return
        }
        // The tap itself does not highlight anything; highlighting follows from the pager's
        // onPageSelected.
        viewPager?.setCurrentItem(page, false)
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // Syncs to the pager's current page at once, because onPageSelected fires only on later
        // page changes.
        setTabPosition(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setTabPosition(position)
            }
        })
    }

    companion object {
        /** Highlights the tab of a page; PagerSyncListener calls it while the pager scrolls. */
        @JvmStatic
        fun selectTab(view: MainBottomTabView, position: Int) {
            view.setTabPosition(position)
        }
    }
}
