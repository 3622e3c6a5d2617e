/*
 * Shows the tabbed statistics screen for StatisticsPagerAdapter type 3, with a DialMarketPresenter
 * built from this activity and 15. The title bar's back button finishes the activity. initData
 * attaches the pager, links its tabs and then adjusts each tab view.
 */
package com.example.test.ui.main.activity

import android.os.Build
import android.view.View

import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.google.android.material.tabs.TabLayout

import databinding.ActivityStepDetailBinding
import app.device.ui.StatisticsPagerAdapter
import presenter.ReminderView

/**
* 血糖
* */
class BSDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {

    override fun createBinding(): ActivityStepDetailBinding = ActivityStepDetailBinding.inflate(layoutInflater)
    /**
     * Passes this activity as the ReminderView the presenter reports to.
     */
    override fun createPresenter(): DialMarketPresenter  = DialMarketPresenter(this, 15)
    override fun getRootView(): View = binding.root
    override fun initView() {
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                finish()
            }
        })
    }

    override fun initData() {
        val adapter = StatisticsPagerAdapter(this,supportFragmentManager,3)
        binding.statisticsPager.adapter = adapter
        // Up to four pages either side of the visible one stay in memory, so swipes reuse them.
        binding.statisticsPager.offscreenPageLimit = 4
        // Fills the TabLayout from the adapter, which is why the tab loop can only come after this
        // line.
        binding.tabs.setupWithViewPager(binding.statisticsPager)
        for (i in 0 until binding.tabs.tabCount) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                tab.view?.isLongClickable = false
            }
            // Guarded because View.setTooltipText is missing below API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tab != null) {
                    tab.view?.tooltipText = ""
                }
            }
        }
    }

}
