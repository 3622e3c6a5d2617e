package manager

/** Told when the back key is pressed. */
interface KeyboardEvent {
    fun onBackPressed2()
}
