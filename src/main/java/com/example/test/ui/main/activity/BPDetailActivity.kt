/*
 * Shows the same tabbed statistics screen, backed by StatisticsPagerAdapter with type 2. A
 * DialMarketPresenter is built with this activity and 15. The back button in the title bar closes
 * the activity, and initData links the pager to the tabs.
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
* 血压
* */
class BPDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {

    override fun createBinding(): ActivityStepDetailBinding = ActivityStepDetailBinding.inflate(layoutInflater)
    /**
     * Works because this class implements ReminderView, which the presenter receives as its view.
     */
    override fun createPresenter(): DialMarketPresenter = DialMarketPresenter(this, 15)
    override fun getRootView(): View = binding.root
    override fun initView() {
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                finish()
            }
        })
    }

    override fun initData() {
        val adapter = StatisticsPagerAdapter(this,supportFragmentManager,2)
        binding.statisticsPager.adapter = adapter
        // Retains up to four neighbouring pages on each side of the current one rather than
        // destroying them on swipe.
        binding.statisticsPager.offscreenPageLimit = 4
        // Tab count is zero until this call builds the tabs from the adapter, so the loop must
        // follow it.
        binding.tabs.setupWithViewPager(binding.statisticsPager)
        for (i in 0 until binding.tabs.tabCount) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                tab.view?.isLongClickable = false
            }
            // Tooltip text can only be set on API 26 and up, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tab != null) {
                    tab.view?.tooltipText = ""
                }
            }
        }
    }

}
