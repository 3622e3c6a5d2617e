/*
 * Turns reply and push frames from the BLE device into bean objects and hands each result to the
 * listeners registered for its command or key. onResponse serves ring listeners looked up by
 * BleKey, handleResponse routes framed replies by command byte after checking acknowledgements and
 * serial numbers, and dispatch maps the first three bytes through KeyCodeTable before it picks a
 * parser. The instance keeps the registered channels, the serials used to drop repeats, the step
 * and sleep-log state that spans several frames, and the record file transfer in progress. The
 * companion parsers keep no state: each reads fixed offsets, many after a three-byte header, and
 * calls sendResult on the channels it is given, or sendCommand with a status code when the payload
 * is short or parsing fails.
 */
package app.ble2

import com.example.blesdk.bean.function.BaseAnswerBean
import com.example.blesdk.bean.function.DNDModelBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.blesdk.bean.sync.BloodOxyItemBean
import com.example.blesdk.bean.sync.BloodSugarItemBean
import com.example.blesdk.bean.sync.BoPartData
import com.example.blesdk.bean.sync.BpPartData
import com.example.blesdk.bean.sync.HealthDataSyncBean
import com.example.blesdk.bean.sync.HeartRateItemBean
import com.example.blesdk.bean.sync.HrPartData
import com.example.blesdk.bean.sync.HrvItemBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.MuslimCountItemBean
import com.example.blesdk.bean.sync.NewSportBean
import com.example.blesdk.bean.sync.PressureItemBean
import com.example.blesdk.bean.sync.PressurePartData
import com.example.blesdk.bean.sync.TempPartData
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.config.ByteUtils
import app.device.link.DeviceChannel
import app.device.link.DeviceHandler
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.HashMap
import java.util.LinkedList
import java.util.TimeZone
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.GameChildAppBean
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.blesdk.bean.sync.SportResultBean
import com.example.blesdk.bean.sync.SportSyncBean
import app.config.FieldGrouper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import com.example.blesdk.bean.function.BindInfoBean
import com.example.blesdk.bean.function.BlueToothBean
import com.example.blesdk.bean.sync.BloodPressItemBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.BodyTempItemBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.HrvSyncBean
import com.example.blesdk.bean.sync.JLSleepSyncBean
import com.example.blesdk.bean.sync.MuslimCountSyncBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.blesdk.bean.sync.VaperDetailItemBean
import com.example.blesdk.bean.sync.VaperDetailSyncBean
import com.belsara.xkllmagent.asr.SqlExecutor
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap
import com.example.blesdk.bean.function.BreatheBean
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.JLWomenHealthBean
import com.example.blesdk.bean.function.PrayerClockBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.bean.function.VaperPowerBean
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import java.util.Calendar
import com.example.blesdk.bean.function.DialBean
import com.example.blesdk.bean.function.HrMonitorBean
import com.example.blesdk.bean.sync.BreathPartData
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.blesdk.bean.sync.BreatheSyncBean
import com.example.blesdk.bean.sync.HealthSyncBean
import com.example.blesdk.bean.sync.StepPartData
import app.device.callback.CommonHelpers
import com.example.blesdk.bean.function.AerobicExerciseBean
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.bean.function.WomenHealthBean
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.LogInfoBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.blesdk.bean.sync.SleepItemBean
import com.example.blesdk.bean.sync.SleepSyncBean
import com.example.blesdk.bean.sync.SportHrItemBean
import com.example.blesdk.bean.sync.SportItemBean
import com.example.blesdk.bean.sync.StepFrequencyItemBean
import com.example.blesdk.bean.sync.StepItemBean
import com.example.blesdk.bean.sync.StepSyncBean
import java.util.StringJoiner
import com.example.blesdk.bean.function.OTAStatusBean
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.blesdk.bean.sync.SportDataPushBean
import java.io.IOException
import app.config.AppConfig
import app.device.link.ResponseType
import app.ble3.BleGattManager
import app.ble3.FileTransferService
import toast.ToastUtils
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
import app.config.KeyCodeTable
import app.ble.BleProtocolFrame
import app.ble.RingDeviceListener
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import java.util.concurrent.CopyOnWriteArrayList

// Parses raw BLE response bytes and forwards the parsed results to the registered channels.
// Parsers that turn raw device reply bytes into beans and pass them on to the registered channels.
// BLE result helper: shared state fields and the static parsers that turn raw
// device bytes into sync beans, grouping records by date and handing them to
// each listener.
// Parses incoming BLE payloads into bean objects and passes each bean to every channel in the list.
// Parsers that turn raw device bytes into beans and notifiers that pass results or codes to the
// registered channels.
// Static routines that decode raw BLE response payloads into bean objects
// and pass each bean to the given device channels.
/**
 * Listeners data response helper
 */
class BleResultHelper {
    /**
     * Channels that findCallbacks matches by code for handleResponse, dispatch and the notify
     * methods. addCallback(DeviceChannel) keeps at most one channel per callback object, and
     * removeCallback drops a channel whether it is given as itself or as the callback it wraps.
     */
    @JvmField
    val callbacks = LinkedList<DeviceChannel>()

    /**
     * Serial number of the last acknowledgement (command -2) that handleResponse passed on. An
     * acknowledgement that repeats this serial is logged and dropped. The serial is read unsigned
     * from two bytes, so the starting -1 can never match and the first acknowledgement always
     * passes.
     */
    @JvmField
    var lastCmd = -1

    /**
     * Serial of the last data reply handleResponse delivered. A reply with the same serial is
     * dropped. It starts at -1, so a first serial of 0 or more passes.
     */
    @JvmField
    var lastAck = -1

    /**
     * Step items handleStepSync has read so far. While it is 0 the next frame is read as one that
     * carries the day header. Each call adds that frame's item count, so later frames are read as
     * items only. Setting it back to 0 makes the next frame be read with a header again.
     */
    @JvmField
    var counter = 0

    /**
     * LogInfoBean entries that handleLogInfo builds, at most 10 at a time. handleSleepLog also
     * sends this list to its channels when a sleep log ends.
     */
    val listeners = ArrayList<LogInfoBean>(1)
    /**
     * Holds the sleep log bytes that handleSleepLog receives across frames, up to the frame that
     * ends the log. It is reset after each finished log.
     */
    val buffer = ByteArrayOutputStream()
    /**
     * Maps a command code from 0 to 31 whose acknowledgement has arrived to that acknowledgement's
     * serial. handleResponse drops a data reply for such a code when the code has no entry, and
     * removes the entry once it takes the reply.
     */
    val pendingMap = HashMap<Int, Int>(1)
    @JvmField
    val queue: LinkedList<Any> = LinkedList<Any>()
    @JvmField
    var count = 0
    var mLastCmd: Int = -0x1
    var mLastStatus: Int = -0x1
    var mLoopCount: Int = 0

    // ---------------- Ring answers: listeners registered by BLE key ----------------
    // The ring's answers are handed to the listeners registered for their key. A stored-health
    // frame goes through the health parsers below, a read answer is handed on as its value, and any
    // other answer reports the ring's status byte. Also keeps the state of a voice record transfer.

    private val ringListeners = CopyOnWriteArrayList<RingDeviceListener>()

    /** The record files listed by the ring during a BLE_KEY_RECORD_FILE_LIST read. */
    @JvmField
    val recordFiles: MutableList<Any> = ArrayList()

    /** Length of the record file being fetched, bytes received and frames in the current window. */
    private var transferLength = 0L
    private var transferReceived = 0L
    /**
     * File bytes of the record transfer. onResponse appends to it, each transfer read hands out
     * all of it, and resetTransfer clears it.
     */
    private val transferData = ByteArrayOutputStream()

    /**
     * onResponse adds one for each transfer frame that has data bytes. resetTransfer sets it back
     * to 0.
     */
    @JvmField
    var chunkCount = 0

    @JvmField
    var isTransferRequested = false

    @JvmField
    var isTransferError = false

    /**
     * A callback is registered once: each sync wraps the same handlers in new listeners, and a
     * second registration would deliver (and save) every result twice.
     */
    fun addCallback(listener: RingDeviceListener) {
        // Two listeners count as the same registration when they wrap the identical callback
        // object. A listener with no callback is only kept out by addIfAbsent, which compares
        // whole listeners with equals.
        val callback = listener.callback
        if (callback != null && ringListeners.any { it.callback === callback }) return
        // The list is copy-on-write, so a listener added here does not disturb a getCallbacks
        // filter already running on another thread, which keeps iterating its snapshot.
        ringListeners.addIfAbsent(listener)
    }

    /** Removes [callback], whether given as a listener or channel itself or as the callback it wraps. */
    fun removeCallback(callback: Any?) {
        // Null is ignored. Matching is by identity only, against the object itself and against the
        // callback it wraps, so one call clears every entry for a shared callback from both the
        // ring list and the channel list.
        if (callback == null) return
        ringListeners.removeAll { it === callback || it.callback === callback }
        callbacks.removeAll { it === callback || (it != null && it.callback === callback) }
    }

    /** The ring listeners that answer for [code]. */
    fun getCallbacks(code: Int): List<RingDeviceListener> =
        ringListeners.filter { listener -> listener.bleKeys.any { it == code } }

    /** Reports a ring command that could not be sent as timed out (code 5). */
    fun notifyTimeout(code: Int) {
        // Only listeners whose bleKeys include the code hear status 5. A code with no listener is
        // dropped without a log.
        for (listener in getCallbacks(code)) listener.notifyResult(code, 5)
    }

    /**
     * Starts a new record file fetch. It stores the expected length and clears the received count,
     * the buffered bytes, the frame count and both flags, so bytes from an earlier fetch do not
     * end up in the new file.
     */
    fun resetTransfer(length: Long) {
        transferLength = length
        transferReceived = 0L
        transferData.reset()
        chunkCount = 0
        isTransferRequested = false
        isTransferError = false
    }

    /**
     * True once the received bytes reach the expected length, for a length of 1 or more. Example:
     * length 4096 with 4100 received is complete; a length of 0 never completes.
     */
    fun isTransferComplete(): Boolean = transferLength in 1..transferReceived

    /** Delivers one complete ring answer frame. */
    internal fun onResponse(frame: BleProtocolFrame) {
        // key.code is the number listeners list in bleKeys. The payload still starts with the key
        // and flag bytes, so data begins at index 3 in every branch below.
        val key = frame.key
        val code = key.code
        val payload = frame.payload
        // Transfer data is stored before the listener lookup, so file bytes are kept even when no
        // listener is registered for the key. A frame of exactly 5 bytes adds no data but is still
        // counted as a chunk.
        if (key == BleKey.BLE_KEY_RECORD_TRANSFER_FILE && payload.size > 4) {
            // Bytes 3 and 4 carry the packet index, the rest is file data.
            transferData.write(payload, 5, payload.size - 5)
            // Example: a 205-byte frame adds 200 bytes, the figure isTransferComplete compares
            // with the expected length.
            transferReceived += payload.size - 5
            chunkCount++
        }
        val listeners = getCallbacks(code)
        // With no listener for the key nothing is parsed, so the health parsers and read decoders
        // only run when someone will receive the result.
        if (listeners.isEmpty()) return
        // Branch order matters. Health keys are checked first whatever the flag is, and the alarm
        // and power reads must come before the general read branch, or they would be decoded by
        // parseRingRead instead of their own parsers.
        when {
            // Stored health frames go to the parsers whatever their flag is, so they are never
            // taken as a plain read or as an answer.
            key.isHealthDataKey() -> parseRingHealth(key, payload, listeners)
            // The alarm list comes back in the 28-byte records that AlarmRingPresenter writes.
            key == BleKey.BLE_KEY_ALARM && frame.flag == BleKeyFlag.READ ->
                parseAlarms(0, payload, ArrayList<Any?>(listeners.map { RingListenerChannel(it) }))
            // The power callbacks read a PowerBean.
            frame.flag == BleKeyFlag.READ && key == BleKey.BLE_KEY_POWER ->
                notifyPower(payload, ArrayList(listeners.map { RingListenerChannel(it) }))
            // parseRingRead returns null for many keys when the payload is too short; listeners
            // then receive null as the value.
            frame.flag == BleKeyFlag.READ -> {
                val value = parseRingRead(key, payload)
                for (listener in listeners) listener.handleResponse(value)
            }
            else -> {
                // A frame that is not a read is an answer. Byte 3 carries the ring's status, and a
                // frame of 3 bytes or fewer is reported as status 0.
                val status: Byte = if (payload.size > 3) payload[3] else 0
                for (listener in listeners) listener.onAnswer(status, code)
            }
        }
    }

    /**
     * Decodes a read answer into the object its listeners expect: a bean, a string, a list, raw
     * bytes or one number. Data starts at index 3, and several keys give null when the payload is
     * too short for their layout.
     */
    private fun parseRingRead(key: BleKey, payload: ByteArray): Any? {
        return when (key) {
            // As DrinkReminderPresenter writes it: open flag (255 on), start and end hour and minute,
            // interval; a ring that holds none answers with no data. SedentaryReminderPresenter
            // writes the long-sit reminder in the same layout and reads it as this bean.
            BleKey.BLE_KEY_DRINK_WATER_SITE, BleKey.BLE_KEY_SEDENTARINESS -> if (payload.size < 9) null else
                com.example.blesdk.bean.function.DrinkReminderBean().apply {
                    // The open flag counts only when the whole byte is 255. Any other value, 1
                    // included, reads as closed.
                    isOpen = payload[3].toInt() and 0xff == 255
                    startHour = payload[4].toInt() and 0xff
                    startMin = payload[5].toInt() and 0xff
                    endHour = payload[6].toInt() and 0xff
                    endMin = payload[7].toInt() and 0xff
                    // The interval byte is stored as sent, with no unit conversion.
                    remindDuration = payload[8].toInt() and 0xff
                }
            BleKey.BLE_KEY_FUNCTION_MENU -> parseRingMenu(payload)
            // A health monitor as HealthMonitorPresenter2 writes it (n1_2): flags (bit 7 on, bit 6
            // the first repeat day, bits 0 to 5 the others), start and end hour and minute,
            // interval. Its readers take a DrinkReminderBean; a ring that holds none sends no data.
            BleKey.BLE_KEY_HR_MONITORING, BleKey.BLE_KEY_SPO2_MONITORING, BleKey.BLE_KEY_HRV_MONITORING,
            BleKey.BLE_KEY_STRESS_MONITORING, BleKey.BLE_KEY_BLOOD_SUGAR_MONITORING, BleKey.BLE_KEY_BP_MONITORING,
            BleKey.BLE_KEY_TEMPERATURE_MONITORING -> if (payload.size < 9) null else
                com.example.blesdk.bean.function.DrinkReminderBean().apply {
                    // Example: flags 0xC1 give open (bit 7), day 0 set (bit 6) and day 1 set (bit
                    // 0), with days 2 to 6 at 0.
                    val flags = payload[3].toInt() and 0xff
                    isOpen = flags and 0x80 != 0
                    // Day 0 takes bit 6 (0x40), and day d, for d from 1 to 6, takes bit d-1. Each
                    // day becomes 1 or 0 in the seven-slot repeat array.
                    repeatModel = IntArray(7) { day -> if (flags and (if (day == 0) 0x40 else 1 shl (day - 1)) != 0) 1 else 0 }
                    startHour = payload[4].toInt() and 0xff
                    startMin = payload[5].toInt() and 0xff
                    endHour = payload[6].toInt() and 0xff
                    endMin = payload[7].toInt() and 0xff
                    remindDuration = payload[8].toInt() and 0xff
                }
            // The alert as HrReminderPresenter and BoReminderPresenter write it: open flag (1 on),
            // then the alert value; a ring that holds none sends no data.
            BleKey.BLE_KEY_SET_HR_ALERT -> if (payload.size < 5) null else
                com.example.blesdk.bean.function.HrReminderBean().apply {
                    // Only a byte of exactly 1 means on. 255 or any other value reads as off,
                    // unlike the drink reminder above.
                    isOpen = payload[3].toInt() == 1
                    remindValue = payload[4].toInt() and 0xff
                }
            BleKey.BLE_KEY_SET_SPO2_ALERT -> if (payload.size < 5) null else
                com.example.blesdk.bean.function.BoReminderBean().apply {
                    isOpen = payload[3].toInt() == 1
                    remindValue = payload[4].toInt() and 0xff
                }
            // As TRingDevicePresenter.setLedLevelWCmd writes it: open flag (1 on), then the level;
            // a ring that holds none sends no data.
            BleKey.BLE_KEY_RING_LED_LIGHT -> if (payload.size < 5) null else
                com.example.blesdk.bean.function.BrightScreenLedBean().apply {
                    isOpen = payload[3].toInt() == 1
                    // The level is the raw unsigned byte, 0 to 255.
                    lcdLevel = payload[4].toInt() and 0xff
                }
            // As VibrationPresenter writes it: level, then count; a ring that holds none answers with no data.
            BleKey.BLE_KEY_VIBRATION -> if (payload.size < 5) null else
                com.example.blesdk.bean.function.BrightVibrationBean().apply {
                    // Both values are read unsigned, so 0xFF gives 255 rather than -1.
                    level = payload[3].toInt() and 0xff
                    count = payload[4].toInt() and 0xff
                }
            // As SleepModePresenter writes it: 10, 0xff, 0xff, open flag (1 on), start and end hour
            // and minute; a ring that holds none answers with no data.
            BleKey.BLE_KEY_BACK_LIGHT -> if (payload.size < 11) null else
                com.example.blesdk.bean.function.BrightScreenTimeBean().apply {
                    // Bytes 3 to 5 hold the 10, 0xff, 0xff prefix and are not checked here. The
                    // open flag is byte 6 and the window is bytes 7 to 10, which is why 11 bytes
                    // are needed.
                    isOpen = payload[6].toInt() == 1
                    startHour = payload[7].toInt() and 0xff
                    startMin = payload[8].toInt() and 0xff
                    endHour = payload[9].toInt() and 0xff
                    endMin = payload[10].toInt() and 0xff
                }
            // The switches in the four bytes the message push screen writes, bit 0 first; a ring
            // that holds none answers with no data.
            BleKey.BLE_KEY_NOTIFICATION_REMINDER -> if (payload.size < 7) null else SwitchStatusBean().apply {
                // bit(n) reads payload[3 + n / 8] at bit n % 8. Example: bit 9 is payload[4] bit 1
                // (KakaoTalk) and bit 31 is payload[6] bit 7 (all). Bits 24 to 30 are not read.
                val bit = { index: Int -> ByteUtils.isBitSet(payload[3 + index / 8], index % 8) }
                setOther(bit(0)); setPhoneCall(bit(1)); setSms(bit(2)); setEmail(bit(3)); setSkype(bit(4))
                setFacebook(bit(5)); setWhatsApp(bit(6)); setLine(bit(7)); setInstagram(bit(8)); setKakaoTalk(bit(9))
                setGmail(bit(10)); setTwitter(bit(11)); setLinkedin(bit(12)); setWeibo(bit(13)); setQQ(bit(14))
                setWeChat(bit(15)); setBand(bit(16)); setTelegram(bit(17)); setBetween(bit(18)); setNaverCafe(bit(19))
                setYoutube(bit(20)); setNetFlix(bit(21)); setMax(bit(22)); setVk(bit(23)); setAll(bit(31))
            }
            // The version callbacks read a FirmVersionBean; the ring sends its model and version as two
            // length-prefixed strings, the layout parseFirmVersion reads.
            BleKey.BLE_KEY_FIRMWARE_VERSION -> FirmVersionBean().apply {
                // Byte 3 is the model's length. Example: 3 'A' 'B' 'C' 2 '1' '2' after the header
                // gives class ABC and number 12. A payload too short for the model leaves both
                // strings unset, and the bean is still returned.
                val size = if (payload.size > 3) payload[3].toInt() and 0xff else 0
                if (payload.size > 4 + size) {
                    deviceClazz = String(payload, 4, size, StandardCharsets.UTF_8)
                    // The version's length is clamped to the bytes left, so a short frame gives a
                    // shorter string rather than an exception.
                    deviceNo = String(payload, 5 + size, minOf(payload[4 + size].toInt() and 0xff, payload.size - 5 - size), StandardCharsets.UTF_8)
                }
            }
            // As TRingMuslinTargetActivity writes it: the goal in one byte; a ring that holds none sends no data.
            BleKey.BLE_KEY_MUSLIM_COUNT_GOAL -> if (payload.size < 4) null else
                com.example.blesdk.bean.function.MuslimGoalModeBean().apply { muslimGoal = payload[3].toInt() and 0xff }
            // As VideoHidPresenter.setVideoHidType writes it: hidOpen (1 open), then defaultOpen (1 on);
            // a ring that holds none sends no data.
            BleKey.BLE_KEY_RING_HID -> if (payload.size < 5) null else
                com.example.blesdk.bean.function.VideoHidBean().apply {
                    hidOpen = payload[3].toInt() and 0xff
                    // isOpen is taken from hidOpen, so any hidOpen other than 1 reads as closed
                    // while hidOpen keeps the raw byte.
                    isOpen = hidOpen == 1
                    isDefaultOpen = payload[4].toInt() == 1
                }
            // As TRingDevicePresenter.setRingWearHand writes it: one byte, the wear direction the
            // callbacks store; a ring that holds none sends no data.
            BleKey.BLE_KEY_RING_WEAR_HAND -> if (payload.size < 4) null else
                FactoryInBean().apply { setOpen(payload[3].toInt() and 0xff) }
            // The name is every byte after the header, decoded as UTF-8 and trimmed of surrounding
            // whitespace. A 3-byte payload gives an empty name.
            BleKey.BLE_KEY_RING_BT_NAME ->
                String(payload, 3, (payload.size - 3).coerceAtLeast(0), StandardCharsets.UTF_8).trim()
            // Each list answer with data adds its bytes after the header as one entry. Listeners
            // get a copy of every entry collected so far, so the last answer carries the full
            // list.
            BleKey.BLE_KEY_RECORD_FILE_LIST -> {
                if (payload.size > 4) recordFiles.add(payload.copyOfRange(3, payload.size))
                ArrayList(recordFiles)
            }
            // Returns every file byte received since the last resetTransfer, not only this frame's
            // bytes. isTransferComplete tells whether the file is whole.
            BleKey.BLE_KEY_RECORD_TRANSFER_FILE -> transferData.toByteArray()
            // The ring's workout state as AppUtils.sendWorkoutControl frames it: sport type, then state.
            BleKey.BLE_KEY_APP_WORKOUT_CONTROL -> if (payload.size < 5) null else NewSportBean().apply {
                setSportType(payload[3].toInt() and 0xff)
                setStatus(payload[4].toInt() and 0xff)
            }
            // A running workout's figures as the ring pushes them, in analysisJLSportPushData's layout:
            // seconds, steps, metres and calories (4 bytes each, big-endian), then the heart rate.
            BleKey.BLE_KEY_APP_WORKOUT_DATA -> if (payload.size < 20) null else SportDataPushBean().apply {
                // readUnsigned(3, 6) covers bytes 3 to 6, so each figure takes four bytes and the
                // heart rate lands at byte 19, which is why 20 bytes are required.
                settActivityTime(ByteUtils.readUnsigned(3, 6, payload))
                settActivitySteps(ByteUtils.readUnsigned(7, 10, payload))
                settActivityDistance(ByteUtils.readUnsigned(11, 14, payload))
                settActivityCalorie(ByteUtils.readUnsigned(15, 18, payload))
                settActivityHr(payload[19].toInt() and 0xff)
            }
            else -> if (payload.size == 4) (payload[3].toInt() and 0xff) else payload.copyOfRange(3, payload.size)
        }
    }

    /** Runs the health parser for [key]; each listener gets the parsed list. */
    private fun parseRingHealth(key: BleKey, payload: ByteArray, listeners: List<RingDeviceListener>) {
        // Each listener is wrapped once per frame so the shared DeviceChannel parsers can deliver
        // to it. The wrappers are not added to callbacks and live only for this call.
        val channels = ArrayList<Any?>(listeners.map { RingListenerChannel(it) })
        when (key) {
            BleKey.BLE_KEY_ACTIVITY -> parseJlStep(payload, channels)
            BleKey.BLE_KEY_SLEEP -> parseJlSleep(payload, channels)
            BleKey.BLE_KEY_HEART_RATE -> parseHeartRate(payload, channels)
            BleKey.BLE_KEY_HRV -> parseHrv(payload, channels)
            BleKey.BLE_KEY_BLOOD_PRESSURE -> parseBloodPressure(payload, channels)
            BleKey.BLE_KEY_TEMPERATURE -> parseBodyTemp(payload, channels)
            BleKey.BLE_KEY_STRESS -> parsePressure(payload, channels)
            BleKey.BLE_KEY_MUSLIM_COUNT -> parseMuslimCount(payload, channels)
            BleKey.BLE_KEY_BLOOD_OXYGEN -> parseBloodOxy(payload, channels)
            BleKey.BLE_KEY_BLOOD_SUGAR -> parseBloodSugar(payload, channels)
            BleKey.BLE_KEY_WORKOUT3 -> parseSportSync(payload, channels)
            // Current-day activity goes through handleStepSync, which keeps state in counter
            // across frames, unlike the other parsers here. The wrappers are cast because that
            // method takes DeviceChannel.
            BleKey.BLE_KEY_ACTIVITY_CURRENT_DAY ->
                handleStepSync(payload, ArrayList(channels.map { it as DeviceChannel }))
            else -> for (listener in listeners) listener.handleResponse(payload)
        }
    }

    /** Lets the health parsers, which answer DeviceChannels, reach a ring listener. */
    private class RingListenerChannel(val listener: RingDeviceListener) : DeviceChannel {
        /**
         * With no callback and no codes, findCallbacks and hasCallbackOfType would never match
         * this wrapper. It only carries one parse's results to its listener.
         */
        override fun getCallback(): ResponseType? = null
        override fun getCodes(): ByteArray = ByteArray(0)
        /**
         * The arguments are swapped to fit onAnswer, which takes the status first and the code as
         * an Int.
         */
        override fun receiveAnswer(code: Byte, status: Byte) = listener.onAnswer(status, code.toInt())
        override fun sendCommand(code: Int, status: Int) = listener.notifyResult(code, status)
        override fun sendResult(result: Any?) = listener.handleResponse(result)
    }

    /**
     * Collects a sleep log sent over several frames. A frame with data adds its bytes after the
     * header and asks for the next part. A frame of 3 bytes or fewer marks the end: the collected
     * bytes go to l6_2.d, a toast is shown, and the channels receive the listeners list.
     */
    fun handleSleepLog(broadData: ByteArray, list: ArrayList<DeviceChannel>) {
        if (broadData.size > 3) {
            val offsetData = broadData.copyOfRange(3, broadData.size)
            try {
                buffer.write(offsetData)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // With a link, the follow-up command -106 with bytes 0x05, 0x0b, 0x10 goes out through
            // CommandQueue. Without one, notifyFlag7 reports status 7 to the channels registered
            // for -106.
            if (BleGattManager.getInstance().isConnected) {
                CommandQueue.getInstance().sendCommand((-106).toByte(), byteArrayOf(0x05, 0x0b, 0x10))
            } else {
                getInstance().notifyFlag7((-106).toByte())
            }
        } else {
            l6_2.d(buffer.toByteArray())
            ToastUtils.show("睡眠日志同步完成!")
            l6_2.b(l6_2.d, "===============睡眠日志同步完成===============")
            // The list sent is the shared LogInfoBean list, not the collected bytes, and the
            // buffer is reset only after every channel has been called.
            for (callback in list) {
                callback.sendResult(listeners)
            }
            // Resetting here makes the next sleep log start from an empty buffer.
            buffer.reset()
        }
    }

    /**
     * Adds one log entry per frame and sends the whole list, so each channel sees up to the last
     * 10 entries. When the list already holds 10 it is cleared first, so the 11th entry starts a
     * new list of one.
     */
    fun handleLogInfo(broadData: ByteArray, list: ArrayList<DeviceChannel>) {
        if (listeners.size == 10) listeners.clear()
        val bean = LogInfoBean()
        // Bytes 0 to 3 give the time in seconds. It is multiplied by 1000 and adjusted by h6_2.d()
        // before h6_2.g receives it.
        bean.setTime(h6_2.g(ByteUtils.readUnsigned(0, 3, broadData) * 1000L - h6_2.d()))
        // The payload must have at least 4 bytes. Exactly 4 gives an empty content string.
        val content = ByteArray(broadData.size - 4)
        System.arraycopy(broadData, 4, content, 0, broadData.size - 4)
        bean.setContent(ByteUtils.decodeUtf8(content))
        listeners.add(bean)
        if (listeners.size > 0) {
            for (callback in list) {
                callback.sendResult(listeners)
            }
        }
    }

    /**
     * Reports status 7 to every channel whose codes include the flag, with the flag passed as 0 to
     * 255. Example: flag -106 is reported as code 150.
     */
    fun notifyFlag7(flag: Byte) {
        val target = findCallbacks(flag)
        if (target.size == 0) {
            l6_2.b(l6_2.d, "BleResultHelper", "not found callback 22 " + Integer.toHexString(flag.toInt() and 0xFF))
            return
        }
        for (callback in target) {
            callback.sendCommand(flag.toInt() and 0xFF, 7)
        }
    }

    /**
     * Same as notifyFlag7, with status 8.
     */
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

    /**
     * Scans each registered channel's codes. A channel is added once per matching entry, so a
     * channel that lists the same code twice appears twice and is called twice. No match gives an
     * empty list, never null.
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
     * Identity comparison: a channel counts only if its callback is the very object passed, not
     * merely an equal one.
     */
    fun hasCallbackOfType(callback: ResponseType): Boolean {
        for (temp in callbacks) {
            if (temp != null && temp.callback === callback) return true
        }
        return false
    }

    /** Drops the channels registered for [callback]. */
    fun removeCallBack(callback: ResponseType) = removeCallback(callback)

    /** Whether a channel for [callback] is registered, under the names the presenters call. */
    fun hasCallback(callback: ResponseType): Boolean = hasCallbackOfType(callback)

    fun isRegistered(callback: ResponseType): Boolean = hasCallbackOfType(callback)

    fun containsCallback(callback: ResponseType) = hasCallbackOfType(callback)

    /** With no link, a command cannot go out: its listeners hear status 7 instead. */
    fun sendCommand(cmd: Byte) = notifyFlag7(cmd)

    /**
     * A channel whose callback is already registered is ignored, so a second channel for the same
     * callback does not replace the first. The old one has to be removed before a new one can take
     * its place.
     */
    fun addCallback(callback: DeviceChannel) {
        if (hasCallbackOfType(callback.callback)) return
        callbacks.add(callback)
    }

    /**
     * A frame of 3 bytes or fewer is a set-command answer and goes to notifyCallbacksWithData,
     * which finds its channels by flag. A frame of 20 bytes or more is a live workout push and
     * goes only to the channels passed in. Frames of 4 to 19 bytes are dropped with no call.
     */
    fun analysisJLSportPushData(flag: Byte, data: ByteArray, callbacks: ArrayList<DeviceChannel>) {
        if (data.size <= 3) {
            l6_2.b(l6_2.d, "BleResultHelper", "analysisJLSportPushData设置指令收到应答 --> CMD = ", data[0], ", Key = ", data[1], ", Key flag = ", data[2])
            notifyCallbacksWithData(flag, data)
        } else if (data.size >= 20) {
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

    /**
     * Reports a command's acknowledgement. Each channel registered for the flag gets receiveAnswer
     * with the status from byte 3, or 0 when AppConfig.ackStatusIgnored is set. Any exception
     * while reading or delivering is logged and turned into status 4 for the same channels through
     * notifyResultCode.
     */
    fun notifyCallbacksWithData(flag: Byte, data: ByteArray) {
        try {
            l6_2.b(l6_2.d, "BleResultHelper", ByteUtils.toHexString(data))
            val callbacks = findCallbacks(flag)
            if (callbacks.size > 0) {
                for (callback in callbacks) {
                    // With the flag set, byte 3 is never read, so a frame of any length answers
                    // with status 0.
                    if (AppConfig.ackStatusIgnored) {
                        callback.receiveAnswer(flag, 0)
                    } else {
                        callback.receiveAnswer(flag, data[3])
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            l6_2.b(l6_2.d, "BleResultHelper", CommonHelpers.appendErrorMessage(e, StringBuilder("设备应答解析错误：")))
            // The lookup is repeated because the list found inside the try block is not in scope
            // here.
            val callbacks = findCallbacks(flag)
            if (callbacks.size > 0) {
                notifyResultCode(flag, callbacks)
            }
        }
    }

    /**
     * Decodes one frame of the current day's steps. The first frame of a sync, while counter is 0,
     * carries a header with time and totals, and its items start at byte 19; later frames hold
     * only 16-byte hourly items from byte 3. Each call sends a list with one StepSyncBean when the
     * frame had items, or an empty list otherwise.
     */
    fun handleStepSync(broadData: ByteArray, list: ArrayList<DeviceChannel>) {
        val bewareStep = ArrayList<StepSyncBean>(1)
        val dto = StepSyncBean()
        val cache = ByteArray(4)
        var offset = 3
        if (counter == 0) {
            // In the header, bytes 3 to 6 are the day's time and bytes 8 to 10 the total steps, so
            // byte 7 is skipped, as is byte 4 of each item.
            System.arraycopy(broadData, 3, cache, 0, 4)
            try {
                // Device time counts seconds from 2000-01-01 in local time
                dto.setTime(ByteUtils.bytesToLong(cache) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dto.setTotalSteps(ByteUtils.readUnsigned(8, 10, broadData))
            // Tenths of a kcal and ten-thousandths of a km, kept as cal and m as parseJlStep
            // keeps them: a raw calorie of 57 gives 5700, a raw distance of 25000 gives 2500.
            dto.setTotalCalorie(ByteUtils.readUnsigned(11, 14, broadData) * 100)
            dto.setTotalDistance(ByteUtils.readUnsigned(15, 18, broadData) / 10)
            offset = 19
        }
        val items = ArrayList<StepItemBean>(1)
        // Items are 16 bytes: a 4-byte time, steps at 5 to 7, calorie at 8 to 11 and distance at
        // 12 to 15 of the item, scaled as in the header. The data must end on an item boundary,
        // since each item reads up to 15 bytes past its start.
        while (offset < broadData.size) {
            val item = StepItemBean()
            System.arraycopy(broadData, offset, cache, 0, 4)
            try {
                // The item's hour index comes from formatting its time with HH in the default
                // zone. Example: an item stamped 14:00 local time gets index 14.
                val timestamp = (ByteUtils.bytesToLong(cache) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L) * 1000L
                val format = SimpleDateFormat("HH", Locale.ENGLISH)
                var result: String? = null
                try {
                    result = format.format(timestamp)
                } catch (e: Exception) {
                    l6_2.c("$timestamp date translate error " + e.message)
                }
                // If formatting failed, the !! throws and the outer catch leaves the index unset,
                // but the item is still added with its steps.
                item.setIndex(result!!.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            item.setSteps(ByteUtils.readUnsigned(offset + 5, offset + 7, broadData))
            item.setCalorie(ByteUtils.readUnsigned(offset + 8, offset + 11, broadData) * 100)
            item.setDistance(ByteUtils.readUnsigned(offset + 12, offset + 15, broadData) / 10)
            offset += 16
            items.add(item)
        }
        // counter grows even for a frame without a header, so only the first frame of a sync is
        // read as having one. Later beans keep their totals at the bean's defaults.
        counter += items.size
        dto.setItemCount(items.size)
        dto.setItems(items)
        // A frame without items still reaches the channels, as an empty list.
        if (items.size > 0) {
            bewareStep.add(dto)
        }
        l6_2.b(l6_2.d, "BleResultHelper", "activityDataStaticTran2ItemCount $counter")
        for (callback in list) {
            callback.sendResult(bewareStep)
        }
    }

    /**
     * Routes one framed reply by its command byte. Command -2 is an acknowledgement whose bytes 0
     * and 1 are a serial and byte 2 the command it acknowledges; data replies for commands 0 to 31
     * are only taken after their acknowledgement. Each data reply is then checked against the
     * previous serial, and the parser chosen by cmd sends its result to the channels registered
     * for the flag. Parse exceptions become status 4.
     */
    fun handleResponse(flag: Byte, data: ByteArray, counter: Int) {
        val cmd = flag.toInt()
        if (cmd == -2) {
            // Example: data 00 2A 05 is serial 42 acknowledging command 5. A second
            // acknowledgement with serial 42 is dropped.
            val tmp = ByteUtils.readUnsigned(0, 1, data)
            if (tmp != lastCmd) {
                lastCmd = tmp
                // The acknowledgement is delivered as an answer for the acknowledged command,
                // data[2], with data[3] as its status, not as an answer for -2.
                notifyCallbacksWithData(data[2], data)
                // Only commands 0 to 31 are remembered. data[2] is a signed byte, so values from
                // 0x80 are negative and never enter the map.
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
        // The entry is cleared before the serial check, so a second reply for the same
        // acknowledgement is refused by the check above.
        pendingMap.remove(flag.toInt() and 0xFF)
        //Ignore duplicate data notifications
        if (counter == lastAck) {
            l6_2.b(l6_2.d, "BleResultHelper", "数据回复流水号重复，不回调")
            return
        }
        l6_2.b(l6_2.d, "BleResultHelper", SqlExecutor.concatIntWithString(counter, "数据回复流水号 = "))
        // The serial is stored before parsing, so a reply whose parsing fails is not taken again
        // if it is resent with the same serial.
        lastAck = counter
        // Lookup uses the flag as a signed byte, the form in which channel codes are compared.
        val callbacks = findCallbacks(flag)
        // File transfer replies 122 to 126 go on even without a registered channel, because they
        // are handed to FileTransferService rather than to channels. Every other command needs at
        // least one channel.
        if (cmd == 122 || cmd == 123 || cmd == 124 || cmd == 125 || cmd == 126 || callbacks.size > 0) {
            try {
                if (cmd == 0) {
                    parseFirmVersion(data, callbacks)
                } else if (cmd == 1 || cmd == 96) {
                    // Bytes 0, 1 and 2 hold the low-power flag (1 means low), the power status and
                    // the battery percentage.
                    val bean = PowerBean()
                    bean.setLowPower(data[0].toInt() and 0xff == 1)
                    bean.setPowerStatus(data[1].toInt() and 0xff)
                    bean.setPower(data[2].toInt() and 0xff)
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
                    // Codes come in pairs that reach the same parser, such as 6 and 98 here or 12
                    // and 104 below, so a change to one code's layout applies to both.
                    parseSedentaryReminder2(data, callbacks)
                } else if (cmd == 7 || cmd == 99) {
                    parseDrinkReminder2(data, callbacks)
                } else if (cmd == 21 || cmd == -112) {
                    // Command 21 and command -112 both decode prayer clocks.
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
                    notifyBrightScreen(data, callbacks)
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
                    // Commands 14 and 15 share one parser. 14 passes ble as true, which tells
                    // parseBluetoothInfo there is no leading need-bound byte.
                    parseBluetoothInfo(cmd == 14, data, callbacks)
                } else if (cmd == 16) {
                    parseDialList(data, callbacks)
                } else if (cmd == 17) {
                    val bean = OTAStatusBean()
                    // OTA status is byte 0, and byte 1 equal to 1 marks the update as complete.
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
                        // Command 108 reads bytes 0 and 1 as one unsigned number rather than a
                        // single byte, as 114 does below.
                        callback.sendResult(ByteUtils.readUnsigned(0, 1, data))
                    }
                } else if (cmd == 109) {
                    for (callback in callbacks) {
                        callback.sendResult(data[0].toInt() and 255)
                    }
                } else if (cmd == -96) {
                    parseHealthSummary(data, callbacks)
                } else if (cmd == -95) {
                    // Step and sleep history go through the dispatch methods, which check that
                    // each record fits before they read it and stop at the first that does not.
                    dispatchStepSync(data, callbacks)
                } else if (cmd == -94) {
                    dispatchSleepSync(data, callbacks)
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
                    dispatchSportSync(data, callbacks)
                } else if (cmd == 97) {
                    notifyBreathe(data, callbacks)
                } else if (cmd == 19) {
                    notifyCustomDial(data, callbacks)
                } else if (cmd == 122 || cmd == 123 || cmd == 124 || cmd == 125 || cmd == 126) {
                    // The progress frame for FileTransferService keeps data bytes 0 and 1 and adds
                    // a code for the command: 122 gives -124, 123 gives -128, 124 gives -123, 126
                    // gives -122, and 125 falls to -126. These are the same five codes
                    // notifyCommand treats as file data commands.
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
                        // Commands 111 and 127 answer with a fixed 1, and the payload is not read.
                        callback.sendResult(1)
                    }
                } else if (cmd == 19) {
                    dispatchLogInfo(data, callbacks)
                } else if (cmd == -81) {
                    notifyBgmPlay(data, callbacks)
                } else if (cmd == 112) {
                    l6_2.b(l6_2.d, "++++++", "收到 " + ByteUtils.toHexString(data))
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
                    // Command -128 goes through handleLogInfo, so its channels receive the shared
                    // log list, which grows to 10 entries before it is cleared.
                    handleLogInfo(data, callbacks)
                }
            } catch (e: Exception) {
                // Any failure inside the parsers, such as a payload shorter than its layout, ends
                // here, and the channels get status 4 for the command instead of a result.
                e.printStackTrace()
                l6_2.b(l6_2.d, "BleResultHelper", CommonHelpers.appendErrorMessage(e, StringBuilder("消息体解析错误：")))
                notifyResultCode(flag, callbacks)
            }
        } else {
            l6_2.b(l6_2.d, "BleResultHelper", "no found callback 11 " + Integer.toHexString(flag.toInt() and 0xFF))
        }
    }

    /**
     * Routes a frame by the key code that KeyCodeTable gives for its first three bytes. Checks run
     * in order: unknown keys under command 0x21 are dropped, save one case; the keys listed for
     * command 0x11 only report a status; file transfer keys go to FileTransferService; everything
     * else reaches a parser chosen by key. The data passed on keeps its three header bytes, which
     * is why most parsers start reading at index 3.
     */
    fun dispatch(cmd: Byte,  data: ByteArray) {
        val keyBytes = ByteArray(3)
        keyBytes[0] = data[0]
        keyBytes[1] = data[1]
        keyBytes[2] = data[2]
        var key = ByteUtils.toText(keyBytes)
        // An unknown key gives code 0, which no branch below handles, so such a frame produces no
        // result for anyone unless a special case applies.
        var aByte: Byte = if (KeyCodeTable.codeTable.containsKey(key)) KeyCodeTable.codeTable[key] as Byte else 0

        // An unknown push under command 0x21 is ignored unless it starts 02 03. That one is routed
        // as 0xF3, which as a byte is -0x0D, so it reaches notifyPower.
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
        // Under command 0x11, every key in this list is a set-command answer: only its status byte
        // is reported, and the frame never reaches the parsers below, even for keys that have a
        // parser there, such as -0x03 or 0x1F.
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
        // These keys go to FileTransferService whatever the command byte is, and no channel is
        // asked.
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
        // Channels for the key are looked up once and shared by every branch. Most branches still
        // parse when the list is empty and then simply call no one.
        val callbacks = findCallbacks(aByte)
        try {
            if (aByte.toInt() == -0x03) {
                // Bind info keeps its header bytes, so dispatchBindInfo reads the status from byte
                // 3.
                dispatchBindInfo(data, callbacks)
            } else if (aByte.toInt() == -0x1B || aByte.toInt() == -0x1C) {
                val bean = BrightVibrationBean()
                bean.setLevel(data[3].toInt() and 0xff)
                bean.setCount(data[4].toInt() and 0xff)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x4E) {
                // Under 5 bytes the channels get code -0x4E with status 2001 instead of a result.
                // Otherwise the result is byte 4, read unsigned.
                if (data.size < 5) {
                    for (client in callbacks) {
                        (client as DeviceChannel).sendCommand(-0x4E, 2001)
                    }
                } else {
                    val updateResult = data[4].toInt() and 0xFF
                    for (client in callbacks) {
                        (client as DeviceChannel).sendResult(updateResult)
                    }
                }
            } else if (aByte.toInt() == 0x47) {
                notifyNewSport(data, callbacks)
            } else if (aByte.toInt() == 0x1F) {
                var bloodOxygenSampling = 0
                if (data.size > 5) {
                    // The value sent is 10 plus byte 5. Example: byte 5 = 20 gives 30; a payload
                    // of 5 bytes or fewer gives 0.
                    bloodOxygenSampling = 10 + (data[5].toInt() and 0xFF)
                }
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bloodOxygenSampling)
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
                // These keys hold health records, and notifyHealthDataSync uses the key itself to
                // choose which record layout to decode.
                notifyHealthDataSync(aByte, data, callbacks)
            } else if (aByte.toInt() == -0x0E) {
                notifyFirmwareVersion(data, callbacks)
            } else if (aByte.toInt() == -0x0D) {
                notifyPower(data, callbacks)
            } else if (aByte.toInt() == -0x5A) {
                notifySwitchStatus(data, callbacks)
            } else if (aByte.toInt() == -0x17 || aByte.toInt() == -0x18) {
                // Keys come in pairs that share a parser, such as -0x17 and -0x18 here, so both
                // codes of a pair get the same layout.
                parseSedentaryReminder(data, callbacks)
            } else if (aByte.toInt() == -0x24 || aByte.toInt() == -0x25) {
                parseDrinkReminder(data, callbacks)
            } else if (aByte.toInt() == -0x2B || aByte.toInt() == -0x2C) {
                notifyDrinkRemindCopy(data, callbacks)
            } else if (aByte.toInt() == -0x2F || aByte.toInt() == -0x30) {
                notifyDrinkRemindRepeatCopy(data, callbacks)
            } else if (aByte.toInt() == -0x35 || aByte.toInt() == -0x36) {
                dispatchDrinkReminder(data, callbacks)
            } else if (aByte.toInt() == 0x4B || aByte.toInt() == 0x4A) {
                dispatchDrinkReminderCopy(data, callbacks)
            } else if (aByte.toInt() == 0x20 || aByte.toInt() == 0x21) {
                parseTimeRangeReminder(data, callbacks)
            } else if (aByte.toInt() == 0x23 || aByte.toInt() == 0x24) {
                parsePeriodReminder(data, callbacks)
            } else if (aByte.toInt() == 0x26 || aByte.toInt() == 0x27) {
                parseDrinkSwitchReminder(data, callbacks)
            } else if (aByte.toInt() == 0x28 || aByte.toInt() == 0x29) {
                parseGameChildApp(data, callbacks)
            } else if (aByte.toInt() == 0x2A || aByte.toInt() == 0x2F) {
                // Bytes 3 to 6 are read as one number.
                val value = ByteUtils.bytesToInt(3, 6, data)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(value)
                }
            } else if (aByte.toInt() == 0x2C || aByte.toInt() == 0x2D) {
                // These keys answer with a fixed 0, and the payload is not read.
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(0)
                }
            } else if (aByte.toInt() == 0x41 || aByte.toInt() == 0x48) {
                val value = data[3].toInt() and 0xFF
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(value)
                }
            } else if (aByte.toInt() == -0x37 || aByte.toInt() == -0x38) {
                // These keys carry step history in the same 16-byte layout as the ring's activity
                // records.
                parseJlStep(data, callbacks)
            } else if (aByte.toInt() == -0x31 || aByte.toInt() == -0x32) {
                dispatchAerobicExercise(data, callbacks)
            } else if (aByte.toInt() == -0x33 || aByte.toInt() == -0x34) {
                val value = data[3].toInt() and 0xFF
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(value)
                }
            } else if (aByte.toInt() == -0x20 || aByte.toInt() == -0x22 || aByte.toInt() == -0x21 || aByte.toInt() == -0x23) {
                // The command byte becomes parseAlarms' type, so alarms are marked editable only
                // under command 1 with flag 0.
                parseAlarms(cmd, data, callbacks)
            } else if (aByte.toInt() == -0x4F || aByte.toInt() == -0x51 || aByte.toInt() == -0x50 || aByte.toInt() == -0x52) {
                // these keys are taken without notifying any callback
            } else if (aByte.toInt() == -0x1D || aByte.toInt() == -0x1E) {
                dispatchBrightScreen(data, callbacks)
            } else if (aByte.toInt() == -0x15 || aByte.toInt() == -0x16 || aByte.toInt() == 0x32 || aByte.toInt() == 0x33) {
                dispatchBrightScreenTime(data, callbacks)
            } else if (aByte.toInt() == 0x34 || aByte.toInt() == 0x35) {
                val bean = MuslimFlashCountBean()
                bean.setGoalFlashCount(data[3].toInt() and 0xFF)
                // The alarm flash count follows a field of variable length: its index is byte 4
                // plus 4. Example: byte 4 = 2 reads the count from byte 6.
                bean.setAlarmFlashCount(data[(data[4].toInt() and 0xFF) + 4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x6C || aByte.toInt() == -0x6B) {
                notifyVaperPower(data, callbacks)
            } else if (aByte.toInt() == -0x68) {
                val bean = VaperPowerOHMBean()
                bean.setPowerOHM(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x13 || aByte.toInt() == 0x14) {
                val bean = VideoHidBean()
                // Open and hidOpen both come from byte 3. Only the value 1 reads as open, while
                // hidOpen keeps the raw byte.
                bean.setOpen((data[3].toInt() and 0xFF) == 0X01)
                bean.setDefaultOpen((data[4].toInt() and 0xFF) == 0X01)
                bean.setHidOpen(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x16 || aByte.toInt() == 0x17) {//蓝牙名称
                val bean = BtNameBean()
                bean.setNameLen(data[3].toInt() and 0xFF)
                // The name is every byte from index 4, decoded as UTF-8. The length at byte 3 is
                // stored but does not cut the name.
                bean.setBtName(ByteUtils.decodeUtf8(data.copyOfRange(4, data.size)))
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x18 || aByte.toInt() == 0x19) {
                val bean = BrightScreenLedBean()
                bean.setOpen((data[3].toInt() and 0xFF) == 0X01)
                bean.setLcdLevel(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x1A || aByte.toInt() == 0x1B) {
                val bean = FactoryInBean()
                bean.setOpen(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x31) {
                // Byte 3 is the g-sensor state, byte 4 the heart sensor state and byte 5 the wear
                // state, so the payload needs 6 bytes.
                val bean = FactoryStateBean()
                bean.setGsensorState(data[3].toInt() and 0xFF)
                bean.setHeartState(data[4].toInt() and 0xFF)
                bean.setWearState(data[5].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x1D || aByte.toInt() == 0x1E) {
                val bean = FactoryInBean()
                bean.setOpen(data[3].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x2E || aByte.toInt() == -0x61) {
                notifyWomenHealth(data, callbacks)
            } else if (aByte.toInt() == -0x19 || aByte.toInt() == -0x1A) {
                notifyDndModel(data, callbacks)
            } else if (aByte.toInt() == -0x07) {
                for (client in callbacks) {
                    // This key reports only when the payload is exactly 4 bytes. Any other length
                    // sends nothing.
                    if (data.size == 4) {
                        (client as DeviceChannel).sendResult(data[data.size - 1].toInt() and 0xFF)
                    }
                }
            } else if (aByte.toInt() == -0x28) {
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(data[3].toInt() and 0xFF)
                }
            } else if (aByte.toInt() == -0x59) {
                // The last byte plus one is sent. Example: a last byte of 2 gives 3.
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult((data[data.size - 1].toInt() and 0xFF) + 1)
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
                parseBloodOxy(data, callbacks)
            } else if (aByte.toInt() == -0x44) {
                parseMuslimCount(data, callbacks)
            } else if (aByte.toInt() == -0x48) {
                parseHrv(data, callbacks)
            } else if (aByte.toInt() == -0x4A) {
                parsePressure(data, callbacks)
            } else if (aByte.toInt() == -0x70) {
                parseBloodSugar(data, callbacks)
            } else if (aByte.toInt() == -0x6E) {
                // -0x6E is decoded by the same parser as -0x44.
                parseMuslimCount(data, callbacks)
            } else if (aByte.toInt() == -0x67) {
                parseVaperDetail(data, callbacks)
            } else if (aByte.toInt() == -0x53) {
                parseSportSync(data, callbacks)
            } else if (aByte.toInt() == 0x71) {
                parseSportResult(data, callbacks)
            } else if (aByte.toInt() == -0x60) {
                // Like -0x07, this key sends the last byte, but with no length check.
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(data[data.size - 1].toInt() and 0xFF)
                }
            } else if (aByte.toInt() == -0x6a) {
                // Sleep log frames are collected across calls in buffer, as handleSleepLog
                // describes.
                handleSleepLog(data, callbacks)
            } else if (aByte.toInt() == -0x69) {
                // Step frames depend on counter, which decides whether the frame is read with a
                // header.
                handleStepSync(data, callbacks)
            } else if (aByte.toInt() == -0x62) {
                Log.e(
                    "BleResultHelper",
                    "JL_CONTACT_FILE_DELETE_TRANSFER_ID 删除通讯录"
                )
            } else if (aByte.toInt() == 0x12) {
                notifySupportMenuExtended(data, callbacks)
            } else if (aByte.toInt() == 0x42 || aByte.toInt() == 0x43) {
                val bean = HrReminderBean()
                // Open when byte 3 is positive as a signed byte, so 1 to 127 open and values from
                // 0x80 read as closed. The blood oxygen alert below follows the same rule.
                bean.setOpen(data[3].toInt() > 0)
                bean.setRemindValue(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x44 || aByte.toInt() == 0x45) {
                val bean = BoReminderBean()
                bean.setOpen(data[3].toInt() > 0)
                bean.setRemindValue(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == 0x46) {
                val bean = HrBoActualReminderBean()
                bean.setType(data[3].toInt() and 0xFF)
                bean.setRemindValue(data[4].toInt() and 0xFF)
                for (client in callbacks) {
                    (client as DeviceChannel).sendResult(bean)
                }
            } else if (aByte.toInt() == -0x3A || aByte.toInt() == 0x39) {
                // Both keys carry live workout pushes or their answers, which
                // analysisJLSportPushData tells apart by length.
                analysisJLSportPushData(aByte, data, callbacks)
            }
        } catch (e: Exception) {
            // Any parse failure, including out-of-range offsets and failed casts to DeviceChannel,
            // ends here. Subscribers then get a result code for the key instead of parsed data.
            e.printStackTrace()
            l6_2.b(
                l6_2.d,
                arrayOf<Any?>(
                    "BleResultHelper",
                    CommonHelpers.appendErrorMessage(e, StringBuilder("消息体解析错误："))
                )
            )
            notifyResultCode(aByte, callbacks)
        }
    }

    /**
     * Reports status 5 for the command to its subscribers; an unsubscribed
     * file data command is handed to the file transfer service instead.
     */
    fun notifyCommand(cmd: Int) {
        // Example: cmd 0x84 masks to 132, and as a signed byte that is -124, the form in which
        // channel codes are compared.
        val CMD = cmd and 0xFF
        val stationID = (CMD.toByte()).toInt()
        // 先找到Key对应的订阅者列表
        val callbacks = findCallbacks(stationID.toByte())
        // With subscribers, each gets status 5 with the original cmd, and the file codes then
        // never reach FileTransferService.
        if (callbacks.size > 0) {
            for (client in callbacks) {
                (client as DeviceChannel).sendCommand(cmd, 5)
            }
        } else {
            // Without subscribers, the five file data codes are reported to FileTransferService as
            // the frame 5, 2, code. They match the codes handleResponse puts in progress frames.
            // Any other code is dropped.
            if (stationID == (-124).toByte().toInt() || stationID == (-128).toByte()
                    .toInt() || stationID == (-126).toByte().toInt() || stationID == (-123).toByte()
                    .toInt() || stationID == (-122).toByte().toInt()
            ) { // 文件数据指令返回
                val data = byteArrayOf(5, 2, stationID.toByte())
                FileTransferService.getInstance().onFileTransfer(true, data)
                return
            }
        }
    }

    companion object {
        /** The one helper, made when the class loads. */
        @JvmField
        val instance: BleResultHelper = BleResultHelper()
        private const val TAG = "BleResultHelper"

        /**
         * Battery level in percent, the first data byte of a ring BLE_KEY_POWER answer or push; its
         * readers take it as a PowerBean.
         */
        @JvmStatic
        fun parsePower(payload: ByteArray): PowerBean =
            PowerBean().apply { power = if (payload.size > 3) payload[3].toInt() and 0xff else 0 }

        /**
         * The ring's function menu: after the 2 key bytes and the flag byte, three bytes of flags,
         * bit 0 first. Byte 3: step, sleep, heart rate, blood pressure, blood oxygen, body
         * temperature, HRV, stress. Byte 4: blood sugar, muslim count, current-day activity,
         * alarm, drink, sedentary, find device, recording. Byte 5: password check, heart rate
         * alert, blood oxygen alert, women's health, AI, LED light, take photo, notifications.
         * An optional byte 6: bit 0 the new sport screens (ring workouts, read by SportCardItem),
         * then temperature monitoring, sleep mode, vibration level, factory reset, power off, video
         * HID and wear direction. The code gives no layout of its own; these are the flags that the
         * ring's screens and sync read. Null when too short.
         */
        @JvmStatic
        fun parseRingMenu(payload: ByteArray): SupportMenuBean? {
            // Needs the header and three flag bytes. The fourth flag byte is optional.
            if (payload.size < 6) return null
            // bit(n) reads payload[3 + n / 8] at bit n % 8. Example: bit 17 is payload[5] bit 1,
            // the heart rate alert flag.
            val bit = { index: Int -> ByteUtils.isBitSet(payload[3 + index / 8], index % 8) }
            return SupportMenuBean().apply {
                setStep(bit(0)); setSleep(bit(1)); setHr(bit(2)); setBloodPress(bit(3))
                setBloodOxy(bit(4)); setBodyTemp(bit(5)); setHrv(bit(6)); setPressure(bit(7))
                setBloodSugar(bit(8)); setMuslimCountData(bit(9)); setActivityDataStaticTran2(bit(10))
                setAlarm(bit(11)); setDrink(bit(12)); setSedentary(bit(13)); setFindDevice(bit(14))
                setSupportRecording(bit(15))
                setSupportDevicePasswordAuth(bit(16)); setSupportHrReminder(bit(17))
                setSupportBoReminder(bit(18)); setFunc2GirlCareGernal(bit(19)); setSupportAI(bit(20))
                setLEDLight(bit(21)); setTakePhoto(bit(22)); setMsgNotification(bit(23))
                // Without byte 6, newSport is set to false, while the other byte 6 flags are not
                // set at all and keep the bean's defaults.
                setNewSport(payload.size > 6 && bit(24))
                if (payload.size > 6) {
                    setSupportTemperatureMonitoring(bit(25)); setBrightScreenSleepTime(bit(26))
                    setSupportMotoVibrationLevel(bit(27)); setRecovery(bit(28)); setPowerOff(bit(29))
                    setVideoHid(bit(30)); setWearDir(bit(31))
                }
            }
        }

        /**
         * A record status push: after the 2 key bytes and the flag byte, byte 3 tells whether the
         * ring is recording and the bytes after it (up to 4, high byte first) the duration. The
         * code gives no layout of its own; this follows the other pushes. Null when too short.
         */
        @JvmStatic
        fun parseRecordStatus(payload: ByteArray): com.example.blesdk.bean.function.RecordStatusBean? {
            if (payload.size < 4) return null
            val bean = com.example.blesdk.bean.function.RecordStatusBean()
            bean.isRecording = payload[3].toInt() != 0
            var duration = 0L
            // Bytes after byte 3 are added high byte first, four at most. Example: 00 00 01 2C
            // gives 300; a payload that ends after byte 5 with 01 2C also gives 300.
            for (i in 4 until minOf(payload.size, 8)) {
                duration = (duration shl 8) or (payload[i].toLong() and 0xff)
            }
            bean.duration = duration
            return bean
        }

        @JvmStatic
        fun getInstance(): BleResultHelper {
            return instance
        }

        /**
         * Reads the app switches with the byte order reversed: byte 6 holds the first eight, then
         * bytes 5, 4 and 3, so the all switch is byte 3 bit 7. A payload under 7 bytes still sends
         * a bean with every switch at its default.
         */
        fun notifySwitchStatus(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            val bean = SwitchStatusBean()
            if (bytes.size >= 7) {
                val firstByte = bytes[6]
                bean.setOther(ByteUtils.isBitSet(firstByte, 0))
                bean.setPhoneCall(ByteUtils.isBitSet(firstByte, 1))
                bean.setSms(ByteUtils.isBitSet(firstByte, 2))
                bean.setEmail(ByteUtils.isBitSet(firstByte, 3))
                bean.setSkype(ByteUtils.isBitSet(firstByte, 4))
                bean.setFacebook(ByteUtils.isBitSet(firstByte, 5))
                bean.setWhatsApp(ByteUtils.isBitSet(firstByte, 6))
                bean.setLine(ByteUtils.isBitSet(firstByte, 7))
                val secondByte = bytes[5]
                bean.setInstagram(ByteUtils.isBitSet(secondByte, 0))
                bean.setKakaoTalk(ByteUtils.isBitSet(secondByte, 1))
                bean.setGmail(ByteUtils.isBitSet(secondByte, 2))
                bean.setTwitter(ByteUtils.isBitSet(secondByte, 3))
                bean.setLinkedin(ByteUtils.isBitSet(secondByte, 4))
                bean.setWeibo(ByteUtils.isBitSet(secondByte, 5))
                bean.setQQ(ByteUtils.isBitSet(secondByte, 6))
                bean.setWeChat(ByteUtils.isBitSet(secondByte, 7))
                val thirdByte = bytes[4]
                bean.setBand(ByteUtils.isBitSet(thirdByte, 0))
                bean.setTelegram(ByteUtils.isBitSet(thirdByte, 1))
                bean.setBetween(ByteUtils.isBitSet(thirdByte, 2))
                bean.setNaverCafe(ByteUtils.isBitSet(thirdByte, 3))
                bean.setYoutube(ByteUtils.isBitSet(thirdByte, 4))
                bean.setNetFlix(ByteUtils.isBitSet(thirdByte, 5))
                bean.setMax(ByteUtils.isBitSet(thirdByte, 6))
                bean.setVk(ByteUtils.isBitSet(thirdByte, 7))
                val fourthByte = bytes[3]
                bean.setRuMail(ByteUtils.isBitSet(fourthByte, 0))
                bean.setYandexMail(ByteUtils.isBitSet(fourthByte, 1))
                bean.setYandexTaxi(ByteUtils.isBitSet(fourthByte, 2))
                bean.setVkontakte(ByteUtils.isBitSet(fourthByte, 3))
                bean.setWildberries(ByteUtils.isBitSet(fourthByte, 4))
                bean.setOzon(ByteUtils.isBitSet(fourthByte, 5))
                bean.setMakc(ByteUtils.isBitSet(fourthByte, 6))
                bean.setAll(ByteUtils.isBitSet(fourthByte, 7))
            }
            // Bytes 7 and 8 are read only when the payload has at least 11 bytes. Bytes 9 and 10
            // are not read, and of byte 8 only bit 0 is used.
            if (bytes.size >= 11) {
                val fifthByte = bytes[7]
                val sixthByte = bytes[8]
                bean.setYandexMarket(ByteUtils.isBitSet(fifthByte, 0))
                bean.setGosuslugi(ByteUtils.isBitSet(fifthByte, 1))
                bean.setYandexFood(ByteUtils.isBitSet(fifthByte, 2))
                bean.setSberbank(ByteUtils.isBitSet(fifthByte, 3))
                bean.setAvito(ByteUtils.isBitSet(fifthByte, 4))
                bean.setTBank(ByteUtils.isBitSet(fifthByte, 5))
                bean.setAlfaBank(ByteUtils.isBitSet(fifthByte, 6))
                bean.setVtb(ByteUtils.isBitSet(fifthByte, 7))
                bean.setOdnoklassniki(ByteUtils.isBitSet(sixthByte, 0))
            }
            for (channel in channels) {
                channel.sendResult(bean)
            }
        }

        /**
         * Open only when byte 3 equals 1. Byte 4 is skipped and the window is bytes 5 to 8, so the
         * payload needs 9 bytes. allDay is always sent as false.
         */
        fun notifyDndModel(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            val bean = DNDModelBean()
            val startHour = bytes[5].toInt() and 0xff
            val startMin = bytes[6].toInt() and 0xff
            val endHour = bytes[7].toInt() and 0xff
            val endMin = bytes[8].toInt() and 0xff
            val openFlag = bytes[3]
            bean.setOpen(openFlag.toInt() == 1)
            bean.setAllDay(false)
            bean.setStartHour(startHour)
            bean.setStartMin(startMin)
            bean.setEndHour(endHour)
            bean.setEndMin(endMin)
            for (channel in channels) {
                channel.sendResult(bean)
            }
        }

        /**
         * The version comes from bytes 3 to 5 as dotted decimals. Screen type, size, class and UI
         * version are read only when the payload has more than 18 bytes.
         */
        fun notifyFirmwareVersion(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Under 4 bytes the channels get code -14 with status 2001.
            if (bytes.size < 4) {
                for (channel in channels) {
                    channel.sendCommand(-14, 2001)
                }
            } else {
                val bean = FirmVersionBean()
                try {
                    val builder = StringBuilder()
                    // Example: bytes 1, 2 and 10 give 1.2.10 once the trailing dot is cut.
                    for (index in 3 until 6) {
                        builder.append(bytes[index].toInt() and 0xff)
                        builder.append(".")
                    }
                    bean.setDeviceNo(builder.substring(0, builder.length - 1))
                    val screenType: Int
                    val screenWidth: Int
                    val screenHeight: Int
                    if (bytes.size > 18) {
                        screenType = bytes[6].toInt() and 0xff
                        // Width and height are low byte first. Example: 0x18 then 0x01 give 24 +
                        // 256 = 280.
                        screenWidth = (bytes[7].toInt() and 0xff) + ((bytes[8].toInt() and 0xff) shl 8)
                        screenHeight = (bytes[9].toInt() and 0xff) + ((bytes[10].toInt() and 0xff) shl 8)
                        val classBytes = ByteArray(8)
                        System.arraycopy(bytes, 11, classBytes, 0, 8)
                        // The class is bytes 11 to 18 in the platform's default charset, padding
                        // included.
                        val deviceClass = String(classBytes, Charset.defaultCharset())
                        // The UI version needs bytes 20 to 22, and byte 19 is skipped. Without
                        // those bytes it is set to 1.0.0.
                        if (bytes.size > 22) {
                            val uiBuilder = StringBuilder()
                            for (index in 20 until 23) {
                                uiBuilder.append(bytes[index].toInt() and 0xff)
                                uiBuilder.append(".")
                            }
                            bean.setUiVersion(uiBuilder.substring(0, uiBuilder.length - 1))
                        } else {
                            bean.setUiVersion("1.0.0")
                        }
                        bean.setDeviceClazz(deviceClass)
                    } else {
                        // With a packet of 18 bytes or fewer, these fixed defaults are used, and
                        // neither the UI version nor the device class is set.
                        screenWidth = 240
                        screenHeight = 284
                        screenType = 0
                    }
                    bean.setScreenType(screenType)
                    bean.setScreenWidth(screenWidth)
                    bean.setScreenHeight(screenHeight)
                } catch (e: Exception) {
                    // A payload of 4 or 5 bytes throws while the version is read, so the bean is
                    // still sent, with no fields set.
                    e.printStackTrace()
                    l6_2.b(l6_2.d, "BleResultHelper", CommonHelpers.appendErrorMessage(e, StringBuilder("analysisFirmware ")))
                }
                for (channel in channels) {
                    channel.sendResult(bean)
                }
            }
        }

        /**
         * Only channels that are DeviceHandler instances receive the bean. A short payload instead
         * sends code 71, which is 0x47, the key dispatch routes here, with status 2001 to every
         * channel.
         */
        fun notifyNewSport(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            if (bytes.size < 5) {
                for (channel in channels) {
                    channel.sendCommand(71, 2001)
                }
            } else {
                val bean = NewSportBean()
                val sportType = bytes[3].toInt() and 0xff
                val status = bytes[4].toInt() and 0xff
                bean.setSportType(sportType)
                bean.setStatus(status)
                for (channel in channels) {
                    if (channel is DeviceHandler) {
                        channel.sendResult(bean)
                    }
                }
            }
        }

        // Device timestamps are seconds since 2000-01-01 in local time.
        fun notifyHealthDataSync(type: Byte, bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            // The type byte picks the record layout and the dataType the bean is tagged with: -59
            // heart rate (1), 34 HRV (13), 37 blood sugar (9), 46 Muslim count (10), -100 blood
            // oxygen (3), -101 pressure (8), -99 steps (0), 117 blood pressure (14), 115
            // temperature (4). Any other type sends a bean with no data set.
            val bean = HealthDataSyncBean()
            var offset = 3
            if (type.toInt() == -59) {
                bean.setDataType(1)
                val parts = ArrayList<HrPartData>(1)
                val items = ArrayList<Any?>(1)
                // Records here are 6 bytes: a 4-byte time, then the value at byte 4. The loop runs
                // while any byte is left, so the data after byte 3 must be whole records.
                while (offset < bytes.size) {
                    val item = HeartRateItemBean()
                    val part = HrPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
                        item.setTimeMills(time)
                        part.setTime(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setHr(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    part.setHr(item.getHr())
                    items.add(item)
                    parts.add(part)
                }
                bean.setHrPartData(parts)
            } else if (type.toInt() == 34) {
                bean.setDataType(13)
                val parts = ArrayList<HrPartData>(1)
                val items = ArrayList<Any?>(1)
                while (offset < bytes.size) {
                    val item = HrvItemBean()
                    val part = HrPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
                        item.setTimeMills(time)
                        part.setTime(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // HRV values travel in HrPartData's hr field.
                    item.setHrv(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    part.setHr(item.getHrv())
                    items.add(item)
                    parts.add(part)
                }
                bean.setHrPartData(parts)
            } else if (type.toInt() == 37) {
                bean.setDataType(9)
                val parts = ArrayList<TempPartData>(1)
                while (offset < bytes.size) {
                    val item = BloodSugarItemBean()
                    val part = TempPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
                        item.setTimeMills(time)
                        part.setTime(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Blood sugar is read from two bytes, stored unscaled, and then carried in a
                    // TempPartData as its temp.
                    item.setSugar(ByteUtils.bytesToInt(offset + 4, offset + 5, bytes).toFloat())
                    offset += 6
                    part.setTemp(item.getSugar().toFloat())
                    parts.add(part)
                }
                bean.setTempPartData(parts)
            } else if (type.toInt() == 46) {
                bean.setDataType(10)
                // One item is reused, so after the loop it holds the last record's time and count
                // and the earlier records are overwritten. These records are 8 bytes, with a
                // 4-byte count.
                val item = MuslimCountItemBean()
                while (offset < bytes.size) {
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b() / 1000L
                        item.setTimeMills(time)
                        val timeMillis = time * 1000L
                        item.setDate(h6_2.f(timeMillis))
                        item.setHour(h6_2.e(timeMillis))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setCount(ByteUtils.bytesToInt(offset + 4, offset + 7, bytes))
                    offset += 8
                }
                bean.setMuslimCountPartData(item)
            } else if (type.toInt() == -100) {
                bean.setDataType(3)
                val parts = ArrayList<BoPartData>(1)
                while (offset < bytes.size) {
                    val item = BloodOxyItemBean()
                    val part = BoPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        item.setTimeMills(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setBloodOxy(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    part.setTime(item.getTimeMills())
                    part.setBo(item.getBloodOxy())
                    parts.add(part)
                }
                bean.setBoPartData(parts)
            } else if (type.toInt() == -101) {
                bean.setDataType(8)
                val parts = ArrayList<PressurePartData>(1)
                while (offset < bytes.size) {
                    val item = PressureItemBean()
                    val part = PressurePartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        item.setTimeMills(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setPressure(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    part.setTime(item.getTimeMills())
                    part.setPressure(item.getPressure())
                    parts.add(part)
                }
                bean.setPressurePartData(parts)
            } else if (type.toInt() == -99) {
                val steps = ArrayList<JLStepSyncBean>()
                bean.setDataType(0)
                while (offset < bytes.size) {
                    val item = JLStepSyncBean()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b() / 1000L
                        item.setTime(time)
                        val timeMillis = time * 1000L
                        item.setDate(h6_2.f(timeMillis))
                        item.setHour(h6_2.e(timeMillis))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setSteps(ByteUtils.bytesToInt(offset + 5, offset + 7, bytes))
                    // Calorie and distance are scaled down here, unlike parseJlStep, which scales
                    // the same fields up. Example: a raw calorie of 1234 gives 123 and a raw
                    // distance of 25000 gives 2.
                    item.setCalorie(ByteUtils.bytesToInt(offset + 8, offset + 11, bytes) / 10)
                    item.setDistance(ByteUtils.bytesToInt(offset + 12, offset + 15, bytes) / 10000)
                    offset += 16
                    steps.add(item)
                }
                bean.setStepJLPartData(steps)
            } else if (type.toInt() == 117) {
                bean.setDataType(14)
                val parts = ArrayList<BpPartData>(1)
                while (offset < bytes.size) {
                    BloodOxyItemBean()
                    val part = BpPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        part.setTime(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Systolic is byte 4 and diastolic byte 5 of each 6-byte record.
                    part.setSp(bytes[offset + 4].toInt() and 0xff)
                    part.setDp(bytes[offset + 5].toInt() and 0xff)
                    offset += 6
                    parts.add(part)
                }
                bean.setBpPartData(parts)
            } else if (type.toInt() == 115) {
                bean.setDataType(4)
                val parts = ArrayList<TempPartData>(1)
                while (offset < bytes.size) {
                    val part = TempPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        part.setTime(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val whole = bytes[offset + 4].toInt() and 0xff
                    val fraction = bytes[offset + 5].toInt() and 0xff
                    part.setTemp((fraction / 10 + whole * 10) / 10.0f)
                    offset += 6
                    parts.add(part)
                }
                bean.setTempPartData(parts)
            }
            for (channel in channels) {
                channel.sendResult(bean)
            }
        }

        /**
         * Sends byte 3 as the status in a BaseAnswerBean, or code -5 with status 2001 when the
         * payload has no byte 3.
         */
        fun notifyBaseAnswer(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            if (bytes.size < 4) {
                for (channel in channels) {
                    channel.sendCommand(-5, 2001)
                }
            } else {
                val bean = BaseAnswerBean()
                bean.setStatusCode(bytes[3])
                for (channel in channels) {
                    channel.sendResult(bean)
                }
            }
        }

        /**
         * Sends byte 3 as an unsigned Int. The payload must have at least 4 bytes.
         */
        fun notifyByteValue(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            val value = bytes[3].toInt() and 0xff
            for (channel in channels) {
                channel.sendResult(value)
            }
        }

        /**
         * Battery push: the percentage is byte 3, followed either by a status byte (exactly 5
         * bytes) or by a voltage in bytes 4 and 5 with an optional status at byte 6. powerStatus
         * is 1 only when that status byte is 1, and 0 otherwise.
         */
        fun notifyPower(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            var statusValue = 0
            var powerStatus = 0
            if (bytes.size < 4) {
                l6_2.b(l6_2.d, "BleResultHelper", "电量数据长度不足: ${bytes.size}")
                for (channel in channels) {
                    channel.sendCommand(-13, 2001)
                }
            } else {
                val bean = PowerBean()
                bean.setPower(bytes[3].toInt() and 0xff)
                // Example: 5 bytes ending 64 01 give 100 percent, status 1 and no voltage; 7 bytes
                // ending 50 0F A0 02 give 80 percent, the voltage from 0F A0 and status 0.
                if (bytes.size != 5) {
                    if (bytes.size >= 6) {
                        val voltageBytes = byteArrayOf(bytes[4], bytes[5])
                        bean.setVoltage(ByteUtils.bytesToNumber(voltageBytes).toInt())
                        if (bytes.size >= 7) {
                            statusValue = bytes[6].toInt() and 0xff
                        }
                    }
                } else {
                    statusValue = bytes[4].toInt() and 0xff
                }
                if (statusValue == 1) {
                    powerStatus = 1
                }
                bean.setPowerStatus(powerStatus)
                // The percentage is masked to 0 to 255, so only values above 100 are logged, and
                // the bean is sent either way.
                if (bean.getPower() < 0 || bean.getPower() > 100) {
                    l6_2.b(l6_2.d, "BleResultHelper", "电量数值异常: ${bean.getPower()}")
                }
                for (channel in channels) {
                    channel.sendResult(bean)
                }
            }
        }

        /**
         * Decodes an alarm read or delete answer into a list of AlarmRemainderBean for each
         * channel. A flag byte of 0x30 is a delete reply holding the removed id. Any other flag
         * means 28-byte records from byte 3.
         */
        @JvmStatic
        fun parseAlarms(type: Byte, raw: ByteArray, list: ArrayList<out Any?>) {
            // Without the flag byte nothing is sent, not even an empty list.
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
                // A trailing record shorter than 28 bytes is ignored. Example: 3 + 28 * 2 + 10
                // bytes give two alarms.
                while (i + 28 <= raw.size) {
                    val alarm = AlarmRemainderBean()
                    // Record layout: id at 0, flags at 1, bytes 2 to 4 unread, hour at 5, minute
                    // at 6, and a 21-byte UTF-8 tag from 7.
                    alarm.alarmId = raw[i].toInt() and 0xFF

                    alarm.isDelete = false
                    val model = IntArray(7)
                    // In the flag byte's bit array, index 6 becomes day 0, indices 0 to 5 become
                    // days 1 to 6, and index 7 gives the open flag.
                    val bits = ByteUtils.byteToBits(raw[i + 1])
                    model[0] = bits[6].toInt()
                    model[1] = bits[0].toInt()
                    model[2] = bits[1].toInt()
                    model[3] = bits[2].toInt()
                    model[4] = bits[3].toInt()
                    model[5] = bits[4].toInt()
                    model[6] = bits[5].toInt()
                    alarm.isOpen = ByteUtils.isBitSet(bits[7], 0)
                    alarm.repeatModel = model

                    alarm.startHour = raw[i + 5].toInt() and 0xFF

                    alarm.startMin = raw[i + 6].toInt() and 0xFF

                    val cs = ByteArray(21)

                    System.arraycopy(raw, i + 7, cs, 0, cs.size)

                    alarm.alarmTag = ByteUtils.decodeUtf8(cs)

                    // Marked editable only for type 1 with flag 0. onResponse passes type 0, so
                    // ring alarms read there never carry isEdit.
                    if (type.toInt() == 1 && raw[2].toInt() == 0x00) alarm.isEdit = true
                    i += 28
                    alarmArr.add(alarm)
                }
            }
            for (module in list) {
                // Each channel is called in its own try, so a channel that throws, or is not a
                // DeviceChannel, does not stop the others.
                try {
                    (module as DeviceChannel).sendResult(alarmArr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


        /**
         * Drink reminder with a repeat byte: byte 3 is mapped as in parseAlarms (index 6 to day 0,
         * 0 to 5 to days 1 to 6, 7 to open), bytes 4 to 7 are the start and end hour and minute,
         * and byte 8 is the interval. Under 9 bytes nothing is sent.
         */
        @JvmStatic
        fun parseDrinkReminder(raw: ByteArray, list: ArrayList<out Any?>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            val bits = ByteUtils.byteToBits(raw[3])
            model[0] = bits[6].toInt()
            model[1] = bits[0].toInt()
            model[2] = bits[1].toInt()
            model[3] = bits[2].toInt()
            model[4] = bits[3].toInt()
            model[5] = bits[4].toInt()
            model[6] = bits[5].toInt()
            drinkReminderBean.isOpen = ByteUtils.isBitSet(bits[7], 0)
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
         * Same layout and bit mapping as parseDrinkReminder, delivered as a SedentaryReminderBean.
         */
        @JvmStatic
        fun parseSedentaryReminder(raw: ByteArray, list: ArrayList<out Any?>) {
            if (raw.size < 9) return
            val sedentaryReminderBean = SedentaryReminderBean()
            val model = IntArray(7)
            val bits = ByteUtils.byteToBits(raw[3])
            model[0] = bits[6].toInt()
            model[1] = bits[0].toInt()
            model[2] = bits[1].toInt()
            model[3] = bits[2].toInt()
            model[4] = bits[3].toInt()
            model[5] = bits[4].toInt()
            model[6] = bits[5].toInt()
            sedentaryReminderBean.isOpen = ByteUtils.isBitSet(bits[7], 0)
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
         * A plain open byte takes the place of repeat bits: open when byte 3 is positive as a
         * signed byte, so 0x01 opens and 0x80 reads as closed. The repeat model goes out as seven
         * zeros.
         */
        @JvmStatic
        fun parseDrinkSwitchReminder(raw: ByteArray, list: ArrayList<out Any?>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            drinkReminderBean.isOpen = raw[3] > 0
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
         * Six switches at bytes 3 to 8, each passed on as its raw unsigned value rather than as a
         * boolean.
         */
        @JvmStatic
        fun parseGameChildApp(raw: ByteArray, list: ArrayList<out Any?>) {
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
         * Same layout and open rule as parseDrinkSwitchReminder, with the repeat model sent as
         * zeros.
         */
        @JvmStatic
        fun parseTimeRangeReminder(raw: ByteArray, list: ArrayList<out Any?>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            drinkReminderBean.isOpen = raw[3] > 0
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
         * Same layout and open rule as parseDrinkSwitchReminder.
         */
        @JvmStatic
        fun parsePeriodReminder(raw: ByteArray, list: ArrayList<out Any?>) {
            if (raw.size < 9) return
            val drinkReminderBean = DrinkReminderBean()
            val model = IntArray(7)
            drinkReminderBean.isOpen = raw[3] > 0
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
         * Decodes one workout result. If bytes 3 to 6 read as -1 there is no start time, and the
         * rest is a heart rate list from byte 7. Otherwise a full record is read at fixed offsets
         * up to byte 54. A payload of 3 bytes or fewer sends code 113, which is 0x71, the key
         * dispatch routes here, with status 201.
         */
        @JvmStatic
        fun parseSportResult(raw: ByteArray, list: ArrayList<out Any?>) {
            var sportResultBean: SportResultBean? = null
            if (raw.size > 3) {
                val bs = ByteArray(4)
                System.arraycopy(raw, 3, bs, 0, bs.size)
                val time = ByteUtils.bytesToUnsignedInt(bs)
                if (time == -1) {
                    // no start time: the rest of the reply is a list of heart rates
                    var m = ""
                    var i = 7
                    while (i < raw.size) {
                        m = "$m${raw[i].toInt() and 0xFF},"
                        i++
                    }
                    if ("" != m.trim { it <= ' ' }) m = m.substring(0, m.length - 1)
                    sportResultBean = SportResultBean()
                    sportResultBean.newSportHrs = m
                    sportResultBean.setNewSportHrsData(true)
                } else {
                    sportResultBean = SportResultBean()
                    // A record cut short throws part way through. The catch keeps the fields
                    // already read, and the bean is still sent.
                    try {
                        // device times count seconds from 2000-01-01 in local time
                        val ls = ByteArray(4)
                        System.arraycopy(raw, 3, ls, 0, ls.size)
                        sportResultBean.startTime = ByteUtils.bytesToUnsignedInt(ls) + 946684800L - TimeZone.getDefault()
                            .getOffset(
                                System.currentTimeMillis()
                            ) / 1000
                        System.arraycopy(raw, 7, ls, 0, ls.size)
                        sportResultBean.endTime = ByteUtils.bytesToUnsignedInt(ls) + 946684800L - TimeZone.getDefault()
                            .getOffset(System.currentTimeMillis()) / 1000

                        val s = ByteArray(2)
                        System.arraycopy(raw, 11, s, 0, s.size)
                        // Two-byte fields go through bytesToNumber and four-byte counts through
                        // bytesToUnsignedInt.
                        sportResultBean.exerciseTime = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, 13, s, 0, s.size)
                        sportResultBean.height = ByteUtils.bytesToNumber(s)
                        System.arraycopy(raw, 15, s, 0, s.size)
                        sportResultBean.barometricPressure = ByteUtils.bytesToNumber(s)

                        sportResultBean.cadence = raw[17].toInt() and 0xFF
                        sportResultBean.workModel = raw[18].toInt() and 0xFF

                        System.arraycopy(raw, 19, ls, 0, ls.size)
                        sportResultBean.step = ByteUtils.bytesToUnsignedInt(ls).toLong()
                        System.arraycopy(raw, 23, ls, 0, ls.size)
                        sportResultBean.distance = ByteUtils.bytesToUnsignedInt(ls).toLong()
                        System.arraycopy(raw, 27, ls, 0, ls.size)
                        sportResultBean.calorie = ByteUtils.bytesToUnsignedInt(ls).toLong()

                        System.arraycopy(raw, 31, ls, 0, ls.size)
                        sportResultBean.speed = ByteUtils.bytesToNumber(ls).toFloat()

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
                for (module in list) {
                    (module as DeviceChannel).sendCommand(113, 201)
                }
            }

        }

        /**
         * Records are 128 bytes each from byte 3, with the same field offsets inside each record
         * as in parseSportResult. A trailing partial record is ignored. Example: 3 + 256 + 10
         * bytes give two results.
         */
        @JvmStatic
        fun parseSportSync(raw: ByteArray, list: ArrayList<out Any?>) {
            val sportSyncBean = SportSyncBean()
            val sportResultBeanArr = ArrayList<SportResultBean>()
            if (raw.size > 3) {
                // one sport record every 128 bytes
                val size = (raw.size - 3) / 128
                for (j in 0 until size) {
                    val sportResultBean = SportResultBean()
                    // A record that fails part way is still added with the fields read so far.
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
                        sportResultBean.step = ByteUtils.bytesToUnsignedInt(ls).toLong()
                        System.arraycopy(raw, j * 128 + 23, ls, 0, ls.size)
                        sportResultBean.distance = ByteUtils.bytesToUnsignedInt(ls).toLong()
                        System.arraycopy(raw, j * 128 + 27, ls, 0, ls.size)
                        sportResultBean.calorie = ByteUtils.bytesToUnsignedInt(ls).toLong()

                        System.arraycopy(raw, j * 128 + 31, ls, 0, ls.size)
                        sportResultBean.speed = ByteUtils.bytesToNumber(ls).toFloat()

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

                    sportResultBeanArr.add(sportResultBean)
                }
            }
            // Channels always get a SportSyncBean, whose list is empty when there are no whole
            // records.
            sportSyncBean.resultItems = sportResultBeanArr
            for (module in list) {
                (module as DeviceChannel).sendResult(sportSyncBean)
            }
        }

        /**
         * Reads 6-byte blood sugar records from byte 3 and groups them by their date string into
         * one BloodSugarSyncBean per day.
         */
        @JvmStatic
        fun parseBloodSugar(bytes: ByteArray, list: ArrayList<out Any?>) {

            val bloodSugarSyncBeanList = ArrayList<BloodSugarSyncBean>(1)
            val bloodSugarItemBeanList = ArrayList<BloodSugarItemBean>(1)

            // one item every 6 bytes: 4 bytes time, 2 bytes value
            var i = 3
            while (i + 6 <= bytes.size) {
                val bloodSugarItemBean = BloodSugarItemBean()
                val ts = ByteArray(4)
                System.arraycopy(bytes, i, ts, 0, ts.size)
                try {
                    val time1 = ByteUtils.bytesToUnsignedInt(ts) + 946684800L - h6_2.b() / 1000
                    bloodSugarItemBean.timeMills = time1
                    val time = time1 * 1000
                    bloodSugarItemBean.date = h6_2.f(time)
                    bloodSugarItemBean.hour = h6_2.e(time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The value is in tenths: a raw 56 gives 5.6.
                bloodSugarItemBean.sugar = ByteUtils.readUnsigned(i + 4, i + 5, bytes) / 10.0f
                i += 6

                bloodSugarItemBeanList.add(bloodSugarItemBean)
            }

            if (bloodSugarItemBeanList.size > 0) {
                // FieldGrouper groups by the items' date field. Each group's key is parsed back as
                // yyyy-MM-dd in the default zone, so a day's time is its local midnight in
                // seconds. A key that does not parse leaves the time at 0.
                val groupBy = FieldGrouper.groupByField("date", bloodSugarItemBeanList)
                for (accessDataItemBeanSet in groupBy.keys) {
                    val bloodSugarItemBeans = groupBy[accessDataItemBeanSet]!!
                    val bloodSugarSyncBean = BloodSugarSyncBean()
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

            // The list is sent even when it is empty.
            for (md in list) {
                (md as DeviceChannel).sendResult(bloodSugarSyncBeanList)
            }

        }

        /**
         * Same as parseBloodSugar for blood oxygen, with the value in byte 4 of each record. A
         * record needs only 5 bytes to be read, while the index still moves by 6.
         */
        @JvmStatic
        fun parseBloodOxy(bytes: ByteArray, list: ArrayList<out Any?>) {

            val bloodSugarSyncBeanList = ArrayList<BloodOxySyncBean>(1)
            val bloodSugarItemBeanList = ArrayList<BloodOxyItemBean>(1)

            var i = 3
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


        /**
         * Reads 6-byte records (time, systolic, diastolic) from byte 3 and groups them by date
         * into BloodPressSyncBean entries. The data after byte 3 must be whole records, because
         * the loop reads bytes 4 and 5 of any record it starts.
         */
        @JvmStatic
        fun parseBloodPressure(input: ByteArray, wrList: ArrayList<out Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
            var index = 3
            while (index < input.size) {
                val oenInfo = BloodPressItemBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    // device timestamps count seconds from 2000-01-01
                    val time: Long = (ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b()/1000)
                    oenInfo.timeMills = time
                    oenInfo.date = h6_2.f(time*1000L)
                    oenInfo.hour = h6_2.e(time*1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                oenInfo.sp = input[index + 4].toInt() and 0xff
                oenInfo.dp = input[index + 5].toInt() and 0xff
                infoList.add(oenInfo)
                index += 6
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupByField("date", infoList)
                // A key that fails to parse, or parses to null, gives time 0 rather than dropping
                // the day.
                for ((strTime, beans) in grouper) {
                    val info = BloodPressSyncBean()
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
                    info.items = beans as List<BloodPressItemBean>
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Same records and grouping as parseBloodPressure. The temperature combines byte 4 with
         * byte 5: (b4 * 10 + b5 / 10) / 10. Example: 36 and 50 give (360 + 5) / 10 = 36.5.
         */
        @JvmStatic
        fun parseBodyTemp(input: ByteArray, wrList: ArrayList<out Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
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
                oenInfo.temp = (preTemp * 10 + afterTemp / 10) / 10.0f
                infoList.add(oenInfo)
                index += 6
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupByField("date", infoList)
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
                    info.items = beans as List<BodyTempItemBean>
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Same records and grouping as parseBloodPressure, except that a reading of 0 is skipped,
         * so a day with only zero readings produces no entry.
         */
        @JvmStatic
        fun parseHeartRate(input: ByteArray, wrList: ArrayList<out Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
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
                index += 6
                if (oenInfo.hr > 0) infoList.add(oenInfo)
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupByField("date", infoList)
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
                    info.items = beans as List<HeartRateItemBean>
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Same as parseHeartRate except that zero values are kept.
         */
        @JvmStatic
        fun parseHrv(input: ByteArray, wrList: ArrayList<out Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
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
                val grouper = FieldGrouper.groupByField("date", infoList)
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
                    info.items = beans as List<HrvItemBean>
                    list.add(info)
                }
            }
            for (wr in wrList) {
                val channel = wr as DeviceChannel
                l6_2.b(l6_2.d, arrayOf<Any?>(TAG, "analysisJLSyncHrv $channel size ${wrList.size}"))
                channel.sendResult(list)
            }
        }

        /**
         * Reads 8-byte records (time, then a 4-byte count from byte 4) and groups them by day.
         * Each day's totalCount is the count of the item that SqlExecutor.itemFromEnd(1, beans)
         * returns.
         */
        @JvmStatic
        fun parseMuslimCount(input: ByteArray, wrList: ArrayList<out Any?>) {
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
                val count = ByteUtils.readUnsigned(index + 4, index + 7, input)
                oenInfo.count = count
                index += 8
                // The key joins date and hour, so a later record for the same hour replaces the
                // earlier one but keeps the earlier one's place in the map's order.
                tempMap[oenInfo.date + oenInfo.hour] = oenInfo
            }
            val infoList = ArrayList<MuslimCountItemBean>(tempMap.values)
            if (infoList.isNotEmpty()) {
                val grouper = FieldGrouper.groupByField("date", infoList)
                for ((strTime, beans) in grouper) {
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
                    info.totalCount = countItem.count
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Same as parseHeartRate for pressure values: zero readings are dropped before grouping.
         */
        @JvmStatic
        fun parsePressure(input: ByteArray, wrList: ArrayList<out Any?>) {
            val list = ArrayList<Any?>(1)
            val infoList = ArrayList<Any?>(1)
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
                if (oenInfo.pressure > 0) infoList.add(oenInfo)
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupByField("date", infoList)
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
                    info.items = beans as List<PressureItemBean>
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Reads 7-byte sleep records from byte 3: the time in bytes 0 to 3 and the sleep mode at
         * byte 4, taken as a signed byte, so values from 0x80 come out negative. Records are not
         * grouped; channels get the flat list.
         */
        @JvmStatic
        fun parseJlSleep(input: ByteArray, wrList: ArrayList<out Any?>) {
            val list = ArrayList<Any?>(1)
            var index = 3
            while (index < input.size) {
                val oenInfo = JLSleepSyncBean()
                val timeBytes = ByteArray(4)
                System.arraycopy(input, index, timeBytes, 0, timeBytes.size)
                try {
                    val time: Long =
                        (ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault()
                            .getOffset(System.currentTimeMillis()) / 1000)
                    oenInfo.time = time
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                oenInfo.sleepModel = input[index + 4].toInt()
                index += 7
                list.add(oenInfo)
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Reads 16-byte step records from byte 3 into a flat list of JLStepSyncBean with date and
         * hour set. Byte 4 of each record is not read.
         */
        @JvmStatic
        fun parseJlStep(input: ByteArray, wrList: ArrayList<out Any?>) {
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
                val steps = ByteUtils.readUnsigned(index + 5, index + 7, input)
                oenInfo.steps = steps
                // The device counts tenths of a kcal and ten-thousandths of a km; the bean holds
                // cal and m, as the step records are read: a raw 1234 is 123400 cal, a raw 25000
                // is 2500 m.
                val calories = ByteUtils.readUnsigned(index + 8, index + 11, input) * 100
                oenInfo.calorie = calories
                val distance = ByteUtils.readUnsigned(index + 12, index + 15, input) / 10
                oenInfo.distance = distance
                index += 16
                list.add(oenInfo)
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Reads 5-byte records (time and a one-byte duration) and groups them by day as
         * parseBloodPressure does.
         */
        @JvmStatic
        fun parseVaperDetail(input: ByteArray, wrList: ArrayList<out Any?>) {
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
                index += 5
                infoList.add(oenInfo)
            }
            if (infoList.size > 0) {
                val grouper = FieldGrouper.groupByField("date", infoList)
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
                    info.items = beans as List<VaperDetailItemBean>
                    list.add(info)
                }
            }
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(list)
            }
        }

        /**
         * Decodes a Bluetooth info reply from byte 0: a need-bound byte only when ble is false, a
         * 6-byte MAC, one byte that is skipped, then the name in UTF-16LE to the end.
         */
        @JvmStatic
        fun parseBluetoothInfo(ble: Boolean, input: ByteArray, listArrayList: ArrayList<out Any?>) {
            val data = BlueToothBean()
            data.setBle(ble)
            var offset = 0
            // non-BLE payloads start with a need-bound flag byte
            if (!ble) {
                // Only exactly 0x01 sets isNeedBound.
                data.isNeedBound = input[offset++].toInt() == 0x01
            }
            val mac = ByteArray(6)
            System.arraycopy(input, offset, mac, 0, mac.size)
            val macStr = ByteUtils.bytesToHex(mac)
            // The hex digits are split into byte pairs and joined with colons.
            data.setMac(macStr.chunked(2).joinToString(":").uppercase())
            // The name's length leaves out the flag byte, the MAC and the skipped byte. Example:
            // with ble false and 20 bytes, the name is bytes 8 to 19; with ble true it is bytes 7
            // to 19.
            val nameByte = ByteArray(input.size - mac.size - (offset + 1))
            System.arraycopy(input, offset + 7, nameByte, 0, nameByte.size)
            data.name = String(nameByte, StandardCharsets.UTF_16LE)

            for (control in listArrayList) {
                (control as DeviceChannel).sendResult(data)
            }

        }

        /**
         * Bind status is byte 0, bind type byte 1, and the user id is UTF-16LE from byte 2 to the
         * end, so the payload needs at least 2 bytes.
         */
        @JvmStatic
        fun parseBindInfo(input: ByteArray, wrList: ArrayList<out Any?>) {
            val bindInfo = BindInfoBean()
            bindInfo.bindStatus = input[0].toInt() and 0xff
            bindInfo.bindType = input[1].toInt() and 0xff
            val dst = ByteArray(input.size - 2)
            System.arraycopy(input, 2, dst, 0, dst.size)
            bindInfo.userId = String(dst, StandardCharsets.UTF_16LE)
            for (wr in wrList) {
                (wr as DeviceChannel).sendResult(bindInfo)
            }
        }

        // ----------------------------支持菜单---------------------------
        /**
         * 支持菜单
         */
        @JvmStatic
        fun notifySupportMenu(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
            // Four flag bytes read from index 0, with no header, bit 0 first. Bits 5 to 7 of byte
            // 3 are not read.
            val bean = SupportMenuBean()
            bean.setStep(ByteUtils.isBitSet(value[0],0))
            bean.setSleep(ByteUtils.isBitSet(value[0],1))
            bean.setHr(ByteUtils.isBitSet(value[0],2))
            bean.setBloodPress(ByteUtils.isBitSet(value[0],3))
            bean.setBloodOxy(ByteUtils.isBitSet(value[0],4))
            bean.setBodyTemp(ByteUtils.isBitSet(value[0],5))
            bean.setEcg(ByteUtils.isBitSet(value[0],6))
            bean.setBreathe(ByteUtils.isBitSet(value[0],7))
            bean.setDial(ByteUtils.isBitSet(value[1],0))
            bean.setWallpaperDial(ByteUtils.isBitSet(value[1],1))
            bean.setMsgNotification(ByteUtils.isBitSet(value[1],2))
            bean.setSedentary(ByteUtils.isBitSet(value[1],3))
            bean.setDrink(ByteUtils.isBitSet(value[1],4))
            bean.setRemindModel(ByteUtils.isBitSet(value[1],5))
            bean.setAlarm(ByteUtils.isBitSet(value[1],6))
            bean.setBrightScreen(ByteUtils.isBitSet(value[1],7))
            bean.setBrightScreenTime(ByteUtils.isBitSet(value[2],0))
            bean.setHrMonitor(ByteUtils.isBitSet(value[2],1))
            bean.setDND(ByteUtils.isBitSet(value[2],2))
            bean.setWeather(ByteUtils.isBitSet(value[2],3))
            bean.setAddressBook(ByteUtils.isBitSet(value[2],4))
            bean.setRecovery(ByteUtils.isBitSet(value[2],5))
            bean.setFirmwareUpdate(ByteUtils.isBitSet(value[2],6))
            bean.setNFC(ByteUtils.isBitSet(value[2],7))
            bean.setQrCode(ByteUtils.isBitSet(value[3],0))
            bean.setRestart(ByteUtils.isBitSet(value[3],1))
            bean.setPowerOff(ByteUtils.isBitSet(value[3],2))
            bean.setBlueTooth(ByteUtils.isBitSet(value[3],3))
            bean.setWomenHealth(ByteUtils.isBitSet(value[3],4))
            channelList.forEach {
                it.sendResult(bean)
            }
        }

        /**
         * 支持菜单
         */
        @JvmStatic
        fun notifySupportMenuExtended(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
            // Each feature has its own byte with the flag in bit 0, from byte 3 on, except byte
            // 32, which holds the heart rate alert in bit 0 and the blood oxygen alert in bit 1.
            // Bytes 20 to 23, and 39 to 42 when present, carry two 4-byte push switch values. The
            // payload must reach byte 93.
            val bean = SupportMenuBean()
            val SupportAddressBook = ByteUtils.isBitSet(value[3],0)
            val SupportMsgNotification = ByteUtils.isBitSet(value[4],0)
            val TakePhoto = ByteUtils.isBitSet(value[5],0)
            val DND = ByteUtils.isBitSet(value[6],0)
            val LEDLight = ByteUtils.isBitSet(value[7],0)
            val WearDir = ByteUtils.isBitSet(value[8],0)
            val VideoHid = ByteUtils.isBitSet(value[9],0)
            val HealthMontior = ByteUtils.isBitSet(value[10],0)
            val SetBTName = ByteUtils.isBitSet(value[11],0)
            val FindDevice = ByteUtils.isBitSet(value[12],0)
            val RecoverySetting = ByteUtils.isBitSet(value[13],0)
            val PoweroffDevice = ByteUtils.isBitSet(value[14],0)
            val VideoHid_Book = ByteUtils.isBitSet(value[15],0)
            val VideoHid_Music = ByteUtils.isBitSet(value[16],0)
            val VideoHid_AndroidBook = ByteUtils.isBitSet(value[17],0)
            val IsChildAppSwitch = ByteUtils.isBitSet(value[18],0)
            val PushMsgEnableSwitch = ByteUtils.isBitSet(value[19],0)
            val bytesHard = ByteArray(4)
            System.arraycopy(value,20,bytesHard,0,4)
            // A read failure is rethrown unchecked, so dispatch's catch reports status 4 instead
            // of a half-filled bean going out.
            val PushMsgSwitchValue = try {
                ByteUtils.bytesToLong(bytesHard)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

            val Women = ByteUtils.isBitSet(value[24],0)
            val SupportAlarm = ByteUtils.isBitSet(value[25],0)
            val BrightScreenTime = ByteUtils.isBitSet(value[26],0)
            val DefaultENSYSTEM = ByteUtils.isBitSet(value[27],0)
            val DefaultNoViewWorkout = ByteUtils.isBitSet(value[28],0)
            val supportNewSport = ByteUtils.isBitSet(value[29],0)
            val AppFrontAndBack = ByteUtils.isBitSet(value[30],0)
            val RememberSwitch = ByteUtils.isBitSet(value[31],0)
            val supportHrReminder = ByteUtils.isBitSet(value[32],0)
            val supportBoReminder = ByteUtils.isBitSet(value[32],1)
            val supportMotoViberationLevel = ByteUtils.isBitSet(value[34],0)
            val supportBrightScreen = ByteUtils.isBitSet(value[33],0)
            val bytesValue2 = ByteArray(4)
            var pushAppValue: Long = 0
            // Shorter payloads leave the second push value at 0.
            if (value.size >= 43) {
                System.arraycopy(value, 39, bytesValue2, 0, 4)
                pushAppValue = try {
                    ByteUtils.bytesToLong(bytesValue2)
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
            // The health group: byte 83 bit 0 is the master switch and bytes 84 to 93 hold the
            // single metrics.
            val Func2HealthSupport = ByteUtils.isBitSet(value[83],0);
            val Func2Step = ByteUtils.isBitSet(value[84],0);
            val Func2HR = ByteUtils.isBitSet(value[85],0);
            val Func2BloodPres = ByteUtils.isBitSet(value[86],0);
            val Func2Sleep = ByteUtils.isBitSet(value[87],0);
            val Func2BodyTemp = value[88]
            val Func2BloodOxg = ByteUtils.isBitSet(value[89],0);
            val Func2HRV = ByteUtils.isBitSet(value[90],0);
            val Func2Press = ByteUtils.isBitSet(value[91],0);
            val Func2GlucoseLevel = ByteUtils.isBitSet(value[92],0);
            val Func2MuslimCount = ByteUtils.isBitSet(value[93],0);
            // Body temperature comes from byte 94 when it exists, and is false otherwise.
            val Func2MuslimBodyTemp = if (value.size > 94) ByteUtils.isBitSet(value[94],0) else false;
            bean.setFunc2HealthAllSwitch(Func2HealthSupport)
            // The metric flags are applied only when the master switch is on. Otherwise they keep
            // the bean's defaults, and only the master switch is sent as false.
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
            // Bytes 3 to 12: open flag (1 on), reminder hour and minute, period and ovulation
            // days, last period year (counted from 2000), month and day, then two durations.
            val bean = JLWomenHealthBean()
            bean.setOpen(value[3].toInt() == 1)
            bean.setRemindHour(value[4].toUByte().toInt())
            bean.setRemindMin(value[5].toUByte().toInt())
            bean.setPeriodDays(value[6].toUByte().toInt())
            bean.setOvulateDays(value[7].toUByte().toInt())
            bean.setLastPeriodY(value[8].toUByte().toInt())
            bean.setLastPeriodM(value[9].toUByte().toInt())
            bean.setLastPeriodD(value[10].toUByte().toInt())
            bean.setPeriodDuration(value[11].toUByte().toInt())
            bean.setRangeDuration(value[12].toUByte().toInt())

            // Example: year 24, month 3, day 15 gives the local midnight of 2024-03-15 in seconds.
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
            // Type at byte 0, width from bytes 1 and 2 and height from bytes 3 and 4, each through
            // bytesToNumber. There is no header to skip.
            val bean = DialInfoBean()
            bean.setDialType(value[0].toUByte().toInt())
            bean.setWidth(ByteUtils.bytesToNumber(byteArrayOf(value[1],value[2])))
            bean.setHeight(ByteUtils.bytesToNumber(byteArrayOf(value[3],value[4])))
            channelList.forEach {
                it.sendResult(bean)
            }
        }

        /**
         * month is 1-based here and is turned into Calendar's 0-based month. Calendar.getInstance
         * works in the default zone, so the result is local midnight.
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
            // Open only when byte 3 equals 1, and no repeat model is set. The payload needs at
            // least 9 bytes.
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
            // Same bit mapping as parseDrinkReminder but without its length check, so a payload
            // under 9 bytes throws, which dispatch reports as status 4.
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
            bean.setOpen(ByteUtils.isBitSet(valueArray[7],0))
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
            // Type at byte 3, current level at byte 4, then a level count at byte 5 followed by
            // the levels.
            val bean = VaperPowerBean()
            bean.setVaperPowerType(value[3].toUByte().toInt())
            bean.setPowerLevel(value[4].toUByte().toInt())
            // The count is clamped to the bytes present. Example: a count of 5 in a 9-byte payload
            // gives 3 levels, bytes 6 to 8.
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
            // Time position and the two time types are bytes 0 to 2, read with no header.
            val bean = CustomDialInfoBean()
            bean.setTimePosition(value[0].toUByte().toInt())
            bean.setTimeUpType(value[1].toUByte().toInt())
            bean.setTimeDownType(value[2].toUByte().toInt())
            val loadColor = ByteArray(3)
            // The three colour bytes are stored in reverse. Bytes 3, 4, 5 = 0x33, 0x22, 0x11 produce
            // "#112233".
            loadColor[0] = value[5]
            loadColor[1] = value[4]
            loadColor[2] = value[3]
            bean.setColor("#"+ByteUtils.bytesToHex(loadColor))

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
            // Reads from byte 0 with no header. hasData is always true here, unlike in
            // dispatchBrightScreen.
            val bean = BrightScreenBean()
            bean.setOpen(ByteUtils.isBitSet(value[0],0))
            bean.setStartHour(value[1].toUByte().toInt())
            bean.setStartMin(value[2].toUByte().toInt())
            bean.setEndHour(value[3].toUByte().toInt())
            bean.setEndMin(value[4].toUByte().toInt())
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
            // Same layout and bit mapping as notifyDrinkRemindRepeatCopy, delivered as a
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
            bean.setOpen(ByteUtils.isBitSet(valueArray[7],0))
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
            // Byte 0 is the open flag (1 on) and byte 1 the times count, followed by hour and
            // minute pairs to the end. The pairs are bounded by the length, not by the count, and
            // a trailing odd byte is ignored.
            val bean = BreatheBean()
            bean.setOpen(value[0].toInt() == 1)
            bean.setTimes(value[1].toUByte().toInt())
            val timeArray = ArrayList<BreatheBean.TimeItem>(1)
            var index = 2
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
            // Entries are 4 bytes after the count byte, and the count is clamped to the whole
            // entries present. Example: a count of 5 in 13 bytes gives 3 entries.
            val count = minOf(value[0].toUByte().toInt(), (value.size - 1) / 4)
            bean.setCount(count)
            val clockList = ArrayList<PrayerClockBean.PrayerClockData>(count)
            for (i in 0 until count) {
                val data = PrayerClockBean.PrayerClockData()
                val offset = i * 4
                data.setClockType(value[offset+1].toUByte().toInt())
                data.setSwitch(ByteUtils.isBitSet(value[offset+2],0))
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
            // Alarms follow the count byte as 6-byte headers (open, hour, minute, repeat, delay,
            // tag length), each followed by a UTF-8 tag of that length. The count byte is only
            // logged; the loop stops when fewer than 6 bytes remain.
            val list = ArrayList<AlarmRemainderBean>(1)
            AppLogger.log(AppLogger.defaultLogger,"BleResultHelper","闹钟个数：${value[0].toUByte().toInt()}")
            var index = 1
            while (index + 6 <= value.size) {
                val bean = AlarmRemainderBean()
                bean.setOpen(value[index].toUByte().toInt() == 1)
                bean.setStartHour(value[index+1].toUByte().toInt())
                bean.setStartMin(value[index+2].toUByte().toInt())
                // 低 7 位为每周重复
                val repeatByte = value[index+3]
                val valueArray = IntArray(7)
                // Bit i of the repeat byte becomes day i. Example: 0x41 sets days 0 and 6.
                for (bit in 0 until 7) {
                    valueArray[bit] = repeatByte.toInt() shr bit and 1
                }
                bean.setRepeatModel(valueArray)
                bean.setDelayRemain(value[index+4].toUByte().toInt() == 1)
                index += 6
                // The tag length is clamped to the bytes left, so a last tag that is cut short
                // gives a shorter string.
                val tagCount = minOf(value[index-1].toUByte().toInt(), value.size - index)
                val charArray = ByteArray(tagCount)
                System.arraycopy(value,index,charArray,0,tagCount)
                bean.setAlarmTag( ByteUtils.decodeUtf8(charArray))
                index += tagCount

                list.add(bean)
            }

            channelList.forEach {
                it.sendResult(list)
            }
        }

        // ------------------ 支持多推送 -------------------
        /**
         * 推送 app 开关，最后一个字节的第 7 位为 "其它"
         */
        @JvmStatic
        fun notifySwitchStatus2(value: ByteArray, channelList: ArrayList<DeviceChannel>) {
            // Three switch bytes from index 0, bit 0 first, plus the other flag in bit 7 of the
            // last byte. With a 3-byte payload that last byte is byte 2, so its bit 7 sets both
            // Gmail and other.
            val notificationInfo = SwitchStatusBean()
            notificationInfo.setPhoneCall(ByteUtils.isBitSet(value[0],0))
            notificationInfo.setSms(ByteUtils.isBitSet(value[0],1))
            notificationInfo.setQQ(ByteUtils.isBitSet(value[0],2))
            notificationInfo.setWeChat(ByteUtils.isBitSet(value[0],3))
            notificationInfo.setWhatsApp(ByteUtils.isBitSet(value[0],4))
            notificationInfo.setMessenger(ByteUtils.isBitSet(value[0],5))
            notificationInfo.setTwitter(ByteUtils.isBitSet(value[0],6))
            notificationInfo.setLinkedin(ByteUtils.isBitSet(value[0],7))
            // 1
            notificationInfo.setInstagram(ByteUtils.isBitSet(value[1],0))
            notificationInfo.setFacebook(ByteUtils.isBitSet(value[1],1))
            notificationInfo.setLine(ByteUtils.isBitSet(value[1],2))
            notificationInfo.setWeWork(ByteUtils.isBitSet(value[1],3))
            notificationInfo.setDingDing(ByteUtils.isBitSet(value[1],4))
            notificationInfo.setEmail(ByteUtils.isBitSet(value[1],5))
            notificationInfo.setCalendar(ByteUtils.isBitSet(value[1],6))
            notificationInfo.setViber(ByteUtils.isBitSet(value[1],7))
            // 2
            notificationInfo.setSkype(ByteUtils.isBitSet(value[2],0))
            notificationInfo.setKakaoTalk(ByteUtils.isBitSet(value[2],1))
            notificationInfo.setTumblr(ByteUtils.isBitSet(value[2],2))
            notificationInfo.setSnapchat(ByteUtils.isBitSet(value[2],3))
            notificationInfo.setYoutube(ByteUtils.isBitSet(value[2],4))
            notificationInfo.setPinterset(ByteUtils.isBitSet(value[2],5))
            notificationInfo.setTiktok(ByteUtils.isBitSet(value[2],6))
            notificationInfo.setGmail(ByteUtils.isBitSet(value[2],7))

            notificationInfo.setOther(ByteUtils.isBitSet(value[value.size-1],7))
            channelList.forEach {
                it.sendResult(notificationInfo)
            }
        }

        @JvmStatic
        fun parseBloodPressSync(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            // Reads day groups from byte 0: a 4-byte day time, a 2-byte item count, then that many
            // 6-byte items (time, systolic, diastolic). Times are moved back by the zone's raw
            // offset, plus one hour when the zone uses daylight time. 946684800 is not added here.
            val tzDefault = TimeZone.getDefault()
            val list = ArrayList<BloodPressSyncBean>(1)
            var pos = 0
            while (pos < value.size) {
                val bean = BloodPressSyncBean()
                val time = ByteArray(4)
                System.arraycopy(value, pos, time, 0, 4)
                try {
                    bean.time = ByteUtils.bytesToLong(time) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000 * 3600 else 0) / 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The item count drives the inner loop, so the payload must hold every item the
                // count announces.
                bean.itemCount = ByteUtils.bytesToInt(pos + 4, pos + 5, value)
                pos += 6
                val itemList = ArrayList<BloodPressItemBean>(1)
                for (i in 0 until bean.itemCount) {
                    val itemBean = BloodPressItemBean()
                    itemBean.timeMills = ByteUtils.bytesToInt(pos, pos + 3, value) - (tzDefault.rawOffset + if (tzDefault.useDaylightTime()) 1000L * 3600 else 0L) / 1000
                    itemBean.sp = value[pos + 4].toInt() and 0xff
                    itemBean.dp = value[pos + 5].toInt() and 0xff
                    pos += 6

                    itemList.add(itemBean)
                }
                bean.items = itemList
                list.add(bean)
            }
            for (callback in callbacks) {
                callback.sendResult(list)
            }
        }

        /**
         * Same group layout as parseBloodPressSync, with 5-byte items that hold one oxygen value.
         */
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

        /**
         * Status 4 is what every parse failure reports. The key is passed as 0 to 255.
         */
        @JvmStatic
        fun notifyResultCode(value: Byte, callbacks: ArrayList<DeviceChannel>) {
            for (callback in callbacks) {
                callback.sendCommand(value.toInt() and 0xff, 4)
            }
        }

        /**
         * Total count in bytes 0 and 1, then presence flags in byte 2 bits 0 to 7 and byte 3 bit
         * 0.
         */
        @JvmStatic
        fun parseHealthSummary(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = HealthSyncBean()
            bean.totalDataCount = ByteUtils.bytesToInt(0, 1, value)
            bean.isHasStepData = ByteUtils.isBitSet(value[2], 0)
            bean.isHasSleepData = ByteUtils.isBitSet(value[2], 1)
            bean.isHasHrData = ByteUtils.isBitSet(value[2], 2)
            bean.isHasBloodPressData = ByteUtils.isBitSet(value[2], 3)
            bean.isHasBloodOxyData = ByteUtils.isBitSet(value[2], 4)
            bean.isHasBodyTempData = ByteUtils.isBitSet(value[2], 5)
            bean.isHasBreatheData = ByteUtils.isBitSet(value[2], 6)
            bean.isHasEcgData = ByteUtils.isBitSet(value[2], 7)
            bean.isHasSportData = ByteUtils.isBitSet(value[3], 0)
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        /**
         * Open from byte 0 bit 0, interval from bytes 1 and 2, repeat byte 3 with bit i as day i,
         * then the window in bytes 4 to 7.
         */
        @JvmStatic
        fun parseSedentaryReminder2(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = SedentaryReminderBean()
            bean.isOpen = ByteUtils.isBitSet(value[0], 0)
            bean.remindDuration = ByteUtils.bytesToInt(1, 2, value)
            val repeatBt = value[3]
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

        /**
         * Same group layout as parseBloodPressSync with 5-byte items. The temperature is 20 plus a
         * tenth of the raw byte: (raw + 200) / 10. Example: raw 165 gives 36.5.
         */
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

        /**
         * Same group layout with 5-byte items that hold a one-byte breath duration.
         */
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

        /**
         * Same group layout with 5-byte items that hold one heart rate.
         */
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

        /**
         * Open only when byte 0 is 1. The test duration is bytes 1 and 2 and the window bytes 3 to
         * 6.
         */
        @JvmStatic
        fun parseHrMonitor(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = HrMonitorBean()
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

        /**
         * Byte 0 picks the data type and the rest is a run of parts in that type's layout. Types
         * above 5 send a bean with only the type set.
         */
        @JvmStatic
        fun parseHealthData(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val mDisplayData = HealthDataSyncBean()
            mDisplayData.dataType = value[0].toInt() and 0xff
            if (mDisplayData.dataType == 0) {
                //计步数据
                val pdList = ArrayList<StepPartData>(1)
                var pos = 1
                while (pos < value.size) {
                    var sPd = StepPartData()
                    val index = value[pos].toInt() and 0xff
                    // During hour 0 of local time, a step part whose hour index is not 0 is taken
                    // as the previous day's and stops the loop, so it and every part after it are
                    // dropped.
                    val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                    if (currentHour == 0) {
                        if (index != currentHour) {
                            l6_2.b(l6_2.d, arrayOf<Any>("BleResultHelper", "跨天收到上一天广播步数，不回调"))
                            break
                        }
                    }
                    sPd.index = index
                    // Step parts are 8 bytes: hour index, steps in bytes 1 and 2, calories in 3 to
                    // 5, distance in 6 and 7.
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
                    // Same rule as parseBodyTempSync: 20 plus a tenth of the raw byte.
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

        /**
         * Like parseSedentaryReminder2 without the repeat byte: the window is bytes 3 to 6.
         */
        @JvmStatic
        fun parseDrinkReminder2(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = DrinkReminderBean()
            bean.isOpen = ByteUtils.isBitSet(value[0], 0)
            bean.remindDuration = ByteUtils.bytesToInt(1, 2, value)
            bean.startHour = value[3].toInt() and 0xff
            bean.startMin = value[4].toInt() and 0xff
            bean.endHour = value[5].toInt() and 0xff
            bean.endMin = value[6].toInt() and 0xff
            for (callback in callbacks) {
                callback.sendResult(bean)
            }
        }

        /**
         * Open and all-day each count only when their byte is exactly 1. The window is bytes 2 to
         * 5.
         */
        @JvmStatic
        fun parseDndModel(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = DNDModelBean()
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

        /**
         * Three bytes per dial: the type, then a 2-byte id passed on as a decimal string. The
         * payload must be whole 3-byte entries.
         */
        @JvmStatic
        fun parseDialList(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val list = ArrayList<DialBean>(1)
            var i = 0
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

        /**
         * Two length-prefixed UTF-8 strings from byte 0, the class and then the number. Example:
         * 03 'A' 'B' 'C' 02 '1' '2' gives class ABC and number 12. A truncated reply is caught,
         * and the bean goes out with whatever was read.
         */
        @JvmStatic
        fun parseFirmVersion(value: ByteArray, callbacks: ArrayList<DeviceChannel>) {
            val bean = FirmVersionBean()
            try {
                val size = value[0].toInt() and 0xff
                var byteArr = ByteArray(size)
                System.arraycopy(value, 1, byteArr, 0, size)
                bean.deviceClazz = ByteUtils.decodeUtf8(byteArr)

                val noSize = value[size + 1].toInt() and 0xff
                byteArr = ByteArray(noSize)
                System.arraycopy(value, size + 2, byteArr, 0, noSize)
                bean.deviceNo = ByteUtils.decodeUtf8(byteArr)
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
                l6_2.b(l6_2.d, arrayOf<Any>("++++++", value[0].toInt() and 0xff))
                mCallback.sendResult(value[0].toInt() and 0xff)
            }
        }

        // 有氧运动
        @JvmStatic
        fun dispatchAerobicExercise(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Nine setting bytes from 3 to 11, each unsigned: hour and minute, the two heart rate
            // limits, the duration and vibration count for each limit, and a duration.
            val exercise = AerobicExerciseBean()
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
        fun dispatchLogInfo(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // 36-byte records from byte 0: a 4-byte time in seconds and 32 bytes of UTF-8 text. A
            // record whose text starts with four 0xFF bytes ends the list, and the records after
            // it are not read.
            val d = data
            val list = ArrayList<LogInfoBean>(1)
            var i = 0
            while (i + 36 <= d.size) {
                val bean = LogInfoBean()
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
                if (ok) break
                bean.content = ByteUtils.decodeUtf8(buf)
                i += 36
                list.add(bean)
            }
            for (ch in channels) ch.sendResult(list)
        }

        // 绑定信息
        @JvmStatic
        fun dispatchBindInfo(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Status at byte 3; the rest, from byte 8, is read only when more than 8 bytes arrive.
            // That section is split by zero bytes: feature marks before the first zero, a string
            // between the 4th and 5th zeros, a class name between the 5th and 6th, then flags at
            // fixed offsets from the 6th zero.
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
                    // Before the first zero, each 0x05 followed by a known code sets one feature
                    // flag. Example: 05 02 05 03 00 sets step and heart rate.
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
                    // branchIndex is the first byte after the 4th zero and is kept from the first
                    // time the count reaches 4.
                    if (zeroCount == 4) {
                        if (branchIndex == 0) branchIndex = i + 1
                    }
                    if (zeroCount == 5) {
                        splitFirstIndex = i + 1
                        break
                    }
                }
                // plusFive stops on the 6th zero, or at the end of info when there is none.
                plusFive = splitFirstIndex
                while (plusFive < info.size) {
                    if (info[plusFive].toInt() == 0) zeroCount++
                    if (zeroCount == 6) break
                    plusFive++
                }
                // The fields are read only when both strings were found and the data reaches past
                // plusFive + 59. Otherwise the bean carries just the status.
                if (splitFirstIndex > branchIndex && plusFive + 59 < info.size) {
                    var btLen = splitFirstIndex - 1 - branchIndex
                    val btBuf = ByteArray(btLen)
                    System.arraycopy(info, branchIndex, btBuf, 0, btLen)
                    val btAddr = String(btBuf)
                    btLen = (plusFive - splitFirstIndex)
                    val codeBuf = ByteArray(btLen)
                    System.arraycopy(info, splitFirstIndex, codeBuf, 0, btLen)
                    val clazz = String(codeBuf)
                    // For class pxi, in any case, the string before it becomes the device class
                    // and the bean is marked as a health ring.
                    if (clazz.equals("pxi", ignoreCase = true)) {
                        bindBean.deviceClazz = btAddr
                    } else {
                        bindBean.deviceClazz = clazz
                    }
                    val devClsBuf = ByteArray(17)
                    // The address is 17 bytes starting 5 past the 6th zero, in the default
                    // charset. The flags below sit at fixed offsets from the same zero.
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
                    // The last two flags are optional and are read only if the data is long
                    // enough.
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
        fun dispatchDrinkReminder(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            val drink = DrinkReminderBean()
            if (data.size >= 9) {
                val repeat = IntArray(7)
                drink.isOpen = data[3] > 0
                drink.repeatModel = repeat
                drink.startHour = data[4].toInt() and 0xff
                drink.startMin = data[5].toInt() and 0xff
                drink.endHour = data[6].toInt() and 0xff
                drink.endMin = data[7].toInt() and 0xff
                drink.remindDuration = data[8].toInt() and 0xff
                // Nothing is sent to the channels when the payload is shorter than 9 bytes.
                for (channel in channels) channel.sendResult(drink)
            }
        }

        // 睡眠同步
        @JvmStatic
        fun dispatchSleepSync(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Each sleep record has a 16-byte header (time, total sleep, asleep and awake times,
            // item count) followed by 2-byte items (length, type). A record whose items would run
            // past the end stops the loop, and that record is dropped.
            val list = ArrayList<SleepSyncBean>(1)
            var idx = 0
            while (idx + 16 <= data.size) {
                val item = SleepSyncBean()
                val head = ByteArray(4)
                System.arraycopy(data, idx, head, 0, 4)
                try {
                    // The time, asleep and awake values are moved back by the raw offset plus one
                    // hour when the zone uses daylight time. The total sleep time is not moved.
                    item.time = ByteUtils.bytesToLong(head) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                item.totalSleepTime = ByteUtils.bytesToInt(idx + 4, idx + 5, data).toLong()
                item.asleepTime = ByteUtils.bytesToInt(idx + 6, idx + 9, data) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                item.awakeTime = ByteUtils.bytesToInt(idx + 10, idx + 13, data) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                item.itemCount = ByteUtils.bytesToInt(idx + 14, idx + 15, data)
                var cur = idx + 16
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
                idx = cur
            }
            for (c in channels) c.sendResult(list)
        }

        // 喝水提醒（与 dispatchDrinkReminder 解析相同）
        @JvmStatic
        fun dispatchDrinkReminderCopy(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            val bean = DrinkReminderBean()
            if (data.size >= 9) {
                val repeat = IntArray(7)
                bean.isOpen = data[3] > 0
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
        fun dispatchSportSync(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Each workout has a 17-byte head (time, type, duration, distance, steps, calories)
            // and then four counted lists: metric and imperial paces of 4 bytes each, then step
            // frequencies and heart rates of 3 bytes each. A list that runs past the end stops
            // parsing, and that workout is dropped.
            val d = data
            val syncBean = SportSyncBean()
            val list = ArrayList<SportItemBean>(1)
            var i = 0
            while (i + 19 <= d.size) {
                val item = SportItemBean()
                // Same zone shift as dispatchSleepSync.
                val offset = (3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset
                item.sportTime = ByteUtils.bytesToInt(i, i + 3, d) - (offset / 1000L)
                item.sportType = d[i + 4].toInt() and 0xff
                item.totalSportTime = ByteUtils.bytesToInt(i + 5, i + 8, d).toLong()
                item.totalDistance = ByteUtils.bytesToInt(i + 9, i + 10, d)
                item.totalStep = ByteUtils.bytesToInt(i + 11, i + 13, d)
                item.totalCalorie = ByteUtils.bytesToInt(i + 14, i + 16, d)
                var cur = i + 17
                val kmCount = ByteUtils.bytesToInt(cur, cur + 1, d)
                cur += 2
                if (kmCount > 0) {
                    val end = cur + kmCount * 4
                    if (end > d.size) break
                    val kmList = ArrayList<MetricPaceItemBean>(1)
                    while (cur < end) {
                        val k = MetricPaceItemBean()
                        k.paceIndex = d[cur].toInt() and 0xff
                        k.pace = ByteUtils.bytesToInt(cur + 1, cur + 2, d).toLong()
                        k.isKm = (d[cur + 3].toInt() and 0xff) == 1
                        cur += 4
                        kmList.add(k)
                    }
                    item.metricPaceItems = kmList
                }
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
                        m.pace = ByteUtils.bytesToInt(cur + 1, cur + 2, d).toLong()
                        m.isMi = (d[cur + 3].toInt() and 0xff) == 1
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
                        h.timeMills = ByteUtils.bytesToInt(cur, cur + 1, d).toLong()
                        h.hr = d[cur + 2].toInt() and 0xff
                        cur += 3
                        hrList.add(h)
                    }
                    item.sportHrItems = hrList
                }
                list.add(item)
                i = cur
            }
            syncBean.items = list
            for (k in channels.indices) channels[k].sendResult(syncBean)
        }

        // 亮屏设置
        @JvmStatic
        fun dispatchBrightScreen(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            val bs = BrightScreenBean()
            bs.isOpen = ByteUtils.isBitSet(data[3], 0)
            // The time window is read only when the payload is longer than 7 bytes, and hasData
            // tells receivers whether it was present.
            if (data.size > 7) {
                bs.startHour = data[4].toInt() and 0xff
                bs.startMin = data[5].toInt() and 0xff
                bs.endHour = data[6].toInt() and 0xff
                bs.endMin = data[7].toInt() and 0xff
                bs.isHasData = true
            } else {
                bs.isHasData = false
            }
            for (i in channels.indices) channels[i].sendResult(bs)
        }

        // 步数同步
        @JvmStatic
        fun dispatchStepSync(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Each day has a 15-byte head (time, steps, calories, distance, item count) and 8-byte
            // hourly items. The loop stops at a day whose items would pass the end.
            val d = data
            val list = ArrayList<StepSyncBean>(1)
            var i = 0
            while (i + 15 <= d.size) {
                val step = StepSyncBean()
                val head = ByteArray(4)
                System.arraycopy(d, i, head, 0, 4)
                try {
                    step.time = ByteUtils.bytesToLong(head) - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                step.totalSteps = ByteUtils.bytesToInt(i + 4, i + 6, d)
                step.totalCalorie = ByteUtils.bytesToInt(i + 7, i + 9, d)
                step.totalDistance = ByteUtils.bytesToInt(i + 10, i + 12, d)
                step.itemCount = ByteUtils.bytesToInt(i + 13, i + 14, d)
                var cur = i + 15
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
        fun dispatchBrightScreenTime(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Byte 3 is the screen time in seconds. If byte 5 is 0xff, the payload carries a time
            // window at bytes 6 to 10; otherwise every byte from 4 on is joined into durationNums.
            val bean = BrightScreenTimeBean()
            bean.timeSecond = data[3].toInt() and 0xff
            if (data.size > 4) {
                if (data.size > 5 && (data[5].toInt() and 0xff) == 0xff) {
                    val enable = data[6].toInt() and 0xff
                    val sh = data[7].toInt() and 0xff
                    val sm = data[8].toInt() and 0xff
                    val eh = data[9].toInt() and 0xff
                    val em = data[10].toInt() and 0xff
                    bean.isOpen = enable == 1
                    bean.startHour = sh
                    bean.startMin = sm
                    bean.endHour = eh
                    bean.endMin = em
                } else {
                    // Example: bytes 5, 10 and 15 from index 4 give 5_10_15.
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

        // Background music play state: the first payload byte, read unsigned.
        @JvmStatic
        fun notifyBgmPlay(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            for (c in channels) c.sendResult(data[0].toInt() and 0xff)
        }

        // 女性健康
        @JvmStatic
        fun dispatchWomenHealth(data: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Read from byte 0: the type, five on-off flags that count only when exactly 1, cycle
            // and period days, the last period time in bytes 8 to 11 moved back like the other
            // local times, then the reminder hour and minute.
            val woman = WomenHealthBean()
            woman.type = data[0].toInt() and 0xff
            woman.isOpen = data[1] == 1.toByte()
            woman.isMensOpen = data[2] == 1.toByte()
            woman.isOvulOpen = data[3] == 1.toByte()
            woman.isOvulHighOpen = data[4] == 1.toByte()
            woman.isOvulOverOpen = data[5] == 1.toByte()
            woman.rangeDays = data[6].toInt() and 0xff
            woman.mensDays = data[7].toInt() and 0xff
            val lastTime = ByteUtils.bytesToInt(8, 11, data)
            woman.lastDays = lastTime - ((3600000L * (if (TimeZone.getDefault().useDaylightTime()) 1 else 0)) + TimeZone.getDefault().rawOffset) / 1000L
            woman.remindHour = data[12].toInt() and 0xff
            woman.remindMin = data[13].toInt() and 0xff
            for (c in channels) c.sendResult(woman)
        }
    }
}
