package app.paging

import androidx.recyclerview.widget.ListUpdateCallback
import app.presenter.ViewerAdapter
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The viewer adapter's differ. It holds either the live [pagedList] or, while a new list is
 * diffed on [config]'s background executor, only a [snapshot] of the old one.
 * [maxScheduledGeneration] counts submitted lists, so a stale diff is dropped.
 */
class PagedListState(val adapter: ViewerAdapter) {
    /** Where the differ runs its diffs. */
    class Config(val backgroundExecutor: Executor)

    val config = Config(DIFF_EXECUTOR)

    val listeners = ArrayList<PagedListListener>()

    var pagedList: PagedListBase? = null

    var snapshot: PagedListBase? = null

    var isContiguous = false

    var maxScheduledGeneration = 0

    val pagedListCallback = PagedCallbackRef(this)

    /** Applies list changes to the adapter. */
    val updateCallback: ListUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    fun onCurrentListChanged(previous: PagedListBase? = null) {
        for (listener in listeners) {
            listener.onCurrentListChanged(previous, pagedList)
        }
    }

    companion object {
        private val DIFF_EXECUTOR = Executors.newFixedThreadPool(2)
    }
}
