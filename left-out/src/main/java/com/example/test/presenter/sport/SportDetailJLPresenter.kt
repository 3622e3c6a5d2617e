/*
 * Links a sport detail screen to device sport control and stores finished sessions. Construction
 * registers a ControlCallback with RequestManager, and release removes the holder wrapping it, so
 * release is needed to stop view calls. saveSport turns a SportRecord into a DataSport row on a
 * background task, saves it, then resets SportHelper, starts an upload and passes the new id to
 * the view. The static sendControlCommand maps an app sport type to a device control type and
 * sends the command.
 */
package com.example.test.presenter.sport

import b6.SportDetailView
import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.database.table.User
import com.example.test.service.DeviceManager
import com.example.test.service.SportHelper
import com.example.test.service.SyncServerService
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.google.android.gms.internal.mlkit_common.u_2
import g5.GeoPoint
import g5.SportRecord
import json.JsonUtils
import settings.AppSettings
import t4.SimpleCallbackHolder
import v4.SportControlCallback
import w4.CmdHelper
import w4.RequestManager
import java.text.SimpleDateFormat
import java.util.Locale

class SportDetailJLPresenter(sportDetailView: SportDetailView) :
    BasePresenter<SportDetailView>(sportDetailView) {
    /**
     * Kept as a field so release can find its holder by identity.
     */
    val callback = ControlCallback(baseView)

    init {
        RequestManager.getInstance().addCallbackHolder(SimpleCallbackHolder(callback))
    }

    override fun release() {
        if (callback != null) {
            val manager = RequestManager.getInstance()
            if (manager.hasCallback(callback)) {
                //移除包装此回调的持有者
                val holder = manager.callbackHolders.firstOrNull { it != null && it.callback === callback } ?: return
                manager.callbackHolders.remove(holder)
            }
        }
    }

    class ControlCallback(val view: SportDetailView) : SportControlCallback {

        override fun onResult(t: Any?) {
            // A null result is ignored; the value is cut to its low byte, so 259 becomes 3 and
            // reports a start.
            when ((t as Int? ?: return).toByte().toInt()) {
                3 -> view.onSportStarted()
                2 -> view.onSportPaused()
                4 -> view.onSportStopped()
                else -> Unit
            }
        }

        override fun onError(errCode: Int) {
            u_2.h0(u_2.c, "SportDetailPresenter", "SportControlCallback errorCode $errCode")
        }

        override fun onComplete() = Unit
    }

    fun saveSport(data: SportRecord) {
        startAsyncTask(data, {
            val dataSport = DataSport()
            // The value times 1000 is formatted as milliseconds into yyyyMMdd; if formatting
            // throws, the date stays null and the error is logged.
            dataSport.date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)?.run {
                try {
                    format(it.d * 1000)
                } catch (e: Exception) {
                    u_2.h0(u_2.c, "${it.d * 1000} date translate error $e")
                    null
                }
            }
            val user: User? = DataCacheUtils.getInstance()?.getLoggedUser()
            if (user != null) {
                // Without a logged-in user, userId keeps its default.
                dataSport.userId = user.userId
            }
            dataSport.mac = (DeviceManager.getInstance().getDevice().mac)
            dataSport.timestamp = (it.d.toString())
            val pr = (it.h?.mapIndexed { index, l ->
                MetricPaceItemBean().apply {
                    paceIndex = index
                    pace = l
                    // Every pace entry but the last marks a full kilometre; the last does so only
                    // if the value stored as totalDistances divides by 1000. For 3 entries and
                    // 2500, flags are true, true, false.
                    km = (index < it.h.size - 1 || it.c % 1000 == 0.0)
                }
            } ?: listOf())
            dataSport.paceMetrics = JsonUtils.toJson(pr)
            dataSport.paceImperials = JsonUtils.toJson(
                it.i?.mapIndexed { index, l ->
                    ImperialPaceItemBean().apply {
                        paceIndex = index
                        pace = l
                        // Same rule in miles: the last entry is full only when the converted
                        // distance has no fractional part.
                        mi = (index < it.i.size - 1 || DateUtils.toMiles(it.c.toFloat()) % 1 == 0f)
                    }
                } ?: listOf()
            )
            dataSport.stepDetails = JsonUtils.toJson(it.j)
            dataSport.sportType = (it.b)
            dataSport.totalTimes = (it.e.toString())
            // Stored as the value multiplied by 1000, as a string.
            dataSport.totalCalories = (it.g * 1000).toString()
            dataSport.totalSteps = (it.f.toString())
            dataSport.totalDistances = (it.c.toString())
            dataSport.from = 9
            // Each route point keeps only latitude and longitude; a null list is stored as an
            // empty JSON array.
            dataSport.latLng = JsonUtils.toJson(it.k?.map { point ->
                GeoPoint(point.latitude, point.longitude)
            } ?: listOf())

            SportImpl.saveData(dataSport)
        }, { id ->
            u_2.h0(u_2.c, "SportDetailPresenter", "运动保存 $id")
            // Runs on completion with the id returned by saveData.
            SportHelper.getInstance().reset()
            SyncServerService.getInstance().uploadData()
            baseView.onSportSaved(id)
        })
    }

    companion object {
        fun sendControlCommand(jstyleType: Byte, type: Int) {
            // Only types 2, 7, 14, 4 and 5 map to a control type, e.g. 2 gives 10; any other type
            // is logged and nothing is sent.
            val controlType = when (type) {
                2 -> 10
                7 -> 12
                14 -> 13
                4 -> 8
                5 -> 7
                else -> -1
            }
            if (controlType == -1) {
                u_2.h0(u_2.c, "SportDetailPresenter", "表端不支持的运动类型 $type")
                return
            }

            if (!AppSettings.getInstance().isConnected) {
                // While disconnected, only the bare -78 command goes out, without the control
                // payload.
                RequestManager.getInstance().sendSimpleCommand((-78).toByte())
                return
            }

            val cmdHelper = CmdHelper.getInstance()
            u_2.h0(u_2.e, "CmdHelper", "getControlSportCmdJL $controlType $jstyleType")
            // The payload carries controlType and jstyleType after 6, 4, 0; type 7 with jstyleType
            // 1 sends 6, 4, 0, 12, 1.
            cmdHelper.sendCommand((-78).toByte(), byteArrayOf(6, 4, 0, controlType.toByte(), jstyleType))
        }
    }
}
