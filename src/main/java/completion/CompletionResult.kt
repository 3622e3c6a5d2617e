package completion

/** The outcome a completed request reports to its [CompletionListener]. */
class CompletionResult
