/*
 * Collects the sport records the device sends on SportDetailPresenter2's second path. Each result
 * is acknowledged with command 114, or with notifyFlag7(114) when GATT is down. It is then merged
 * into the presenter's currentResult and resultList, and another syncSportData call keeps the
 * fetch loop going. onCode ends the exchange: it unregisters this callback from BleResultHelper
 * and hands resultList to SportSaveHandler through an Observable chain.
 */
package app.sport2

import android.util.Log
import app.callback2.SportTaskFunction
import app.device.link.DeviceChannel
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.example.blesdk.bean.sync.SportResultBean
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import okio.internal.a_2
import reactive.Observable
import tokens.SportResultListener

class SportResultCallback(val presenter: SportDetailPresenter2) :SportResultListener {
    override fun onDone() {

    }

    override fun onResult(data: Any) {
        val item=data as SportResultBean
        // Locking on this callback keeps the pending flag and the current record from being
        // updated by two results at once.
        synchronized(this){
            l6_2.b(l6_2.d, "SportDetailPresenter sport3ResultCallback","运动同步成功")
            if (BleGattManager.getInstance().isConnected==false){
                BleResultHelper.getInstance().notifyFlag7(
                    114.toByte()
                )
            }else{
                CommandQueue.getInstance().sendCommand(
                    114.toByte(),byteArrayOf()
                )
            }

            l6_2.b(l6_2.d, "SportDetailPresenter sport3ResultCallback","$item]")
            val resultBean =item
            // Records pair up: first a plain record, then one flagged isNewSportHrsData whose
            // newSportHrs is set onto it. For example, plain A followed by flagged B appends A
            // carrying B's newSportHrs. A flagged record with no plain one before it is not
            // appended. Two plain records in a row keep only the second.
            if(resultBean.isNewSportHrsData){
                presenter.currentResult.isNewSportHrsData=true
                presenter.currentResult.setNewSportHrs(resultBean.newSportHrs)
                if (presenter.hasPendingResult){
                    presenter.hasPendingResult=false
                    presenter.resultList.add(presenter.currentResult)
                }else{
                    l6_2.b(l6_2.d, "SportDetailPresenter sport3ResultCallback","获取运动数据出现异常，运动数据[$resultBean]")
                }
                // A fresh bean is needed because the previous one is now referenced from
                // resultList and must not be changed.
                presenter.currentResult=SportResultBean()
            }else{
                presenter.hasPendingResult=true
                presenter.currentResult=resultBean
            }
            // Requests the next record, which arrives back in onResult.
            presenter.syncSportData()
        }
    }

    override fun onCode(code: Int) {
        l6_2.b(l6_2.d, "SportDetailPresenter sport3ResultCallback","运动同步失败[$code]")
        val resultBeanList=presenter.resultList
        // Drop this callback from the pending callback queue
        var callback2: DeviceChannel? = null
        // Finds the first registered channel that wraps this very instance (identity match).
        // Removal happens after the loop, so the list is not changed while it is being iterated.
        if (BleResultHelper.getInstance().hasCallbackOfType(this@SportResultCallback)) {
            val list = BleResultHelper.getInstance().callbacks
            for (callback1 in list) {
                if (callback1 != null && callback1.getCallback() === this@SportResultCallback) {
                    callback2 = callback1
                    break
                }
            }
            if (callback2 != null) {
                list.remove(callback2)
            }
        }

        Log.e("sport3ResultCallbackSaveData","saveData ${j6_2.c(resultBeanList)}")
        if (resultBeanList!=null){
            // The view must be a SportNewDetailJLActivity for SportSaveHandler to be created.
            val listener= SportSaveHandler(presenter.baseView as SportNewDetailJLActivity, 0)
            f6_2.a(
                Observable.create(ObservableMapEmitter(listener, resultBeanList, 1))
            ).subscribe(
                    MultiTypeListener(UnitFunctionAdapter(SportTaskFunction(13), 2), 3),
                    MultiTypeListener(a_2(23), 4)
                )
        }
    }
}
