package app.ble2

import com.example.blesdk.bean.function.AerobicExerciseBean
import com.example.blesdk.bean.function.BindInfoBean
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.WomenHealthBean
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.LogInfoBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.blesdk.bean.sync.SleepItemBean
import com.example.blesdk.bean.sync.SleepSyncBean
import com.example.blesdk.bean.sync.SportHrItemBean
import com.example.blesdk.bean.sync.SportItemBean
import com.example.blesdk.bean.sync.SportSyncBean
import com.example.blesdk.bean.sync.StepFrequencyItemBean
import com.example.blesdk.bean.sync.StepItemBean
import com.example.blesdk.bean.sync.StepSyncBean
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import app.config.ByteUtils
import app.device.link.DeviceChannel
import java.util.LinkedList
import java.util.StringJoiner
import java.util.TimeZone

// Static routines that decode raw BLE response payloads into bean objects
// and pass each bean to the given device channels.
class BleResultHelper {
    @JvmField
    val callbacks = LinkedList<DeviceChannel<*>>()
    @JvmField
    var lastAck = -1
    @JvmField
    var counter = 0

    companion object {

        // 有氧运动
        @JvmStatic
        fun dispatchAerobicExercise(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val exercise = AerobicExerciseBean()
            // Masking with 0xff keeps each byte unsigned, so 0xC8 reads as 200 rather than -56.
            exercise.exerciseHour = data[3].toInt() and 0xff
            exercise.exerciseMinute = data[4].toInt() and 0xff
            exercise.lowerHeartRate = data[5].toInt() and 0xff
            exercise.upperHeartRate = data[6].toInt() and 0xff
            exercise.lowerHeartRateDuration = data[7].toInt() and 0xff
            exercise.lowerHeartRateVibrationCount = data[8].toInt() and 0xff
            exercise.upperHeartRateDuration = data[9].toInt() and 0xff
            exercise.upperHeartRateVibrationCount = data[10].toInt() and 0xff
            exercise.duration = data[11].toInt() and 0xff
            for (i in channels.indices) channels[i].sendResult(exercise)
        }

        // 日志信息
        @JvmStatic
        fun dispatchLogInfo(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val d = data
            val list = ArrayList<LogInfoBean>(1)
            var i = 0
            // Each log record is 36 bytes: a 4-byte time in seconds followed by 32 bytes of
            // content. A trailing partial record is ignored.
            while (i + 36 <= d.size) {
                val bean = LogInfoBean()
                // Multiplying by a Long turns seconds into milliseconds without Int overflow.
                val timeMillis = ByteUtils.bytesToInt(i, i + 3, d) * 1000L
                bean.time = h6_2.g(timeMillis - h6_2.d())
                val buf = ByteArray(32)
                System.arraycopy(d, i + 4, buf, 0, 32)
                val err = byteArrayOf(255.toByte(), 255.toByte(), 255.toByte(), 255.toByte())
                var ok = true
                for (j in err.indices) {
                    if (err[j] == buf[j]) continue
                    ok = false
                    break
                }
                // A record whose content starts with four 0xFF bytes ends parsing; that record and
                // everything after it are left out of the list.
                if (ok) break
                bean.content = ByteUtils.decodeContent(buf)
                i += 36
                list.add(bean)
            }
            // The list is sent even when empty.
            for (ch in channels) ch.sendResult(list)
        }

        // 绑定信息
        @JvmStatic
        fun dispatchBindInfo(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val bindBean = BindInfoBean()
            bindBean.bindStatus = data[3].toInt() and 0xff
            if (data.size > 8) {
                val info = ByteArray(data.size - 8)
                System.arraycopy(data, 8, info, 0, info.size)
                var isStep = 0.toByte()
                var isHeartRate = 0.toByte()
                var isSleep = 0.toByte()
                var isBo = 0.toByte()
                var isBp = 0.toByte()
                var isBloodSugar = 0.toByte()
                var isPressure = 0.toByte()
                var isMuslimRing = 0.toByte()
                var isVaperPowerData = 0.toByte()
                var isVaperBatteryData = 0.toByte()
                var isHrv = 0.toByte()
                var splitFirstIndex = 0
                var branchIndex = 0
                var plusFive = 0
                var zeroCount = 0
                // 以 0 分隔的字段：第一段为功能标记，第 4~5 个 0 之间与第 5~6 个 0 之间为两段字符串
                for (i in info.indices) {
                    // Feature flags come only from byte pairs before the first zero: each 0x05
                    // followed by a known code sets one flag, and unknown codes are ignored.
                    if (zeroCount == 0 && i + 1 < info.size) {
                        val first = info[i].toInt() and 0xff
                        val second = info[i + 1].toInt() and 0xff
                        if (first == 0x05) {
                            when (second) {
                                0x02 -> isStep = 1.toByte()
                                0x03 -> isHeartRate = 1.toByte()
                                0x04 -> isBp = 1.toByte()
                                0x05 -> isSleep = 1.toByte()
                                0x09 -> isBo = 1.toByte()
                                0x0a -> isHrv = 1.toByte()
                                0x0d -> isPressure = 1.toByte()
                                0x10 -> isBloodSugar = 1.toByte()
                                0x17 -> isMuslimRing = 1.toByte()
                                0x18 -> isVaperPowerData = 1.toByte()
                                0x19 -> isVaperBatteryData = 1.toByte()
                            }
                        }
                    }

                    if (info[i].toInt() == 0) {
                        zeroCount++
                    }
                    // branchIndex is fixed once, at the byte right after the fourth zero, and
                    // marks the start of the first string.
                    if (zeroCount == 4) {
                        if (branchIndex == 0) branchIndex = i + 1
                    }
                    if (zeroCount == 5) {
                        splitFirstIndex = i + 1
                        break
                    }
                }
                // The scan resumes after the fifth zero and keeps the running zeroCount, so it
                // stops on the sixth zero; if there is none, plusFive ends at info.size and the
                // guard below fails.
                plusFive = splitFirstIndex
                while (plusFive < info.size) {
                    if (info[plusFive].toInt() == 0) zeroCount++
                    if (zeroCount == 6) break
                    plusFive++
                }
                // Runs only when a fifth zero was found after the fourth and the offsets up to
                // plusFive + 59 exist; otherwise only bindStatus is sent and every flag stays at
                // its default.
                if (splitFirstIndex > branchIndex && plusFive + 59 < info.size) {
                    // The length excludes the fifth zero itself: with branchIndex 10 and the fifth
                    // zero at 27, splitFirstIndex is 28 and btLen is 28 - 1 - 10 = 17.
                    var btLen = splitFirstIndex - 1 - branchIndex
                    val btBuf = ByteArray(btLen)
                    System.arraycopy(info, branchIndex, btBuf, 0, btLen)
                    val btAddr = String(btBuf)
                    btLen = (plusFive - splitFirstIndex)
                    val codeBuf = ByteArray(btLen)
                    System.arraycopy(info, splitFirstIndex, codeBuf, 0, btLen)
                    val clazz = String(codeBuf)
                    // For the class string "pxi" (any case), deviceClazz takes the first string
                    // instead, and isHealthRing is set further down.
                    if (clazz.equals("pxi", ignoreCase = true)) {
                        bindBean.deviceClazz = btAddr
                    } else {
                        bindBean.deviceClazz = clazz
                    }
                    val devClsBuf = ByteArray(17)
                    // btAddress is the 17 bytes starting five bytes past the sixth zero.
                    System.arraycopy(info, plusFive + 5, devClsBuf, 0, devClsBuf.size)
                    bindBean.btAddress = String(devClsBuf)

                    bindBean.batteryNumDisable = info[plusFive + 23]
                    bindBean.antiLostEnable = info[plusFive + 24]
                    bindBean.newSleepAlgoEnable = info[plusFive + 25]
                    bindBean.dateFormatEnable = info[plusFive + 26]
                    bindBean.temperatureUnitEnable = info[plusFive + 28]
                    bindBean.drinkWaterEnable = info[plusFive + 29]
                    bindBean.spo2DetectSetEnable = info[plusFive + 32]
                    bindBean.washHandsEnable = info[plusFive + 33]
                    bindBean.weather2Enable = info[plusFive + 52]
                    bindBean.isMenstrualCycle = info[plusFive + 59]
                    // The bytes at plusFive + 61 and + 62 are read only when present, so shorter
                    // payloads leave these two fields at their defaults.
                    var edit = plusFive + 61
                    if (info.size > edit) {
                        bindBean.isActivityDataStaticTran2 = info[edit]
                        edit++
                    }
                    if (info.size > edit) {
                        bindBean.isBLESupport_Function_V2 = info[edit]
                    }
                    bindBean.isStep = isStep
                    bindBean.isHeartRate = isHeartRate
                    bindBean.isBo = isBo
                    bindBean.isBp = isBp
                    bindBean.isBloodSugar = isBloodSugar
                    bindBean.isPressure = isPressure
                    bindBean.isMuslimRing = isMuslimRing
                    bindBean.isVaperPowerData = isVaperPowerData
                    bindBean.isVaperBatteryData = isVaperBatteryData
                    bindBean.isHrv = isHrv
                    bindBean.isSleep = isSleep
                    if (clazz.equals("pxi", ignoreCase = true)) {
                        bindBean.isHealthRing = 1
                    }
                }
            }
            for (channel in channels) channel.sendResult(bindBean)
        }

        // 喝水提醒
        @JvmStatic
        fun dispatchDrinkReminder(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val drink = DrinkReminderBean()
            if (data.size >= 4) {
                val repeat = IntArray(7)
                // The byte is signed, so values 0x80 to 0xFF are negative here and read as closed.
                drink.open = data[3] > 0
                // repeatModel is always a fresh array of seven zeros; no repeat days are read from
                // the payload.
                drink.repeatModel = repeat
                drink.startHour = data[4].toInt() and 0xff
                drink.startMin = data[5].toInt() and 0xff
                drink.endHour = data[6].toInt() and 0xff
                drink.endMin = data[7].toInt() and 0xff
                drink.remindDuration = data[8].toInt() and 0xff
                // Nothing is sent to the channels when the payload is shorter than 4 bytes.
                for (channel in channels) channel.sendResult(drink)
            }
        }

        // 睡眠同步
        @JvmStatic
        fun dispatchSleepSync(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val list = ArrayList<SleepSyncBean>(1)
            var idx = 0
            // A sleep record is a 16-byte header followed by itemCount two-byte items.
            while (idx + 16 <= data.size) {
                val item = SleepSyncBean()
                val head = ByteArray(4)
                System.arraycopy(data, idx, head, 0, 4)
                try {
                    // Subtracts the local offset in seconds: the zone's raw offset plus one hour
                    // whenever the zone uses daylight time at all, whatever the date. For UTC+8
                    // without daylight time that is 28,800,000 ms, or 28,800 s. If decoding
                    // throws, time keeps its default and parsing goes on.
                    item.time = ByteUtils.bytesToTime(head) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                item.totalSleepTime = ByteUtils.bytesToInt(idx + 4, idx + 5, data)
                item.asleepTime = ByteUtils.bytesToInt(idx + 6, idx + 9, data) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                item.awakeTime = ByteUtils.bytesToInt(idx + 10, idx + 13, data) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                item.itemCount = ByteUtils.bytesToInt(idx + 14, idx + 15, data)
                var cur = idx + 16
                // If the items would run past the payload, this record and any later ones are
                // dropped.
                if (cur + item.itemCount * 2 > data.size) break
                val items = ArrayList<SleepItemBean>(1)
                for (i in 0 until item.itemCount) {
                    val si = SleepItemBean()
                    si.len = data[cur].toInt() and 0xff
                    si.sleepType = data[cur + 1].toInt() and 0xff
                    cur += 2
                    items.add(si)
                }
                item.items = items
                list.add(item)
                // The next record starts right after this record's last item.
                idx = cur
            }
            for (c in channels) c.sendResult(list)
        }

        // 喝水提醒（与 dispatchDrinkReminder 解析相同）
        @JvmStatic
        fun dispatchDrinkReminderCopy(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val bean = DrinkReminderBean()
            if (data.size >= 4) {
                val repeat = IntArray(7)
                bean.open = data[3] > 0
                bean.repeatModel = repeat
                bean.startHour = data[4].toInt() and 0xff
                bean.startMin = data[5].toInt() and 0xff
                bean.endHour = data[6].toInt() and 0xff
                bean.endMin = data[7].toInt() and 0xff
                bean.remindDuration = data[8].toInt() and 0xff
                for (i in channels.indices) channels[i].sendResult(bean)
            }
        }

        // 运动同步
        @JvmStatic
        fun dispatchSportSync(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val d = data
            val syncBean = SportSyncBean()
            val list = ArrayList<SportItemBean>(1)
            var i = 0
            // The fixed part of a sport record is 19 bytes: 17 bytes of totals plus the 2-byte
            // count of metric pace items. Four sections follow, each a 2-byte count then entries
            // of 4, 4, 3 and 3 bytes.
            while (i + 19 <= d.size) {
                val item = SportItemBean()
                // The offset is recomputed for every record from the current default zone.
                val offset = (3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset
                item.sportTime = ByteUtils.bytesToInt(i, i + 3, d) - (offset / 1000L)
                item.sportType = d[i + 4].toInt() and 0xff
                item.totalSportTime = ByteUtils.bytesToInt(i + 5, i + 8, d)
                item.totalDistance = ByteUtils.bytesToInt(i + 9, i + 10, d)
                item.totalStep = ByteUtils.bytesToInt(i + 11, i + 13, d)
                item.totalCalorie = ByteUtils.bytesToInt(i + 14, i + 16, d)
                var cur = i + 17
                val kmCount = ByteUtils.bytesToInt(cur, cur + 1, d)
                cur += 2
                if (kmCount > 0) {
                    val end = cur + kmCount * 4
                    // An overrun in any section ends the whole loop, and the current item is not
                    // added.
                    if (end > d.size) break
                    val kmList = ArrayList<MetricPaceItemBean>(1)
                    while (cur < end) {
                        val k = MetricPaceItemBean()
                        k.paceIndex = d[cur].toInt() and 0xff
                        k.pace = ByteUtils.bytesToInt(cur + 1, cur + 2, d)
                        k.km = (d[cur + 3].toInt() and 0xff) == 1
                        cur += 4
                        kmList.add(k)
                    }
                    item.metricPaceItems = kmList
                }
                // Checks that the next 2-byte count fits before reading it.
                if (cur + 2 > d.size) break
                val miCount = ByteUtils.bytesToInt(cur, cur + 1, d)
                cur += 2
                if (miCount > 0) {
                    val end = cur + miCount * 4
                    if (end > d.size) break
                    val miList = ArrayList<ImperialPaceItemBean>(1)
                    while (cur < end) {
                        val m = ImperialPaceItemBean()
                        m.paceIndex = d[cur].toInt() and 0xff
                        m.pace = ByteUtils.bytesToInt(cur + 1, cur + 2, d)
                        m.mi = (d[cur + 3].toInt() and 0xff) == 1
                        cur += 4
                        miList.add(m)
                    }
                    item.imperialPaceItems = miList
                }
                if (cur + 2 > d.size) break
                val freqCount = ByteUtils.bytesToInt(cur, cur + 1, d)
                cur += 2
                if (freqCount > 0) {
                    val end = cur + freqCount * 3
                    if (end > d.size) break
                    val freqList = ArrayList<StepFrequencyItemBean>(1)
                    while (cur < end) {
                        val f = StepFrequencyItemBean()
                        f.timeMin = ByteUtils.bytesToInt(cur, cur + 1, d)
                        f.stepFrequency = d[cur + 2].toInt() and 0xff
                        cur += 3
                        freqList.add(f)
                    }
                    item.stepFrequencyItems = freqList
                }
                if (cur + 2 > d.size) break
                val hrCount = ByteUtils.bytesToInt(cur, cur + 1, d)
                cur += 2
                if (hrCount > 0) {
                    val end = cur + hrCount * 3
                    if (end > d.size) break
                    val hrList = ArrayList<SportHrItemBean>(1)
                    while (cur < end) {
                        val h = SportHrItemBean()
                        h.timeMills = ByteUtils.bytesToInt(cur, cur + 1, d)
                        h.hr = d[cur + 2].toInt() and 0xff
                        cur += 3
                        hrList.add(h)
                    }
                    item.sportHrItems = hrList
                }
                // An item is added only after all four sections have fit.
                list.add(item)
                i = cur
            }
            syncBean.items = list
            for (k in channels.indices) channels[k].sendResult(syncBean)
        }

        // 亮屏设置
        @JvmStatic
        fun dispatchBrightScreen(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val bs = BrightScreenBean()
            // Only bit 0 of byte 3 decides open.
            bs.open = ByteUtils.isBitSet(data[3], 0)
            // The time window is read only when the payload is longer than 4 bytes, and hasData
            // tells receivers whether it was present.
            if (data.size > 4) {
                bs.startHour = data[4].toInt() and 0xff
                bs.startMin = data[5].toInt() and 0xff
                bs.endHour = data[6].toInt() and 0xff
                bs.endMin = data[7].toInt() and 0xff
                bs.hasData = true
            } else {
                bs.hasData = false
            }
            for (i in channels.indices) channels[i].sendResult(bs)
        }

        // 步数同步
        @JvmStatic
        fun dispatchStepSync(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val d = data
            val list = ArrayList<StepSyncBean>(1)
            var i = 0
            // A step record is a 15-byte header followed by itemCount entries of 8 bytes each.
            while (i + 15 <= d.size) {
                val step = StepSyncBean()
                val head = ByteArray(4)
                System.arraycopy(d, i, head, 0, 4)
                try {
                    step.time = ByteUtils.bytesToTime(head) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                step.totalSteps = ByteUtils.bytesToInt(i + 4, i + 6, d)
                step.totalCalorie = ByteUtils.bytesToInt(i + 7, i + 9, d)
                step.totalDistance = ByteUtils.bytesToInt(i + 10, i + 12, d)
                step.itemCount = ByteUtils.bytesToInt(i + 13, i + 14, d)
                var cur = i + 15
                // If the entries would overrun the payload, this record and the rest are dropped.
                if (cur + step.itemCount * 8 > d.size) break
                val items = ArrayList<StepItemBean>(1)
                for (k in 0 until step.itemCount) {
                    val s = StepItemBean()
                    s.index = d[cur].toInt() and 0xff
                    s.steps = ByteUtils.bytesToInt(cur + 1, cur + 2, d)
                    s.calorie = ByteUtils.bytesToInt(cur + 3, cur + 5, d)
                    s.distance = ByteUtils.bytesToInt(cur + 6, cur + 7, d)
                    cur += 8
                    items.add(s)
                }
                step.items = items
                list.add(step)
                i = cur
            }
            for (c in channels) c.sendResult(list)
        }

        // 亮屏时间设置
        @JvmStatic
        fun dispatchBrightScreenTime(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val bean = BrightScreenTimeBean()
            bean.timeSecond = data[3].toInt() and 0xff
            if (data.size > 4) {
                // A 0xff at byte 5 means bytes 6 to 10 hold the on flag and the time window.
                // Otherwise every byte from index 4 on is joined with "_"; bytes 5, 10, 15 give
                // "5_10_15".
                if ((data[5].toInt() and 0xff) == 0xff) {
                    val enable = data[6].toInt() and 0xff
                    val sh = data[7].toInt() and 0xff
                    val sm = data[8].toInt() and 0xff
                    val eh = data[9].toInt() and 0xff
                    val em = data[10].toInt() and 0xff
                    bean.open = enable == 1
                    bean.startHour = sh
                    bean.startMin = sm
                    bean.endHour = eh
                    bean.endMin = em
                } else {
                    val nums = ArrayList<String>()
                    for (i in 4 until data.size) {
                        nums.add("" + (data[i].toInt() and 0xff))
                    }
                    val joiner = StringJoiner("_")
                    for (s in nums) joiner.add(s)
                    bean.durationNums = joiner.toString()
                }
            }
            for (c in channels) c.sendResult(bean)
        }

        // 女性健康
        @JvmStatic
        fun dispatchWomenHealth(data: ByteArray, channels: ArrayList<DeviceChannel<*>>) {
            val woman = WomenHealthBean()
            // Unlike the other payloads, this one is read from index 0.
            woman.type = data[0].toInt() and 0xff
            woman.open = data[1] == 1.toByte()
            woman.mensOpen = data[2] == 1.toByte()
            woman.ovulOpen = data[3] == 1.toByte()
            woman.ovulHighOpen = data[4] == 1.toByte()
            woman.ovulOverOpen = data[5] == 1.toByte()
            woman.rangeDays = data[6].toInt() and 0xff
            woman.mensDays = data[7].toInt() and 0xff
            // Bytes 8 to 11 are seconds, shifted by the same local offset as the sync times.
            val lastTime = ByteUtils.bytesToInt(8, 11, data)
            woman.lastDays = lastTime - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
            woman.remindHour = data[12].toInt() and 0xff
            woman.remindMin = data[13].toInt() and 0xff
            for (c in channels) c.sendResult(woman)
        }
    }
}
