/*
 * Hosts the dial market as tabbed pages. initData creates a StatisticsPagerAdapter on the support
 * fragment manager and binds it to the pager, so the TabLayout builds its tabs from the adapter.
 * It then turns off long-press on each tab and clears its tooltip. initView only installs the
 * title listener.
 */
package com.example.test.ui.device.activity

import android.os.Build
import android.view.View
import presenter.ReminderView
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.google.android.material.tabs.TabLayout
import databinding.DialMarketBinding
import app.util.factory.DeviceActionDispatcher
import app.device.ui.StatisticsPagerAdapter

class DialMarketActivity : XXBaseActivity<DialMarketPresenter, DialMarketBinding>() , ReminderView {
    override fun createPresenter(): DialMarketPresenter {
        return DialMarketPresenter(this, 3)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(): DialMarketBinding {
        return DialMarketBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val manager = supportFragmentManager
        val adapter = StatisticsPagerAdapter(this, manager, 0)
        binding.pager.setAdapter(adapter)
        binding.tabs.setupWithViewPager(binding.pager)
        // The count is read after setupWithViewPager, so it equals the number of tabs created from
        // the adapter's pages. getTabAt may return null, hence the safe calls.
        val count = binding.tabs.tabCount
        for (i in 0 until count) {
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            tab?.view?.setLongClickable(false)

            // tooltipText needs API 26, so the tooltip is cleared from API 26 onwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab?.view?.tooltipText = ""
            }
        }
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 19))
    }

}
