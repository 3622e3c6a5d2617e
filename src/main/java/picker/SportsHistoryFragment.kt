package picker

import androidx.fragment.app.Fragment

/** A sport history page; selectChangeCallback is told when the chosen page changes. */
open class SportsHistoryFragment : Fragment() {
    fun interface SelectChangeCallback {
        fun onSelectChanged()
    }

    lateinit var selectChangeCallback: SelectChangeCallback
}
