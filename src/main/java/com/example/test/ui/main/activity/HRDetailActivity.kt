/*
 * Shows the tabbed statistics screen for StatisticsPagerAdapter type 6, with a DialMarketPresenter
 * built from this activity and 15. The title bar's back button finishes the activity. initData
 * attaches the pager, links it to the tabs and turns off long press on each tab.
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
* 心率
* */
class HRDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {

    /**
     * This activity is handed to the presenter as its ReminderView.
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
        val adapter = StatisticsPagerAdapter(this,supportFragmentManager,6)
        binding.statisticsPager.adapter = adapter
        // Retains four pages on each side, so the neighbours of the current page are not
        // recreated.
        binding.statisticsPager.offscreenPageLimit = 4
        // The tab loop depends on this call having already created tabs from the adapter.
        binding.tabs.setupWithViewPager(binding.statisticsPager)
        for (i in 0 until binding.tabs.tabCount) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                tab.view?.isLongClickable = false
            }
            // Needed because tooltips on views arrived in API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tab != null) {
                    tab.view?.tooltipText = ""
                }
            }
        }
    }

}
