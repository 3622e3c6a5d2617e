/*
 * Handles the sport record detail title bar: the right button starts a share flow and the back
 * button hands off to the activity. When the record has track points, the flow starts with
 * SportRecordAction mode 9, which takes that class's else branch, and SportTaskFunction(21)
 * follows. Otherwise it captures the content view in mode 7 and shares the saved path in mode 8.
 */
package app.sport

import com.example.test.ui.sport.activity.SportRecordDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import reactive.Observable
import app.callback2.SportTaskFunction
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import listener.TitleListener
import okio.internal.a_2

class SportRecordCallback(private val activity: SportRecordDetailActivity): TitleListener {

    override fun onRightClick() {
        with(activity) {
            // In the path without track points, this loading indicator is dismissed later by mode
            // 8.
            showLoading()
            val data = sportDetail?.latLngs
            // A null sportDetail and an empty latLngs list both take the screenshot path.
            if(!data.isNullOrEmpty()) {
                val shotAction = SportRecordAction(this, 9)
                val taskFunction = SportTaskFunction(21)
                val observable = Observable.create(ObservableMapEmitter(shotAction, "", 1))
                val scheduled = f6_2.a(observable)
                val adapter = UnitFunctionAdapter(taskFunction, 2)
                val listener = MultiTypeListener(adapter, 3)
                SqlExecutor.subscribe(a_2(23), scheduled, listener)
            } else {
                // 直接屏幕截图
                val shotAction = SportRecordAction(this, 7)
                // 分享图片路径
                val shareAction = SportRecordAction(this, 8)
                // The two branches are wired the same way and differ only in the first action and
                // the follow-up function.
                val observable = Observable.create(ObservableMapEmitter(shotAction, "", 1))
                val scheduled = f6_2.a(observable)
                val adapter = UnitFunctionAdapter(shareAction, 2)
                val listener = MultiTypeListener(adapter, 3)
                SqlExecutor.subscribe(a_2(23), scheduled, listener)
            }
        }
    }

    override fun onBackClick() {
        // Back simply hands off to the activity's onBackPressed.
        activity.onBackPressed()
    }
}
