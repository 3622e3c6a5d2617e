package completion

/** The outcome a completed request reports: its value, or the error it failed with. */
class CompletionResult(@JvmField val value: Any?, @JvmField val error: Throwable?) {
    val isSuccessful: Boolean get() = error == null
}
