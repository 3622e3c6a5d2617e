package app.paging

import app.config.PagedConfig
import app.executor.AppExecutors
import app.loader.PositionalLoader
import app.presenter.SessionPresenter
import app.ring.ui.ActionDispatcher
import com.google.common.util.concurrent.MultiTaskRunnable
import app.tasks3.DispatchTask
import com.belsara.xkllmagent.asr.SqlExecutor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A contiguous paged list over a SessionPresenter. Loads at either end are queued on the
 * background executor from loadAround.
 */
class PagedListImpl(
    val dataSource: SessionPresenter,
    executor: Executor,
    pagedConfig: PagedConfig,
) : PagedListBase(PagedStorage(), AppExecutors.mainThread, executor, pagedConfig) {

    /**
     * If the data source is already invalid, the list starts detached and loads nothing.
     */
    init {
        val dispatcher = ActionDispatcher(this, 17)
        loadPosition = -1
        if ((dataSource.isInvalid as AtomicBoolean).get()) {
            detached.set(true)
        } else {
            val mainExecutor = mainThreadExecutor
            val loader = PositionalLoader(dataSource, dispatcher)
            dataSource.repository.daoLazy.value
            // the source list is empty, so no rows are converted
            val source = emptyList<Any?>()
            val items = ArrayList<Any?>(source.size)
            val iterator = source.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
            val size = source.size
            // The source can be invalidated after the first check. In that case the loader gets
            // PositionalResult.EMPTY instead of a real page.
            if ((dataSource.isInvalid as AtomicBoolean).get()) {
                loader.dispatchResult(PositionalResult.EMPTY)
            } else {
                if (items.size > size) {
                    throw IllegalArgumentException("List size + position too large, last item in list beyond totalCount.")
                }
                if (items.size == 0 && size > 0) {
                    throw IllegalArgumentException("Initial result cannot be empty if items are present in data set.")
                }
                // Here items and size are both 0, so the initial position is 0.
                val position = size - items.size
                loader.dispatchResult(PositionalResult(position, items))
            }
            // The result executor is set only after the initial result has been dispatched, and
            // under the loader's lock.
            synchronized(loader.lock) {
                loader.resultExecutor = mainExecutor
            }
        }
    }

    /**
     * Accepts only a snapshot that this list has grown from at one or both ends. Example: the
     * snapshot has leadingOffset 3, totalCount 10 and prefixStart 2, and trailingCount grows by 5.
     * Then changed = min(2, 5) = 2 and inserted = 3, giving onChanged(13, 2) and onInserted(15,
     * 3).
     */
    override fun dispatchDiff(snapshot: PagedListBase, callbackRef: PagedCallbackRef) {
        val snapshotStorage = snapshot.storage
        val current = this.storage
        val trailingDiff = current.trailingCount - snapshotStorage.trailingCount
        val leadingDiff = current.leadingCount - snapshotStorage.leadingCount
        val prefixStart = snapshotStorage.prefixStart
        val leadingOffset = snapshotStorage.leadingOffset
        if (!snapshotStorage.isEmpty()) {
            // Every count must match growth alone. Shrinking, or any other change, falls through
            // to the exception.
            if (trailingDiff >= 0 &&
                leadingDiff >= 0 &&
                current.prefixStart == kotlin.math.max(prefixStart - trailingDiff, 0) &&
                current.leadingOffset == kotlin.math.max(leadingOffset - leadingDiff, 0) &&
                current.totalCount == snapshotStorage.totalCount + trailingDiff + leadingDiff
            ) {
                if (trailingDiff != 0) {
                    val changed = kotlin.math.min(prefixStart, trailingDiff)
                    val inserted = trailingDiff - changed
                    val start = snapshotStorage.leadingOffset + snapshotStorage.totalCount
                    if (changed != 0) {
                        callbackRef.callback.callback.onChanged(start, changed, null)
                    }
                    if (inserted != 0) {
                        callbackRef.callback.callback.onInserted(start + changed, inserted)
                    }
                }
                if (leadingDiff != 0) {
                    val changed = kotlin.math.min(leadingOffset, leadingDiff)
                    val inserted = leadingDiff - changed
                    if (changed != 0) {
                        callbackRef.callback.callback.onChanged(leadingOffset, changed, null)
                    }
                    if (inserted != 0) {
                        callbackRef.callback.callback.onInserted(0, inserted)
                    }
                }
                return
            }
        }
        // This is also reached for an empty snapshot.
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
     * Edge loads trigger only at the outermost loaded item. With leadingOffset 10 and totalCount
     * 20, index 10 gives prependCount 1, and index 29 gives appendNeeded 29 + 2 - 30 = 1. The
     * counts only ever grow here.
     */
    override fun loadAround(index: Int) {
        val currentStorage = this.storage
        val leadingOffset = currentStorage.leadingOffset
        val appendNeeded = index + 2 - (currentStorage.totalCount + leadingOffset)
        this.prependCount = kotlin.math.max(1 - (index - leadingOffset), this.prependCount)
        if (this.prependCount > 0) {
            // State 0 means no load is queued. Setting it to 1 keeps repeated calls from queuing a
            // second prepend.
            if (this.prependState == 0) {
                this.prependState = 1
                val prependStorage = this.storage
                val prependPosition = prependStorage.leadingOffset + prependStorage.pageSize
                // This throws if there are no pages or the first page is empty.
                val firstPage = prependStorage.pages[0] as List<*>
                val firstItem = firstPage[0]
                this.backgroundExecutor.execute(
                    DispatchTask(this, prependPosition, firstItem),
                )
            }
        }
        this.appendCount = kotlin.math.max(appendNeeded, this.appendCount)
        if (this.appendCount > 0) {
            if (this.appendState == 0) {
                this.appendState = 1
                val appendStorage = this.storage
                // Example: leadingOffset 10, totalCount 20 and pageSize 5 give an append position
                // of 34.
                val appendPosition = appendStorage.leadingOffset + appendStorage.totalCount - 1 + appendStorage.pageSize
                val lastItem = SqlExecutor.lastOf(1, SqlExecutor.pagesOf(1, appendStorage.pages) as List<*>)
                this.backgroundExecutor.execute(
                    MultiTaskRunnable(this, appendPosition, lastItem),
                )
            }
        }
    }

    var prependState = 0

    var appendState = 0

    var prependCount = 0

    var appendCount = 0
}
