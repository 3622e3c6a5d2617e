package androidx.appcompat.widget

/** The app's short-named error sink: told of an error that no observer handled. */
interface q_2 {
    fun onError(e: Throwable)
}
