package app.callback4

/** Told the value that a selection dialog confirmed. */
fun interface ValueCallback {
    fun onValueSelected(data: String)
}
