/*
 * Shows step statistics as tabbed pages: a StatisticsPagerAdapter built with 8 fills the
 * ViewPager, the TabLayout takes its tabs from that pager, and the title bar gets a MultiCallback
 * listener. The binding is built by hand with a chain of null-checked view lookups, and all UI
 * setup happens in initView.
 */
package com.example.test.ui.main.activity

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import databinding.ActivityStepDetailBinding
import app.device.callback.MultiCallback
import app.device.ui.StatisticsPagerAdapter
import app.mvp.base.BasePresenter
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.material.tabs.TabLayout
import presenter.ReminderView

/*
步数详情页
 */
class StepDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityStepDetailBinding>(), ReminderView {

    override fun createPresenter(): DialMarketPresenter {
        return DialMarketPresenter(this, 15)
    }

    override fun inflateBinding(): ActivityStepDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_step_detail, null, false)
        // id follows the view being looked up; if any lookup returns null, control falls through
        // to the exception with that ID. For example, a missing tab layout gives R.id.tabs.
        var id = R.id.statisticsPager
        val statisticsPager = te_2.a(id, view) as ViewPager?
        if (statisticsPager != null) {
            id = R.id.tabs
            val tabs = te_2.a(id, view) as TabLayout?
            if (tabs != null) {
                id = R.id.titleView
                val titleView = te_2.a(id, view) as TitleView?
                if (titleView != null) {
                    // The inflated root must be a LinearLayout, otherwise this cast throws
                    // ClassCastException.
                    return ActivityStepDetailBinding(view as LinearLayout, statisticsPager, tabs, titleView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initData() {
    }

    override fun initView() {
        val adapter = StatisticsPagerAdapter(this, supportFragmentManager, 8)

        binding.statisticsPager.adapter = adapter
        // setupWithViewPager creates one tab per adapter page, so tabCount in the loop below only
        // has its value after this call.
        binding.tabs.setupWithViewPager(binding.statisticsPager)

        // Turns off long-press on every tab view. The tooltip is cleared only on API 26 and up,
        // where View.setTooltipText exists.
        for (i in 0 until binding.tabs.tabCount) {
            val tab = binding.tabs.getTabAt(i)

            tab?.view?.apply {
                setLongClickable(false)
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                tab?.view?.apply {
                    setTooltipText("")
                }
            }
        }

        // The title bar's events go to a MultiCallback built from this activity and 29.
        binding.titleView.setOnTitleListener(MultiCallback(this,29))
    }

}
