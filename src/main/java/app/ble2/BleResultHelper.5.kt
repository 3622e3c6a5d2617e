package app.ble2

import com.example.blesdk.bean.function.DNDModelBean
import com.example.blesdk.bean.function.DialBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.HrMonitorBean
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.blesdk.bean.sync.BloodOxyItemBean
import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodPressItemBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.BoPartData
import com.example.blesdk.bean.sync.BodyTempItemBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.BpPartData
import com.example.blesdk.bean.sync.BreathPartData
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.blesdk.bean.sync.BreatheSyncBean
import com.example.blesdk.bean.sync.HealthDataSyncBean
import com.example.blesdk.bean.sync.HealthSyncBean
import com.example.blesdk.bean.sync.HeartRateItemBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.HrPartData
import com.example.blesdk.bean.sync.StepPartData
import com.example.blesdk.bean.sync.TempPartData
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.config.ByteUtils
import app.device.callback.CommonHelpers
import app.device.link.DeviceChannel
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedList
import java.util.TimeZone

// Parsers that turn raw device bytes into beans and notifiers that pass results or codes to the
// registered channels.
class BleResultHelper {
    /**
     * Each sync parser walks records of a 6-byte header (4-byte time, 2-byte item count) followed
     * by that many fixed-size items. An empty array yields an empty list, which is still sent to
     * every channel.
     */
    companion object {
        @JvmStatic
        fun parseBloodPressSync(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            // The default zone is read once per call, so every record in one payload is shifted by
            // the same offset.
            val tzDefault = TimeZone.getDefault()
            val list = ArrayList<BloodPressSyncBean>(1)
            var pos = 0
            while (pos < value.size) {
                val bean = BloodPressSyncBean()
                val time = ByteArray(4)
                // The time is copied from the current record offset, so the header read follows
                // pos and not the start of the array.
                System.arraycopy(value, pos, time, 0, 4)
                try {
                    // Subtracts the zone offset in seconds. For UTC+8 with no daylight time, that
                    // is (28,800,000 + 0) / 1000 = 28,800. One hour is added whenever the zone
                    // uses daylight time at all, whatever the date.
                    bean.time = ByteUtils.bytesToLong(time) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000 * 3600 else 0) / 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bean.itemCount = ByteUtils.bytesToInt(pos + 4, pos + 5, value)
                // Steps past the whole 6-byte header. The payload must hold itemCount full items
                // after it, or indexing throws out of this method.
                pos += 6
                val itemList = ArrayList<BloodPressItemBean>(1)
                for (i in 0 until bean.itemCount) {
                    val itemBean = BloodPressItemBean()
                    // Same seconds offset as the header, done in Long arithmetic.
                    itemBean.timeMills = ByteUtils.bytesToInt(pos, pos + 3, value) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    itemBean.sp = value[pos + 4].toInt() and 0xff
                    itemBean.dp = value[pos + 5].toInt() and 0xff
                    // Blood pressure items are 6 bytes: 4-byte time, systolic, diastolic.
                    pos += 6

                    itemList.add(itemBean)
                }
                bean.items = itemList
                list.add(bean)
            }
            // The same list instance goes to every channel.
            for (callback in callbacks) {
                callback.sendResult(list)
            }
        }

        @JvmStatic
        fun parseBloodOxySync2(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val tzDefault = TimeZone.getDefault()
            val list: ArrayList<BloodOxySyncBean> = ArrayList<BloodOxySyncBean>(1)
            var pos = 0
            while (pos < value.size) {
                val bean = BloodOxySyncBean()
                val time = ByteArray(4)
                System.arraycopy(value, pos, time, 0, 4)
                try {
                    bean.time = ByteUtils.bytesToLong(time) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000 * 3600 else 0) / 1000
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                bean.itemCount = ByteUtils.bytesToInt(pos + 4, pos + 5, value)
                pos += 6
                val itemList: ArrayList<BloodOxyItemBean> = ArrayList<BloodOxyItemBean>(1)
                for (i in 0 until bean.itemCount) {
                    val itemBean = BloodOxyItemBean()
                    itemBean.timeMills = ByteUtils.bytesToInt(pos, pos + 3, value) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    itemBean.bloodOxy = value[pos + 4].toInt() and 0xff
                    // Blood oxygen items are 5 bytes: 4-byte time and one unsigned value.
                    pos += 5
                    itemList.add(itemBean)
                }
                bean.items = itemList
                list.add(bean)
            }
            for (callback in callbacks) {
                callback.sendResult(list)
            }
        }

        @JvmStatic
        fun notifyResultCode(value: Byte, callbacks: ArrayList<DeviceChannel>) {
            for (callback in callbacks) {
                // The code is masked to 0..255, so a byte such as 0xF0 arrives as 240 rather than
                // -16.
                callback.sendCommand(value.toInt() and 0xff, 4)
            }
        }

        @JvmStatic
        fun parseHealthSummary(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            // Needs at least 4 bytes: a 2-byte total, eight type flags in byte 2 (bits 0-7), and
            // the sport flag in bit 0 of byte 3.
            val bean = HealthSyncBean()
            bean.totalDataCount = ByteUtils.bytesToInt(0, 1, value)
            bean.isHasStepData = ByteUtils.getBit(value[2], 0)
            bean.isHasSleepData = ByteUtils.getBit(value[2], 1)
            bean.isHasHrData = ByteUtils.getBit(value[2], 2)
            bean.isHasBloodPressData = ByteUtils.getBit(value[2], 3)
            bean.isHasBloodOxyData = ByteUtils.getBit(value[2], 4)
            bean.isHasBodyTempData = ByteUtils.getBit(value[2], 5)
            bean.isHasBreatheData = ByteUtils.getBit(value[2], 6)
            bean.isHasEcgData = ByteUtils.getBit(value[2], 7)
            bean.isHasSportData = ByteUtils.getBit(value[3], 0)
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        @JvmStatic
        fun parseSedentaryReminder2(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = SedentaryReminderBean()
            // Only bit 0 of byte 0 sets the open state, so other bits in that byte are ignored.
            bean.isOpen = ByteUtils.getBit(value[0], 0)
            bean.remindDuration = ByteUtils.bytesToInt(1, 2, value)
            val repeatBt = value[3]
            // Bit i of byte 3 becomes entry i. For example, 0x05 gives [1,0,1,0,0,0,0]. Bit 7 is
            // never read.
            val repeatModel = IntArray(7)
            for (i in repeatModel.indices) {
                repeatModel[i] = (repeatBt.toInt() shr i) and 1
            }
            bean.repeatModel = repeatModel
            bean.startHour = value[4].toInt() and 0xff
            bean.startMin = value[5].toInt() and 0xff
            bean.endHour = value[6].toInt() and 0xff
            bean.endMin = value[7].toInt() and 0xff
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        @JvmStatic
        fun parseBodyTempSync(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val tzDefault = TimeZone.getDefault()
            val list = ArrayList<BodyTempSyncBean>(1)
            var pos = 0
            while (pos < value.size) {
                val bean = BodyTempSyncBean()
                val time = ByteArray(4)
                System.arraycopy(value, pos, time, 0, 4)
                try {
                    bean.time = ByteUtils.bytesToLong(time) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000 * 3600 else 0) / 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bean.itemCount = ByteUtils.bytesToInt(pos + 4, pos + 5, value)
                pos += 6
                val itemList = ArrayList<BodyTempItemBean>(1)
                for (i in 0 until bean.itemCount) {
                    val itemBean = BodyTempItemBean()
                    itemBean.timeMills = ByteUtils.bytesToInt(pos, pos + 3, value) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    // The raw byte counts tenths above 20.0. Raw 165 gives (165 + 200) / 10 =
                    // 36.5.
                    itemBean.temp = ((value[pos + 4].toInt() and 0xff) + 20 * 10) / 10f
                    pos += 5

                    itemList.add(itemBean)
                }
                bean.items = itemList
                list.add(bean)
            }
            for (callback in callbacks) {
                callback.sendResult(list)
            }
        }

        @JvmStatic
        fun parseBreatheSync(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val tzDefault = TimeZone.getDefault()
            val list = ArrayList<BreatheSyncBean>(1)
            var pos = 0
            while (pos < value.size) {
                val bean = BreatheSyncBean()
                val time = ByteArray(4)
                System.arraycopy(value, pos, time, 0, 4)
                try {
                    bean.time = ByteUtils.bytesToLong(time) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000 * 3600 else 0) / 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bean.itemCount = ByteUtils.bytesToInt(pos + 4, pos + 5, value)
                pos += 6
                val itemList = ArrayList<BreatheItemBean>(1)
                for (i in 0 until bean.itemCount) {
                    val itemBean = BreatheItemBean()
                    itemBean.timeMills = ByteUtils.bytesToInt(pos, pos + 3, value) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    // Breathing items are 5 bytes: 4-byte time and a one-byte length.
                    itemBean.timeLen = value[pos + 4].toInt() and 0xff
                    pos += 5

                    itemList.add(itemBean)
                }
                bean.items = itemList
                list.add(bean)
            }
            for (callback in callbacks) {
                callback.sendResult(list)
            }
        }

        @JvmStatic
        fun parseHeartRateSync(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val tzDefault = TimeZone.getDefault()
            val list = ArrayList<HeartRateSyncBean>(1)
            var pos = 0
            while (pos < value.size) {
                val bean = HeartRateSyncBean()
                val time = ByteArray(4)
                System.arraycopy(value, pos, time, 0, 4)
                try {
                    bean.time = ByteUtils.bytesToLong(time) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000 * 3600 else 0) / 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bean.itemCount = ByteUtils.bytesToInt(pos + 4, pos + 5, value)
                pos += 6
                val itemList = ArrayList<HeartRateItemBean>(1)
                for (i in 0 until bean.itemCount) {
                    val itemBean = HeartRateItemBean()
                    itemBean.timeMills = ByteUtils.bytesToInt(pos, pos + 3, value) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    itemBean.hr = value[pos + 4].toInt() and 0xff
                    // Heart rate items are 5 bytes: 4-byte time and one unsigned rate.
                    pos += 5
                    itemList.add(itemBean)
                }
                bean.items = itemList
                list.add(bean)
            }
            for (callback in callbacks) {
                callback.sendResult(list)
            }
        }

        @JvmStatic
        fun parseHrMonitor(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = HrMonitorBean()
            // Open only when byte 0 is exactly 1. Any other non-zero value reads as closed, unlike
            // the bit test used by the reminder parsers.
            bean.isOpen = value[0].toInt() == 1
            bean.testDuration = ByteUtils.bytesToInt(1, 2, value)
            bean.startHour = value[3].toInt() and 0xff
            bean.startMin = value[4].toInt() and 0xff
            bean.endHour = value[5].toInt() and 0xff
            bean.endMin = value[6].toInt() and 0xff
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        @JvmStatic
        fun parseHealthData(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val mDisplayData = HealthDataSyncBean()
            // Byte 0 selects the entry layout. Entries then start at byte 1. For a type other than
            // 0-5, the bean is sent with only dataType set.
            mDisplayData.dataType = value[0].toInt() and 0xff
            if (mDisplayData.dataType == 0) {
                //计步数据
                val pdList = ArrayList<StepPartData>(1)
                var pos = 1
                while (pos < value.size) {
                    var sPd = StepPartData()
                    // Step entries are 8 bytes: hour index, 2-byte steps, 3-byte calories, 2-byte
                    // distance.
                    val index = value[pos].toInt() and 0xff
                    // The clock is read again for every entry. While the local hour is 0, the
                    // first entry whose index is not 0 ends parsing. Entries already collected are
                    // still sent.
                    val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                    if (currentHour == 0) {
                        if (index != currentHour) {
                            l6_2.b(l6_2.d, arrayOf<Any>("BleResultHelper", "跨天收到上一天广播步数，不回调"))
                            break
                        }
                    }
                    sPd.index = index
                    sPd.steps = ByteUtils.bytesToInt(pos + 1, pos + 2, value)
                    sPd.cal = ByteUtils.bytesToInt(pos + 3, pos + 5, value)
                    sPd.distance = ByteUtils.bytesToInt(pos + 6, pos + 7, value)
                    pos += 8
                    pdList.add(sPd)
                }
                mDisplayData.stepPartData = pdList
            } else if (mDisplayData.dataType == 1) {
                //心率数据；
                val pdList = ArrayList<HrPartData>(1)
                var pos = 1
                while (pos < value.size) {
                    var sPd = HrPartData()
                    // Live entries carry no header. Each one holds its own 4-byte time, shifted by
                    // the same zone offset as the sync parsers.
                    sPd.time = ByteUtils.bytesToInt(pos, pos + 3, value) - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 1000L * 3600 else 0L) / 1000

                    sPd.hr = value[pos + 4].toInt() and 0xff
                    pos += 5
                    pdList.add(sPd)
                }
                mDisplayData.hrPartData = pdList
            } else if (mDisplayData.dataType == 2) {
                //血压数据；
                val pdList = ArrayList<BpPartData>(1)
                var pos = 1
                while (pos < value.size) {
                    var sPd = BpPartData()
                    sPd.time = ByteUtils.bytesToInt(pos, pos + 3, value) - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    sPd.sp = value[pos + 4].toInt() and 0xff
                    sPd.dp = value[pos + 5].toInt() and 0xff
                    // Blood pressure entries are 6 bytes. The other live types use 5.
                    pos += 6
                    pdList.add(sPd)
                }
                mDisplayData.bpPartData = pdList
            } else if (mDisplayData.dataType == 3) {
                //血氧数据；
                val pdList = ArrayList<BoPartData>(1)
                var pos = 1
                while (pos < value.size) {
                    var sPd = BoPartData()
                    sPd.time = ByteUtils.bytesToInt(pos, pos + 3, value) - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    sPd.bo = value[pos + 4].toInt() and 0xff
                    pos += 5
                    pdList.add(sPd)
                }
                mDisplayData.boPartData = pdList
            } else if (mDisplayData.dataType == 4) {
                //体温数据；
                val pdList = ArrayList<TempPartData>(1)
                var pos = 1
                while (pos < value.size) {
                    var sPd = TempPartData()
                    sPd.time = ByteUtils.bytesToInt(pos, pos + 3, value) - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    // Same encoding as the synced temperature: raw 165 gives 36.5.
                    sPd.temp = ((value[pos + 4].toInt() and 0xff) + 20 * 10) / 10f
                    pos += 5
                    pdList.add(sPd)
                }
                mDisplayData.tempPartData = pdList
            } else if (mDisplayData.dataType == 5) {
                //呼吸数据
                val pdList = ArrayList<BreathPartData>(1)
                var pos = 1
                while (pos < value.size) {
                    var sPd = BreathPartData()
                    sPd.time = ByteUtils.bytesToInt(pos, pos + 3, value) - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    sPd.breathTime = value[pos + 4].toInt() and 0xff
                    pos += 5
                    pdList.add(sPd)
                }
                mDisplayData.breathPartData = pdList
            }
            for (callback in callbacks) {
                callback.sendResult(mDisplayData)
            }
        }

        @JvmStatic
        fun parseDrinkReminder2(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = DrinkReminderBean()
            // Layout matches the heart rate monitor bytes, but the open state comes from bit 0
            // rather than an exact value of 1.
            bean.isOpen = ByteUtils.getBit(value[0], 0)
            bean.remindDuration = ByteUtils.bytesToInt(1, 2, value)
            bean.startHour = value[3].toInt() and 0xff
            bean.startMin = value[4].toInt() and 0xff
            bean.endHour = value[5].toInt() and 0xff
            bean.endMin = value[6].toInt() and 0xff
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        @JvmStatic
        fun parseDndModel(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = DNDModelBean()
            // Both flags need the byte to equal exactly 1.
            bean.isOpen = value[0].toInt() == 1
            bean.isAllDay = value[1].toInt() == 1
            bean.startHour = value[2].toInt() and 0xff
            bean.startMin = value[3].toInt() and 0xff
            bean.endHour = value[4].toInt() and 0xff
            bean.endMin = value[5].toInt() and 0xff
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        @JvmStatic
        fun parseDialList(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val list = ArrayList<DialBean>(1)
            var i = 0
            // Dial entries are 3 bytes: a type byte and a 2-byte id, kept as its decimal string. A
            // trailing partial entry makes the id read throw.
            while (i < value.size) {
                val bean = DialBean()
                bean.type = value[i].toInt() and 0xff
                bean.dialId = "" + ByteUtils.bytesToInt(i + 1, i + 2, value)
                i = i + 2 + 1
                list.add(bean)
            }
            for (callback in callbacks) {
                callback.sendResult(list)
            }
        }

        @JvmStatic
        fun parseFirmVersion(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = FirmVersionBean()
            try {
                // Two length-prefixed strings: [size][size bytes][noSize][noSize bytes]. For
                // example, [3,a,b,c,2,x,y] gives a 3-byte class and a 2-byte number.
                val size = value[0].toInt() and 0xff
                var byteArr = ByteArray(size)
                System.arraycopy(value, 1, byteArr, 0, size)
                bean.deviceClazz = ByteUtils.bytesToString(byteArr)

                // The second length byte sits right after the first string, at index size + 1.
                val noSize = value[size + 1].toInt() and 0xff
                byteArr = ByteArray(noSize)
                System.arraycopy(value, size + 2, byteArr, 0, noSize)
                bean.deviceNo = ByteUtils.bytesToString(byteArr)
            } catch (e: Exception) {
                e.printStackTrace()
                l6_2.b(l6_2.d, arrayOf<Any>("BleResultHelper", CommonHelpers.appendErrorMessage(e, StringBuilder("analysisFirmware "))))
            }
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        @JvmStatic
        fun notifyPrepared(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            l6_2.b(l6_2.d, arrayOf<Any>("++++++", "准备回调 " + ByteUtils.bytesToHex(value)))
            for (mCallback in callbacks) {
                // value[0] is only indexed inside the loop, so with no channels an empty array
                // never reaches that index.
                l6_2.b(l6_2.d, arrayOf<Any>("++++++", value[0].toInt() and 0xff))
                // The first byte goes out masked to 0..255 as an Int. The rest of the payload
                // appears only in the hex log.
                mCallback.sendResult(value[0].toInt() and 0xff)
            }
        }
    }

    @JvmField
    var count = 0

    @JvmField
    val callbacks = LinkedList<DeviceChannel>()

}
