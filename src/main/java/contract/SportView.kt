package contract

import android.os.Bundle
import presenter.ReminderView

/**
 * A screen that shows the running sport on a map. The screen's base calls onMapCreate after the
 * content view is set, with the same saved state as onCreate.
 */
interface SportView : ReminderView {
    /** The map view's share of onCreate, handed the same saved state. */
    fun onMapCreate(savedInstanceState: Bundle?)
}
