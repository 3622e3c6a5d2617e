package app.ble2

import app.config.ByteUtils
import app.config.FieldGrouper
import app.device.link.DeviceChannel
import com.example.blesdk.bean.function.BindInfoBean
import com.example.blesdk.bean.function.BlueToothBean
import com.example.blesdk.bean.sync.BloodPressItemBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.BodyTempItemBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.HeartRateItemBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.HrvItemBean
import com.example.blesdk.bean.sync.HrvSyncBean
import com.example.blesdk.bean.sync.JLSleepSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.MuslimCountItemBean
import com.example.blesdk.bean.sync.MuslimCountSyncBean
import com.example.blesdk.bean.sync.PressureItemBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.blesdk.bean.sync.VaperDetailItemBean
import com.example.blesdk.bean.sync.VaperDetailSyncBean
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

// BLE result helper: shared state fields and the static parsers that turn raw
// device bytes into sync beans, grouping records by date and handing them to
// each listener.
class BleResultHelper {

    @JvmField
    val callbacks = LinkedList<DeviceChannel>()

    @JvmField
    var lastCmd = -1

    @JvmField
    var lastAck = -1

    @JvmField
    var counter = 0

    companion object {
        private const val TAG = "BleResultHelper"

        @JvmStatic
        fun parseBloodPressure(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
            // Records follow a 3-byte header and are 6 bytes each: a 4-byte time, then the bytes
            // stored as sp and dp. The loop expects the payload after the header to be a whole
            // number of records.
            var index = 3
            while (index < input.size) {
                val oenInfo = BloodPressItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                // If this conversion throws, date and hour keep their defaults, but the record is
                // still added and grouped.
                try {
                    // device timestamps count seconds from 2000-01-01
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    // timeMills holds seconds, not milliseconds. The formatters below get it
                    // multiplied by 1000.
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Both values are single unsigned bytes, so each lies in 0..255.
                oenInfo.sp = input[index + 4].toInt() and 0xff
                oenInfo.dp = input[index + 5].toInt() and 0xff
                infoList.add(oenInfo)
                index += 6
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupBy("date", infoList)
                for ((strTime, beans) in grouper) {
                    val info = BloodPressSyncBean()
                    var longTime: Long
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        val date = sdf.parse(strTime)
                        // The group key is parsed as local midnight in the default zone and stored
                        // in seconds. An unparsable date becomes 0.
                        longTime = date?.time?.div(1000) ?: 0
                    } catch (e: Exception) {
                        l6_2.c("$strTime date translate error ${e.message}")
                        longTime = 0
                    }
                    info.time = longTime
                    info.itemCount = beans.size
                    info.items = beans
                    list.add(info)
                }
            }
            // Every listener gets the same list, which is empty when no records were read. Each
            // element must be a DeviceChannel or the cast throws.
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parseBodyTemp(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
            // This uses the same 6-byte record layout after a 3-byte header as parseBloodPressure.
            var index = 3
            while (index < input.size) {
                val oenInfo = BodyTempItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val preTemp = input[index + 4].toInt() and 0xff
                val afterTemp = input[index + 5].toInt() and 0xff
                // Byte 4 is whole degrees, and byte 5 is cut to one decimal digit by integer
                // division before scaling. Raw 36 and 57 give (360 + 5) / 10.0 = 36.5.
                oenInfo.temp = (preTemp * 10 + afterTemp / 10) / 10.0f
                infoList.add(oenInfo)
                index += 6
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupBy("date", infoList)
                for ((strTime, beans) in grouper) {
                    val info = BodyTempSyncBean()
                    var longTime: Long
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        longTime = sdf.parse(strTime)?.time?.div(1000) ?: 0
                    } catch (e: Exception) {
                        l6_2.c("$strTime date translate error ${e.message}")
                        longTime = 0
                    }
                    info.time = longTime
                    info.itemCount = beans.size
                    info.items = beans
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parseHeartRate(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
            // This uses 6-byte records, but only byte 4 is read as the value. Byte 5 is ignored.
            var index = 3
            while (index < input.size) {
                val oenInfo = HeartRateItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val hr = input[index + 4].toInt() and 0xff
                oenInfo.hr = hr
                // The index advances before the zero filter, so a dropped record still consumes
                // its 6 bytes.
                index += 6
                if (oenInfo.hr > 0) infoList.add(oenInfo)
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupBy("date", infoList)
                for ((strTime, beans) in grouper) {
                    val info = HeartRateSyncBean()
                    var longTime: Long
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        longTime = sdf.parse(strTime)?.time?.div(1000) ?: 0
                    } catch (e: Exception) {
                        l6_2.c("$strTime date translate error ${e.message}")
                        longTime = 0
                    }
                    info.time = longTime
                    info.itemCount = beans.size
                    info.items = beans
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parseHrv(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
            // This uses 6-byte records with the value in byte 4. Zero values are kept here, unlike
            // heart rate and pressure.
            var index = 3
            while (index < input.size) {
                val oenInfo = HrvItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val hrv = input[index + 4].toInt() and 0xff
                oenInfo.hrv = hrv
                infoList.add(oenInfo)
                index += 6
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupBy("date", infoList)
                for ((strTime, beans) in grouper) {
                    val info = HrvSyncBean()
                    var longTime: Long
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        longTime = sdf.parse(strTime)?.time?.div(1000) ?: 0
                    } catch (e: Exception) {
                        l6_2.c("$strTime date translate error ${e.message}")
                        longTime = 0
                    }
                    info.time = longTime
                    info.itemCount = beans.size
                    info.items = beans
                    list.add(info)
                }
            }
            for (wr in wrList) {
                val channel = wr as DeviceChannel
                l6_2.b(l6_2.d, arrayOf<Any?>(TAG, "analysisJLSyncHrv $channel size ${wrList.size}"))
                channel.sendResult(list)
            }
        }

        @JvmStatic
        fun parseMuslimCount(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            var index = 3
            // keeps only the last record for each date and hour
            val tempMap = LinkedHashMap<String, MuslimCountItemBean>()
            while (index < input.size) {
                val oenInfo = MuslimCountItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Records here are 8 bytes: a 4-byte time, then the count read from bytes 4 to 7.
                val count = ByteUtils.rangeToInt(index + 4, index + 7, input)
                oenInfo.count = count
                index += 8
                // A later record for the same date and hour replaces the value but keeps the first
                // record's position in iteration order.
                tempMap[oenInfo.date + oenInfo.hour] = oenInfo
            }
            val infoList = ArrayList<MuslimCountItemBean>(tempMap.values)
            if (infoList.isNotEmpty()) {
                val grouper = FieldGrouper.groupBy("date", infoList)
                for ((strTime, beans) in grouper) {
                    // totalCount is taken from the single item that itemFromEnd selects, not
                    // summed over beans.
                    val countItem = (SqlExecutor.itemFromEnd(1, beans) as MuslimCountItemBean)
                    val info = MuslimCountSyncBean()
                    var longTime: Long
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        longTime = sdf.parse(strTime)?.time?.div(1000) ?: 0
                    } catch (e: Exception) {
                        l6_2.c("$strTime date translate error ${e.message}")
                        longTime = 0
                    }
                    info.time = longTime
                    info.itemCount = beans.size
                    info.items = beans
                    // itemCount counts hours left after de-duplication, not raw records.
                    info.totalCount = countItem.count
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parsePressure(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
            // This uses 6-byte records with the pressure in byte 4.
            var index = 3
            while (index < input.size) {
                val oenInfo = PressureItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val press = input[index + 4].toInt() and 0xff
                oenInfo.pressure = press
                index += 6
                // As with heart rate, a zero reading is dropped after its 6 bytes were already
                // skipped.
                if (oenInfo.pressure > 0) infoList.add(oenInfo)
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupBy("date", infoList)
                for ((strTime, beans) in grouper) {
                    val info = PressureSyncBean()
                    var longTime: Long
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        longTime = sdf.parse(strTime)?.time?.div(1000) ?: 0
                    } catch (e: Exception) {
                        l6_2.c("$strTime date translate error ${e.message}")
                        longTime = 0
                    }
                    info.time = longTime
                    info.itemCount = beans.size
                    info.items = beans
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parseJlSleep(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            var index = 3
            while (index < input.size) {
                val oenInfo = JLSleepSyncBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    // Unlike the other parsers, this subtracts the default zone's offset at the
                    // current moment. In UTC+8, a device value of 0 becomes 946684800 - 28800 =
                    // 946656000.
                    val time: Long =
                        (ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault()
                            .getOffset(System.currentTimeMillis()) / 1000)
                    oenInfo.time = time
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Records are 7 bytes, and only the time and byte 4 are read. sleepModel keeps the
                // raw signed byte, and no date grouping is done, so listeners get one bean per
                // record.
                oenInfo.sleepModel = input[index + 4]
                index += 7
                list.add(oenInfo)
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parseJlStep(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>()
            var index = 3
            while (index < input.size) {
                val oenInfo = JLStepSyncBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long =
                        (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.time = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Records are 16 bytes, and byte 4 is skipped. Steps come from bytes 5 to 7.
                val steps = ByteUtils.rangeToInt(index + 5, index + 7, input)
                oenInfo.steps = steps
                // Integer division truncates, so a raw value of 1234 becomes 123.
                val calories = ByteUtils.rangeToInt(index + 8, index + 11, input) / 10
                oenInfo.calorie = calories
                // Integer division by 10000 drops the remainder, so a raw value of 25000 becomes
                // 2.
                val distance = ByteUtils.rangeToInt(index + 12, index + 15, input) / 10000
                oenInfo.distance = distance
                index += 16
                list.add(oenInfo)
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parseVaperDetail(input: ByteArray, wrList: ArrayList<Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
            var index = 3
            while (index < input.size) {
                val oenInfo = VaperDetailItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val duration = input[index + 4].toInt() and 0xff
                oenInfo.duration = duration
                // Records here are only 5 bytes: the time plus one duration byte.
                index += 5
                infoList.add(oenInfo)
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupBy("date", infoList)
                for ((strTime, beans) in grouper) {
                    val info = VaperDetailSyncBean()
                    var longTime: Long
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        val date = sdf.parse(strTime)
                        longTime = date?.time?.div(1000) ?: 0
                    } catch (e: Exception) {
                        l6_2.c("$strTime date translate error ${e.message}")
                        longTime = 0
                    }
                    info.time = longTime
                    info.itemCount = beans.size
                    info.items = beans
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        @JvmStatic
        fun parseBluetoothInfo(ble: Boolean, input: ByteArray, listArrayList: ArrayList<Any?>) {
            val data = BlueToothBean()
            data.setBle(ble)
            var offset = 0
            // non-BLE payloads start with a need-bound flag byte
            if (!ble) {
                // Only exactly 0x01 counts as needing a bind. The offset then moves past the flag,
                // so the MAC starts at byte 1.
                data.isNeedBound = input[offset++].toInt() == 0x01
            }
            val mac = ByteArray(6)
            System.arraycopy(input, offset, mac, 0, mac.size)
            val macStr = ByteUtils.bytesToHexString(mac)
            // Spaces become colons and the final character is dropped. The result is well formed
            // only if bytesToHexString puts a separator after the last byte.
            data.setMac(macStr.replace(" ", ":").substring(0, macStr.length - 1).uppercase())
            // One byte after the MAC is skipped, and the remainder is the name. A 21-byte BLE
            // payload gives a 14-byte name, which is 7 UTF-16LE characters. The non-BLE layout is
            // the same, shifted by the flag byte.
            val nameByte = ByteArray(input.size - mac.size - (offset + 1))
            System.arraycopy(input, offset + 7, nameByte, 0, nameByte.size)
            data.name = String(nameByte, StandardCharsets.UTF_16LE)

            for (control in listArrayList) {
                (control as DeviceChannel).sendResult(data)
            }

        }

        @JvmStatic
        fun parseBindInfo(input: ByteArray, wrList: ArrayList<Any?>) {
            val bindInfo = BindInfoBean()
            // Byte 0 is the status and byte 1 is the type, and the rest is the user id in
            // UTF-16LE. The input needs at least 2 bytes.
            bindInfo.bindStatus = input[0].toInt() and 0xff
            bindInfo.bindType = input[1].toInt() and 0xff
            val dst = ByteArray(input.size - 2)
            System.arraycopy(input, 2, dst, 0, dst.size)
            bindInfo.userId = String(dst, StandardCharsets.UTF_16LE)
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(bindInfo)
            }
        }
    }
}
