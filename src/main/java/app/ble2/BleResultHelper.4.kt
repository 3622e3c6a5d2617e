package app.ble2

import app.config.ByteUtils
import app.device.link.DeviceChannel
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.blesdk.bean.function.BreatheBean
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.JLWomenHealthBean
import com.example.blesdk.bean.function.PrayerClockBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.blesdk.bean.function.VaperPowerBean
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedList

// Parses incoming BLE payloads into bean objects and passes each bean to every channel in the list.
object BleResultHelper {

    val listeners = ArrayList<DeviceChannel>(1)
    val callbacks = LinkedList<Any>()

    var instance: BleResultHelper? = null
    var counter :Int = 0

    // ----------------------------支持菜单---------------------------
    /**
     * 支持菜单
     */
    @JvmStatic
    fun notifySupportMenu(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        // Needs at least 4 bytes; bits 5 to 7 of byte 3 are not read.
        val bean = SupportMenuBean()
        bean.setStep(ByteUtils.getBit(value[0],0))
        bean.setSleep(ByteUtils.getBit(value[0],1))
        bean.setHr(ByteUtils.getBit(value[0],2))
        bean.setBloodPress(ByteUtils.getBit(value[0],3))
        bean.setBloodOxy(ByteUtils.getBit(value[0],4))
        bean.setBodyTemp(ByteUtils.getBit(value[0],5))
        bean.setEcg(ByteUtils.getBit(value[0],6))
        bean.setBreathe(ByteUtils.getBit(value[0],7))
        bean.setDial(ByteUtils.getBit(value[1],0))
        bean.setWallpaperDial(ByteUtils.getBit(value[1],1))
        bean.setMsgNotification(ByteUtils.getBit(value[1],2))
        bean.setSedentary(ByteUtils.getBit(value[1],3))
        bean.setDrink(ByteUtils.getBit(value[1],4))
        bean.setRemindModel(ByteUtils.getBit(value[1],5))
        bean.setAlarm(ByteUtils.getBit(value[1],6))
        bean.setBrightScreen(ByteUtils.getBit(value[1],7))
        bean.setBrightScreenTime(ByteUtils.getBit(value[2],0))
        bean.setHrMonitor(ByteUtils.getBit(value[2],1))
        bean.setDND(ByteUtils.getBit(value[2],2))
        bean.setWeather(ByteUtils.getBit(value[2],3))
        bean.setAddressBook(ByteUtils.getBit(value[2],4))
        bean.setRecovery(ByteUtils.getBit(value[2],5))
        bean.setFirmwareUpdate(ByteUtils.getBit(value[2],6))
        bean.setNFC(ByteUtils.getBit(value[2],7))
        bean.setQrCode(ByteUtils.getBit(value[3],0))
        bean.setRestart(ByteUtils.getBit(value[3],1))
        bean.setPowerOff(ByteUtils.getBit(value[3],2))
        bean.setBlueTooth(ByteUtils.getBit(value[3],3))
        bean.setWomenHealth(ByteUtils.getBit(value[3],4))
        // With an empty channel list the bean is built but not delivered anywhere.
        channelList.forEach {
            it.sendResult(bean)
        }
    }

    /**
     * 支持菜单
     */
    @JvmStatic
    fun notifySupportMenuExtended(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val bean = SupportMenuBean()
        val SupportAddressBook = ByteUtils.getBit(value[3],0)
        val SupportMsgNotification = ByteUtils.getBit(value[4],0)
        val TakePhoto = ByteUtils.getBit(value[5],0)
        val DND = ByteUtils.getBit(value[6],0)
        val LEDLight = ByteUtils.getBit(value[7],0)
        val WearDir = ByteUtils.getBit(value[8],0)
        val VideoHid = ByteUtils.getBit(value[9],0)
        val HealthMontior = ByteUtils.getBit(value[10],0)
        val SetBTName = ByteUtils.getBit(value[11],0)
        val FindDevice = ByteUtils.getBit(value[12],0)
        val RecoverySetting = ByteUtils.getBit(value[13],0)
        val PoweroffDevice = ByteUtils.getBit(value[14],0)
        val VideoHid_Book = ByteUtils.getBit(value[15],0)
        val VideoHid_Music = ByteUtils.getBit(value[16],0)
        val VideoHid_AndroidBook = ByteUtils.getBit(value[17],0)
        val IsChildAppSwitch = ByteUtils.getBit(value[18],0)
        val PushMsgEnableSwitch = ByteUtils.getBit(value[19],0)
        val bytesHard = ByteArray(4)
        System.arraycopy(value,20,bytesHard,0,4)
        // Any failure in the conversion is rethrown unchecked, so it reaches the caller and the
        // bean is never sent.
        val PushMsgSwitchValue = try {
            ByteUtils.bytesToUInt32(bytesHard)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        val Women = ByteUtils.getBit(value[24],0)
        val SupportAlarm = ByteUtils.getBit(value[25],0)
        val BrightScreenTime = ByteUtils.getBit(value[26],0)
        val DefaultENSYSTEM = ByteUtils.getBit(value[27],0)
        val DefaultNoViewWorkout = ByteUtils.getBit(value[28],0)
        val supportNewSport = ByteUtils.getBit(value[29],0)
        val AppFrontAndBack = ByteUtils.getBit(value[30],0)
        val RememberSwitch = ByteUtils.getBit(value[31],0)
        val supportHrReminder = ByteUtils.getBit(value[32],0)
        val supportBoReminder = ByteUtils.getBit(value[32],1)
        val supportMotoViberationLevel = ByteUtils.getBit(value[34],0)
        val supportBrightScreen = ByteUtils.getBit(value[33],0)
        val bytesValue2 = ByteArray(4)
        var pushAppValue: Long = 0
        // Reads bytes 3 to 93 at fixed offsets, so a payload shorter than 94 bytes throws
        // ArrayIndexOutOfBoundsException before any channel is called. Bytes 20 to 23 are always
        // copied and need no length check.
        if (value.size >= 43) {
            // The second push mask is read only when bytes 39 to 42 exist; otherwise it stays 0.
            System.arraycopy(value, 39, bytesValue2, 0, 4)
            pushAppValue = try {
                ByteUtils.bytesToUInt32(bytesValue2)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        bean.setAddressBook(SupportAddressBook)
        bean.setAlarm(SupportAlarm)
        bean.setMsgNotification(SupportMsgNotification)
        bean.setTakePhoto(TakePhoto)
        bean.setDND(DND)
        bean.setLEDLight(LEDLight)
        bean.setWearDir(WearDir)
        bean.setVideoHid(VideoHid)
        bean.setHealthMontior(HealthMontior)
        bean.setSetBTName(SetBTName)
        bean.setFindDevice(FindDevice)
        bean.setRecovery(RecoverySetting)
        bean.setPowerOff(PoweroffDevice)
        bean.setVideoHidBook(VideoHid_Book)
        bean.setVideoHidMusic(VideoHid_Music)
        bean.setVideoHidAndroidBook(VideoHid_AndroidBook)
        bean.setChildAppSwitch(IsChildAppSwitch)
        bean.setPushMsgEnableSwitch(PushMsgEnableSwitch)
        bean.setPushMsgSwitchValue(PushMsgSwitchValue)
        bean.setPushMsgSwitchValue2(pushAppValue)
        bean.setFunc2GirlCareGernal(Women)
        bean.setDefaultENSYSTEM(DefaultENSYSTEM)
        bean.setDefaultNoViewWorkout(DefaultNoViewWorkout)
        bean.setNewSport(supportNewSport)
        bean.setBrightScreenTime(BrightScreenTime)
        bean.setAppFrontAndBack(AppFrontAndBack)
        bean.setRememberSwitch(RememberSwitch)
        bean.setSupportHrReminder(supportHrReminder)
        bean.setSupportBoReminder(supportBoReminder)
        bean.setSupportMotoVibrationLevel(supportMotoViberationLevel)
        bean.setBrightScreen(supportBrightScreen)
        val Func2HealthSupport = ByteUtils.getBit(value[83],0);
        val Func2Step = ByteUtils.getBit(value[84],0);
        val Func2HR = ByteUtils.getBit(value[85],0);
        val Func2BloodPres = ByteUtils.getBit(value[86],0);
        val Func2Sleep = ByteUtils.getBit(value[87],0);
        val Func2BodyTemp = value[88]
        val Func2BloodOxg = ByteUtils.getBit(value[89],0);
        val Func2HRV = ByteUtils.getBit(value[90],0);
        val Func2Press = ByteUtils.getBit(value[91],0);
        val Func2GlucoseLevel = ByteUtils.getBit(value[92],0);
        val Func2MuslimCount = ByteUtils.getBit(value[93],0);
        // Byte 94 is optional. When it is absent the body temperature flag is false, and byte 88
        // plays no part in it.
        val Func2MuslimBodyTemp = if (value.size > 94) ByteUtils.getBit(value[94],0) else false;
        bean.setFunc2HealthAllSwitch(Func2HealthSupport)
        // Health flags are set only when the byte 83 switch is on. Otherwise the bean keeps
        // whatever defaults a new SupportMenuBean has.
        if(Func2HealthSupport){
            bean.setStep(Func2Step)
            bean.setHr(Func2HR)
            bean.setBloodPress(Func2BloodPres)
            bean.setSleep(Func2Sleep)
            bean.setBloodOxy(Func2BloodOxg)
            bean.setHrv(Func2HRV)
            bean.setPressure(Func2Press)
            bean.setBloodSugar(Func2GlucoseLevel)
            bean.setMuslimCountData(Func2MuslimCount)
            bean.setBodyTemp(Func2MuslimBodyTemp)
        }

        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // ---------------------  女性健康设置 -------------------
    /**
     * 女性健康设置
     */
    @JvmStatic
    fun notifyWomenHealth(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val bean = JLWomenHealthBean()
        // Only exactly 1 counts as on; any other value, such as 2, reads as off.
        bean.setOpen(value[3].toInt() == 1)
        // toUByte keeps byte values above 127 positive, so 0xC8 becomes 200 and not -56.
        bean.setRemindHour(value[4].toUByte().toInt())
        bean.setRemindMin(value[5].toUByte().toInt())
        bean.setPeriodDays(value[6].toUByte().toInt())
        bean.setOvulateDays(value[7].toUByte().toInt())
        bean.setLastPeriodY(value[8].toUByte().toInt())
        bean.setLastPeriodM(value[9].toUByte().toInt())
        bean.setLastPeriodD(value[10].toUByte().toInt())
        bean.setPeriodDuration(value[11].toUByte().toInt())
        bean.setRangeDuration(value[12].toUByte().toInt())

        // 255 in all three date bytes means no last period is set, so the current time in seconds
        // is used instead. If only one or two of them are 255, they still go through the date
        // branch.
        if(bean.getLastPeriodY() == 255 && bean.getLastPeriodM() == 255 && bean.getLastPeriodD() == 255){
            //未设置上次经期日期，使用当前时间戳秒
            bean.setLastDays(System.currentTimeMillis() /1000)
        }else{
            //上次经期日期 0 点的时间戳秒
            bean.setLastDays(getTimeSeconds(2000+bean.getLastPeriodY(),bean.getLastPeriodM(),bean.getLastPeriodD()))
        }
        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // ---------------------  表盘信息 -------------------
    /**
     * 表盘类型、宽高
     */
    @JvmStatic
    fun notifyDialInfo(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val bean = DialInfoBean()
        // Byte 0 is the dial type; width and height each come from two bytes, 1 to 2 and 3 to 4,
        // read as unsigned 16-bit values.
        bean.setDialType(value[0].toUByte().toInt())
        bean.setWidth(ByteUtils.bytesToUShort(byteArrayOf(value[1],value[2])))
        bean.setHeight(ByteUtils.bytesToUShort(byteArrayOf(value[3],value[4])))
        channelList.forEach {
            it.sendResult(bean)
        }
    }

    /**
     * Returns seconds at local midnight in the default time zone. Calendar months are 0-based, so
     * (2024, 3, 15) is set as (2024, 2, 15). Calendar is lenient by default, so out-of-range parts
     * roll over: month 13 becomes January of the next year.
     */
    private fun getTimeSeconds(year: Int, month: Int, day: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day, 0, 0, 0) // 设置指定日期 0 点 0 分 0 秒
        calendar.set(Calendar.MILLISECOND, 0) // 设置毫秒为 0

        // 获取指定日期 0 点的时间戳（毫秒）
        val lastDayTimestamp = calendar.timeInMillis
        return lastDayTimestamp / 1000 // 转换为秒
    }

    // ------------------  喝水提醒 ----------------------
    /**
     * 喝水提醒
     */
    @JvmStatic
    fun notifyDrinkRemindCopy(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val bean = DrinkReminderBean()
        bean.setOpen(value[3].toInt() == 1)
        bean.setStartHour(value[4].toUByte().toInt())
        bean.setStartMin(value[5].toUByte().toInt())
        bean.setEndHour(value[6].toUByte().toInt())
        bean.setEndMin(value[7].toUByte().toInt())
        bean.setRemindDuration(value[8].toUByte().toInt())
        channelList.forEach {
            it.sendResult(bean)
        }
    }

    /**
     * 喝水提醒，含重复周期
     */
    @JvmStatic
    fun notifyDrinkRemindRepeatCopy(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        // Byte 3 packs the weekday repeat bits and the open flag.
        val bean = DrinkReminderBean()
        val array = IntArray(7)
        val valueArray = ByteUtils.byteToBits(value[3])
        // Element 6 of the bit array goes first, then elements 0 to 5, so the repeat array starts
        // with the day held in element 6.
        array[0] = valueArray[6].toInt()
        array[1] = valueArray[0].toInt()
        array[2] = valueArray[1].toInt()
        array[3] = valueArray[2].toInt()
        array[4] = valueArray[3].toInt()
        array[5] = valueArray[4].toInt()
        array[6] = valueArray[5].toInt()
        // Element 7 of the same bit array is the open flag.
        bean.setOpen(ByteUtils.getBit(valueArray[7],0))
        bean.setRepeatModel(array)
        bean.setStartHour(value[4].toUByte().toInt())
        bean.setStartMin(value[5].toUByte().toInt())
        bean.setEndHour(value[6].toUByte().toInt())
        bean.setEndMin(value[7].toUByte().toInt())
        bean.setRemindDuration(value[8].toUByte().toInt())
        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // --------------------  功率档位 ----------------------
    /**
     * 功率类型、当前档位、档位列表
     */
    @JvmStatic
    fun notifyVaperPower(value: ByteArray,channelList: ArrayList<DeviceChannel>){
        val bean = VaperPowerBean()
        bean.setVaperPowerType(value[3].toUByte().toInt())
        bean.setPowerLevel(value[4].toUByte().toInt())
        // The level count from byte 5 is clamped to the bytes that actually follow offset 6. A
        // count of 5 in a 9-byte payload yields 3 levels, and a payload of exactly 6 bytes yields
        // none.
        val levelNum = minOf(value[5].toUByte().toInt(), maxOf(value.size - 6, 0))
        bean.setVaperPowerLevelNum(levelNum)

        val level = IntArray(levelNum)
        for (i in 0 until levelNum){
            level[i] = value[i+6].toUByte().toInt()
        }
        bean.setVaperPowerLevel(level)

        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // --------------------  自定义表盘 ----------------------
    /**
     * 自定义表盘信息
     */
    @JvmStatic
    fun notifyCustomDial(value: ByteArray,channelList: ArrayList<DeviceChannel>){
        val bean = CustomDialInfoBean()
        bean.setTimePosition(value[0].toUByte().toInt())
        bean.setTimeUpType(value[1].toUByte().toInt())
        bean.setTimeDownType(value[2].toUByte().toInt())
        val loadColor = ByteArray(3)
        // The three colour bytes are stored in reverse. Bytes 3, 4, 5 = 0x33, 0x22, 0x11 produce
        // "#112233", as long as toHexString writes each byte as two digits in order.
        loadColor[0] = value[5]
        loadColor[1] = value[4]
        loadColor[2] = value[3]
        bean.setColor("#"+ByteUtils.toHexString(loadColor))

        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // ------------------- 亮屏 ---------------------
    /**
     * 亮屏开关及时段
     */
    @JvmStatic
    fun notifyBrightScreen(value: ByteArray,channelList: ArrayList<DeviceChannel>){
        val bean = BrightScreenBean()
        bean.setOpen(ByteUtils.getBit(value[0],0))
        bean.setStartHour(value[1].toUByte().toInt())
        bean.setStartMin(value[2].toUByte().toInt())
        bean.setEndHour(value[3].toUByte().toInt())
        bean.setEndMin(value[4].toUByte().toInt())
        // Marks this bean as filled from a device reply.
        bean.setHasData(true)

        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // ------------------ 睡眠提醒 ----------------------
    /**
     * 睡眠提醒，含重复周期
     */
    @JvmStatic
    fun notifySleepReminderRepeat(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        // Uses the same byte layout as the repeating drink reminder and returns a
        // DrinkReminderBean.
        val bean = DrinkReminderBean()
        val array = IntArray(7)
        val valueArray = ByteUtils.byteToBits(value[3])
        array[0] = valueArray[6].toInt()
        array[1] = valueArray[0].toInt()
        array[2] = valueArray[1].toInt()
        array[3] = valueArray[2].toInt()
        array[4] = valueArray[3].toInt()
        array[5] = valueArray[4].toInt()
        array[6] = valueArray[5].toInt()
        bean.setOpen(ByteUtils.getBit(valueArray[7],0))
        bean.setRepeatModel(array)
        bean.setStartHour(value[4].toUByte().toInt())
        bean.setStartMin(value[5].toUByte().toInt())
        bean.setEndHour(value[6].toUByte().toInt())
        bean.setEndMin(value[7].toUByte().toInt())
        bean.setRemindDuration(value[8].toUByte().toInt())
        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // ------------------- 呼吸训练 --------------------
    /**
     * 呼吸开关
     */
    @JvmStatic
    fun notifyBreathe(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val bean = BreatheBean()
        bean.setOpen(value[0].toInt() == 1)
        bean.setTimes(value[1].toUByte().toInt())
        val timeArray = ArrayList<BreatheBean.TimeItem>(1)
        var index = 2
        // Hour/minute pairs start at byte 2 and run to the end of the payload; byte 1 does not
        // limit them. An odd trailing byte is ignored: with 7 bytes, the pairs are at 2 and 4 and
        // byte 6 is dropped.
        while (index + 1 < value.size) {
            val item = BreatheBean.TimeItem()
            item.setHour(value[index].toUByte().toInt())
            item.setMin(value[index+1].toUByte().toInt())
            timeArray.add(item)
            index += 2
        }
        bean.setBreatheTime(timeArray)
        channelList.forEach {
            it.sendResult(bean)
        }

    }

    // ------------------- 祈祷闹钟 --------------------
    /**
     * 祈祷闹钟，每条 4 字节：类型、开关、时、分
     */
    @JvmStatic
    fun notifyPrayerClock(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val bean = PrayerClockBean()
        // The count byte is clamped to whole 4-byte records. A count of 5 with 13 bytes yields (13
        // - 1) / 4 = 3 records. An empty payload throws on value[0].
        val count = minOf(value[0].toUByte().toInt(), (value.size - 1) / 4)
        bean.setCount(count)
        val clockList = ArrayList<PrayerClockBean.PrayerClockData>(count)
        for (i in 0 until count) {
            val data = PrayerClockBean.PrayerClockData()
            // Record i starts at byte 1 + 4i because byte 0 is the count.
            val offset = i * 4
            data.setClockType(value[offset+1].toUByte().toInt())
            data.setSwitch(ByteUtils.getBit(value[offset+2],0))
            data.setHour(value[offset+3].toUByte().toInt())
            data.setMinute(value[offset+4].toUByte().toInt())
            clockList.add(data)
        }
        bean.setList(clockList)
        channelList.forEach {
            it.sendResult(bean)
        }
    }

    // ----------------- 多闹钟 ----------------------
    /**
     * 闹钟
     */
    @JvmStatic
    fun notifyAlarmRemainders(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val list = ArrayList<AlarmRemainderBean>(1)
        AppLogger.log(AppLogger.defaultLogger,"BleResultHelper","闹钟个数：${value[0].toUByte().toInt()}")
        // Byte 0 is only logged; the loop is driven by payload length. Each record has 6 fixed
        // bytes (open, hour, minute, repeat, delay, tag length) followed by the tag bytes. Fewer
        // than 7 bytes gives an empty list.
        var index = 1
        while (index + 6 <= value.size) {
            val bean = AlarmRemainderBean()
            bean.setOpen(value[index].toUByte().toInt() == 1)
            bean.setStartHour(value[index+1].toUByte().toInt())
            bean.setStartMin(value[index+2].toUByte().toInt())
            // 低 7 位为每周重复
            val repeatByte = value[index+3]
            val valueArray = IntArray(7)
            // Bits 0 to 6 map to slots 0 to 6, and bit 7 is ignored. 0x41 sets slots 0 and 6.
            for (bit in 0 until 7) {
                valueArray[bit] = repeatByte.toInt() shr bit and 1
            }
            bean.setRepeatModel(valueArray)
            bean.setDelayRemain(value[index+4].toUByte().toInt() == 1)
            index += 6
            // The tag length sits in the last fixed byte and is clamped to what remains, so a
            // truncated tag is cut short rather than throwing.
            val tagCount = minOf(value[index-1].toUByte().toInt(), value.size - index)
            val charArray = ByteArray(tagCount)
            System.arraycopy(value,index,charArray,0,tagCount)
            bean.setAlarmTag( ByteUtils.bytesToString(charArray))
            index += tagCount

            list.add(bean)
        }

        channelList.forEach {
            // Unlike the other handlers, this sends the whole list, which may be empty, rather
            // than a single bean.
            it.sendResult(list)
        }
    }

    // ------------------ 支持多推送 -------------------
    /**
     * 推送 app 开关，最后一个字节的第 7 位为 "其它"
     */
    @JvmStatic
    fun notifySwitchStatus2(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
        val notificationInfo = SwitchStatusBean()
        notificationInfo.setPhoneCall(ByteUtils.getBit(value[0],0))
        notificationInfo.setSms(ByteUtils.getBit(value[0],1))
        notificationInfo.setQQ(ByteUtils.getBit(value[0],2))
        notificationInfo.setWeChat(ByteUtils.getBit(value[0],3))
        notificationInfo.setWhatsApp(ByteUtils.getBit(value[0],4))
        notificationInfo.setMessenger(ByteUtils.getBit(value[0],5))
        notificationInfo.setTwitter(ByteUtils.getBit(value[0],6))
        notificationInfo.setLinkedin(ByteUtils.getBit(value[0],7))
        // 1
        notificationInfo.setInstagram(ByteUtils.getBit(value[1],0))
        notificationInfo.setFacebook(ByteUtils.getBit(value[1],1))
        notificationInfo.setLine(ByteUtils.getBit(value[1],2))
        notificationInfo.setWeWork(ByteUtils.getBit(value[1],3))
        notificationInfo.setDingDing(ByteUtils.getBit(value[1],4))
        notificationInfo.setEmail(ByteUtils.getBit(value[1],5))
        notificationInfo.setCalendar(ByteUtils.getBit(value[1],6))
        notificationInfo.setViber(ByteUtils.getBit(value[1],7))
        // 2
        notificationInfo.setSkype(ByteUtils.getBit(value[2],0))
        notificationInfo.setKakaoTalk(ByteUtils.getBit(value[2],1))
        notificationInfo.setTumblr(ByteUtils.getBit(value[2],2))
        notificationInfo.setSnapchat(ByteUtils.getBit(value[2],3))
        notificationInfo.setYoutube(ByteUtils.getBit(value[2],4))
        notificationInfo.setPinterset(ByteUtils.getBit(value[2],5))
        notificationInfo.setTiktok(ByteUtils.getBit(value[2],6))
        notificationInfo.setGmail(ByteUtils.getBit(value[2],7))

        // "Other" always comes from bit 7 of the last byte. For a 3-byte payload that is byte 2,
        // so it is the same bit as Gmail.
        notificationInfo.setOther(ByteUtils.getBit(value[value.size-1],7))
        channelList.forEach {
            it.sendResult(notificationInfo)
        }
    }
}
