package app.mvp.base

import com.google.android.gms.internal.mlkit_vision_common.f6_2
import app.core.CallbackDispatcher
import presenter.ReminderView
import reactive.Observable

abstract class BasePresenter(@JvmField val baseView: ReminderView) {

    abstract fun detach()

    companion object {
        @JvmStatic
        fun subscribeData(source: Any?, mapper: (Any?) -> Any?, consumer: (Any) -> Any) {
            val mapped = Observable.create(ObservableMapEmitter(mapper, source, 0))
            f6_2.a(mapped)
                .subscribe(
                    CallbackDispatcher(UnitFunctionAdapter(consumer, 0), 27),
                    CallbackDispatcher(okio.internal.a_2(14), 28)
                )
        }
    }
}
