package app.paging

import app.presenter.SessionPresenter
import app.ring.ui.ActionDispatcher
import java.util.concurrent.Executor

/**
 * Hands the initial page of [dataSource] to [receiver] once. Until [resultExecutor] is set the
 * result is delivered on the calling thread; after that it is posted to that executor.
 */
class PositionalLoader(val dataSource: SessionPresenter, val receiver: ActionDispatcher) {
    val lock = Any()
    var resultExecutor: Executor? = null
    private var dispatched = false

    fun dispatchResult(result: PositionalResult) {
        val executor = synchronized(lock) {
            if (dispatched) {
                throw IllegalStateException("callback.onResult already called, cannot call again.")
            }
            dispatched = true
            resultExecutor
        }
        if (executor != null) {
            executor.execute { receiver.onPageResult(result) }
        } else {
            receiver.onPageResult(result)
        }
    }
}
