package contract

import android.content.Context
import presenter.ReminderView

/** The profile screens as their presenters see them: how saving the edited user went. */
interface PersonalView : ReminderView {
    fun getContext(): Context = getContext2()

    fun onSaveSuccess()

    fun onSaveFailed()
}
