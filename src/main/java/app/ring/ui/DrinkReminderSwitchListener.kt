/*
 * Sends the drink reminder switch state to the statistics model when the switch toggles. Both
 * modes run the same steps.
 */
package app.ring.ui

import android.widget.CompoundButton
import com.example.test.ui.testui.TRingTempStatisticsActivity

class DrinkReminderSwitchListener(private val activity: TRingTempStatisticsActivity, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> activity.run {
                // isResumed acts as a guard: once it is true, further toggles send nothing, and
                // the switch is disabled as the request goes out.
                if (isResumed) {
                    return@run
                }
                drinkReminderBean.isOpen = isChecked
                // The interval is always set to 60, whatever it was before.
                drinkReminderBean.remindDuration = 60
                isResumed = true
                binding.scTempBtn.isEnabled = false
                presenter.statisticsModel.setReminder(drinkReminderBean)
            }
            else -> activity.run {
                if (isResumed) {
                    return@run
                }
                drinkReminderBean.isOpen = isChecked
                drinkReminderBean.remindDuration = 60
                isResumed = true
                binding.scTempBtn.isEnabled = false
                presenter.statisticsModel.setReminder(drinkReminderBean)
            }
        }
    }
}
