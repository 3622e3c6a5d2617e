/*
 * Hosts a tabbed pager. initView attaches a MainPagerAdapter backed by the child fragment manager,
 * links the tabs to the pager and wires the toolbar to an ActionDispatcher. initData records AMap
 * privacy consent before any map use.
 */
package app.device2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.SportBinding
import app.dispatch3.ActionDispatcher
import app.main.pager.MainPagerAdapter
import app.mvp.base.BasePresenter
import app.base.BaseFragment
import com.amap.api.maps.MapsInitializer
import com.example.test.healthconnect.DialMarketPresenter
import presenter.ReminderView

class SportFragment : BaseFragment<DialMarketPresenter, SportBinding>(), ReminderView {

override fun initView() {
    val mainPagerAdapter = MainPagerAdapter(
        context,
        childFragmentManager
    )
    binding?.pager?.setAdapter(mainPagerAdapter)
    binding?.tabs?.setupWithViewPager(binding?.pager)
    // Tabs exist only after setupWithViewPager, so this loop must follow it. Each tab has
    // long-press disabled and, on API 26 and later, its tooltip text cleared, so no tooltip pops
    // up.
    for(i in 0 until (binding?.tabs?.tabCount ?: 0)) {
        var tab = binding?.tabs?.getTabAt(i)
        tab?.view?.setLongClickable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab?.view?.setTooltipText("");
        }
    }
    binding?.toolbar?.setOnViewChildListener(ActionDispatcher(this, 8))
}
    override fun getContext2(): Context = requireActivity()

    override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 12)
    }

    override fun getRootView(): View? = binding?.root

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun onReady() {

    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): SportBinding {
        return SportBinding.inflate(inflater, group, false)
    }

    override fun initData() {
        // Both calls mark the AMap privacy notice as shown and agreed, which AMap map components
        // require before they start.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
    }
}
