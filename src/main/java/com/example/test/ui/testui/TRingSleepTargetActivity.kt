/*
 * Shows and edits the user's sleep target, which UserSettingsStore holds in minutes and the screen
 * labels as hours plus optional minutes, such as 420 as "7H" and 450 as "7H30M". Tapping the label
 * opens a picker preselected on the option whose text matches the stored target. A new choice is
 * turned back into minutes, sent with presenter.sendSleepTarget and written to the label. Device
 * status events, received only between onStart and onStop, drive the progress dialog, and the
 * chart view callbacks do nothing.
 */
package com.example.test.ui.testui

import android.util.Log
import android.view.View
import app.ring.ui.SettingsOptionsProvider
import app.ring.ui.ViewActionHandler
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import app.ui.contract.BoChartView
import app.binding2.RingToolBarItemBinding
import app.dialog.RingSelectDialog
import app.callback4.ValueCallback
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.HrWatcherPresenter

class TRingSleepTargetActivity : XXBaseActivity<HrWatcherPresenter, RingToolBarItemBinding>(), View.OnClickListener,
    BoChartView {

    /**
     * Log tag used only for the stored target printed in initView.
     */
    private val TAG = "TRingSleepTargetActivit"

    /**
     * Picker labels, built once; preselection in onClick finds an option only if its text matches
     * the label format this screen builds.
     */
    val targetOptions by lazy {
        SettingsOptionsProvider(24).invoke() as List<String>
    }

    /**
     * 目标选择弹窗
     */
    private val targetPickerDialog by lazy {
        RingSelectDialog(this, targetOptions).apply {
            setOnDialogDataListener(object : ValueCallback {
                override fun onValueSelected(data: String) {
                    // A label not found in the list gives index -1, which becomes 270 below.
                    var sleepTarget = targetOptions.indexOf(data)
                    // The picker index maps to minutes in steps of 30 from 5 hours, as the options
                    // are made. For example, index 0 gives 300 and index 5 gives 450, which is
                    // shown as "7H30M".
                    sleepTarget = 300 + sleepTarget * 30
                        // Picking the value already stored sends nothing and leaves the label as
                        // it is; the store itself is not written here.
                        if (sleepTarget == UserSettingsStore.getInstance()?.getSleepTarget()) {
                            return
                        }
                        presenter.sendSleepTarget(sleepTarget)
                        val target = sleepTarget / 60
                        val min = sleepTarget % 60
                        // Whole hours drop the minutes part, so 480 shows as "8H".
                        if (min <= 0) {
                            binding.itemView.text =
                                String.format(Locale.ENGLISH, "%d%s", target, "H")
                        } else {
                            binding.itemView.text =
                                String.format(Locale.ENGLISH, "%d%s%d%s", target, "H", min, "M")
                        }
                }
            })
        }
    }

    override fun createPresenter(): HrWatcherPresenter? {
        return HrWatcherPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun inflateBinding(): RingToolBarItemBinding {
        return RingToolBarItemBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initView() {
        val userSetting = UserSettingsStore.getInstance()
        val distnum = userSetting?.getSleepTarget()
        Log.d(TAG, "distnum = $distnum")
        // If the store or its target is null, min is null and the label keeps its layout text.
        val target = distnum?.div(60)
        val min = distnum?.rem(60)
        if (min != null) {
            if (min <= 0) {
                binding.itemView.text = String.format(Locale.ENGLISH, "%d%s", target, "H")
            } else {
                binding.itemView.text = String.format(Locale.ENGLISH, "%d%s%d%s", target, "H", min, "M")
            }
        }

        binding.itemView.setOnClickListener(this)
        binding.ringToolBarView.setOnViewChildListener(ViewActionHandler(this, 7))
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.sleeptargetAv) {
            // Rebuilds the label from the stored target and looks for an option with exactly that
            // text; with no match or no stored value, the picker opens on the first option.
            val dialog = targetPickerDialog
            val userSetting = UserSettingsStore.getInstance()
            val distnum = userSetting?.getSleepTarget()
            val target = distnum?.div(60)
            val min = distnum?.rem(60)
            val targetStr = min?.let {
                if (it <= 0) {
                    String.format(Locale.ENGLISH, "%d%s", target, "H")
                } else {
                    String.format(Locale.ENGLISH, "%d%s%d%s", target, "H", min, "M")
                }
            }
            var selectedIndex=0;
            for(index in 0..targetOptions.size-1){
                    if(targetOptions.get(index).equals(targetStr)){
                        selectedIndex=index
                        break
                    }
            }

            dialog.selectPosition(selectedIndex)
            targetPickerDialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any progress display a status event may have left before the screen goes away.
        hideProgress()
    }


    override fun showBoError() {
    }

    override fun showBoValue(bo: Int) {
    }

    override fun showLoadingState() {
    }

    override fun hideLoadingState() {
    }

    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
    }

    override fun showBoChart(boChartData: BoChartData) {
    }

    override fun onBoDisplayChanged(value: Int) {
    }


    override fun onStart() {
        super.onStart()
        // Registration follows visibility, so status events posted while the screen is stopped are
        // not delivered here.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 3 shows the binding dialog, 2 leaves the progress state alone, and every other
        // status hides progress.
        when (deviceStatusEvent.getStatus()) {
            1 -> hideProgress()

            2 -> {
            }

            3 -> showDialog(R.string.str_binding)

            4 -> hideProgress()

            5 -> hideProgress()

            else -> hideProgress()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
