package completion

/** Told once a request has completed, whatever the result. */
interface CompletionListener {
    fun onComplete(callback: CompletionResult)
}
