/*
 * Shows the tabbed statistics screen for StatisticsPagerAdapter type 4, with a DialMarketPresenter
 * built from this activity and 15. initView wires the back button to finish the activity. initData
 * builds the pager, links it to the tabs and adjusts each tab's long press and tooltip.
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
* 体温
* */
class BTDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {
    /**
     * The activity serves as the presenter's ReminderView.
     */
    override fun createPresenter(): DialMarketPresenter = DialMarketPresenter(this, 15)
    override fun createBinding(): ActivityStepDetailBinding = ActivityStepDetailBinding.inflate(layoutInflater)
    override fun getRootView(): View = binding.root
    override fun initView() {
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                finish()
            }
        })
    }

    override fun initData() {
        val adapter = StatisticsPagerAdapter(this,supportFragmentManager,4)
        binding.statisticsPager.adapter = adapter
        // Keeps four pages on each side of the current page alive between swipes.
        binding.statisticsPager.offscreenPageLimit = 4
        // Creates one tab per adapter page, so tabCount in the loop reflects the adapter only
        // after this.
        binding.tabs.setupWithViewPager(binding.statisticsPager)
        for (i in 0 until binding.tabs.tabCount) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                tab.view?.isLongClickable = false
            }
            // Tooltip setter needs API 26, so it is skipped on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tab != null) {
                    tab.view?.tooltipText = ""
                }
            }
        }
    }
}
