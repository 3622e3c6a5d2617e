package insets

/** The system window insets of a view, in pixels, at one time. */
class InsetsSnapshot(
    private val left: Int,
    private val right: Int,
    private val bottom: Int,
) {
    fun getLeftInset(): Int = left

    fun getRightInset(): Int = right

    fun getBottomInset(): Int = bottom
}
