package dialog

/** Told the first and last day of a chosen range. */
interface RangeSelectListener {
    fun onWeekSelected(first: String?, second: String?)
}
