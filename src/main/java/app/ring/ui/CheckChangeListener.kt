/*
 * Dispatches a switch toggle to one of five screens chosen by type, casting target to the class
 * that type expects. Types 0 and 1 copy the new state into a reminder bean's isOpen and then save
 * or refresh it. Types 2 and 3 forward the state to an optional listener, and the fallback type
 * forwards it only while buttonView is pressed.
 */
package app.ring.ui

import android.view.KeyEvent
import android.widget.CompoundButton
import com.example.test.ui.testui.TRingDrinkActivity
import com.example.test.ui.testui.TRingLongSitActivity
import com.example.test.ui.testui.TRingSleepModeActivity
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TRingActionItemView

/**
 * type and target must be paired, for example type 1 with a TRingLongSitActivity, or the first
 * toggle throws ClassCastException.
 */
class CheckChangeListener(
    val target: KeyEvent.Callback,
    val type: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val activity = this.target
        when (this.type) {
            0 -> {
                // Returns early when the state already matches, so the save runs only
                // on a real change.
                if ((activity as TRingDrinkActivity).getDrinkBean().isOpen == isChecked) return
                activity.getDrinkBean().isOpen = isChecked
                activity.saveReminder()
            }
            1 -> {
                if ((activity as TRingLongSitActivity).reminderBean.isOpen == isChecked) return
                activity.reminderBean.isOpen = isChecked
                activity.refreshReminder()
            }
            2 -> (activity as TRingSleepModeActivity).switchListener?.onSwitchChanged(isChecked)
            3 -> (activity as ActionItemView).switchStatusListener?.onSwitchChanged(isChecked)
            else -> if (buttonView.isPressed) {
                (activity as TRingActionItemView).switchListener?.onSwitchChanged(isChecked)
            }
        }
    }
}
