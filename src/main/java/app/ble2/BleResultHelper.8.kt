package app.ble2

import android.util.Log
import com.example.blesdk.bean.function.BoReminderBean
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.BrightVibrationBean
import com.example.blesdk.bean.function.BtNameBean
import com.example.blesdk.bean.function.FactoryInBean
import com.example.blesdk.bean.function.FactoryStateBean
import com.example.blesdk.bean.function.HrBoActualReminderBean
import com.example.blesdk.bean.function.HrReminderBean
import com.example.blesdk.bean.function.MuslimFlashCountBean
import com.example.blesdk.bean.function.VaperPowerOHMBean
import com.example.blesdk.bean.function.VideoHidBean
import app.config.ByteUtils
import app.config.KeyCodeTable
import app.device.callback.CommonHelpers
import app.ble3.FileTransferService
import app.util.ExceptionText
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.util.LinkedList

class BleResultHelper {

    /**
     * Packets are keyed by their first three bytes, so data must hold at least three. A shorter
     * array throws here, before the try block, and the exception reaches the caller.
     */
    fun dispatch(cmd: Byte,  data: ByteArray) {
        val s = ByteArray(3)
        s[0] = data[0]
        s[1] = data[1]
        s[2] = data[2]
        var key = ByteUtils.toKeyString(s)
        // An unknown three-byte key becomes 0. Later checks compare this byte as a signed value,
        // so a key byte 0xFC matches -0x04.
        var aByte: Byte = if (KeyCodeTable.codeTable.containsKey(key)) KeyCodeTable.codeTable[key] as Byte else 0

        // A device-initiated push (cmd 0x21) with an unknown key is dropped unless it starts 02
        // 03. That one packet is rewritten to 0xF3, which as a signed byte is -0x0D, so it falls
        // through to the notifyPower branch.
        if(cmd.toInt() == 0x21 && aByte.toInt() == 0x00) {
            if(data[0].toInt() ==0x02 && data[1].toInt() == 0x03) {
                aByte = 0xF3.toByte()
            }else {
                l6_2.b(
                    l6_2.d,
                    arrayOf<Any?>(
                        "BleResultHelper",
                        "忽略未支持的设备主动推送 --> ",
                        ByteUtils.toHexString(data)
                    )
                )
                return
            }
        }
        // Acknowledgements for set commands (cmd 0x11) return here, before any payload parsing. A
        // key in this list, such as -0x03 or -0x1B, only reaches its parse branch below when cmd
        // is not 0x11.
        if (cmd.toInt() == 0x11
            && (aByte.toInt() == -0x04 || aByte.toInt() == -0x0B
                    || aByte.toInt() == -0x0C || aByte.toInt() == -0x0F
                    || aByte.toInt() == -0x10 || aByte.toInt() == -0x11
                    || aByte.toInt() == -0x12 || aByte.toInt() == -0x13
                    || aByte.toInt() == -0x14 || aByte.toInt() == -0x15
                    || aByte.toInt() == -0x17 || aByte.toInt() == -0x19
                    || aByte.toInt() == -0x1B || aByte.toInt() == -0x1D
                    || aByte.toInt() == -0x1F || aByte.toInt() == -0x6C
                    || aByte.toInt() == 0x13 || aByte.toInt() == 0x16
                    || aByte.toInt() == 0x18 || aByte.toInt() == 0x1A
                    || aByte.toInt() == 0x1D || aByte.toInt() == -0x20
                    || aByte.toInt() == -0x23 || aByte.toInt() == -0x22
                    || aByte.toInt() == -0x03 || aByte.toInt() == -0x24
                    || aByte.toInt() == -0x08 || aByte.toInt() == -0x28
                    || aByte.toInt() == -0x29 || aByte.toInt() == -0x2A
                    || aByte.toInt() == -0x2B || aByte.toInt() == -0x2D
                    || aByte.toInt() == -0x2E || aByte.toInt() == -0x2F
                    || aByte.toInt() == -0x31 || aByte.toInt() == -0x33
                    || aByte.toInt() == -0x35 || aByte.toInt() == 0x4B
                    || aByte.toInt() == 0x20 || aByte.toInt() == 0x23
                    || aByte.toInt() == 0x26 || aByte.toInt() == 0x28
                    || aByte.toInt() == 0x2A || aByte.toInt() == 0x2C
                    || aByte.toInt() == 0x32 || aByte.toInt() == 0x34 || aByte.toInt() == -0x37 || aByte.toInt() == -0x4c || aByte.toInt() == -0x4d || aByte.toInt() == 0x1F
                    || aByte.toInt() == 0x36 || aByte.toInt() == -0x51 || aByte.toInt() == 0x3B
                    || aByte.toInt() == -0x4F || aByte.toInt() == -0x52 || aByte.toInt() == -0x06
                    || aByte.toInt() == -0x60 || aByte.toInt() == -0x58 || aByte.toInt() == -0x59
                    || aByte.toInt() == 0x40 || aByte.toInt() == 0x41 || aByte.toInt() == 0x42
                    || aByte.toInt() == 0x44)
        ) {
            l6_2.b(
                l6_2.d,
                arrayOf<Any?>(
                    "BleResultHelper",
                    "设置指令收到应答 --> CMD = ",
                    data[0],
                    ", Key = ",
                    data[1],
                    ", Key flag = ",
                    data[2]
                )
            )
            notifyCallbacksWithData(aByte, data)
            return
        }
        // File transfer replies are matched on the key alone, whatever cmd is, and never reach the
        // subscribers looked up below.
        if (aByte.toInt() == -0x09 || aByte.toInt() == -0x0A || aByte.toInt() == -0x55
            || aByte.toInt() == -0x56 || aByte.toInt() == -0x57 || aByte.toInt() == 0x15
        ) {
            l6_2.b(
                l6_2.d,
                arrayOf<Any?>(
                    "BleResultHelper",
                    "杰理文件传输指令返回"
                )
            )
            FileTransferService.getInstance().onFileTransferJL(false, data, aByte)
            return
        }
        // This lookup happens only after the acknowledgement and file transfer paths have
        // returned.
        val callbacks = findCallbacks(aByte)
        // Fixed byte offsets below assume full-length payloads. An index past the end throws and
        // is handled by the catch, not checked branch by branch.
        try {
            if (aByte.toInt() == -0x03) {
                dispatchBindInfo(data, callbacks)
            } else if (aByte.toInt() == -0x1B || aByte.toInt() == -0x1C) {
                val bean = BrightVibrationBean()
                bean.setLevel(data[3].toInt() and 0xff)
                bean.setCount(data[4].toInt() and 0xff)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x4E) {
                // A reply shorter than five bytes has no result byte, so subscribers get code 2001
                // through sendCommand instead of a value.
                if (data.size < 5) {
                    for (client in callbacks) {
                        (client as CommonHelpers).sendCommand(-0x4E, 2001)
                    }
                } else {
                    val updateResult = data[4].toInt() and 0xFF
                    for (client in callbacks) {
                        (client as CommonHelpers).sendResult(updateResult)
                    }
                }
            } else if (aByte.toInt() == 0x47) {
                notifyNewSport(data, callbacks)
            } else if (aByte.toInt() == 0x1F) {
                // If data has five bytes or fewer, 0 is sent. Otherwise the value is 10 more than
                // byte 5, so 0x05 gives 15.
                var bloodOxygenSampling = 0
                if (data.size > 5) {
                    bloodOxygenSampling = 10 + (data[5].toInt() and 0xFF)
                }
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bloodOxygenSampling)
                }
            } else if (aByte.toInt() == 0x36) {
                notifyByteValue(data, callbacks)
            } else if (aByte.toInt() == 0x3B) {
                notifyByteValue(data, callbacks)
            } else if (aByte.toInt() == -0x05) {
                notifyBaseAnswer(data, callbacks)
            } else if (aByte.toInt() == -0x3B || aByte.toInt() == -0x63 || aByte.toInt() == -0x64 || aByte.toInt() == -0x65
                || aByte.toInt() == 0x22 || aByte.toInt() == 0x25 || aByte.toInt() == 0x2E
                || aByte.toInt() == 0x75 || aByte.toInt() == 0x73
            ) {
                notifyHealthDataSync(aByte, data, callbacks)
            } else if (aByte.toInt() == -0x0E) {
                notifyFirmwareVersion(data, callbacks)
            } else if (aByte.toInt() == -0x0D) {
                notifyPower(data, callbacks)
            } else if (aByte.toInt() == -0x5A) {
                notifySwitchStatus(data, callbacks)
            } else if (aByte.toInt() == -0x17 || aByte.toInt() == -0x18) {
                parseSedentaryReminder(data, callbacks)
            } else if (aByte.toInt() == -0x24 || aByte.toInt() == -0x25) {
                parseDrinkReminder(data, callbacks)
            } else if (aByte.toInt() == -0x2B || aByte.toInt() == -0x2C) {
                notifyDrinkRemind(data, callbacks)
            } else if (aByte.toInt() == -0x2F || aByte.toInt() == -0x30) {
                notifyDrinkRemindRepeat(data, callbacks)
            } else if (aByte.toInt() == -0x35 || aByte.toInt() == -0x36) {
                dispatchDrinkReminder(data, callbacks)
            } else if (aByte.toInt() == 0x4B || aByte.toInt() == 0x4A) {
                dispatchDrinkReminderCopy(data, callbacks)
            } else if (aByte.toInt() == 0x20 || aByte.toInt() == 0x21) {
                parseDrinkReminderAlt(data, callbacks)
            } else if (aByte.toInt() == 0x23 || aByte.toInt() == 0x24) {
                parseDrinkReminderCompact(data, callbacks)
            } else if (aByte.toInt() == 0x26 || aByte.toInt() == 0x27) {
                parseDrinkReminderSwitch(data, callbacks)
            } else if (aByte.toInt() == 0x28 || aByte.toInt() == 0x29) {
                parseGameChildApp(data, callbacks)
            } else if (aByte.toInt() == 0x2A || aByte.toInt() == 0x2F) {
                // The value is read from bytes 3 to 6 of the payload.
                val value = ByteUtils.bytesToInt(3, 6, data)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(value)
                }
            } else if (aByte.toInt() == 0x2C || aByte.toInt() == 0x2D) {
                // This key always reports 0 and reads no payload bytes.
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(0)
                }
            } else if (aByte.toInt() == 0x41 || aByte.toInt() == 0x48) {
                val value = data[3].toInt() and 0xFF
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(value)
                }
            } else if (aByte.toInt() == -0x37 || aByte.toInt() == -0x38) {
                parseJlStep(data, callbacks)
            } else if (aByte.toInt() == -0x31 || aByte.toInt() == -0x32) {
                dispatchAerobicExercise(data, callbacks)
            } else if (aByte.toInt() == -0x33 || aByte.toInt() == -0x34) {
                val value = data[3].toInt() and 0xFF
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(value)
                }
            } else if (aByte.toInt() == -0x20 || aByte.toInt() == -0x22 || aByte.toInt() == -0x21 || aByte.toInt() == -0x23) {
                parseAlarmReminders(cmd, data, callbacks)
            } else if (aByte.toInt() == -0x4F || aByte.toInt() == -0x51 || aByte.toInt() == -0x50 || aByte.toInt() == -0x52) {
                // these keys are taken without notifying any callback
            } else if (aByte.toInt() == -0x1D || aByte.toInt() == -0x1E) {
                dispatchBrightScreen(data, callbacks)
            } else if (aByte.toInt() == -0x15 || aByte.toInt() == -0x16 || aByte.toInt() == 0x32 || aByte.toInt() == 0x33) {
                dispatchBrightScreenTime(data, callbacks)
            } else if (aByte.toInt() == 0x34 || aByte.toInt() == 0x35) {
                val bean = MuslimFlashCountBean()
                bean.setGoalFlashCount(data[3].toInt() and 0xFF)
                // Byte 4 gives the offset of the alarm count, which sits at index byte4 + 4. For
                // example, byte 4 = 2 reads data[6]. An offset past the end throws and is caught
                // below.
                bean.setAlarmFlashCount(data[(data[4].toInt() and 0xFF) + 4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x6C || aByte.toInt() == -0x6B) {
                notifyVaperPower(data, callbacks)
            } else if (aByte.toInt() == -0x68) {
                val bean = VaperPowerOHMBean()
                bean.setPowerOHM(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x13 || aByte.toInt() == 0x14) {
                val bean = VideoHidBean()
                // Byte 3 is used twice: as an on/off flag (only 0x01 counts as open) and as the
                // raw HID value.
                bean.setOpen((data[3].toInt() and 0xFF) == 0X01)
                bean.setDefaultOpen((data[4].toInt() and 0xFF) == 0X01)
                bean.setHidOpen(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x16 || aByte.toInt() == 0x17) {//蓝牙名称
                val bean = BtNameBean()
                // The name length from byte 3 is stored but does not bound the decoded name. The
                // name runs from byte 4 to the end of the packet.
                bean.setNameLen(data[3].toInt() and 0xFF)
                bean.setBtName(ByteUtils.decodeText(data.copyOfRange(4, data.size)))
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x18 || aByte.toInt() == 0x19) {
                val bean = BrightScreenLedBean()
                bean.setOpen((data[3].toInt() and 0xFF) == 0X01)
                bean.setLcdLevel(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x1A || aByte.toInt() == 0x1B) {
                val bean = FactoryInBean()
                bean.setOpen(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x31) {
                val bean = FactoryStateBean()
                bean.setGsensorState(data[3].toInt() and 0xFF)
                bean.setHeartState(data[4].toInt() and 0xFF)
                bean.setWearState(data[5].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x1D || aByte.toInt() == 0x1E) {
                val bean = FactoryInBean()
                bean.setOpen(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x2E || aByte.toInt() == -0x61) {
                dispatchStatusReply(data, callbacks)
            } else if (aByte.toInt() == -0x19 || aByte.toInt() == -0x1A) {
                dispatchSettingReply(data, callbacks)
            } else if (aByte.toInt() == -0x07) {
                for (client in callbacks) {
                    // A result is sent only when the packet is exactly four bytes long. For any
                    // other length the subscribers receive nothing.
                    if (data.size == 4) {
                        (client as CommonHelpers).sendResult(data[data.size - 1].toInt() and 0xFF)
                    }
                }
            } else if (aByte.toInt() == -0x28) {
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(data[3].toInt() and 0xFF)
                }
            } else if (aByte.toInt() == -0x59) {
                // The last byte is sent plus one, so a final byte of 0x02 reports 3.
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult((data[data.size - 1].toInt() and 0xFF) + 1)
                }
            } else if (aByte.toInt() == -0x3C) {
                parseBodyTemp(data, callbacks)
            } else if (aByte.toInt() == -0x42) {
                parseJlSleep(data, callbacks)
            } else if (aByte.toInt() == -0x3E) {
                parseHeartRate(data, callbacks)
            } else if (aByte.toInt() == -0x40) {
                parseBloodPressure(data, callbacks)
            } else if (aByte.toInt() == -0x46) {
                parseBloodOxySync(data, callbacks)
            } else if (aByte.toInt() == -0x44) {
                parseMuslimCount(data, callbacks)
            } else if (aByte.toInt() == -0x48) {
                parseHrv(data, callbacks)
            } else if (aByte.toInt() == -0x4A) {
                parsePressure(data, callbacks)
            } else if (aByte.toInt() == -0x70) {
                parseBloodSugarSync(data, callbacks)
            } else if (aByte.toInt() == -0x6E) {
                parseJlSleep2(data, callbacks)
            } else if (aByte.toInt() == -0x67) {
                parseVaperDetail(data, callbacks)
            } else if (aByte.toInt() == -0x53) {
                parseDeviceReply(data, callbacks)
            } else if (aByte.toInt() == 0x71) {
                parseSportResult(data, callbacks)
            } else if (aByte.toInt() == -0x60) {
                // The last byte is reported, wherever it falls in the packet.
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(data[data.size - 1].toInt() and 0xFF)
                }
            } else if (aByte.toInt() == -0x6a) {
                handleSleepLog(data, callbacks)
            } else if (aByte.toInt() == -0x69) {
                handleStepSync(data, callbacks)
            } else if (aByte.toInt() == -0x62) {
                // This key only writes a log line and notifies no subscriber.
                Log.e(
                    "BleResultHelper",
                    "JL_CONTACT_FILE_DELETE_TRANSFER_ID 删除通讯录"
                )
            } else if (aByte.toInt() == 0x12) {
                notifySupportMenuExtended(data, callbacks)
            } else if (aByte.toInt() == 0x42 || aByte.toInt() == 0x43) {
                val bean = HrReminderBean()
                // The signed byte is compared with 0, so values 0x01 to 0x7F mean open. Values
                // 0x80 and above are negative and count as not open.
                bean.setOpen(data[3].toInt() > 0)
                bean.setRemindValue(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x44 || aByte.toInt() == 0x45) {
                val bean = BoReminderBean()
                // The same signed comparison as the heart rate reminder applies: 0x80 to 0xFF
                // count as not open.
                bean.setOpen(data[3].toInt() > 0)
                bean.setRemindValue(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x46) {
                val bean = HrBoActualReminderBean()
                bean.setType(data[3].toInt() and 0xFF)
                bean.setRemindValue(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as CommonHelpers).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x3A || aByte.toInt() == 0x39) {
                handleSportPushData(aByte, data, callbacks)
            }
        } catch (e: Exception) {
            // Any parse failure, including out-of-range offsets and failed casts to CommonHelpers,
            // ends here. Subscribers then get a result code for the key instead of parsed data.
            e.printStackTrace()
            l6_2.b(
                l6_2.d,
                arrayOf<Any?>(
                    "BleResultHelper",
                    ExceptionText.appendErrorMessage(e, StringBuilder("消息体解析错误："))
                )
            )
            // Subscribers that were already sent a value before the exception can also receive
            // this result code.
            notifyResultCode(aByte, callbacks)
        }
    }

    /**
     * Reports status 5 for the command to its subscribers; an unsubscribed
     * file data command is handed to the file transfer service instead.
     */
    fun notifyCommand(cmd: Int) {
        // Only the low byte of cmd selects subscribers, read as a signed byte. For example, cmd
        // 0x184 gives CMD 0x84 and stationID -124.
        val CMD = cmd and 0xFF
        val stationID = (CMD.toByte()).toInt()
        // 先找到Key对应的订阅者列表
        val callbacks = findCallbacks(stationID.toByte())
        // Subscribers receive the original, unmasked cmd with status 5, not the masked key.
        if (callbacks.size > 0) {
            for (client in callbacks) {
                (client as CommonHelpers).sendCommand(cmd, 5)
            }
        } else {
            // With no subscriber, only these five file data keys are forwarded. Any other
            // unsubscribed command is dropped silently.
            if (stationID == (-124).toByte().toInt() || stationID == (-128).toByte()
                    .toInt() || stationID == (-126).toByte().toInt() || stationID == (-123).toByte()
                    .toInt() || stationID == (-122).toByte().toInt()
            ) { // 文件数据指令返回
                // A three-byte reply is built in the same key layout dispatch reads: bytes 5 and
                // 2, then the key.
                val data = byteArrayOf(5, 2, stationID.toByte())
                FileTransferService.getInstance().onFileTransfer(true, data)
                return
            }
        }
    }
    companion object {
        /**
         * This instance is nullable and is not assigned in this class, so callers must handle
         * null.
         */
        var instance: BleResultHelper? = null
    }

    var mLastCmd: Int = -0x1
    var mLastStatus: Int = -0x1
    var mLoopCount: Int = 0

    val callbacks = LinkedList<Any?>()
}
