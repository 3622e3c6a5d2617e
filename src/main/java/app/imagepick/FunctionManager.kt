package app.imagepick

/** The steps queued for one image pick, and the launcher they start their activities through. */
open class FunctionManager(@JvmField val launcher: Any?) {
    @JvmField
    val workers = ArrayList<Worker<*, *>>()
}
