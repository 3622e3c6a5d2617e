package app.paging

import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A list that loads its items page by page into [storage]. Differs listen through weakly held
 * [PagedCallbackRef]s. A detached list loads nothing more and counts as immutable.
 */
abstract class PagedListBase(
    val storage: PagedStorage,
    val mainThreadExecutor: Executor,
    val backgroundExecutor: Executor,
    val config: PagedConfig,
) : AbstractList<Any?>() {
    /** The position last asked for, or -1 before any. */
    var loadPosition = 0

    /** The last non-null item read through [get]. */
    var lastLoadedItem: Any? = null

    val detached = AtomicBoolean(false)

    val weakCallbacks = ArrayList<WeakReference<PagedCallbackRef>>()

    val callbacks: ArrayList<WeakReference<PagedCallbackRef>>
        get() = weakCallbacks

    val items: PagedStorage
        get() = storage

    override val size: Int
        get() = storage.size

    override fun get(index: Int): Any? {
        val item = storage[index]
        if (item != null) {
            lastLoadedItem = item
        }
        return item
    }

    open fun isImmutable(): Boolean = detached.get()

    /**
     * Registers [callback]. If [previousSnapshot] is an earlier copy of this list, the changes
     * since that copy are reported to the callback first.
     */
    fun addWeakCallback(previousSnapshot: PagedListBase?, callback: PagedCallbackRef) {
        if (previousSnapshot != null && previousSnapshot !== this) {
            if (previousSnapshot.isEmpty()) {
                if (!storage.isEmpty()) {
                    callback.owner.updateCallback.onInserted(0, storage.size)
                }
            } else {
                dispatchDiff(previousSnapshot, callback)
            }
        }
        weakCallbacks.removeAll { it.get() == null }
        weakCallbacks.add(WeakReference(callback))
    }

    abstract fun dispatchDiff(snapshot: PagedListBase, callbackRef: PagedCallbackRef)

    abstract fun getDataSource(): Any?

    abstract fun getKey(): Any?

    abstract fun isContiguous(): Boolean

    abstract fun loadAround(index: Int)
}
