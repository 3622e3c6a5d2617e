/*
 * Shows a tabbed statistics screen with a back button. The layout binding is inflated and a
 * DialMarketPresenter is built with this activity and 15. initData fills the ViewPager from
 * StatisticsPagerAdapter with type 1 and links its tabs to the TabLayout.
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
* 血氧
* */
class BODetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {

    override fun createBinding(): ActivityStepDetailBinding = ActivityStepDetailBinding.inflate(layoutInflater)
    /**
     * The activity is passed in as the view, because it implements ReminderView.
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

        val adapter = StatisticsPagerAdapter(this,supportFragmentManager,1)
        binding.statisticsPager.adapter = adapter
        // Keeps up to four pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        binding.statisticsPager.offscreenPageLimit = 4
        // Tabs are created from the adapter here, so the loop below sees tabs only because it runs
        // after this call.
        binding.tabs.setupWithViewPager(binding.statisticsPager)
        for (i in 0 until binding.tabs.tabCount) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                tab.view?.isLongClickable = false
            }
            // setTooltipText exists only from API 26, so older devices get only the long-click
            // change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tab != null) {
                    tab.view?.tooltipText = ""
                }
            }
        }
    }

}
