package app.action

/** Hears the result of an action. */
fun interface ActionResultCallback {
    fun invoke(result: Any?)
}
