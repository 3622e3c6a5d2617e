/*
 * Receives a device report of screen-on counts, stores it as a DataVibrationCount row, and then
 * posts a DeviceFunEvent so the screen can refresh. Each of onDone, onCode and onResult then
 * removes this callback's own entry from BleResultHelper's callback list.
 */
package app.sync

import android.util.Log
import app.ble2.BleResultHelper
import com.example.blesdk.bean.function.BrightVibrationBean
import com.example.database.db.VibrationCountImpl
import com.example.database.table.DataVibrationCount
import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import ej.Observable
import okio.internal.a_2 as LambdaDispatcher
import org.greenrobot.eventbus.EventBus
import tokens.BrightVibrationListener

/**
 * 亮屏次数回调
 */
class VibrationCountCallback(private val syncService: SyncService) : BrightVibrationListener {
    override fun onDone() {
        Log.e("SyncService", "SyncService vibrationCountCallback onSuccess")
        //从回调列表中移除当前回调
        val helper = BleResultHelper.getInstance()
        // Matching uses reference identity with this instance, skips null entries, and removes
        // only the first matching entry.
        if (helper.containsCallback(this)) {
            val callbacks = helper.callbacks
            val record = callbacks.firstOrNull { it != null && it.getCallback() === this }
            if (record != null) {
                callbacks.remove(record)
            }
        }
    }

    override fun onCode(code: Int) {
        Log.e("SyncService", "SyncService vibrationCountCallback onFail $code")
        //从回调列表中移除当前回调
        val helper = BleResultHelper.getInstance()
        if (helper.containsCallback(this)) {
            val callbacks = helper.callbacks
            val record = callbacks.firstOrNull { it != null && it.getCallback() === this }
            if (record != null) {
                callbacks.remove(record)
            }
        }
    }

    override fun onResult(t: Any?) {
        val brightBean = t as BrightVibrationBean?
        if (brightBean != null) {
            // A null result skips both the save and the event, but the callback is still removed
            // below.
            Log.e("SyncService", "SyncService vibrationCountCallback onResult")
            // The Rx chain maps the bean to a one-element list of rows, and the subscriber saves
            // each row; errors go to the second listener.
            RxConverter.transform(Observable.create(ObservableMapEmitter(
                { bean: BrightVibrationBean ->
                    listOf(DataVibrationCount().apply {
                        // Each count is copied straight from the matching bean field with no
                        // scaling.
                        screenOnBright = bean.vibrationBright
                        screenOnDimming = bean.vibrationDim
                        screenOnThr = bean.vibrationUimode
                    })
                }, brightBean, 1))).subscribe(MultiTypeListener(UnitFunctionAdapter({ vibrationCountList: List<DataVibrationCount> ->
                vibrationCountList.forEach {
                    //保存手环本地数据
                    VibrationCountImpl.saveData(it)
                }
            }, 2), 3), MultiTypeListener(LambdaDispatcher(23), 4))
            //跟设备同步之后 直接刷新UI
            EventBus.getDefault().post(EventBusBeans.DeviceFunEvent(91))
        }
        //从回调列表中移除当前回调
        val helper = BleResultHelper.getInstance()
        // This runs after the save chain is subscribed, for null and non-null results alike.
        if (helper.containsCallback(this)) {
            val callbacks = helper.callbacks
            val record = callbacks.firstOrNull { it != null && it.getCallback() === this }
            if (record != null) {
                callbacks.remove(record)
            }
        }
    }
}
