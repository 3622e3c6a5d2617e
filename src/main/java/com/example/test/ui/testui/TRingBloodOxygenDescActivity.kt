/*
 * Shows a static explanation for one ring measurement type, chosen by the "update_type" intent
 * extra read in initView. Each known value sets the body text and toolbar title, and any other
 * value falls back to the blood-oxygen title. The HrWatcherPresenter is created, but every
 * BoChartView callback here has an empty body, so nothing the presenter reports changes the
 * screen. A loading indicator is driven by device status events, which arrive between the
 * subscribe in onStart and the unsubscribe in onStop.
 */
package com.example.test.ui.testui

import android.util.Log
import android.view.View
import app.sport.MultiCallbackHandler
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.utils.AppUtils
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ui.contract.BoChartView
import app.binding2.ActivityBloodOxygenDescBinding
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import pl.j_2
import app.presenter2.HrWatcherPresenter

class TRingBloodOxygenDescActivity : XXBaseActivity<HrWatcherPresenter, ActivityBloodOxygenDescBinding>(), BoChartView, View.OnClickListener {


    private val logTag = "TRingBloodOxygenDescAct"

    /**
     * updateType lives in the companion, so every instance shares it. It keeps the last value
     * initView wrote even after this activity finishes, and any other reader sees that value.
     */
    companion object {
        // 1 = hrv, 3 = stress, 4 血糖, 6 血压, 7 体温
        var updateType: Int = 0
    }

    override fun createPresenter(): BasePresenter? {
        return HrWatcherPresenter(this)
    }

    override fun getRootView(): View {
        return binding!!.root
    }

    override fun createBinding(): ActivityBloodOxygenDescBinding {
        return ActivityBloodOxygenDescBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // A missing extra yields 0, which reaches the else branch.
        updateType = intent.getIntExtra("update_type", 0)
        Log.d(logTag, SqlExecutor.formatLabel(updateType, "heartType = "))
        when (updateType) {
            1 -> {
                binding?.tvContent?.setText(getString(R.string.ring_str_hrv_description))
                // Only the HRV case hides tvTitle; every other case leaves its visibility as the
                // layout sets it.
                binding?.tvTitle?.visibility = View.GONE
                binding?.toolbar?.setBarTitle(getString(R.string.ring_hrv_readme_title))
            }

            3 -> {
                binding?.tvContent?.setText(getString(R.string.ring_str_stress_description))
                binding?.toolbar?.setBarTitle(getString(R.string.ring_stress_readme_title))
            }

            4 -> {
                binding?.tvContent?.setText(getString(R.string.ring_str_bloodsugar_description))
                binding?.toolbar?.setBarTitle(getString(R.string.ring_bloodsugar_readme_title))
            }
            5 -> {
                binding?.tvContent?.setText(getString(R.string.ring_str_muslimcount_description))
                binding?.toolbar?.setBarTitle(getString(R.string.ring_muslimcount_detail_title))
            }
            6 -> {
                binding?.tvContent?.setText(getString(R.string.ring_str_bp_description))
                binding?.toolbar?.setBarTitle(getString(R.string.ring_bp_readme_title))
            }

            7 -> {
                binding?.tvContent?.setText(getString(R.string.ring_str_temp_description))
                binding?.toolbar?.setBarTitle(getString(R.string.ring_temp_detail_title))
            }

            else -> {
                // tvContent is not set here, so it keeps whatever text the layout gives it.
                binding?.toolbar?.setBarTitle(getString(R.string.ring_bo_readme_title))

            }
        }
        // This runs after the switch, so every type gets the same toolbar child listener.
        binding?.toolbar?.setOnViewChildListener(MultiCallbackHandler(this, 22))
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun showBoError() {
    }

    override fun showLoadingState() {
    }

    override fun hideLoadingState() {
    }

    override fun showBoValue(boValue: Int) {
    }

    override fun onBoDisplayChanged(value: Int) {
    }

    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
    }

    override fun showBoChart(boChartData: BoChartData) {
    }


    @j_2(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 3 puts up the binding loading text and 2 leaves any indicator as it is. Status 1,
        // 4, 5 and any other value hide it.
        when (deviceStatusEvent.status) {
            1 -> {
                hideLoading()
            }

            2 -> {
            }

            3 -> {
                showLoading(R.string.str_binding)
            }

            4 -> {
                hideLoading()
            }

            5 -> {
                hideLoading()
            }

            else -> {
                hideLoading()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscription follows the visible lifetime, and each onStart is matched by the unregister
        // in onStop.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears an indicator left up by status 3 when no later event hid it before destruction.
        hideLoading()
    }
}
