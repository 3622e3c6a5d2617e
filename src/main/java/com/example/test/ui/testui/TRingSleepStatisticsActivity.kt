/*
 * Hosts the sleep statistics screen in a RelativeLayout binding with a ConnectPresenter. Its one
 * working step is in onResume, which finds the fragment in fragment_container and, when that is a
 * TRingSleepFragment with a binding and a toolbar, makes the toolbar's status icon visible.
 */
package com.example.test.ui.testui

import android.view.View
import androidx.fragment.app.Fragment
import com.example.test.R
import com.example.test.ui.RingBaseActivity
import com.example.test.ui.model.chart.chart.SleepChartData
import app.ui.contract.SleepChartView2
import app.binding2.RelativeLayoutBinding
import app.presenter2.ConnectPresenter

class TRingSleepStatisticsActivity : RingBaseActivity<ConnectPresenter, RelativeLayoutBinding>(), SleepChartView2,
    View.OnClickListener {
    override fun createPresenter(): ConnectPresenter? {
        return ConnectPresenter(this)
    }


    override fun createContentView(): View {
        return binding.root
    }

    override fun createViewBinding(): RelativeLayoutBinding {
        return RelativeLayoutBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any progress display as the screen is destroyed.
        hideProgress()
    }

    override fun showSleepChart(sleepChartData: SleepChartData) {
        TODO("Not yet implemented")
    }

    override fun showSleepList(paths: MutableList<Any?>) {
        TODO("Not yet implemented")
    }

    override fun onResume() {
        // Runs on every resume, so the icon is made visible again each time the screen returns; an
        // empty container or a different fragment type leaves it untouched.
        super.onResume()
        // 1. 核心：通过 FragmentManager 查找容器 ID 对应的 Fragment 实例
        val fragmentManager = supportFragmentManager // AppCompatActivity 中使用 supportFragmentManager
        // driveFragment 是 Fragment 基类，sleepFragment 是 TRingSleepFragment 强转后的实例（非空）
        val driveFragment = fragmentManager.findFragmentById(R.id.fragment_container) as? Fragment
        val sleepFragment = driveFragment as? TRingSleepFragment ?: return // 非 TRingSleepFragment 直接返回

        // 2. 空判断后显示工具栏状态图标
        sleepFragment.binding?.let { fragmentBinding ->
            fragmentBinding.toolbar?.let { toolBar ->
                toolBar.setbarStatusIvVisiable(View.VISIBLE)
            }
        }
    }
}
