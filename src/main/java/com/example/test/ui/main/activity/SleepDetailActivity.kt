/*
 * Shows the tabbed statistics screen for StatisticsPagerAdapter type 7, with a DialMarketPresenter
 * built from this activity and 11. initView does all the setup: it wires the back button, then
 * attaches the pager, links its tabs and adjusts each tab. initData is left with nothing to do.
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
* 睡眠
* */
class SleepDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {

    override fun createBinding(): ActivityStepDetailBinding = ActivityStepDetailBinding.inflate(layoutInflater)
    /**
     * Presenter gets 11 here, while most sibling screens pass 15.
     */
    override fun createPresenter(): DialMarketPresenter = DialMarketPresenter(this, 11)

    override fun initView() {
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                finish()
            }

        })

        val adapter = StatisticsPagerAdapter(this,supportFragmentManager,7)
        binding.statisticsPager.adapter = adapter
        // Up to four pages either side of the current one stay alive.
        binding.statisticsPager.offscreenPageLimit = 4
        // Tabs exist only after this call creates them from the adapter, so the loop must come
        // after it.
        binding.tabs.setupWithViewPager(binding.statisticsPager)
        for (i in 0 until binding.tabs.tabCount) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                tab.view?.isLongClickable = false
            }
            // setTooltipText requires API 26, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tab != null) {
                    tab.view?.tooltipText = ""
                }
            }
        }
    }

    override fun initData() {

    }

    /**
     * Returns the inflated layout's root, so it relies on createBinding having already run.
     */
    override fun getRootView(): View {
        return binding.root
    }

}
