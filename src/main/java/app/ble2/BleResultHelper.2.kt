package app.ble2

import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.GameChildAppBean
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.blesdk.bean.sync.BloodOxyItemBean
import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodSugarItemBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.blesdk.bean.sync.SportResultBean
import com.example.blesdk.bean.sync.SportSyncBean
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.config.ByteUtils
import app.config.FieldGrouper
import app.device.link.DeviceChannel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

// Parsers that turn raw device reply bytes into beans and pass them on to the registered channels.
class BleResultHelper {
    @JvmField
    val queue: LinkedList<Any> = LinkedList<Any>()
    @JvmField
    var counter = 0

    companion object {

        /**
         * Parses an alarm reply. Byte 2 tells a delete reply (0x30) from a list of alarm records.
         * Every call ends by sending one list to each channel, even an empty one.
         */
        @JvmStatic
        fun parseAlarms(type: Byte, raw: ByteArray, list: ArrayList<Any>) {
            // Byte 2 is read before anything else, so shorter replies are dropped and nothing is
            // sent.
            if (raw.size < 3) return
            val alarmArr: ArrayList<AlarmRemainderBean> = ArrayList()
            val flag: Byte = raw[2]
            if (flag.toInt() == 0x30) {
                // delete reply: only the id of the removed alarm
                if (raw.size > 3) {
                    val alarmRemainderBean = AlarmRemainderBean()
                    alarmRemainderBean.alarmId = raw[3].toInt() and 0xFF
                    alarmRemainderBean.isDelete = true
                    alarmArr.add(alarmRemainderBean)
                }
            } else {
                // one alarm record every 28 bytes
                var i = 3
                // Trailing bytes shorter than a full record are ignored. A 59-byte reply holds
                // records at offsets 3 and 31. The next start, 59, fails because 59 + 28 > 59.
                while (i + 28 <= raw.size) {
                    val alarm = AlarmRemainderBean()
                    alarm.alarmId = raw[i].toInt() and 0xFF

                    alarm.isDelete = false
                    val model = IntArray(7)
                    // Index 6 of the bit array becomes the first repeat day, and indexes 0 to 5
                    // follow it. The same reordering is used by the drink and sedentary parsers,
                    // so change them together.
                    val bits = ByteUtils.toBits(raw[i + 1])
                    model[0] = bits[6].toInt()
                    model[1] = bits[0].toInt()
                    model[2] = bits[1].toInt()
                    model[3] = bits[2].toInt()
                    model[4] = bits[3].toInt()
                    model[5] = bits[4].toInt()
                    model[6] = bits[5].toInt()
                    // The on/off state comes from the eighth bit entry, outside the seven repeat
                    // days.
                    alarm.open = ByteUtils.isBitSet(bits[7], 0)
                    alarm.repeatModel = model

                    alarm.startHour = raw[i + 5].toInt() and 0xFF

                    alarm.startMin = raw[i + 6].toInt() and 0xFF

                    // The tag fills the last 21 bytes of the 28-byte record (i + 7 to i + 27).
                    // Bytes i + 2 to i + 4 are not read.
                    val cs = ByteArray(21)

                    System.arraycopy(raw, i + 7, cs, 0, cs.size)

                    alarm.alarmTag = ByteUtils.bytesToString(cs)

                    // Only a type 1 reply with flag 0x00 marks alarms as edited. Every other reply
                    // leaves isEdit at the bean's default.
                    if (type.toInt() == 1 && raw[2].toInt() == 0x00) alarm.isEdit = true
                    i += 28
                    alarmArr.add(alarm)
                }
            }
            for (module in list) {
                // Each channel has its own try, so a failing cast or sendResult skips only that
                // channel and the others still get the list.
                try {
                    (module as DeviceChannel).sendResult(alarmArr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


        /**
         * Needs 9 bytes: byte 3 holds the repeat days and on/off bit, bytes 4 to 7 hold start and
         * end time, and byte 8 holds the reminder duration.
         */
        @JvmStatic
        fun parseDrinkReminder(raw: ByteArray, list: ArrayList<Any>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            val bits = ByteUtils.toBits(raw[3])
            model[0] = bits[6].toInt()
            model[1] = bits[0].toInt()
            model[2] = bits[1].toInt()
            model[3] = bits[2].toInt()
            model[4] = bits[3].toInt()
            model[5] = bits[4].toInt()
            model[6] = bits[5].toInt()
            drinkReminderBean.open = ByteUtils.isBitSet(bits[7], 0)
            drinkReminderBean.repeatModel = model

            drinkReminderBean.startHour = raw[4].toInt() and 0xFF

            drinkReminderBean.startMin = raw[5].toInt() and 0xFF

            drinkReminderBean.endHour = raw[6].toInt() and 0xFF

            drinkReminderBean.endMin = raw[7].toInt() and 0xFF

            drinkReminderBean.remindDuration = raw[8].toInt() and 0xFF

            for (module in list) {
                (module as DeviceChannel).sendResult(drinkReminderBean)
            }
        }

        /**
         * Same layout and bit order as parseDrinkReminder, filled into a SedentaryReminderBean.
         */
        @JvmStatic
        fun parseSedentaryReminder(raw: ByteArray, list: ArrayList<Any>) {
            if (raw.size < 9) return
            val sedentaryReminderBean = SedentaryReminderBean()
            val model = IntArray(7)
            val bits = ByteUtils.toBits(raw[3])
            model[0] = bits[6].toInt()
            model[1] = bits[0].toInt()
            model[2] = bits[1].toInt()
            model[3] = bits[2].toInt()
            model[4] = bits[3].toInt()
            model[5] = bits[4].toInt()
            model[6] = bits[5].toInt()
            sedentaryReminderBean.open = ByteUtils.isBitSet(bits[7], 0)
            sedentaryReminderBean.repeatModel = model

            sedentaryReminderBean.startHour = raw[4].toInt() and 0xFF

            sedentaryReminderBean.startMin = raw[5].toInt() and 0xFF

            sedentaryReminderBean.endHour = raw[6].toInt() and 0xFF

            sedentaryReminderBean.endMin = raw[7].toInt() and 0xFF

            sedentaryReminderBean.remindDuration = raw[8].toInt() and 0xFF

            for (module in list) {
                (module as DeviceChannel).sendResult(sedentaryReminderBean)
            }
        }

        /**
         * Unlike parseDrinkReminder, byte 3 here is a plain switch and the repeat days stay all
         * zero.
         */
        @JvmStatic
        fun parseDrinkSwitchReminder(raw: ByteArray, list: ArrayList<Any>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            // Byte compares as signed, so only 0x01 to 0x7F count as open. 0x80 to 0xFF read as
            // negative and give false.
            drinkReminderBean.open = raw[3] > 0
            drinkReminderBean.repeatModel = model

            drinkReminderBean.startHour = raw[4].toInt() and 0xFF

            drinkReminderBean.startMin = raw[5].toInt() and 0xFF

            drinkReminderBean.endHour = raw[6].toInt() and 0xFF

            drinkReminderBean.endMin = raw[7].toInt() and 0xFF

            drinkReminderBean.remindDuration = raw[8].toInt() and 0xFF

            for (module in list) {
                (module as DeviceChannel).sendResult(drinkReminderBean)
            }
        }

        /**
         * Each flag keeps the raw byte value from 0 to 255, not a boolean.
         */
        @JvmStatic
        fun parseGameChildApp(raw: ByteArray, list: ArrayList<Any>) {
            if (raw.size < 9) return
            val gameChildAppBean = GameChildAppBean()
            gameChildAppBean.isAll = raw[3].toInt() and 0xFF
            gameChildAppBean.isBedtimeStories = raw[4].toInt() and 0xFF
            gameChildAppBean.isChildGame = raw[5].toInt() and 0xFF
            gameChildAppBean.isMusic = raw[6].toInt() and 0xFF
            gameChildAppBean.isLearningCards = raw[7].toInt() and 0xFF
            gameChildAppBean.isAudioStory = raw[8].toInt() and 0xFF
            for (module in list) {
                (module as DeviceChannel).sendResult(gameChildAppBean)
            }
        }

        /**
         * Same layout and result type as parseDrinkSwitchReminder.
         */
        @JvmStatic
        fun parseTimeRangeReminder(raw: ByteArray, list: ArrayList<Any>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            drinkReminderBean.open = raw[3] > 0
            drinkReminderBean.repeatModel = model

            drinkReminderBean.startHour = raw[4].toInt() and 0xFF

            drinkReminderBean.startMin = raw[5].toInt() and 0xFF

            drinkReminderBean.endHour = raw[6].toInt() and 0xFF

            drinkReminderBean.endMin = raw[7].toInt() and 0xFF

            drinkReminderBean.remindDuration = raw[8].toInt() and 0xFF

            for (module in list) {
                (module as DeviceChannel).sendResult(drinkReminderBean)
            }
        }

        /**
         * Same layout and result type as parseDrinkSwitchReminder.
         */
        @JvmStatic
        fun parsePeriodReminder(raw: ByteArray, list: ArrayList<Any>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            drinkReminderBean.open = raw[3] > 0
            drinkReminderBean.repeatModel = model

            drinkReminderBean.startHour = raw[4].toInt() and 0xFF

            drinkReminderBean.startMin = raw[5].toInt() and 0xFF

            drinkReminderBean.endHour = raw[6].toInt() and 0xFF

            drinkReminderBean.endMin = raw[7].toInt() and 0xFF

            drinkReminderBean.remindDuration = raw[8].toInt() and 0xFF

            for (module in list) {
                (module as DeviceChannel).sendResult(drinkReminderBean)
            }
        }

        /**
         * Parses one sport reply. A start time of -1 means a heart-rate list, anything else means
         * a full sport record. A reply of 3 bytes or less sends a command instead of a result.
         */
        @JvmStatic
        fun parseSportResult(raw: ByteArray, list: ArrayList<Any>) {
            var sportResultBean: SportResultBean? = null
            // The copy below reads bytes 3 to 6, so the reply must hold at least 7 bytes.
            if (raw.size > 3) {
                val bs = ByteArray(4)
                System.arraycopy(raw, 3, bs, 0, bs.size)
                val time = ByteUtils.bytesToSignedInt(bs)
                // -1 is the signed reading of bytes 3 to 6 all set to 0xFF.
                if (time == -1) {
                    // no start time: the rest of the reply is a list of heart rates
                    var m = ""
                    var i = 7
                    while (i < raw.size) {
                        m = "$m${raw[i].toInt() and 0xFF},"
                        i++
                    }
                    // Drops the trailing comma: bytes 72 and 80 give "72,80". With no bytes after
                    // index 6 the string stays empty.
                    if ("" != m.trim { it <= ' ' }) m = m.substring(0, m.length - 1)
                    sportResultBean = SportResultBean()
                    sportResultBean.newSportHrs = m
                    sportResultBean.setNewSportHrsData(true)
                } else {
                    sportResultBean = SportResultBean()
                    try {
                        // device times count seconds from 2000-01-01 in local time
                        val ls = ByteArray(4)
                        System.arraycopy(raw, 3, ls, 0, ls.size)
                        // 946684800 is the seconds from 1970-01-01 to 2000-01-01 UTC. Subtracting
                        // the zone offset turns device local time into epoch seconds. In UTC+8, a
                        // device value of 0 gives 946684800 - 28800 = 946656000. The offset is
                        // taken for the current moment, not for the record's time.
                        sportResultBean.startTime = ByteUtils.bytesToUnsignedInt(ls) + 946684800L - TimeZone.getDefault()
                            .getOffset(
                                System.currentTimeMillis()
                            ) / 1000
                        System.arraycopy(raw, 7, ls, 0, ls.size)
                        sportResultBean.endTime = ByteUtils.bytesToUnsignedInt(ls) + 946684800L - TimeZone.getDefault()
                            .getOffset(System.currentTimeMillis()) / 1000

                        // A full record ends at byte 54, so it needs 55 bytes. On a shorter reply
                        // the copy throws, and the bean is still sent with the fields read so far.
                        val s = ByteArray(2)
                        System.arraycopy(raw, 11, s, 0, s.size)
                        sportResultBean.exerciseTime = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, 13, s, 0, s.size)
                        sportResultBean.height = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, 15, s, 0, s.size)
                        sportResultBean.barometricPressure = ByteUtils.bytesToNumber(s)

                        sportResultBean.cadence = raw[17].toInt() and 0xFF
                        sportResultBean.workModel = raw[18].toInt() and 0xFF

                        System.arraycopy(raw, 19, ls, 0, ls.size)
                        sportResultBean.step = ByteUtils.bytesToUnsignedInt(ls)
                        System.arraycopy(raw, 23, ls, 0, ls.size)
                        sportResultBean.distance = ByteUtils.bytesToUnsignedInt(ls)
                        System.arraycopy(raw, 27, ls, 0, ls.size)
                        sportResultBean.calorie = ByteUtils.bytesToUnsignedInt(ls)

                        System.arraycopy(raw, 31, ls, 0, ls.size)
                        sportResultBean.speed = ByteUtils.bytesToNumber(ls)

                        System.arraycopy(raw, 35, ls, 0, ls.size)
                        sportResultBean.pace = ByteUtils.bytesToNumber(ls)

                        sportResultBean.averageHr = raw[39].toInt() and 0xFF
                        sportResultBean.maxHr = raw[40].toInt() and 0xFF
                        sportResultBean.minHr = raw[41].toInt() and 0xFF

                        sportResultBean.viewType = raw[42].toInt() and 0xFF
                        System.arraycopy(raw, 43, s, 0, s.size)
                        sportResultBean.maxCadence = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, 45, s, 0, s.size)
                        sportResultBean.minCadence = ByteUtils.bytesToNumber(s)

                        System.arraycopy(raw, 47, ls, 0, ls.size)
                        sportResultBean.maxPace = ByteUtils.bytesToNumber(ls)
                        System.arraycopy(raw, 51, ls, 0, ls.size)
                        sportResultBean.minPace = ByteUtils.bytesToNumber(ls)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            if (null != sportResultBean) {
                for (module in list) {
                    (module as DeviceChannel).sendResult(sportResultBean)
                }
            } else {
                // Sent only when the reply was too short to read a start time.
                for (module in list) {
                    (module as DeviceChannel).sendCommand(113, 201)
                }
            }

        }

        @JvmStatic
        fun parseSportSync(raw: ByteArray, list: ArrayList<Any>) {
            val sportSyncBean = SportSyncBean()
            val sportResultBeanArr = ArrayList<SportResultBean>()
            if (raw.size > 3) {
                // one sport record every 128 bytes
                val size = (raw.size - 3) / 128
                for (j in 0 until size) {
                    val sportResultBean = SportResultBean()
                    try {
                        val ls = ByteArray(4)
                        System.arraycopy(raw, j * 128 + 3, ls, 0, ls.size)
                        sportResultBean.startTime =
                            ByteUtils.bytesToUnsignedInt(ls) + 946684800L - TimeZone.getDefault()
                                .getOffset(
                                    System.currentTimeMillis()
                                ) / 1000

                        System.arraycopy(raw, j * 128 + 7, ls, 0, ls.size)
                        sportResultBean.endTime =
                            ByteUtils.bytesToUnsignedInt(ls) + 946684800L - TimeZone.getDefault()
                                .getOffset(
                                    System.currentTimeMillis()
                                ) / 1000

                        val s = ByteArray(2)
                        System.arraycopy(raw, j * 128 + 11, s, 0, s.size)
                        sportResultBean.exerciseTime = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, j * 128 + 13, s, 0, s.size)
                        sportResultBean.height = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, j * 128 + 15, s, 0, s.size)
                        sportResultBean.barometricPressure = ByteUtils.bytesToNumber(s)

                        sportResultBean.cadence = raw[j * 128 + 17].toInt() and 0xFF
                        sportResultBean.workModel =
                            raw[j * 128 + 18].toInt() and 0xFF

                        System.arraycopy(raw, j * 128 + 19, ls, 0, ls.size)
                        sportResultBean.step = ByteUtils.bytesToUnsignedInt(ls)
                        System.arraycopy(raw, j * 128 + 23, ls, 0, ls.size)
                        sportResultBean.distance = ByteUtils.bytesToUnsignedInt(ls)
                        System.arraycopy(raw, j * 128 + 27, ls, 0, ls.size)
                        sportResultBean.calorie = ByteUtils.bytesToUnsignedInt(ls)

                        System.arraycopy(raw, j * 128 + 31, ls, 0, ls.size)
                        sportResultBean.speed = ByteUtils.bytesToNumber(ls)

                        System.arraycopy(raw, j * 128 + 35, ls, 0, ls.size)
                        sportResultBean.pace = ByteUtils.bytesToNumber(ls)

                        sportResultBean.averageHr = raw[j * 128 + 39].toInt() and 0xFF
                        sportResultBean.maxHr = raw[j * 128 + 40].toInt() and 0xFF
                        sportResultBean.minHr = raw[j * 128 + 41].toInt() and 0xFF

                        sportResultBean.viewType = raw[j * 128 + 42].toInt() and 0xFF
                        System.arraycopy(raw, j * 128 + 43, s, 0, s.size)
                        sportResultBean.maxCadence = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, j * 128 + 45, s, 0, s.size)
                        sportResultBean.minCadence = ByteUtils.bytesToNumber(s)

                        System.arraycopy(raw, j * 128 + 47, ls, 0, ls.size)
                        sportResultBean.maxPace = ByteUtils.bytesToNumber(ls)
                        System.arraycopy(raw, j * 128 + 51, ls, 0, ls.size)
                        sportResultBean.minPace = ByteUtils.bytesToNumber(ls)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // A record that failed midway is still added, with the fields read before the
                    // failure.
                    sportResultBeanArr.add(sportResultBean)
                }
            }
            sportSyncBean.resultItems = sportResultBeanArr
            // Channels get a sync bean even when it holds no records.
            for (module in list) {
                (module as DeviceChannel).sendResult(sportSyncBean)
            }
        }

        /**
         * Parses blood sugar items and groups them by calendar day. One BloodSugarSyncBean is made
         * per distinct date.
         */
        @JvmStatic
        fun parseBloodSugar(bytes: ByteArray, list: ArrayList<Any>) {

            val bloodSugarSyncBeanList = ArrayList<BloodSugarSyncBean>(1)
            val bloodSugarItemBeanList = ArrayList<BloodSugarItemBean>(1)

            // one item every 6 bytes: 4 bytes time, 2 bytes value
            var i = 3
            while (i + 6 <= bytes.size) {
                val bloodSugarItemBean = BloodSugarItemBean()
                val ts = ByteArray(4)
                System.arraycopy(bytes, i, ts, 0, ts.size)
                try {
                    // Same 2000-based seconds as the sport times. If this throws, the item keeps
                    // its default time and date but is still added.
                    val time1 = ByteUtils.bytesToUnsignedInt(ts) + 946684800L - h6_2.b() / 1000
                    bloodSugarItemBean.timeMills = time1
                    val time = time1 * 1000
                    bloodSugarItemBean.date = h6_2.f(time)
                    bloodSugarItemBean.hour = h6_2.e(time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The value is stored in tenths: a raw value of 55 gives 5.5.
                bloodSugarItemBean.sugar = ByteUtils.rangeToInt(i + 4, i + 5, bytes) / 10.0f
                i += 6

                bloodSugarItemBeanList.add(bloodSugarItemBean)
            }

            if (bloodSugarItemBeanList.size > 0) {
                // Items are grouped by their date string, so the order of days follows the map
                // returned by FieldGrouper.
                val groupBy = FieldGrouper.groupByField("date", bloodSugarItemBeanList)
                for (accessDataItemBeanSet in groupBy.keys) {
                    val bloodSugarItemBeans = groupBy[accessDataItemBeanSet]!!
                    val bloodSugarSyncBean = BloodSugarSyncBean()
                    // A new formatter per group avoids sharing one across calls. Locale.ENGLISH
                    // keeps the digit parsing independent of the device language. Parsing uses the
                    // default time zone, so time is local midnight of that day in epoch seconds.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    var time: Long = 0
                    try {
                        val parse = simpleDateFormat.parse(accessDataItemBeanSet)
                        if (null != parse) {
                            time = parse.time / 1000
                        }
                    } catch (e: Exception) {
                        // On a parse failure the group's time stays 0.
                        l6_2.c(accessDataItemBeanSet + " date translate error " + e.message)
                    }

                    bloodSugarSyncBean.time = time
                    bloodSugarSyncBean.setItemCount(bloodSugarItemBeans.size)
                    bloodSugarSyncBean.items = bloodSugarItemBeans
                    bloodSugarSyncBeanList.add(bloodSugarSyncBean)
                }
            }

            // The list is sent even when it is empty.
            for (md in list) {
                (md as DeviceChannel).sendResult(bloodSugarSyncBeanList)
            }

        }

        /**
         * Same flow as parseBloodSugar, with one oxygen byte per item.
         */
        @JvmStatic
        fun parseBloodOxy(bytes: ByteArray, list: ArrayList<Any>) {

            val bloodSugarSyncBeanList = ArrayList<BloodOxySyncBean>(1)
            val bloodSugarItemBeanList = ArrayList<BloodOxyItemBean>(1)

            var i = 3
            // The loop needs only 5 bytes per item but steps by 6, so a last item without its
            // sixth byte still counts. A 14-byte reply gives items at 3 and 9.
            while (i + 5 <= bytes.size) {
                val bloodOxyItemBean = BloodOxyItemBean()
                val ts = ByteArray(4)
                System.arraycopy(bytes, i, ts, 0, ts.size)
                try {
                    val time1 = ByteUtils.bytesToUnsignedInt(ts) + 946684800L - h6_2.b() / 1000
                    bloodOxyItemBean.timeMills = time1
                    val time = time1 * 1000
                    bloodOxyItemBean.date = h6_2.f(time)
                    bloodOxyItemBean.hour = h6_2.e(time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The sixth byte of each slot is not read.
                bloodOxyItemBean.bloodOxy = bytes[i + 4].toInt() and 0xFF
                i += 6

                bloodSugarItemBeanList.add(bloodOxyItemBean)
            }

            if (bloodSugarItemBeanList.size > 0) {
                val groupBy = FieldGrouper.groupByField("date", bloodSugarItemBeanList)
                for (accessDataItemBeanSet in groupBy.keys) {
                    val bloodSugarItemBeans = groupBy[accessDataItemBeanSet]!!
                    val bloodSugarSyncBean = BloodOxySyncBean()
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    var time: Long = 0
                    try {
                        val parse = simpleDateFormat.parse(accessDataItemBeanSet)
                        if (null != parse) {
                            time = parse.time / 1000
                        }
                    } catch (e: Exception) {
                        l6_2.c(accessDataItemBeanSet + " date translate error " + e.message)
                    }

                    bloodSugarSyncBean.time = time
                    bloodSugarSyncBean.setItemCount(bloodSugarItemBeans.size)
                    bloodSugarSyncBean.items = bloodSugarItemBeans
                    bloodSugarSyncBeanList.add(bloodSugarSyncBean)
                }
            }

            for (md in list) {
                (md as DeviceChannel).sendResult(bloodSugarSyncBeanList)
            }

        }

    }
}
