package app.sport

/** Hears the result of a sport job on the screen that started it. */
fun interface SportResultHandler {
    fun invoke(result: Any?)
}
