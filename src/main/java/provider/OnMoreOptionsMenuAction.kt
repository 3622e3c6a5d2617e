package provider

/** Supplies a value on each call. */
interface OnMoreOptionsMenuAction {
    fun get(): Any
}
