/*
 * Broadcast receiver that reacts to system time, minute tick, date and timezone broadcasts by
 * pushing time-related settings to the wearable and starting syncs. For ring devices it resends
 * the time and the hour format through RingBleDataManager once the ring connection is ready. For
 * other devices, minute ticks and date changes start weather and server syncs, and date changes
 * also pass the current time to w6_2. Explicit clock changes push unit, language and hour-format
 * settings and then the current time, with AppConfig.isActive choosing the command path.
 * registerTimeChanges attaches one new receiver to an activity.
 */
package com.example.test.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateFormat
import androidx.fragment.app.FragmentActivity
import app.ble.RingBleDataManager
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.config.AppConfig
import app.sync.RingConnectManager
import com.example.blesdk.bean.function.UnitBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.utils.AppUtils
import com.example.test.utils.WeatherSync
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import java.util.Calendar

class TimeChangedReceiver : BroadcastReceiver() {
    companion object {
        @JvmStatic
        fun registerTimeChanges(activity: FragmentActivity) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
            intentFilter.addAction(Intent.ACTION_TIME_TICK)
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            activity.registerReceiver(TimeChangedReceiver(), intentFilter)
        }
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // ringDevice 1 selects the ring path, where every action, including the minute tick,
        // resends the time and the hour format.
        if (AppUtils.getSharedInstance() != null && AppUtils.getSharedInstance()?.ringDevice == 1) {
            // While the ring connection is not ready, nothing is sent and the broadcast is
            // dropped.
            if (RingConnectManager.ready) {
                RingBleDataManager.send(BleKey.BLE_KEY_TIME, BleKeyFlag.UPDATE, ByteArray(0),SendDataType.SET_ACK)
                val hourSystem = if (DateFormat.is24HourFormat(context)) 0 else 1 //0是24小时制，1是12小时制
                l6_2.b(l6_2.d, "CmdHelper", "getTimeFontCmd $hourSystem")
                RingBleDataManager.send(BleKey.BLE_KEY_HOUR_SYSTEM, BleKeyFlag.UPDATE, byteArrayOf(hourSystem.toByte()),SendDataType.SET_ACK)

            }
        }else{
            // Both minute ticks and date changes start the syncs below, so they run about once a
            // minute; intent!! throws if the intent is null.
            if (intent!!.action == Intent.ACTION_TIME_TICK || intent!!.action == Intent.ACTION_DATE_CHANGED) {
                // On a date change, w6_2.s or w6_2.r is called with the current time, depending on
                // AppConfig.isActive, before the syncs start.
                if (intent!!.action == Intent.ACTION_DATE_CHANGED) {
                    if (AppConfig.isActive) {
                        w6_2.s(Calendar.getInstance().time)
                    }else{
                        w6_2.r(Calendar.getInstance().time)
                    }
                }
                WeatherSync.instance?.startSync(false)
                app.sync.SyncServerService.instance.startSync(false)
            }
            // Only explicit clock changes reach this block; the settings part needs a logged user,
            // but the time call at the end runs whenever the shared instance exists.
            if (intent!!.action == Intent.ACTION_TIME_CHANGED && AppUtils.getSharedInstance() != null) {
                val user = AppUtils.getSharedInstance()?.loggedUser
                if (user != null) {
                    if (AppConfig.isActive) {
                        w6_2.t(user.meterUnit)
                        w6_2.D(user.tempUnit)
                        var lang: Int = AppUtils.getLanguageIndex()
                        // With the GATT link down, the 0xf1 flag goes through
                        // BleResultHelper.notifyFlag7; when connected, 0xf1 is queued on
                        // CommandQueue with an empty payload.
                        if (!BleGattManager.getInstance().isConnected) {
                            BleResultHelper.getInstance().notifyFlag7(0xf1.toByte())
                        }else{
                            val commandQueue = CommandQueue.getInstance()
                            l6_2.b(l6_2.d, "CmdHelper", "getLanguageCmd $lang")
                            commandQueue.sendCommand(0xf1.toByte(),
                                ByteArray(0)
                            )
                        }
                        var hourSystem = if (DateFormat.is24HourFormat(context)) 0 else 1 //0是24小时制，1是12小时制
                        // The same split applies to 0xf0: notifyFlag7 when disconnected, an
                        // empty-payload command when connected.
                        if (!BleGattManager.getInstance().isConnected) {
                            BleResultHelper.getInstance().notifyFlag7(0xf0.toByte())
                        }else{
                            val commandQueue = CommandQueue.getInstance()
                            l6_2.b(l6_2.d, "CmdHelper", "getTimeFontCmd $hourSystem")
                            commandQueue.sendCommand(0xf0.toByte(),
                                ByteArray(0)
                            )

                        }
                    }else{
                        // Other devices get the measure unit, temperature unit, hour format and
                        // language together in one UnitBean passed to w6_2.K.
                        val unitBean = UnitBean()
                        unitBean.measureUnit = user.meterUnit
                        unitBean.tempUnit = user.tempUnit
                        unitBean.timeFont = if (DateFormat.is24HourFormat(context)) 0 else 1
                        unitBean.lang = AppUtils.getLanguageIndexAlt()

                        w6_2.K(unitBean)
                    }
                }
                // After the settings, the current time goes to w6_2.s or w6_2.r, the same split as
                // for date changes.
                if (AppConfig.isActive) {
                    w6_2.s(Calendar.getInstance().time)
                }else{
                    w6_2.r(Calendar.getInstance().time)
                }
            }
        }
    }
}
