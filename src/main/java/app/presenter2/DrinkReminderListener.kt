/*
 * Adapts a ChartDataView to BtWatcherView. Progress, context and toast calls are forwarded, and
 * drink reminder results are applied to TRingTempStatisticsActivity, which every non-forwarding
 * handler casts the view to. The activity's drinkReminderBean holds the switch's current state and
 * cachedFahrenheit holds the last confirmed one. onDrinkReminderSet and onSaveSuccess update the
 * cached value, and onSaveFailed restores the switch from it.
 */
package app.presenter2

import android.content.Context

import app.ring.ui.DrinkReminderSwitchListener
import app.ui.contract.ChartDataView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.testui.TRingTempStatisticsActivity
import contract.BtWatcherView
import toast.ToastUtils

class DrinkReminderListener(private val view:ChartDataView) :BtWatcherView {
    override fun showDrinkReminder(bean: DrinkReminderBean) = onDrinkReminderSet(bean)

    override fun showProgress() = view.showProgress()

    override fun hideProgress() = view.hideProgress()

    override fun getContext2(): Context = view.getContext2()

    override fun showToast(msgId: Int) = view.showToast(msgId)

    fun onSyncStart() {
    }

    fun onSyncComplete() {
    }

    fun onProgress(progress: Int) {
    }

    fun onDrinkReminderLoaded(bean: DrinkReminderBean) {

        val activity = view as  TRingTempStatisticsActivity

        // 数据合并核心逻辑
        activity.drinkReminderBean.apply {
            isOpen = bean.isOpen
            remindDuration = bean.remindDuration
        }

        activity.binding.scTempBtn.apply {
            // Detaching the listener first keeps the programmatic isChecked change from firing
            // DrinkReminderSwitchListener as if the user had toggled it.
            setOnCheckedChangeListener(null)
            isChecked = activity.drinkReminderBean.isOpen
            setOnCheckedChangeListener(DrinkReminderSwitchListener(activity, 0))
        }
    }

    override fun onSaveFailed() {

        val activity = view as  TRingTempStatisticsActivity

        activity.isResumed = false
        val originalState = activity.cachedFahrenheit
        activity.apply {
            // With a null cache, the switch and bean keep their current state; the switch is still
            // re-enabled and the failure toast shown.
            originalState?.let { value ->
            activity.binding.scTempBtn.apply {
                    setOnCheckedChangeListener(null)
                    drinkReminderBean.isOpen = value
                    isChecked = value
                    // The listener is reattached with mode 1 here, unlike the 0 used after loading
                    // or setting.
                    setOnCheckedChangeListener(DrinkReminderSwitchListener(activity, 1))
                }
            }
        }

        activity.binding.scTempBtn.isEnabled = true
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun onSaveSuccess() {

        val activity = view as  TRingTempStatisticsActivity

        activity.isResumed = false
        activity.apply {
            cachedFahrenheit = drinkReminderBean.isOpen
            binding.scTempBtn.isEnabled = true
            ToastUtils.show(R.string.str_save_success)
        }
    }

    fun onDrinkReminderSet(drinkReminderBean: DrinkReminderBean) {

        val activity = view as  TRingTempStatisticsActivity
        activity.apply {
            activity.drinkReminderBean.isOpen = drinkReminderBean.isOpen
            activity.drinkReminderBean.remindDuration = drinkReminderBean.remindDuration

            // Unlike onDrinkReminderLoaded, this also records the state as confirmed, clears
            // isMeasuring and re-enables the switch.
            cachedFahrenheit = activity.drinkReminderBean.isOpen
            isMeasuring = false
            activity.binding.scTempBtn.apply {
                setOnCheckedChangeListener(null)
                isChecked = activity.drinkReminderBean.isOpen
                isEnabled = true
                setOnCheckedChangeListener(
                    DrinkReminderSwitchListener(activity, 0)
                )
            }
        }
    }

    fun onSyncFailed() {
        val activity = view as  TRingTempStatisticsActivity

        activity.apply {
            // A failed sync sets isMeasuring to true, the opposite of what onDrinkReminderSet
            // leaves.
            isMeasuring = true
            ToastUtils.show(R.string.str_syncing_fail)
        }
    }
}
