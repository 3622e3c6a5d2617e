/*
 * Reads and writes the alarm list of a bound ring over BLE and hands the replies back to an
 * AlarmView. readAlarms and writeAlarms move operation away from IDLE, register a CommandHandler
 * wrapping this presenter with BleResultHelper, and send one BLE_KEY_ALARM command. The device
 * answers through onStarted2, onError or onResult, and each of these posts a task to the
 * main-thread handler. A call does work only while the presenter is not detached, the device and
 * user captured at construction are still the current ones, and no other operation is running.
 * detach marks the presenter destroyed and drops any queued tasks.
 */
package com.example.test.presenter.device.ring

import android.os.Handler
import android.os.Looper
import app.ble.BleResultCallback
import app.ble.CommandHandler
import app.ble2.BleResultHelper
import app.ble.RingBleDataManager
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.device.model.AlarmModel
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.config.ByteUtils
import app.device.presenter.ErrorPresenter
import com.example.test.presenter.device.AlarmJLPresenter
import app.sync.RingConnectManager
import keeplive.task.KeepAliveTask
import view.AlarmView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AlarmRingPresenter(view: AlarmView) : ErrorPresenter(
    view
), BleResultCallback {

    /**
     * Cleared when a read starts; isReady requires it to be true before a write can go ahead.
     */
    var hasLoaded: Boolean = false
    var destroyed: Boolean = false

    /**
     * Holds READ or WRITE while a command is in flight. readAlarms starts work only when this is
     * IDLE, and so does writeAlarms through isReady, so only one alarm command is outstanding at a
     * time.
     */
    var operation: AlarmJLPresenter.Operation = AlarmJLPresenter.Operation.IDLE

    var alarms: List<AlarmRemainderBean> = emptyList()
    /**
     * Holds the beans built by the last writeAlarms call, in the order of the models passed in.
     */
    var pendingAlarms: List<AlarmRemainderBean> = emptyList()

    /**
     * Bound to the main looper, so the reply tasks posted by the callbacks run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // Device and user this presenter was created for
    val macAddress: String? = UserSettingsStore.instance?.boundDevice?.macAddress

    /**
     * Captured once, like macAddress; isDeviceBound compares it with the logged-in user on every
     * call.
     */
    val userId: String? = UserSettingsStore.instance?.loggedUser?.userId

    override fun detach() {
        this.destroyed = true
        // Passing null removes every pending post, so no queued reply task runs after detach.
        this.handler.removeCallbacksAndMessages(null)
        BleResultHelper.getInstance().removeCallback(this)
    }

    /**
     * Reading this has a side effect. When nothing is loaded and no command is running, it starts
     * readAlarms, which sets operation to READ, so this call returns false. A later call succeeds
     * only once hasLoaded is true and operation is back to IDLE.
     */
    val isReady: Boolean
        get() {
            if (!this.isDeviceBound) {
                showError(7)
                return false
            }

            if (!this.hasLoaded && this.operation == AlarmJLPresenter.Operation.IDLE) {
                this.readAlarms()
            }

            return !this.destroyed && this.hasLoaded && this.operation == AlarmJLPresenter.Operation.IDLE
        }

    /**
     * Returns false when RingConnectManager is not ready, when the bound device's MAC differs from
     * the one captured at construction, or when the logged-in user's id differs from the captured
     * one. A null captured value also gives false.
     */
    val isDeviceBound: Boolean
        get() {
            if (RingConnectManager.ready) {
                val macAddress = this.macAddress
                if (macAddress != null && macAddress == UserSettingsStore.instance?.boundDevice?.macAddress) {
                    val userId = this.userId
                    return userId != null && userId == UserSettingsStore.instance?.loggedUser?.userId
                }
                return false
            }
            return false
        }

    fun readAlarms() {
        if (!this.destroyed && this.operation == AlarmJLPresenter.Operation.IDLE) {
            if (!this.isDeviceBound) {
                showError(7)
                return
            }

            // hasLoaded is cleared and operation is set before sending, so a second readAlarms or
            // isReady call made before the reply cannot start another command.
            this.hasLoaded = false
            this.operation = AlarmJLPresenter.Operation.READ
            // A new CommandHandler wrapping this presenter is registered for every command.
            BleResultHelper.getInstance().addCallback(CommandHandler(this))
            l6_2.b(l6_2.d, "CmdHelper", "getAlarmRCmdJL")
            RingBleDataManager.send(
                BleKey.BLE_KEY_ALARM, BleKeyFlag.READ,
                byteArrayOf(0xFF.toByte()), SendDataType.GET_ACK
            )
        }
    }

    /**
     * Models with isAdd set are left out. If the presenter is not ready, nothing is sent and a
     * KeepAliveTask for this presenter is posted to the handler instead.
     */
    fun writeAlarms(list: List<AlarmModel>) {
        if (this.isReady) {
            val alarmsToSend: MutableList<AlarmModel> = ArrayList<AlarmModel>()
            for (alarmModel in list) {
                if (!alarmModel.isAdd) {
                    alarmsToSend.add(alarmModel)
                }
            }

            val alarmBeans = mutableListOf<AlarmRemainderBean>()
            for (alarmModel in alarmsToSend) {
                val alarmRemainderBean = AlarmRemainderBean()
                alarmRemainderBean.alarmTag = ""
                // copyOf(7) always gives exactly seven repeat entries: longer arrays are cut, and
                // shorter ones are padded with the element type's default.
                alarmRemainderBean.repeatModel = alarmModel.repeatModel.copyOf(7)
                alarmRemainderBean.startHour = alarmModel.startHour
                alarmRemainderBean.startMin = alarmModel.startMin
                alarmRemainderBean.isOpen = alarmModel.isOpen
                alarmRemainderBean.alarmId = alarmModel.alarmId
                alarmBeans.add(alarmRemainderBean)
            }
            this.pendingAlarms = alarmBeans
            this.operation = AlarmJLPresenter.Operation.WRITE
            BleResultHelper.getInstance().addCallback(CommandHandler(this))
            // An empty list, including one where every model had isAdd set, is sent as a single
            // DELETE command instead of an empty UPDATE.
            if (pendingAlarms.isEmpty()) {
                l6_2.b(l6_2.d, "CmdHelper", "getAlarmDelAllCmdJL")
                RingBleDataManager.send(
                    BleKey.BLE_KEY_ALARM, BleKeyFlag.DELETE,
                    byteArrayOf(0xFF.toByte()), SendDataType.SET_ACK
                )
            } else if (pendingAlarms.isNotEmpty()) {
                val alarms: List<AlarmRemainderBean> = this.pendingAlarms
                l6_2.b(l6_2.d, "CmdHelper", "getAlarmWCmdJL ")
                val records = ArrayList<ByteArray>()
                val calendar = Calendar.getInstance()
                // The yy pattern gives the two-digit year; Calendar.MONTH is zero-based, hence the
                // + 1.
                val year = SimpleDateFormat("yy", Locale.getDefault()).format(calendar.timeInMillis).toInt()
                val month = calendar[Calendar.MONTH] + 1
                val day = calendar[Calendar.DAY_OF_MONTH]
                // One 28-byte record per alarm: id, flags, yy, month, day, hour, minute, tag (up to 21 bytes)
                for (alarmRemainderBean in alarms) {
                    var isOpen = true
                    if (alarmRemainderBean.isOpen != true) {
                        isOpen = false
                    }
                    val openStatus = if (isOpen) 1 else 0
                    val weekdayStatusSun = alarmRemainderBean.repeatModel[0].toByte().toString()
                    val weekdayStatusSat = alarmRemainderBean.repeatModel[6].toByte().toString()
                    val weekdayStatusFri = alarmRemainderBean.repeatModel[5].toByte().toString()
                    val weekdayStatusThu = alarmRemainderBean.repeatModel[4].toByte().toString()
                    val weekdayStatusWed = alarmRemainderBean.repeatModel[3].toByte().toString()
                    val weekdayStatusTue = alarmRemainderBean.repeatModel[2].toByte().toString()
                    val weekdayStatusMon = alarmRemainderBean.repeatModel[1].toByte().toString()

                    // The flag string is the open flag, then repeatModel index 0, then indices 6
                    // down to 1, each written as its decimal digit. For example, an open alarm
                    // with repeatModel [1,0,0,0,0,0,1] gives 11100000.
                    val binaryString = openStatus.toString() + weekdayStatusSun + weekdayStatusSat + weekdayStatusFri + weekdayStatusThu + weekdayStatusWed + weekdayStatusTue + weekdayStatusMon
                    val labelBytes = ByteUtils.stringToUtf8Bytes(alarmRemainderBean.alarmTag)
                    // Unused trailing bytes stay zero, and a tag longer than 21 UTF-8 bytes is cut
                    // at 21.
                    val record = ByteArray(28)
                    // Only the low 8 bits of the id, hour and minute are kept, so an id of 257 is
                    // sent as 1.
                    record[0] = (alarmRemainderBean.alarmId and 0xFF).toByte()
                    record[1] = ByteUtils.binaryStringToByte(binaryString).toByte()
                    record[2] = year.toByte()
                    record[3] = month.toByte()
                    record[4] = day.toByte()
                    record[5] = (alarmRemainderBean.startHour and 0xFF).toByte()
                    record[6] = (alarmRemainderBean.startMin and 0xFF).toByte()
                    System.arraycopy(labelBytes, 0, record, 7, if (labelBytes.size > 21) 21 else labelBytes.size)
                    records.add(record)
                }
                // Records are joined in list order, so three alarms give 3 × 28 = 84 bytes.
                var payloadSize = 0
                for (element in records) {
                    payloadSize += element.size
                }
                val payload = ByteArray(payloadSize)
                var offset = 0
                for (record in records) {
                    System.arraycopy(record, 0, payload, offset, record.size)
                    offset += record.size
                }
                RingBleDataManager.send(
                    BleKey.BLE_KEY_ALARM, BleKeyFlag.UPDATE, payload,
                    SendDataType.SET_ACK
                )
            } else {
                l6_2.b(l6_2.d, "CmdHelper", "getAlarmDelAllCmdJL")
                RingBleDataManager.send(
                    BleKey.BLE_KEY_ALARM, BleKeyFlag.DELETE,
                    byteArrayOf(0xFF.toByte()), SendDataType.SET_ACK
                )
            }
        } else {
            handler.post(KeepAliveTask(this, 10))
        }
    }

    companion object {
        /**
         * Builds one AlarmModel per bean, in the same order. The tag is not copied from the bean,
         * and repeatModel is cut or padded to seven entries as in writeAlarms.
         */
        fun toAlarmModels(list: List<AlarmRemainderBean>): ArrayList<AlarmModel?> {
            val arrayList: ArrayList<AlarmModel?> = ArrayList<AlarmModel?>(list.size)
            for (alarmRemainderBean in list) {
                val alarmModel: AlarmModel = AlarmModel()
                alarmModel.alarmTag = ""
                alarmModel.repeatModel = alarmRemainderBean.repeatModel.copyOf(7)
                alarmModel.startHour = alarmRemainderBean.startHour
                alarmModel.startMin = alarmRemainderBean.startMin
                alarmModel.isOpen = alarmRemainderBean.isOpen
                alarmModel.alarmId = alarmRemainderBean.alarmId
                arrayList.add(alarmModel)
            }
            return arrayList
        }
    }

    /**
     * The three BleResultCallback methods only post tasks to the main-thread handler;
     * removeCallbacksAndMessages in detach drops any that are still queued.
     */
    override fun onStarted2() {
        handler.post(WriteDoneTask(this))
    }

    override fun onError(msg: Int) {
        handler.post(ErrorTask(this, msg))
    }

    override fun onResult(data: Any?) {
        // The reply is cast to a nullable list before posting, so a value that is not a list
        // throws ClassCastException here, on the calling thread.
        val list = data as List<*>?
        handler.post(ReadTask(this, list))
    }
}
