/*
 * Runs one callback action, chosen by the kind fixed when the object is built, on the single
 * argument it is invoked with. Some kinds post an event object through d_2.b().e, some cancel a
 * pending Runnable on a main-thread handler, and the rest turn device sync beans or setting beans
 * into database rows and save them. The row-building branches share one pattern: make sure
 * UserSettingsStore.instance exists, stamp each row with the logged-in user's id and a MAC, derive
 * a yyyyMMdd date from a seconds timestamp, and save the batch with one call. The blood pressure
 * and blood oxygen branches can first merge readings already stored for the same day before
 * computing that day's summary. invoke returns Unit for event and handler kinds, and the lookup or
 * save result for the other kinds.
 */
package app.sync

import app.config.AppConfig
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.BrightVibrationBean
import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.blesdk.bean.function.VaperPowerBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.blesdk.bean.sync.BloodOxyItemBean
import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodPressItemBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.SportItemBean
import com.example.blesdk.bean.sync.SportResultBean
import com.example.blesdk.bean.sync.StepFrequencyItemBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.RawStepsImpl
import com.example.database.db.SettingImpl
import com.example.database.db.SportImpl
import com.example.database.table.DataBloodOxygen
import com.example.database.table.DataBloodPress
import com.example.database.table.DataSetting
import com.example.database.table.DataSport
import com.example.database.table.Devices
import com.example.database.table.RawDataStep
import com.example.database.table.User
import com.example.test.ui.device.model.MsgDataModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import pl.d_2
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * kind is the only state an instance holds and picks the branch in invoke. The values 0 to 28 have
 * their own branches, and any other value, negative ones included, falls to the sport-item save in
 * the else branch. Each branch casts the argument to the type it expects, so passing the wrong
 * type for a kind throws ClassCastException before any work is done. All state shared between
 * calls lives in UserSettingsStore.instance, DeviceConnectService and the database classes.
 */
class TaskDispatcher(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Converts SportResultBean summaries into DataSport rows marked with from 1 and saves them in
     * one batch. It is reached only through kind 27, and the value of SportImpl.saveDatas becomes
     * the result of invoke.
     */
    private fun saveSportResults(value: Any?): Any? {
        // The cast is unchecked, so the element type is only checked when each bean is read. A
        // null argument gets through the cast but throws at list!! before any row is built.
        val list = value as List<SportResultBean>?
        val sports = ArrayList<DataSport>()
        for (bean in list!!) {
            val sport = DataSport()
            // Creates the shared store on first use, inside a lock on the UserSettingsStore class.
            // This same block comes before every store access in this class, so no branch reads a
            // store that was never created.
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val userStore = UserSettingsStore.instance
            val loggedUser: User? = userStore?.getLoggedUser()
            // With no logged-in user the row keeps no user id, and the row is still built and
            // saved.
            if (loggedUser != null) {
                sport.setUserId(loggedUser.getUserId())
            }
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val deviceStore = UserSettingsStore.instance
            val boundDevice: Devices? = deviceStore?.getBoundDevice()
            // Sync rows take their MAC from the bound device in the store. The setting branches
            // further down use the currently connected device instead.
            if (boundDevice != null) {
                sport.setMac(boundDevice.getMacAddress())
            }
            sport.setIsUpdate(false)
            // The raw seconds value is kept as text. The date below is derived from this same
            // value, so the two always describe the same moment.
            sport.setTimestamp(bean.getStartTime().toString())
            // Bean times are in seconds and the formatter works in milliseconds. For example, 1000
            // seconds becomes 1000000 ms, which DateFormat.format accepts as a Number of
            // milliseconds.
            val startTime = bean.getStartTime() * 1000
            // A new formatter is made for each row. SimpleDateFormat uses the default time zone,
            // so the date string is the local calendar day.
            val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            // A failed conversion is reported through l6_2.c and the row is saved with a null
            // date, so one bad timestamp does not stop the batch.
            val date: String? = try {
                format.format(startTime)
            } catch (e: Exception) {
                l6_2.c("$startTime date translate error ${e.message}")
                null
            }
            sport.setDate(date)
            // Totals are stored as strings, while the cadence, pace and heart-rate figures below
            // are widened to Long.
            sport.setTotalDistances(bean.getDistance().toString())
            sport.setTotalSteps(bean.getStep().toString())
            sport.setTotalCalories(bean.getCalorie().toString())
            sport.setTotalTimes(bean.getExerciseTime().toString())
            sport.setSportType(bean.getWorkModel())
            sport.setAvgSteps(bean.getCadence().toLong())
            sport.setMaxSteps(bean.getMaxCadence().toLong())
            sport.setMinSteps(bean.getMinCadence().toLong())
            sport.setSpeed(bean.getSpeed().toLong())
            sport.setAvgPace(bean.getPace().toLong())
            sport.setMaxPace(bean.getMaxPace().toLong())
            sport.setMinPace(bean.getMinPace().toLong())
            sport.setAvgHr(bean.getAverageHr().toLong())
            sport.setMaxHr(bean.getMaxHr().toLong())
            sport.setMinHr(bean.getMinHr().toLong())
            // Rows built from SportResultBean get from 1. The else branch writes 0 for rows built
            // from SportItemBean, so the two sources carry different values.
            sport.setFrom(1)
            sport.setViewType(bean.getViewType())
            sports.add(sport)
        }
        // The whole list is saved with one call, and the result is passed back as invoke's result
        // for kind 27.
        return SportImpl.saveDatas(sports)
    }

    /**
     * Each call runs exactly one branch. A branch whose last expression is a save or lookup
     * returns that value, and every other branch ends with Unit.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Wraps the VaperPowerBean in a VaperPowerLevelEvent and hands it to d_2.b().e.
                // Nothing else is stored.
                d_2.b().e(EventBusBeans.VaperPowerLevelEvent(value as VaperPowerBean))
                Unit
            }
            1 -> {
                // Kinds 1 and 2 do the same thing: they remove every pending post of the given
                // Runnable from RingConnectManager's handler. A Runnable that is not queued is
                // ignored, and one that is already running is not stopped.
                RingConnectManager.mainHandler.removeCallbacks(value as Runnable)
                Unit
            }
            2 -> {
                RingConnectManager.mainHandler.removeCallbacks(value as Runnable)
                Unit
            }
            3 -> {
                // Same cancel as kinds 1 and 2, but on the handler that FirmwareUpdater owns.
                FirmwareUpdater.mainHandler.removeCallbacks(value as Runnable)
                Unit
            }
            4 -> {
                // Kinds 4, 6, 7, 9, 13, 22 and 28 differ only in the first argument to
                // SqlExecutor.syncEvent. The cast allows null, so a null Boolean is passed through
                // unchanged.
                d_2.b().e(SqlExecutor.syncEvent(10, value as Boolean?))
                Unit
            }
            5 -> {
                // Kind 5 expects Unit, logs it, and posts the same SyncEvent(3) as kind 26, which
                // takes a Boolean instead.
                val unit = value as Unit
                l6_2.c("BO_DATA $unit")
                d_2.b().e(EventBusBeans.SyncEvent(3))
                Unit
            }
            6 -> {
                d_2.b().e(SqlExecutor.syncEvent(9, value as Boolean?))
                Unit
            }
            7 -> {
                d_2.b().e(SqlExecutor.syncEvent(5, value as Boolean?))
                Unit
            }
            8 -> {
                // The cast only checks that the argument is Unit. Any other type throws before the
                // event is posted.
                value as Unit
                d_2.b().e(EventBusBeans.SyncEvent(0))
                Unit
            }
            9 -> {
                d_2.b().e(SqlExecutor.syncEvent(2, value as Boolean?))
                Unit
            }
            10 -> {
                value as Unit
                d_2.b().e(EventBusBeans.SyncEvent(1))
                Unit
            }
            11 -> {
                // The Boolean, possibly null, only goes into the log line. The posted SyncEvent(6)
                // does not carry it.
                l6_2.c("PRESSURE_DATA " + (value as Boolean?))
                d_2.b().e(EventBusBeans.SyncEvent(6))
                Unit
            }
            12 -> {
                value as Unit
                d_2.b().e(EventBusBeans.SyncEvent(4))
                Unit
            }
            13 -> {
                d_2.b().e(SqlExecutor.syncEvent(13, value as Boolean?))
                Unit
            }
            14 -> {
                // The String is type-checked and not read again. The branch's result is whatever
                // getPrivacySettings returns, or null if the store is still null.
                value as String
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userSettingsStore = UserSettingsStore.instance
                userSettingsStore?.getPrivacySettings()
            }
            15 -> {
                // Kinds 15 and 16 only check that the argument is Unit, and return Unit.
                value as Unit
                Unit
            }
            16 -> {
                value as Unit
                Unit
            }
            17 -> {
                // Kinds 17, 19 and 20 share one shape. Each builds a single DataSetting keyed by
                // the current device's bleMac and a fixed data key, stores j6_2.c of the bean as
                // its value, adds the user id when someone is logged in, and returns
                // SettingImpl.saveData's result.
                val brightScreenLedBean = value as BrightScreenLedBean
                val dataSetting = DataSetting()
                // The MAC comes from DeviceConnectService's current device, not from the bound
                // device that the sync branches read from the store.
                dataSetting.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                dataSetting.setDataKey("setting_bright_led_level")
                dataSetting.setDataValue(j6_2.c(brightScreenLedBean))
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userSettingsStore = UserSettingsStore.instance
                val loggedUser: User? = userSettingsStore?.getLoggedUser()
                if (loggedUser != null) {
                    dataSetting.setUserId(loggedUser.getUserId())
                }
                // The save result is the value invoke returns for kind 17.
                SettingImpl.saveData(dataSetting)
            }
            18 -> {
                // The Long is type-checked only; its value is not used.
                value as Long
                // Reading the field makes sure SyncService is initialized.
                SyncService.instance
                Unit
            }
            19 -> {
                val videoHidBean = value as VideoHidBean
                val dataSetting = DataSetting()
                // Same steps as kind 17, with the data key setting_video_hid.
                dataSetting.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                dataSetting.setDataKey("setting_video_hid")
                dataSetting.setDataValue(j6_2.c(videoHidBean))
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userSettingsStore = UserSettingsStore.instance
                val loggedUser: User? = userSettingsStore?.getLoggedUser()
                if (loggedUser != null) {
                    dataSetting.setUserId(loggedUser.getUserId())
                }
                SettingImpl.saveData(dataSetting)
            }
            20 -> {
                val brightVibrationBean = value as BrightVibrationBean
                val dataSetting = DataSetting()
                // Same steps as kind 17, with the data key setting_vibration_level.
                dataSetting.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                dataSetting.setDataKey("setting_vibration_level")
                dataSetting.setDataValue(j6_2.c(brightVibrationBean))
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userSettingsStore = UserSettingsStore.instance
                val loggedUser: User? = userSettingsStore?.getLoggedUser()
                if (loggedUser != null) {
                    dataSetting.setUserId(loggedUser.getUserId())
                }
                SettingImpl.saveData(dataSetting)
            }
            21 -> {
                // Each JLStepSyncBean becomes one RawDataStep. The timestamp keeps the bean's raw
                // time, and the date comes from the local day that time falls on.
                val stepSyncList = value as List<JLStepSyncBean>
                val rawSteps = ArrayList<RawDataStep>()
                for (stepBean in stepSyncList) {
                    val rawDataStep = RawDataStep()
                    // Calorie and distance are converted to Float. Steps, time and hour are copied
                    // as they are.
                    rawDataStep.setCalorie(stepBean.getCalorie().toFloat())
                    rawDataStep.setDistance(stepBean.getDistance().toFloat())
                    rawDataStep.setStep(stepBean.getSteps())
                    rawDataStep.setTimestamp(stepBean.getTime())
                    val calendar = Calendar.getInstance()
                    // The bean time is in seconds, so it is multiplied by 1000 to get the
                    // milliseconds Calendar expects. For example, 3600 seconds becomes 3600000 ms.
                    calendar.setTimeInMillis(stepBean.getTime() * 1000)
                    // Zeroing the time-of-day fields gives local midnight of the same day,
                    // so the date string is the day of the reading in the default time zone.
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val timeInMillis = calendar.getTimeInMillis()
                    val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val date: String? = try {
                        format.format(timeInMillis)
                    } catch (e: Exception) {
                        l6_2.c("$timeInMillis date translate error ${e.message}")
                        null
                    }
                    rawDataStep.setDate(date)
                    // The hour is taken from the bean, not from the calendar, whose hour was set
                    // to 0 above.
                    rawDataStep.setHour(stepBean.getHour())
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val deviceStore = UserSettingsStore.instance
                    val boundDevice: Devices? = deviceStore?.getBoundDevice()
                    if (boundDevice != null) {
                        rawDataStep.setMac(boundDevice.getMacAddress())
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userStore = UserSettingsStore.instance
                    val loggedUser: User? = userStore?.getLoggedUser()
                    if (loggedUser != null) {
                        rawDataStep.setUserId(loggedUser.getUserId())
                    }
                    // Every new row starts with isUpdate false, the same as in the other sync
                    // branches.
                    rawDataStep.setIsUpdate(false)
                    rawSteps.add(rawDataStep)
                }
                // All step rows are saved in one call, and its result is returned for kind 21.
                RawStepsImpl.saveSteps(rawSteps)
            }
            22 -> {
                d_2.b().e(SqlExecutor.syncEvent(0, value as Boolean?))
                Unit
            }
            23 -> {
                // Turns the device's notification switches into a list of id and flag pairs, and
                // saves it as one setting row for the current device.
                val switchStatusBean = value as SwitchStatusBean
                val messages = ArrayList<MsgDataModel>()
                val mac = DeviceConnectService.getInstance().getCurrentDevice().bleMac
                // With the flag on, the incoming-call switch is also stored per MAC and posted as
                // an IncomingCallEvent. mac!! throws if the current device has no bleMac, but only
                // on this path.
                if (AppConfig.featureEnabled) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userSettingsStore = UserSettingsStore.instance
                    if (userSettingsStore != null) {
                        userSettingsStore.setIncomingCall(mac!!, switchStatusBean.isPhoneCall())
                    }
                    d_2.b().e(EventBusBeans.IncomingCallEvent(switchStatusBean.isPhoneCall()))
                }
                // The list has 40 entries, with ids 0 to 24, 27 to 32 and 34 to 42; ids 25, 26 and
                // 33 are not used. Changing an id changes what the saved value records for that
                // switch.
                messages.add(MsgDataModel(0, switchStatusBean.isPhoneCall()))
                messages.add(MsgDataModel(1, switchStatusBean.isSms()))
                messages.add(MsgDataModel(2, switchStatusBean.isQQ()))
                messages.add(MsgDataModel(3, switchStatusBean.isWeChat()))
                messages.add(MsgDataModel(4, switchStatusBean.isWhatsApp()))
                messages.add(MsgDataModel(5, switchStatusBean.isMessenger()))
                messages.add(MsgDataModel(6, switchStatusBean.isTwitter()))
                messages.add(MsgDataModel(7, switchStatusBean.isLinkedin()))
                messages.add(MsgDataModel(8, switchStatusBean.isInstagram()))
                messages.add(MsgDataModel(9, switchStatusBean.isFacebook()))
                messages.add(MsgDataModel(10, switchStatusBean.isLine()))
                messages.add(MsgDataModel(11, switchStatusBean.isWeWork()))
                messages.add(MsgDataModel(12, switchStatusBean.isDingDing()))
                messages.add(MsgDataModel(13, switchStatusBean.isEmail()))
                messages.add(MsgDataModel(14, switchStatusBean.isCalendar()))
                messages.add(MsgDataModel(15, switchStatusBean.isViber()))
                messages.add(MsgDataModel(16, switchStatusBean.isSkype()))
                messages.add(MsgDataModel(17, switchStatusBean.isKakaoTalk()))
                messages.add(MsgDataModel(18, switchStatusBean.isTumblr()))
                messages.add(MsgDataModel(19, switchStatusBean.isSnapchat()))
                messages.add(MsgDataModel(20, switchStatusBean.isYoutube()))
                messages.add(MsgDataModel(21, switchStatusBean.isPinterset()))
                messages.add(MsgDataModel(22, switchStatusBean.isTiktok()))
                messages.add(MsgDataModel(23, switchStatusBean.isGmail()))
                messages.add(MsgDataModel(24, switchStatusBean.isOther()))
                messages.add(MsgDataModel(27, switchStatusBean.isWeibo()))
                messages.add(MsgDataModel(28, switchStatusBean.isBand()))
                messages.add(MsgDataModel(29, switchStatusBean.isTelegram()))
                messages.add(MsgDataModel(30, switchStatusBean.isBetween()))
                messages.add(MsgDataModel(31, switchStatusBean.isNaverCafe()))
                messages.add(MsgDataModel(32, switchStatusBean.isNetFlix()))
                messages.add(MsgDataModel(34, switchStatusBean.isMax()))
                messages.add(MsgDataModel(35, switchStatusBean.isVk()))
                messages.add(MsgDataModel(36, switchStatusBean.isRuMail()))
                messages.add(MsgDataModel(37, switchStatusBean.isYandexMail()))
                messages.add(MsgDataModel(38, switchStatusBean.isYandexTaxi()))
                messages.add(MsgDataModel(39, switchStatusBean.isVkontakte()))
                messages.add(MsgDataModel(40, switchStatusBean.isWildberries()))
                messages.add(MsgDataModel(41, switchStatusBean.isOzon()))
                messages.add(MsgDataModel(42, switchStatusBean.isMakc()))
                // The whole list is stored as one value under setting_message. The user id is
                // added afterwards, when someone is logged in.
                val dataSetting = DataSetting()
                dataSetting.setMac(mac)
                dataSetting.setDataKey("setting_message")
                dataSetting.setDataValue(j6_2.c(messages))
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userStore = UserSettingsStore.instance
                val loggedUser: User? = userStore?.getLoggedUser()
                if (loggedUser != null) {
                    dataSetting.setUserId(loggedUser.getUserId())
                }
                SettingImpl.saveData(dataSetting)
            }
            24 -> {
                // Kind 24 builds one DataBloodPress per sync bean, holding all of that day's
                // readings and their min, max and average. The rows are saved in one batch, and
                // the save result is returned.
                val bpSyncBeans = value as List<BloodPressSyncBean>
                val pressList = ArrayList<DataBloodPress>()
                for (bloodPressSyncBean in bpSyncBeans) {
                    val dataBloodPress = DataBloodPress()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userStore = UserSettingsStore.instance
                    val loggedUser: User? = userStore?.getLoggedUser()
                    if (loggedUser != null) {
                        dataBloodPress.setUserId(loggedUser.getUserId())
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val deviceStore = UserSettingsStore.instance
                    val boundDevice: Devices? = deviceStore?.getBoundDevice()
                    if (boundDevice != null) {
                        dataBloodPress.setMac(boundDevice.getMacAddress())
                    }
                    dataBloodPress.setIsUpdate(false)
                    dataBloodPress.setTimestamp(bloodPressSyncBean.getTime().toString())
                    // Seconds are converted to milliseconds for the formatter, as in the sport
                    // branch.
                    val time = bloodPressSyncBean.getTime() * 1000
                    val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val date: String? = try {
                        format.format(time)
                    } catch (e: Exception) {
                        l6_2.c("$time date translate error ${e.message}")
                        null
                    }
                    dataBloodPress.setDate(date)
                    val bpItems = ArrayList<BpData>()
                    // The minimums start at Int.MAX_VALUE so the first positive reading replaces
                    // them. The maximums start at 0, so non-positive values never raise them.
                    var maxDp = 0
                    var minDp = Int.MAX_VALUE
                    var spCount = 0
                    var maxSp = 0
                    var dpSum = 0
                    var spSum = 0
                    var minSp = Int.MAX_VALUE
                    var dpCount = 0
                    // Readings already stored for the same day are merged with the new ones.
                    if (AppConfig.featureEnabled) {
                        // The lookup uses the MAC, user id and date set just above, so those
                        // setters must run first. If there is no user or bound device, the lookup
                        // runs with those fields unset.
                        val dataByDate: DataBloodPress? = BloodPressImpl.getDataByDate(
                            dataBloodPress.getMac(),
                            dataBloodPress.getUserId(),
                            dataBloodPress.getDate()
                        )
                        if (dataByDate != null) {
                            // Stored items are read back through j6_2.b with the BpDataListType
                            // type and added first. The saved list therefore holds the earlier
                            // readings followed by the new ones, and the statistics cover both.
                            val type: Type = BpDataListType().type
                            val storedItems: List<BpData>? = j6_2.b(dataByDate.getItems(), type)
                            if (storedItems != null) {
                                for (bpData in storedItems) {
                                    bpItems.add(bpData)
                                    // A zero or negative dp is skipped for the minimum and the
                                    // average, but the item is still kept in the list.
                                    if (bpData.getDp() > 0) {
                                        if (bpData.getDp() < minDp) {
                                            minDp = bpData.getDp()
                                        }
                                        dpSum += bpData.getDp()
                                        dpCount++
                                    }
                                    if (bpData.getSp() > 0) {
                                        if (bpData.getSp() < minSp) {
                                            minSp = bpData.getSp()
                                        }
                                        spSum += bpData.getSp()
                                        spCount++
                                    }
                                    // The maximum is checked on every item, not only positive
                                    // ones. Because it starts at 0, it can only rise for positive
                                    // values.
                                    if (bpData.getDp() > maxDp) {
                                        maxDp = bpData.getDp()
                                    }
                                    if (bpData.getSp() > maxSp) {
                                        maxSp = bpData.getSp()
                                    }
                                }
                            }
                        }
                    }
                    // Each new reading is copied into a BpData with its time, dp and sp, and then
                    // goes into the same counts as the stored items.
                    val items: List<BloodPressItemBean>? = bloodPressSyncBean.getItems()
                    if (items != null) {
                        for (bloodPressItemBean in items) {
                            val bpData = BpData()
                            bpData.setCurrentTime(bloodPressItemBean.getTimeMills())
                            bpData.setDp(bloodPressItemBean.getDp())
                            bpData.setSp(bloodPressItemBean.getSp())
                            bpItems.add(bpData)
                            if (bloodPressItemBean.getDp() > 0) {
                                if (bloodPressItemBean.getDp() < minDp) {
                                    minDp = bloodPressItemBean.getDp()
                                }
                                dpSum += bloodPressItemBean.getDp()
                                dpCount++
                            }
                            if (bloodPressItemBean.getSp() > 0) {
                                if (bloodPressItemBean.getSp() < minSp) {
                                    minSp = bloodPressItemBean.getSp()
                                }
                                spSum += bloodPressItemBean.getSp()
                                spCount++
                            }
                            if (bloodPressItemBean.getDp() > maxDp) {
                                maxDp = bloodPressItemBean.getDp()
                            }
                            if (bloodPressItemBean.getSp() > maxSp) {
                                maxSp = bloodPressItemBean.getSp()
                            }
                        }
                    }
                    // Integer division truncates. For dp values 80, 0 and 71, the sum is 151 over
                    // a count of 2, giving an average of 75, a minimum of 71 and a maximum of 80.
                    // With no positive reading, the average setter is not called.
                    if (dpCount > 0) {
                        dataBloodPress.setAvgDp(dpSum / dpCount)
                    }
                    if (spCount > 0) {
                        dataBloodPress.setAvgSp(spSum / spCount)
                    }
                    dataBloodPress.setMaxDp(maxDp)
                    dataBloodPress.setMaxSp(maxSp)
                    // Int.MAX_VALUE here means no positive systolic reading was seen, and it is
                    // saved as 0.
                    if (minSp == Int.MAX_VALUE) {
                        minSp = 0
                    }
                    dataBloodPress.setMinSp(minSp)
                    if (minDp == Int.MAX_VALUE) {
                        minDp = 0
                    }
                    dataBloodPress.setMinDp(minDp)
                    // The merged list, old and new readings together, is stored as j6_2.c of
                    // bpItems.
                    dataBloodPress.setItems(j6_2.c(bpItems))
                    pressList.add(dataBloodPress)
                }
                // Saves all day rows in one call, and its result is returned for kind 24.
                BloodPressImpl.saveDatas(pressList)
            }
            25 -> {
                // Kind 25 follows the same steps as kind 24 for blood oxygen, with a single value
                // per reading instead of a pair.
                val boSyncBeans = value as List<BloodOxySyncBean>
                val oxygenList = ArrayList<DataBloodOxygen>()
                for (bloodOxySyncBean in boSyncBeans) {
                    val dataBloodOxygen = DataBloodOxygen()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userStore = UserSettingsStore.instance
                    val loggedUser: User? = userStore?.getLoggedUser()
                    if (loggedUser != null) {
                        dataBloodOxygen.setUserId(loggedUser.getUserId())
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val deviceStore = UserSettingsStore.instance
                    val boundDevice: Devices? = deviceStore?.getBoundDevice()
                    if (boundDevice != null) {
                        dataBloodOxygen.setMac(boundDevice.getMacAddress())
                    }
                    dataBloodOxygen.setIsUpdate(false)
                    dataBloodOxygen.setTimestamp(bloodOxySyncBean.getTime().toString())
                    val time = bloodOxySyncBean.getTime() * 1000
                    val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val date: String? = try {
                        format.format(time)
                    } catch (e: Exception) {
                        l6_2.c("$time date translate error ${e.message}")
                        null
                    }
                    dataBloodOxygen.setDate(date)
                    val boItems = ArrayList<BoData>()
                    var boSum = 0
                    var boCount = 0
                    var maxBo = 0
                    // The minimum starts at Int.MAX_VALUE and the maximum at 0, for the same
                    // reasons as in the blood pressure branch.
                    var minBo = Int.MAX_VALUE
                    // Readings already stored for the same day are merged with the new ones.
                    if (AppConfig.featureEnabled) {
                        val mac = dataBloodOxygen.getMac()
                        val dataByDate: DataBloodOxygen? = BloodOxygenImpl.getDataByDate(
                            mac,
                            dataBloodOxygen.getUserId(),
                            dataBloodOxygen.getDate()
                        )
                        if (dataByDate != null) {
                            val type: Type = BoDataListType().type
                            val storedItems: List<BoData>? = j6_2.b(dataByDate.getItems(), type)
                            if (storedItems != null) {
                                for (boData in storedItems) {
                                    boItems.add(boData)
                                    if (maxBo < boData.getBo()) {
                                        maxBo = boData.getBo()
                                    }
                                    val bo = boData.getBo()
                                    // The test 1 <= bo keeps zero and negative values out of the
                                    // minimum, the same as the > 0 test used for the sum and
                                    // count.
                                    if (1 <= bo && bo < minBo) {
                                        minBo = boData.getBo()
                                    }
                                    if (boData.getBo() > 0) {
                                        boSum += boData.getBo()
                                        boCount++
                                    }
                                }
                            }
                        }
                    }
                    val items: List<BloodOxyItemBean>? = bloodOxySyncBean.getItems()
                    if (items != null) {
                        for (bloodOxyItemBean in items) {
                            val boData = BoData()
                            // New readings also carry the row's user id and MAC, which were set
                            // above, so these setters depend on that earlier order.
                            boData.setUserId(dataBloodOxygen.getUserId())
                            boData.setBo(bloodOxyItemBean.getBloodOxy())
                            boData.setCurrentTime(bloodOxyItemBean.getTimeMills())
                            boData.setMac(dataBloodOxygen.getMac())
                            boItems.add(boData)
                            if (maxBo < bloodOxyItemBean.getBloodOxy()) {
                                maxBo = bloodOxyItemBean.getBloodOxy()
                            }
                            val bloodOxy = bloodOxyItemBean.getBloodOxy()
                            if (1 <= bloodOxy && bloodOxy < minBo) {
                                minBo = bloodOxyItemBean.getBloodOxy()
                            }
                            if (bloodOxyItemBean.getBloodOxy() > 0) {
                                boSum += bloodOxyItemBean.getBloodOxy()
                                boCount++
                            }
                        }
                    }
                    // For values 97, 0 and 95, the sum is 192 over a count of 2, giving an average
                    // of 96, a minimum of 95 and a maximum of 97. If every value is 0, both min
                    // and max are saved as 0 and no average is set.
                    if (boCount > 0) {
                        dataBloodOxygen.setAvgBo(boSum / boCount)
                    }
                    dataBloodOxygen.setMaxBo(maxBo)
                    if (minBo == Int.MAX_VALUE) {
                        minBo = 0
                    }
                    dataBloodOxygen.setMinBo(minBo)
                    dataBloodOxygen.setItems(j6_2.c(boItems))
                    oxygenList.add(dataBloodOxygen)
                }
                // Logs the whole list, passed through j6_2.c, before it is saved.
                l6_2.c("BO_DATA 保存 " + j6_2.c(oxygenList))
                // The save result is returned for kind 25.
                BloodOxygenImpl.saveDatas(oxygenList)
            }
            26 -> {
                // Logs the Boolean, possibly null, and posts SyncEvent(3), the same event as kind
                // 5.
                l6_2.c("BO_DATA " + (value as Boolean?))
                d_2.b().e(EventBusBeans.SyncEvent(3))
                Unit
            }
            // Delegates to saveSportResults and returns its save result.
            27 -> saveSportResults(value)
            28 -> {
                d_2.b().e(SqlExecutor.syncEvent(8, value as Boolean?))
                Unit
            }
            else -> {
                // Reached for every kind outside 0 to 28. It turns SportItemBean records into
                // DataSport rows marked with from 0, and a null list throws at list!!.
                val list = value as List<SportItemBean>?
                val sports = ArrayList<DataSport>()
                for (sportItemBean in list!!) {
                    val dataSport = DataSport()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userStore = UserSettingsStore.instance
                    val loggedUser: User? = userStore?.getLoggedUser()
                    if (loggedUser != null) {
                        dataSport.setUserId(loggedUser.getUserId())
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val deviceStore = UserSettingsStore.instance
                    val boundDevice: Devices? = deviceStore?.getBoundDevice()
                    if (boundDevice != null) {
                        dataSport.setMac(boundDevice.getMacAddress())
                    }
                    dataSport.setIsUpdate(false)
                    dataSport.setTimestamp(sportItemBean.getSportTime().toString())
                    val sportTime = sportItemBean.getSportTime() * 1000
                    val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val date: String? = try {
                        format.format(sportTime)
                    } catch (e: Exception) {
                        l6_2.c("$sportTime date translate error ${e.message}")
                        null
                    }
                    dataSport.setDate(date)
                    dataSport.setTotalDistances(sportItemBean.getTotalDistance().toString())
                    dataSport.setTotalSteps(sportItemBean.getTotalStep().toString())
                    dataSport.setTotalCalories(sportItemBean.getTotalCalorie().toString())
                    dataSport.setTotalTimes(sportItemBean.getTotalSportTime().toString())
                    dataSport.setSportType(sportItemBean.getSportType())
                    // The heart-rate items are stored as j6_2.c of the bean's list, with no
                    // conversion.
                    dataSport.setHrData(j6_2.c(sportItemBean.getSportHrItems()))
                    // Each step frequency is widened to Long, in the original order. A null list
                    // leaves stepDetails empty, and the empty list is still stored.
                    val stepDetails = ArrayList<Long>()
                    val stepFrequencyItems: List<StepFrequencyItemBean>? = sportItemBean.getStepFrequencyItems()
                    if (stepFrequencyItems != null) {
                        for (stepFrequencyItemBean in stepFrequencyItems) {
                            stepDetails.add(stepFrequencyItemBean.getStepFrequency().toLong())
                        }
                    }
                    dataSport.setStepDetails(j6_2.c(stepDetails))
                    // Metric and imperial pace lists are stored in separate fields, each passed
                    // through j6_2.c.
                    dataSport.setPaceMetrics(j6_2.c(sportItemBean.getMetricPaceItems()))
                    dataSport.setPaceImperials(j6_2.c(sportItemBean.getImperialPaceItems()))
                    dataSport.setFrom(0)
                    sports.add(dataSport)
                }
                // Saves all rows in one call, and that value is what invoke returns for these
                // kinds.
                SportImpl.saveDatas(sports)
            }
        }
    }
}
