/*
 * Implements a contiguous paged list over a SessionPresenter, built on PagedListBase with a new
 * PagedStorage, the main-thread executor and the given background executor. Construction either
 * marks the list detached, when the presenter's flag is already set, or dispatches an initial
 * positional result through a PositionalLoader and then gives that loader the main executor.
 * loadAround posts at most one prepend and one append task at a time, gated by prependState and
 * appendState. dispatchDiff tells an update callback how the storage grew since a snapshot.
 */
package app.paging

import app.tasks2.TaskExecutors as AppExecutors
import app.presenter.SessionPresenter
import app.ring.ui.ActionDispatcher
import app.tasks3.DispatchTask as MultiTaskRunnable
import app.tasks3.DispatchTask
import com.belsara.xkllmagent.asr.SqlExecutor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class PagedListImpl(
    @JvmField val dataSource: SessionPresenter,
    executor: Executor,
    pagedConfig: PagedConfig,
) : PagedListBase(PagedStorage(), AppExecutors.MAIN_THREAD_EXECUTOR, executor, pagedConfig) {

    init {
        val dispatcher = ActionDispatcher(this, 17)
        loadPosition = -1
        // A set presenter flag skips loading entirely, and the list is only marked detached.
        if ((dataSource.a as AtomicBoolean).get()) {
            detached.set(true)
        } else {
            val mainExecutor = mainThreadExecutor
            val loader = PositionalLoader(dataSource, dispatcher)
            (dataSource.host.target as Lazy<*>).value
            // the source list is empty, so no rows are converted
            val source = emptyList<Any?>()
            val items = ArrayList<Any?>(source.size)
            val iterator = source.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
            val size = source.size
            // The flag is read again after the rows are prepared, and if it is now set an empty
            // result is dispatched instead of the rows.
            if ((dataSource.a as AtomicBoolean).get()) {
                loader.dispatchResult(PositionalResult.EMPTY)
            } else {
                if (items.size > size) {
                    throw IllegalArgumentException("List size + position too large, last item in list beyond totalCount.")
                }
                if (items.size == 0 && size > 0) {
                    throw IllegalArgumentException("Initial result cannot be empty if items are present in data set.")
                }
                // With both lists empty this gives position 0 - 0 = 0, so the loader receives
                // PositionalResult(0, empty), and the two checks above pass.
                val position = size - items.size
                loader.dispatchResult(PositionalResult(position, items))
            }
            // The loader's result executor is set only after the initial result has been
            // dispatched, and it is assigned while holding the loader's lock.
            synchronized(loader.lock) {
                loader.resultExecutor = mainExecutor
            }
        }
    }

    /**
     * Accepts only a snapshot that this list has grown from at one or both ends. Example: the
     * snapshot has leadingCount 3, storageCount 10 and trailingCount 2, and appendedCount grows by 5.
     * Then changed = min(2, 5) = 2 and inserted = 3, giving onChanged(13, 2) and onInserted(15,
     * 3).
     */
    override fun dispatchDiff(snapshot: PagedListBase, callbackRef: PagedCallbackRef) {
        val snapshotStorage = snapshot.storage
        val current = this.storage
        val trailingDiff = current.appendedCount - snapshotStorage.appendedCount
        val leadingDiff = current.prependedCount - snapshotStorage.prependedCount
        // prefixStart is the snapshot's trailing placeholder count, which caps how many appended
        // items count as changes rather than insertions.
        val prefixStart = snapshotStorage.trailingCount
        val leadingOffset = snapshotStorage.leadingCount
        // An empty snapshot is rejected with the same exception as one that does not match.
        if (!snapshotStorage.isEmpty()) {
            // The storage may only have grown at its ends: each side's placeholders shrink by the
            // items loaded there, never below 0, and storageCount grows by exactly both diffs.
            if (trailingDiff >= 0 &&
                leadingDiff >= 0 &&
                current.trailingCount == kotlin.math.max(prefixStart - trailingDiff, 0) &&
                current.leadingCount == kotlin.math.max(leadingOffset - leadingDiff, 0) &&
                current.storageCount == snapshotStorage.storageCount + trailingDiff + leadingDiff
            ) {
                if (trailingDiff != 0) {
                    val changed = kotlin.math.min(prefixStart, trailingDiff)
                    val inserted = trailingDiff - changed
                    // start is the first position after the snapshot's loaded range, where
                    // appended items begin.
                    val start = snapshotStorage.leadingCount + snapshotStorage.storageCount
                    if (changed != 0) {
                        callbackRef.owner.updateCallback.onChanged(start, changed, null)
                    }
                    if (inserted != 0) {
                        callbackRef.owner.updateCallback.onInserted(start + changed, inserted)
                    }
                }
                if (leadingDiff != 0) {
                    // Example: leadingCount 3 and leadingDiff 5 give changed 3 and inserted 2,
                    // reported as onChanged(3, 3) and then onInserted(0, 2).
                    val changed = kotlin.math.min(leadingOffset, leadingDiff)
                    val inserted = leadingDiff - changed
                    if (changed != 0) {
                        callbackRef.owner.updateCallback.onChanged(leadingOffset, changed, null)
                    }
                    if (inserted != 0) {
                        callbackRef.owner.updateCallback.onInserted(0, inserted)
                    }
                }
                return
            }
        }
        throw IllegalArgumentException("Invalid snapshot provided - doesn't appear to be a snapshot of this PagedList")
    }

    override fun getDataSource(): SessionPresenter {
        return dataSource
    }

    override fun getKey(): Any? {
        if (this.lastLoadedItem != null) {
            throw ClassCastException()
        }
        return null
    }

    override fun isContiguous(): Boolean {
        return true
    }

    /**
     * Edge loads trigger only at the outermost loaded item. With leadingCount 10 and storageCount
     * 20, index 10 gives prependCount 1, and index 29 gives appendNeeded 29 + 2 - 30 = 1. The
     * counts only ever grow here.
     */
    override fun loadAround(index: Int) {
        val currentStorage = this.storage
        val leadingOffset = currentStorage.leadingCount
        val appendNeeded = index + 2 - (currentStorage.storageCount + leadingOffset)
        // prependCount becomes positive only when index is at or before leadingCount, that is, at
        // the first loaded item or earlier.
        this.prependCount = kotlin.math.max(1 - (index - leadingOffset), this.prependCount)
        if (this.prependCount > 0) {
            // State 0 means no prepend task is in flight; setting it to 1 before posting stops
            // later calls from posting another until it returns to 0.
            if (this.prependState == 0) {
                this.prependState = 1
                val prependStorage = this.storage
                // Example: leadingCount 10 and pageSize 5 give a prepend position of 15.
                val prependPosition = prependStorage.leadingCount + prependStorage.pageSize
                // Reads the first item of the first page, so a page must be loaded here or this
                // throws.
                val firstPage = prependStorage.pages[0] as List<*>
                val firstItem = firstPage[0]
                this.backgroundExecutor.execute(
                    DispatchTask(this, prependPosition, firstItem),
                )
            }
        }
        this.appendCount = kotlin.math.max(appendNeeded, this.appendCount)
        if (this.appendCount > 0) {
            // Same gating as prepend: only the first call that finds appendState at 0 posts a
            // task.
            if (this.appendState == 0) {
                this.appendState = 1
                val appendStorage = this.storage
                // Example: leadingCount 10, storageCount 20 and pageSize 5 give an append position
                // of 34.
                val appendPosition = appendStorage.leadingCount + appendStorage.storageCount - 1 + appendStorage.pageSize
                // Reads the last item of the last page, which must exist when an append is posted.
                val lastItem = (appendStorage.pages.last() as List<*>).last()
                this.backgroundExecutor.execute(
                    MultiTaskRunnable(this, appendPosition, lastItem),
                )
            }
        }
    }

    /**
     * 0 while no prepend task is in flight; loadAround sets it to 1 when it posts one.
     */
    var prependState = 0

    /**
     * 0 while no append task is in flight; loadAround sets it to 1 when it posts one.
     */
    var appendState = 0

    /**
     * Largest prepend demand seen so far; loadAround only raises it through max, never lowers it.
     */
    var prependCount = 0

    /**
     * Largest append demand seen so far, likewise only raised through max.
     */
    var appendCount = 0
}
