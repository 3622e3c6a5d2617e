/*
 * Hosts a screen that reacts to device status events and adjusts a hosted fragment's toolbar; most
 * lifecycle and view overrides are empty. The activity is registered with EventBus from onStart to
 * onStop, so status events reach it only while it is started. They are delivered on the main
 * thread: status 3 shows a non-cancelable binding dialog, 2 changes nothing, and every other
 * status hides progress. onResume makes the status icon visible in the toolbar of a
 * TRingActivityFragment in fragment_container.
 */
package com.example.test.ui.testui

import android.view.View
import app.binding2.RootRelativeBinding
import app.presenter2.ScreenPresenterA
import app.ui.contract.StepChartView
import com.example.test.R
import com.example.test.ui.RingBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.utils.AppUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TRingStepStatisticsActivity : RingBaseActivity<ScreenPresenterA, RootRelativeBinding>(), StepChartView, View.OnClickListener {


    init {
        ArrayList<StepChartData>()
    }


    override fun createPresenter(): ScreenPresenterA {
        return ScreenPresenterA(this)
    }


    override fun createContentView(): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any progress indicator still shown when the activity is destroyed.
        hideProgress()
    }

    override fun onClick(view: View?) {
        when (view?.id) {

        }
    }

    override fun createViewBinding(): RootRelativeBinding = RootRelativeBinding.inflate(layoutInflater)


    override fun initView() {

    }

    override fun initData() {

    }

    override fun showStepChart(stepChartData: StepChartData) {

    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the activity receives events only between these
        // two callbacks.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * MAIN mode delivers the event on the main thread, so the handler can touch the dialog
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        when (deviceStatusEvent.status) {
            1 -> {
                hideProgress()
            }

            // Status 2 leaves whatever progress or dialog is showing as it is.
            2 -> {}

            3 -> {
                dialog.setTitleText(R.string.str_binding)
                dialog.setCancelable(false)
                dialog.setTipsText(0)
                // The isShowing check keeps repeated status-3 events from calling show again on a
                // dialog already on screen.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }

            4 -> {
                hideProgress()
            }

            5 -> {
                hideProgress()
            }

            else -> {
                // Any status not listed hides progress, the same as statuses 1, 4 and 5.
                hideProgress()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // findFragmentById returns null when the container holds no fragment, and the is-check
        // then fails.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is TRingActivityFragment) {
            // Make the status icon in the hosted fragment's toolbar visible
            // A null binding is skipped.
            val binding = fragment.binding
            if (binding!= null)
                binding.toolbar?.setbarStatusIvVisiable(View.VISIBLE)
        }
    }
}
