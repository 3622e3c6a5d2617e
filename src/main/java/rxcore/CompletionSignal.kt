package rxcore

/** The marker a stream pushes to say that no more values follow. */
enum class CompletionSignal {
    INSTANCE;

    override fun toString(): String = "NotificationLite.Complete"
}
