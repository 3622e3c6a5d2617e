package app.action

/** Hears the error that ended an action. */
fun interface ActionErrorCallback {
    fun invoke(error: Any?)
}
