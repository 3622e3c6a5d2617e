package app.mvp.base

import com.google.android.gms.internal.mlkit_vision_common.f6_2
import app.core.CallbackDispatcher
import presenter.ReminderView
import reactive.Observable

abstract class BasePresenter(@JvmField val baseView: ReminderView) {

    /** The same view, under the name most callers read. */
    @JvmField
    val view: ReminderView = baseView

    /** True once the screen is gone; late callbacks then leave the view alone. */
    @JvmField
    var detached = false

    val isDetached: Boolean get() = detached

    abstract fun detach()

    /** subscribeData called on a presenter, as the Kotlin screens call it. */
    @JvmName("subscribeDataOn")
    fun subscribeData(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) =
        Companion.subscribeData(source, mapper, @Suppress("UNCHECKED_CAST") (consumer as (Any) -> Any))

    companion object {
        private val loads = java.util.concurrent.Executors.newSingleThreadExecutor()

        @JvmStatic
        fun subscribeData(source: Any?, mapper: (Any?) -> Any?, consumer: (Any) -> Any) {
            val mapped = Observable.create(ObservableMapEmitter(mapper, source, 0))
            // one load after another, so the screen gets their results in the order they were asked
            // for and a sync's later load is not overwritten by an earlier one that ran longer
            f6_2.a(mapped).subscribeOn(loads)
                .subscribe(
                    CallbackDispatcher(UnitFunctionAdapter(consumer, 0), 27),
                    CallbackDispatcher(okio.internal.a_2(14), 28)
                )
        }

        // subscribeData under the names its callers use: the mapper runs on the source in the
        // background and the consumer gets the result on the main thread.
        @Suppress("UNCHECKED_CAST")
        private fun forward(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) =
            subscribeData(source, mapper, consumer as (Any) -> Any)

        @JvmStatic fun request(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun requestData(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun runAsync(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun runTask(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun doAsync(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun startAsyncTask(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun execute(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun query(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun loadRecords(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun loadByDate(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun loadUserInfo(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
        @JvmStatic fun fetchLatestSync(source: Any?, mapper: (Any?) -> Any?, consumer: (Nothing) -> Any?) = forward(source, mapper, consumer)
    }
}
