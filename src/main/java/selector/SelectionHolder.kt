package selector

/** Holds the listener that a list's click reports its position to; null drops the click. */
class SelectionHolder {
    fun interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    var listener: OnItemSelectedListener? = null
}
