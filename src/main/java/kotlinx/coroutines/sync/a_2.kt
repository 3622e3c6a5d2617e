package kotlinx.coroutines.sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A mutex that starts unlocked; the Health Connect worker holds it while it writes. owner is the
 * owner last recorded for the lock, which g_2 clears before d unlocks it.
 */
class a_2 : Mutex by Mutex() {
    @Volatile
    @JvmField
    var owner: Any? = null

    /** Unlocks the mutex for the given owner. */
    fun d(owner: Any?) = unlock(owner)

    companion object {
        @JvmField
        val g_2: AtomicReferenceFieldUpdater<a_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(a_2::class.java, Any::class.java, "owner")
    }
}
