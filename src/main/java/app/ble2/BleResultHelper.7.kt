package app.ble2

import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.bean.function.OTAStatusBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.blesdk.bean.sync.LogInfoBean
import com.example.blesdk.bean.sync.SportDataPushBean
import com.example.blesdk.bean.sync.StepItemBean
import com.example.blesdk.bean.sync.StepSyncBean
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

import app.config.ByteUtils
import app.config.AppConfig

import app.device.link.DeviceChannel
import app.device.link.ResponseType
import app.ble3.BleGattManager
import app.ble3.FileTransferService
import com.belsara.xkllmagent.asr.SqlExecutor
import app.device.callback.CommonHelpers
import v6.ToastUtils

/**
 * Listeners data response helper
 */
class BleResultHelper {
    var lastCmd = -1
    var lastAck = -1
    var counter = 0
    val listeners = ArrayList<LogInfoBean>(1)

    fun handleSleepLog(broadData: ByteArray, list: ArrayList<DeviceChannel>) {
        if (broadData.size > 3) {
            // The first 3 bytes are a header. Only the payload is appended to the sleep log
            // buffer.
            val offsetData = broadData.copyOfRange(3, broadData.size)
            try {
                buffer.write(offsetData)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Each chunk triggers a request for the next one. If the link is down, waiting
            // callbacks get code 7 instead.
            if (BleGattManager.getInstance().isConnected) {
                CommandQueue.getInstance().sendCommand((-106).toByte(), byteArrayOf(0x05, 0x0b, 0x10))
            } else {
                getInstance().notifyFlag7((-106).toByte())
            }
        } else {
            l6_2.d(buffer.toByteArray())
            ToastUtils.show("睡眠日志同步完成!")
            l6_2.b(l6_2.d, "===============睡眠日志同步完成===============")
            for (callback in list) {
                callback.sendResult(listeners)
            }
            buffer.reset()
        }
    }

    fun handleLogInfo(broadData: ByteArray, list: ArrayList<DeviceChannel>) {
        // At most 10 log entries are kept. The 11th clears the list and starts over.
        if (listeners.size == 10) listeners.clear()
        val bean = LogInfoBean()
        // Bytes 0 to 3 are seconds and are converted to milliseconds before h6_2.d() is
        // subtracted.
        bean.setTime(h6_2.g(ByteUtils.readUnsigned(0, 3, broadData) * 1000L - h6_2.d()))
        // broadData needs at least 4 bytes here, otherwise the array size is negative and this
        // throws.
        val content = ByteArray(broadData.size - 4)
        System.arraycopy(broadData, 4, content, 0, broadData.size - 4)
        bean.setContent(ByteUtils.readString(content))
        listeners.add(bean)
        if (listeners.size > 0) {
            for (callback in list) {
                callback.sendResult(listeners)
            }
        }
    }

    fun notifyFlag7(flag: Byte) {
        val target = findCallbacks(flag)
        if (target.size == 0) {
            l6_2.b(l6_2.d, "BleResultHelper", "not found callback 22 " + Integer.toHexString(flag.toInt() and 0xFF))
            return
        }
        for (callback in target) {
            // The flag is passed unsigned (0 to 255) together with code 7. notifyFlag8 does the
            // same with code 8.
            callback.sendCommand(flag.toInt() and 0xFF, 7)
        }
    }

    fun notifyFlag8(flag: Byte) {
        val target = findCallbacks(flag)
        if (target.size == 0) {
            l6_2.b(l6_2.d, "BleResultHelper", "not found callback 33 " + Integer.toHexString(flag.toInt() and 0xFF))
            return
        }
        for (callback in target) {
            callback.sendCommand(flag.toInt() and 0xFF, 8)
        }
    }

    val callbacks = LinkedList<DeviceChannel?>()
    /**
     * A channel is added once per matching code. If its codes contain flag twice, it is returned
     * and notified twice.
     */
    fun findCallbacks(flag: Byte): ArrayList<DeviceChannel> {
        val found = ArrayList<DeviceChannel>(1)
        for (callback in callbacks) {
            if (callback != null) {
                for (code in callback.codes) {
                    if (code == flag) {
                        found.add(callback)
                    }
                }
            }
        }
        return found
    }

    /**
     * This uses identity comparison on the ResponseType, not equals.
     */
    fun hasCallbackOfType(callback: ResponseType): Boolean {
        for (temp in callbacks) {
            if (temp != null && temp.callback === callback) return true
        }
        return false
    }

    fun addCallback(callback: DeviceChannel) {
        // Registering a second channel with the same callback object is ignored. The first channel
        // and its codes stay in place.
        if (hasCallbackOfType(callback.callback)) return
        callbacks.add(callback)
    }

    val buffer = ByteArrayOutputStream()
    fun analysisJLSportPushData(flag: Byte, data: ByteArray, callbacks: ArrayList<DeviceChannel>) {
        // Three bytes or fewer is an acknowledgement of a setting. Longer packets are sport push
        // data and need at least 20 bytes, because heart rate is read from byte 19.
        if (data.size <= 3) {
            l6_2.b(l6_2.d, "BleResultHelper", "analysisJLSportPushData设置指令收到应答 --> CMD = ", data[0], ", Key = ", data[1], ", Key flag = ", data[2])
            notifyCallbacksWithData(flag, data)
        } else {
            val sportData = SportDataPushBean()
            sportData.settActivityTime(ByteUtils.readUnsigned(3, 6, data))     // 运动时长
            sportData.settActivitySteps(ByteUtils.readUnsigned(7, 10, data))   // 运动步数
            sportData.settActivityDistance(ByteUtils.readUnsigned(11, 14, data))// 运动距离
            sportData.settActivityCalorie(ByteUtils.readUnsigned(15, 18, data)) // 运动卡路里
            sportData.settActivityHr(data[19].toInt() and 0xFF)                 // 运动心率
            for (callback in callbacks) {
                callback.sendResult(sportData)
            }
        }
    }

    val pendingMap = HashMap<Int, Int>(1)
    fun notifyCallbacksWithData(flag: Byte, data: ByteArray) {
        try {
            l6_2.b(l6_2.d, "BleResultHelper", ByteUtils.toHex(data))
            val callbacks = findCallbacks(flag)
            if (callbacks.size > 0) {
                for (callback in callbacks) {
                    // With ackStatusIgnored every acknowledgement reports status 0, whatever the
                    // device sent.
                    if (AppConfig.ackStatusIgnored) {
                        callback.receiveAnswer(flag, 0)
                    } else {
                        // If data has no byte 3, this throws and the catch below reports through
                        // notifyResultCode.
                        callback.receiveAnswer(flag, data[3])
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            l6_2.b(l6_2.d, "BleResultHelper", CommonHelpers.appendErrorMessage(e, StringBuilder("设备应答解析错误：")))
            val callbacks = findCallbacks(flag)
            if (callbacks.size > 0) {
                notifyResultCode(flag, callbacks)
            }
        }
    }

    fun handleStepSync(broadData: ByteArray, list: ArrayList<DeviceChannel>) {
        val bewareStep = ArrayList<StepSyncBean>(1)
        val dto = StepSyncBean()
        val cache = ByteArray(4)
        var offset = 3
        // Only while counter is 0 does the packet carry the header with totals; items then start
        // at byte 19. Later packets are items only, starting at byte 3. counter grows across
        // calls.
        if (counter == 0) {
            System.arraycopy(broadData, 3, cache, 0, 4)
            try {
                // Device time counts seconds from 2000-01-01 in local time
                dto.setTime(ByteUtils.readLong(cache) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dto.setTotalSteps(ByteUtils.readUnsigned(8, 10, broadData))
            dto.setTotalCalorie(ByteUtils.readUnsigned(11, 14, broadData) / 10)
            // Integer division truncates. A raw distance of 25000 gives 2 and a raw calorie of 57
            // gives 5.
            dto.setTotalDistance(ByteUtils.readUnsigned(15, 18, broadData) / 10000)
            offset = 19
        }
        val items = ArrayList<StepItemBean>(1)
        while (offset < broadData.size) {
            val item = StepItemBean()
            System.arraycopy(broadData, offset, cache, 0, 4)
            try {
                // 946684800 is 2000-01-01 in Unix seconds. Subtracting the current zone offset
                // turns device local time into UTC. For example, in UTC+8 a device value of 3600
                // gives 946684800 + 3600 - 28800.
                val timestamp = (ByteUtils.readLong(cache) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L) * 1000L
                val format = SimpleDateFormat("HH", Locale.ENGLISH)
                var result: String? = null
                try {
                    result = format.format(timestamp)
                } catch (e: Exception) {
                    l6_2.c("$timestamp date translate error " + e.message)
                }
                // The item index is the hour of day of the item's timestamp in the default time
                // zone. If formatting failed, result is null and the outer catch leaves the index
                // unset.
                item.setIndex(result!!.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            item.setSteps(ByteUtils.readUnsigned(offset + 5, offset + 7, broadData))
            item.setCalorie(ByteUtils.readUnsigned(offset + 8, offset + 11, broadData) / 10)
            item.setDistance(ByteUtils.readUnsigned(offset + 12, offset + 15, broadData) / 10000)
            // Each item occupies 16 bytes, so a trailing fragment shorter than that is still read
            // from offset.
            offset += 16
            items.add(item)
        }
        counter += items.size
        dto.setItemCount(items.size)
        dto.setItems(items)
        // A packet with no items sends an empty list, so callbacks are still notified.
        if (items.size > 0) {
            bewareStep.add(dto)
        }
        l6_2.b(l6_2.d, "BleResultHelper", "activityDataStaticTran2ItemCount $counter")
        for (callback in list) {
            callback.sendResult(bewareStep)
        }
    }

    fun handleResponse(flag: Byte, data: ByteArray, counter: Int) {
        // flag is a signed byte, so commands 0x80 to 0xFF show up here as negative values (0xA0 is
        // -96). The branches below compare against those negative values.
        val cmd = flag.toInt()
        // Flag -2 is an acknowledgement. data[0..1] is its serial number, data[2] is the command
        // being acknowledged, and notifyCallbacksWithData reads data[3] as the status.
        if (cmd == -2) {
            val tmp = ByteUtils.readUnsigned(0, 1, data)
            // lastCmd starts at -1, so the first serial always passes. A serial equal to the
            // previous one is treated as a repeated acknowledgement and dropped.
            if (tmp != lastCmd) {
                lastCmd = tmp
                notifyCallbacksWithData(data[2], data)
                // Only commands 0 to 31 are recorded as pending. A later data response for them is
                // then accepted once.
                if (data[2] >= 0 && data[2] < 32)
                    pendingMap[data[2].toInt() and 0xFF] = tmp
            } else {
                l6_2.b(l6_2.d, "BleResultHelper", "回复流水号重复，不回调")
            }
            return
        } else if (cmd >= 0 && cmd < 32 && pendingMap[flag.toInt() and 0xFF] == null) {
            l6_2.b(l6_2.d, "BleResultHelper", "应答缓存列表不存该指令缓存，不回调")
            return
        }
        // The pending entry is consumed here. A second response for the same command then needs a
        // fresh acknowledgement.
        pendingMap.remove(flag.toInt() and 0xFF)
        //Ignore duplicate data notifications
        if (counter == lastAck) {
            l6_2.b(l6_2.d, "BleResultHelper", "数据回复流水号重复，不回调")
            return
        }
        l6_2.b(l6_2.d, "BleResultHelper", SqlExecutor.concatIntWithString(counter, "数据回复流水号 = "))
        lastAck = counter
        val callbacks = findCallbacks(flag)
        // The file transfer commands 122 to 126 are handled even with no registered channel,
        // because they report to FileTransferService instead of to callbacks.
        if (cmd == 122 || cmd == 123 || cmd == 124 || cmd == 125 || cmd == 126 || callbacks.size > 0) {
            try {
                if (cmd == 0) {
                    parseFirmVersion(data, callbacks)
                } else if (cmd == 1 || cmd == 96) {
                    val bean = PowerBean()
                    bean.setLowPower(data[0].toInt() and 0xff == 1)
                    bean.setPowerStatus(data[1].toInt() and 0xff)
                    bean.setPower((data[2].toInt() and 0xff).toByte())
                    for (callback in callbacks) {
                        callback.sendResult(bean)
                    }
                } else if (cmd == 2) {
                    parseBindInfo(data, callbacks)
                } else if (cmd == 3) {
                    notifySupportMenu(data, callbacks)
                } else if (cmd == 4) {
                    notifyDialInfo(data, callbacks)
                } else if (cmd == 5) {
                    notifySwitchStatus2(data, callbacks)
                } else if (cmd == 6 || cmd == 98) {
                    parseSedentaryReminder2(data, callbacks)
                } else if (cmd == 7 || cmd == 99) {
                    parseDrinkReminder2(data, callbacks)
                } else if (cmd == 21 || cmd == -112) {
                    notifyPrayerClock(data, callbacks)
                } else if (cmd == 8 || cmd == 100) {
                    val reminderMode = ReminderModeBean()
                    reminderMode.setReminderMode(data[0].toInt() and 0xFF)
                    for (callback in callbacks) {
                        callback.sendResult(reminderMode)
                    }
                } else if (cmd == 9 || cmd == 101) {
                    notifyAlarmRemainders(data, callbacks)
                } else if (cmd == 10 || cmd == 102) {
                    notifyTimeBluetooth(data, callbacks)
                } else if (cmd == 11 || cmd == 103) {
                    val bean = BrightScreenTimeBean()
                    bean.setTimeSecond(data[0].toInt() and 255)
                    for (callback in callbacks) {
                        callback.sendResult(bean)
                    }
                } else if (cmd == 12 || cmd == 104) {
                    parseHrMonitor(data, callbacks)
                } else if (cmd == 13 || cmd == 105) {
                    parseDndModel(data, callbacks)
                } else if (cmd == 14 || cmd == 15) {
                    parseBluetoothInfo(cmd == 14, data, callbacks)
                } else if (cmd == 16) {
                    parseDialList(data, callbacks)
                } else if (cmd == 17) {
                    val bean = OTAStatusBean()
                    bean.setOtaStatus(data[0].toInt() and 0xFF)
                    bean.setOtaComplete(data[1].toInt() == 1)
                    for (callback in callbacks) {
                        callback.sendResult(bean)
                    }
                } else if (cmd == 106) {
                    for (callback in callbacks) {
                        callback.sendResult(data[0].toInt() and 255)
                    }
                } else if (cmd == 107) {
                    for (callback in callbacks) {
                        callback.sendResult(data[0].toInt() and 255)
                    }
                } else if (cmd == 108) {
                    for (callback in callbacks) {
                        callback.sendResult(ByteUtils.readUnsigned(0, 1, data))
                    }
                } else if (cmd == 109) {
                    for (callback in callbacks) {
                        callback.sendResult(data[0].toInt() and 255)
                    }
                } else if (cmd == -96) {
                    dispatchSleepSync(data, callbacks)
                } else if (cmd == -95) {
                    dispatchSportSync(data, callbacks)
                } else if (cmd == -94) {
                    dispatchStepSync(data, callbacks)
                } else if (cmd == -93) {
                    parseHeartRateSync(data, callbacks)
                } else if (cmd == -92) {
                    parseBloodPressSync(data, callbacks)
                } else if (cmd == -91) {
                    parseBloodOxySync2(data, callbacks)
                } else if (cmd == -90) {
                    parseBodyTempSync(data, callbacks)
                } else if (cmd == -89) {
                    parseBreatheSync(data, callbacks)
                } else if (cmd == -88) {
                    parseHealthData(data, callbacks)
                } else if (cmd == 97) {
                    notifyBreathe(data, callbacks)
                } else if (cmd == 18) {
                    notifyCustomDial(data, callbacks)
                } else if (cmd == 122 || cmd == 123 || cmd == 124 || cmd == 125 || cmd == 126) {
                    // The first two data bytes are passed through. The third byte is a marker
                    // chosen per command, and 125 falls to the default.
                    val progress = byteArrayOf(data[0], data[1], 0)
                    when (cmd) {
                        122 -> {
                            progress[2] = (-124).toByte()
                        }
                        123 -> {
                            progress[2] = (-128).toByte()
                        }
                        124 -> {
                            progress[2] = (-123).toByte()
                        }
                        126 -> {
                            progress[2] = (-122).toByte()
                        }
                        else -> {
                            progress[2] = (-126).toByte()
                        }
                    }
                    FileTransferService.getInstance().onFileTransfer(true, progress)
                } else if (cmd == 111) {
                    for (callback in callbacks) {
                        callback.sendResult(1)
                    }
                } else if (cmd == 19) {
                    dispatchLogInfo(data, callbacks)
                } else if (cmd == -81) {
                    notifyBgmPlay(data, callbacks)
                } else if (cmd == 112) {
                    l6_2.b(l6_2.d, "++++++", "收到 " + ByteUtils.toHex(data))
                    notifyPrepared(data, callbacks)
                } else if (cmd == 20) {
                    dispatchWomenHealth(data, callbacks)
                } else if (cmd == 114) {
                    val value = ByteUtils.readUnsigned(0, 1, data)
                    for (callback in callbacks) {
                        callback.sendResult(value)
                    }
                } else if (cmd == 127) {
                    for (callback in callbacks) {
                        callback.sendResult(1)
                    }
                } else if (cmd == -128) {
                    handleLogInfo(data, callbacks)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                l6_2.b(l6_2.d, "BleResultHelper", CommonHelpers.appendErrorMessage(e, StringBuilder("消息体解析错误：")))
                notifyResultCode(flag, callbacks)
            }
        } else {
            l6_2.b(l6_2.d, "BleResultHelper", "no found callback 11 " + Integer.toHexString(flag.toInt() and 0xFF))
        }
    }

    companion object {
        @JvmField
        var instance: BleResultHelper? = null
    }
}
