/*
 * Shows a screen whose toolbar carries the ring heart-rate readme title, while every heart-rate,
 * loading and drink-reminder callback from the presenter is accepted and left empty. Between
 * onStart and onStop the activity is registered on EventBus, and device status events drive a
 * loading dialog: status 3 opens it with the binding text, status 2 leaves it as it is, and every
 * other status dismisses it.
 */
package com.example.test.ui.testui

import android.view.View
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import listener.SelectListener
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.utils.AppUtils
import app.ui.contract.HeartRateChartView
import app.binding2.RingToolBarBinding
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.HeartRatePresenter

class TRingHeartRateDescActivity : XXBaseActivity<HeartRatePresenter, RingToolBarBinding>(), HeartRateChartView,
    View.OnClickListener {
    override fun onHrDisplayChanged(value: Int) {
    }

    override fun showHrChart(hrChartData: HrChartData) {

    }

    override fun showHrError() {

    }

    override fun showHrDone() {

    }

    override fun showHrValue(value: Int) {

    }


    override fun createPresenter(): BasePresenter {
        return HeartRatePresenter(this)
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun createBinding(): RingToolBarBinding {
        return RingToolBarBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView() {
        binding?.ringToolBar?.setBarTitle(getString(R.string.ring_hr_readme_title))
        // The toolbar listener ignores every child view click, so the title and this no-op handler
        // are all this screen sets on the toolbar.
        binding?.ringToolBar?.setOnViewChildListener(SENSORToolBarListener())
    }


    override fun showLoadingState() {

    }

    override fun hideLoadingState() {

    }

    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {

    }


    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a dialog opened by a status 3 event that no later status dismissed.
        dismissLoading()
    }

    private inner class SENSORToolBarListener : SelectListener {
        override fun onViewClick(viewId: Int) {
        }
    }

    /**
     * With ThreadMode.MAIN the handler runs on the main thread even when the event is posted from
     * another thread, so the dialog calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        when (deviceStatusEvent.getStatus()) {
            1 -> {
                dismissLoading()
            }

            // Status 2 leaves the dialog state unchanged.
            2 -> {
            }

            3 -> {
                showLoadingDialog(R.string.str_binding)
            }

            4 -> {
                dismissLoading()
            }

            5 -> {
                dismissLoading()
            }

            else -> {
                dismissLoading()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so status events reach this screen only while it
        // is started.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }
}
