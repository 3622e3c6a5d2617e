package com.example.test.service

import app.ble2.BleResultHelper
import app.device.link.DeviceHandler

class DeviceMonitorService {
    val tag = "DeviceMonitorService"

    companion object {
        /**
         * NONE skips locking, so the first read of value must not happen from two threads at once;
         * every later read returns the same service.
         */
        val service: Lazy<DeviceMonitorService> = lazy(LazyThreadSafetyMode.NONE) { DeviceMonitorService() }
    }

    /**
     * Each callback is created on first read and receives this service, whose tag the listeners
     * use when logging errors.
     */
    val powerCallback by lazy { PowerCallback(this) }
    val sedentaryRemindCallback by lazy { SedentaryRemindCallback(this) }
    val drinkRemindCallback by lazy { DrinkRemindCallback(this) }
    val remindModelCallback by lazy { RemindModelCallback(this) }
    val alarmRemainderCallback by lazy { AlarmRemainderListener(this) }
    val brightCallback by lazy { BrightScreenListener(this) }
    val brightTimeCallback by lazy { BrightTimeListener(this) }
    val vaperPowerCallback by lazy { VaperPowerCallback(this) }
    val hrMonitor by lazy { HrMonitorCallback(this) }
    val dndCallback by lazy { DndSettingCallback(this) }
    val takePhotoCallback by lazy { app.sync.TakePhotoCallback(this) }
    val findPhoneCallback by lazy { app.sync.PhoneFinderListener(this) }
    val mtuCallback by lazy { MtuCallback(this) }
    val musicControlCallback by lazy { app.sync.MusicControlCallback(this) }
    val callRemindCallback by lazy { app.sync.IncomingCallCallback(this) }
    val intervalCallback by lazy { IntervalCallback(this) }
    val hrCallback by lazy { HrCallback(this) }
    val healthDataCallback by lazy { HealthDataCallback(this) }
    val timeSetCallback by lazy { TimeSetCallback(this) }
    val syncLogCallback by lazy { SyncLogCallback(this) }
    val syncLogRealCallback by lazy { app.sync.LogSyncResultCallback(this) }
    val hidCallback by lazy { HidCallback(this) }
    val locationInfoCallback by lazy { LocationInfoCallback(this) }

    /**
     * Hands the listeners for what the watch starts (its camera button, find phone, music keys,
     * a call declined on the watch) to the watch link, as the ring's are handed on once it is
     * ready: BleResultHelper gives each frame the watch sends to the channels whose listener type
     * names its command (DeviceHandler.getCodes). A listener already there is not added again.
     */
    fun register() {
        for (listener in listOf(takePhotoCallback, findPhoneCallback, musicControlCallback, callRemindCallback)) {
            BleResultHelper.getInstance().addCallback(DeviceHandler(listener))
        }
    }
}
