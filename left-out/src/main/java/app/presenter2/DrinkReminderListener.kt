package app.presenter2

import app.ring.ui.DrinkReminderSwitchListener
import app.ui.contract.ChartDataView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.testui.TRingTempStatisticsActivity
import contract.BtWatcherView
import toast.ToastUtils

/**
 * Every callback casts the view to TRingTempStatisticsActivity, so any other view type throws
 * ClassCastException.
 */
class DrinkReminderListener(private val view:ChartDataView) :BtWatcherView {
    override fun onSyncStart() {
    }

    override fun onSyncComplete() {
    }

    override fun onProgress(progress: Int) {
    }

    override fun onDrinkReminderLoaded(bean: DrinkReminderBean) {

        val activity = view as  TRingTempStatisticsActivity

        // 数据合并核心逻辑
        activity.drinkReminderBean.apply {
            // Only isOpen and remindDuration are copied; other fields of the activity's bean keep
            // their values.
            isOpen = bean.isOpen
            remindDuration = bean.remindDuration
        }

        activity.bindingLazy.value.reminderSwitch.apply {
            // The listener is cleared first so setting isChecked does not fire a save.
            setOnCheckedChangeListener(null)
            isChecked = activity.drinkReminderBean.isOpen
        }
    }

    override fun onSaveFailed() {

        val activity = view as  TRingTempStatisticsActivity

        activity.isResumed = false
        // cachedFahrenheit holds the last confirmed isOpen, written on save success and on set.
        // When it is null, the switch is left as the user set it.
        val originalState = activity.cachedFahrenheit
        activity.apply {
            originalState?.let { value ->
            activity.bindingLazy.value.reminderSwitch.apply {
                    setOnCheckedChangeListener(null)
                    drinkReminderBean.isOpen = value
                    isChecked = value
                    // The listener is reattached only after the restored value is in place, so the
                    // rollback does not trigger another save.
                    setOnCheckedChangeListener(DrinkReminderSwitchListener(activity, 1))
                }
            }
        }

        // The switch is re-enabled on failure as well as on success, so the user can retry.
        activity.bindingLazy.value.reminderSwitch.isEnabled = true
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun onSaveSuccess() {

        val activity = view as  TRingTempStatisticsActivity

        activity.isResumed = false
        activity.apply {
            cachedFahrenheit = drinkReminderBean.isOpen
            bindingLazy.value.reminderSwitch.isEnabled = true
            ToastUtils.show(R.string.str_save_success)
        }
    }

    override fun onDrinkReminderSet(drinkReminderBean: DrinkReminderBean) {

        val activity = view as  TRingTempStatisticsActivity
        activity.apply {
            activity.drinkReminderBean.isOpen = drinkReminderBean.isOpen
            activity.drinkReminderBean.remindDuration = drinkReminderBean.remindDuration

            // The confirmed state is recorded here too, so a later failed save rolls back to it.
            cachedFahrenheit = activity.drinkReminderBean.isOpen
            isMeasuring = false
            activity.bindingLazy.value.reminderSwitch.apply {
                setOnCheckedChangeListener(null)
                isChecked = activity.drinkReminderBean.isOpen
                isEnabled = true
                setOnCheckedChangeListener(
                    DrinkReminderSwitchListener(activity, 0)
                )
            }
        }
    }

    override fun onSyncFailed() {
        val activity = view as  TRingTempStatisticsActivity

        activity.apply {
            isMeasuring = true
            ToastUtils.show(R.string.str_syncing_fail)
        }
    }
}
