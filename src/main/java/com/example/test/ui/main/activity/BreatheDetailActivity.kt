/*
 * Shows the tabbed statistics screen for StatisticsPagerAdapter type 5, with a DialMarketPresenter
 * built from this activity and 7. All setup happens in initView: the pager is attached, its tabs
 * are linked and adjusted, and then the back button is wired. That leaves initData with nothing to
 * do.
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
* 呼吸率
* */
class BreatheDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {
    /**
     * Unlike most sibling screens, the presenter gets 7 here instead of 15.
     */
    override fun createPresenter(): DialMarketPresenter  = DialMarketPresenter(this, 7)
    override fun createBinding(): ActivityStepDetailBinding  = ActivityStepDetailBinding.inflate(layoutInflater)
    override fun getRootView(): View = binding.root
    override fun initView() {

        val adapter = StatisticsPagerAdapter(this,supportFragmentManager,5)
        binding.statisticsPager.adapter = adapter
        // Four pages either side of the current one are kept alive.
        binding.statisticsPager.offscreenPageLimit = 4
        // Tabs are built from the adapter here, so the loop below must follow this call.
        binding.tabs.setupWithViewPager(binding.statisticsPager)
        for (i in 0 until binding.tabs.tabCount) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                tab.view?.isLongClickable = false
            }
            // setTooltipText is only present on API 26 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tab != null) {
                    tab.view?.tooltipText = ""
                }
            }
        }

        // Back press in the title bar closes this screen.
        binding.titleView.setOnTitleListener(object :listener.TitleListener{
            override fun onBackClick() {
                finish()
            }

        })
    }

    /**
     * Nothing to load here, since initView already sets up the pager.
     */
    override fun initData() {

    }
}
