package app.paging

/**
 * One loaded page and the count of unloaded items after it. INVALID tells the receiver that the
 * data source was invalidated and the list must detach.
 */
class PositionalResult(val trailingCount: Int, val page: List<Any?>) {
    companion object {
        @JvmField
        val EMPTY = PositionalResult(0, emptyList())

        @JvmField
        val INVALID = PositionalResult(0, emptyList())
    }
}
