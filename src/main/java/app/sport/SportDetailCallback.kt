/*
 * Handles the title bar of the record detail screen: the back button finishes the activity and the
 * right button shows loading and starts a share chain. Both branches build the chain in the same
 * way. An observable is created from ObservableMapEmitter over a SportDetailAction with "" as
 * input, passed through f6_2.a and subscribed via SqlExecutor. A UnitFunctionAdapter inside a
 * MultiTypeListener then runs the follow-up function.
 */
package app.sport

import app.callback2.SportTaskFunction
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import listener.TitleListener
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import okio.internal.a_2
import app.ui.listener.MultiTypeListener

class SportDetailCallback(private val activity: SportNewRecordDetailActivity) : TitleListener {
    override fun onRightClick() {
        activity.showLoading()
        if (activity.sportDetail?.latLngs?.isNotEmpty() == true) {
            // With records present the map screenshot is taken first
            val mapShotAction = SportDetailAction(activity, 9)
            // Action 9 falls to the map-screenshot branch of SportDetailAction, and
            // SportTaskFunction(21) handles what follows.
            val onResult = SportTaskFunction(21)
            val observable = l_2.create(ObservableMapEmitter(mapShotAction, "", 1))
            val converted = f6_2.a(observable)
            val adapter = UnitFunctionAdapter(onResult, 2)
            val subscriber = MultiTypeListener(adapter, 3)
            SqlExecutor.subscribe(a_2(23), converted, subscriber)
        } else {
            // Without latLngs, action 7 captures the content to a file and action 8 hides loading
            // and shares that path.
            val captureAction = SportDetailAction(activity, 7)
            val shareAction = SportDetailAction(activity, 8)
            val observable = l_2.create(ObservableMapEmitter(captureAction, "", 1))
            val converted = f6_2.a(observable)
            val adapter = UnitFunctionAdapter(shareAction, 2)
            val subscriber = MultiTypeListener(adapter, 3)
            SqlExecutor.subscribe(a_2(23), converted, subscriber)
        }
    }

    override fun onBackClick() {
        activity.finish()
    }
}
