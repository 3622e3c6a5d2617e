/*
 * Forwards phone call state changes to a connected wearable as byte commands. onCallState drops a
 * repeat of the same number and state within 1000 ms, records the event in the three shared fields
 * and calls sendRemind. sendRemind resolves a contact name, stamps local clock time and picks a
 * packet layout by device kind and settings before handing the bytes to CommandHandler,
 * CommandQueue or RingBleDataManager. endCall hangs up through TelecomManager, or by reflection on
 * older Android versions. The same fields can instead hold a classified camera exception and its
 * elapsed time, or a URL, when an instance is built through the other constructors.
 */
package app.sync

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.InitializationException
import androidx.camera.core.impl.CameraValidator.CameraIdListIncorrectException
import app.ble.RingBleDataManager
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.config.AppConfig
import app.config.ByteUtils
import app.image.TelecomHelper
import c1.h_2
import com.example.blesdk.bean.function.CallRemindBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.utils.DeviceSettings
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import java.io.Serializable
import java.lang.reflect.Method
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CallRemindHandler {

    /**
     * In the shared instance this starts at -1, so no call state matches it as a repeat before the
     * first event.
     */
    @JvmField
    var remindType: Int = 0
    /**
     * Holds a String after onCallState, but a Throwable or URL when set by the other constructors;
     * the call methods cast it to String?, so they need an instance whose value came from
     * onCallState or is null.
     */
    @JvmField
    var phoneNum: Serializable? = null
    /**
     * In the call path this is the wall-clock time of the last accepted event; the exception
     * constructor stores a duration in elapsed realtime instead.
     */
    @JvmField
    var lastTimeMillis: Long = 0

    companion object {
        @JvmField
        var instance: CallRemindHandler? = null

        /**
         * Lazily creates the shared instance with remindType -1, and later calls return that same
         * object.
         */
        @JvmStatic
        fun getInstance(): CallRemindHandler? {
            if (instance == null) {
                synchronized(CallRemindHandler::class.java) {
                    instance = CallRemindHandler().apply { remindType = -1 }
                }
            }
            return instance
        }
    }

    constructor()

    /**
     * Classifies a camera start failure. CameraIdListIncorrectException gives 2. An
     * InitializationException is judged by its cause: CameraUnavailableException gives 2,
     * IllegalArgumentException gives 1, and anything else gives 0. lastTimeMillis becomes the time
     * since startTime, e.g. a start taken 250 ms earlier yields 250.
     */
    constructor(startTime: Long, exception: Exception) {
        var error: Throwable = exception
        lastTimeMillis = SystemClock.elapsedRealtime() - startTime
        if (exception is CameraIdListIncorrectException) {
            remindType = 2
            phoneNum = exception
        } else if (exception is InitializationException) {
            // An InitializationException with no cause is classified by itself, which lands in the
            // 0 case.
            val cause = exception.cause
            if (cause != null) {
                error = cause
            }
            phoneNum = error
            remindType = when (error) {
                is CameraUnavailableException -> 2
                is IllegalArgumentException -> 1
                else -> 0
            }
        } else {
            remindType = 0
            phoneNum = exception
        }
    }

    /**
     * Sets all three fields directly, so phoneNum holds a URL rather than a String here.
     */
    constructor(remindType: Int, phoneNum: URL?, lastTimeMillis: Long) {
        this.remindType = remindType
        this.phoneNum = phoneNum
        this.lastTimeMillis = lastTimeMillis
    }

    /**
     * Example: the same number and state arriving 400 ms after the last accepted event returns
     * early without touching lastTimeMillis, so a burst of repeats is measured from its first
     * event. An empty number, a null one or the text "null" is still recorded but sends nothing,
     * and it also clears the repeat match for the next real number.
     */
    @Synchronized
    fun onCallState(state: Int, number: String?) {
        // 1000ms内同一来电的重复通知不处理
        if (!number.isNullOrEmpty() && !"null".equals(number, ignoreCase = true)) {
            if (number == phoneNum as String? && System.currentTimeMillis() - lastTimeMillis < 1000 && state == remindType) {
                l6_2.c("PhoneCallService", "1000ms内收到同样的来电通知，不提醒")
                return
            }
        }
        lastTimeMillis = System.currentTimeMillis()
        phoneNum = number
        remindType = state
        if (!number.isNullOrEmpty() && !"null".equals(number, ignoreCase = true)) {
            sendRemind()
        }
    }

    /**
     * Works on whatever phoneNum and remindType currently hold, so both must be set first, as
     * onCallState does.
     */
    fun sendRemind() {
        val number = phoneNum as String?
        var phoneName = ""
        // PhoneLookup is tried first and keeps the last matching row's name; if that yields
        // nothing, the phones filter URI is queried and its first row is used. A
        // SecurityException, such as one raised without contacts permission, is logged and leaves
        // the name empty, but other exceptions propagate.
        try {
            val resolver = u_2.a().contentResolver
            resolver.query(
                /* uri = */ Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                /* projection = */ arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID),
                /* selection = */ null,
                /* selectionArgs = */ null,
                /* sortOrder = */ null
            )?.apply {
                try {
                    while (moveToNext()) {
                        phoneName = getString(getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
                    }
                } finally {
                    close()
                }
            }
            if (phoneName.isEmpty()) {
                resolver.query(
                    /* uri = */ Uri.parse("content://com.android.contacts/data/phones/filter/$number"),
                    /* projection = */ arrayOf("display_name"),
                    /* selection = */ null,
                    /* selectionArgs = */ null,
                    /* sortOrder = */ null
                )?.apply {
                    try {
                        if (moveToFirst()) {
                            phoneName = getString(0)
                        }
                    } finally {
                        close()
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            l6_2.c("PhoneCallService", e.message)
        }

        // A name that is just the number with its spaces stripped, e.g. "555 0100" for 5550100, is
        // treated as no name.
        if (phoneName.trim().replace(" ", "") == phoneNum) {
            phoneName = ""
        }

        // Non-Matrix devices whose ringDevice is not 1, including the case of a null settings
        // store, take this path and return. Every other case falls through to the incoming-call
        // switch below.
        if (!AppConfig.isMatrixDevice) {
            if (UserSettingsStore.getSharedInstance()?.ringDevice != 1) {
                l6_2.c("PhoneCallService", "发送来电提醒：" + phoneNum + " name " + phoneName + " status " + remindType)
                val bean = CallRemindBean()
                bean.remindType = remindType
                bean.phoneNum = phoneNum as String?
                bean.phoneName = phoneName
                val calendar = Calendar.getInstance()
                calendar.timeZone.useDaylightTime()
                var delay = 0
                // inDaylightTime says whether daylight saving is in effect at this instant, so the
                // hour is added only then. In UTC+8 without such rules, 28,800,000 ms is
                // added.
                if (calendar.timeZone.inDaylightTime(calendar.time)) {
                    delay += 3600 * 1000
                }
                delay += calendar.timeZone.rawOffset
                // Example: 12:00 UTC in UTC+8 without daylight saving becomes a value that reads
                // 20:00 as UTC.
                calendar.add(Calendar.MILLISECOND, delay)
                bean.timeMill = calendar.timeInMillis

                // Without a GATT connection nothing is sent: BleResultHelper gets command byte 71
                // instead, and the return keeps the later path from running.
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(71.toByte())
                    return
                }
                val handler = CommandHandler.getInstance()
                l6_2.b(l6_2.d, "CmdHelper", "getControlRemindCallCmd $bean")
                val numBytes = ByteUtils.stringToUtf8Bytes(bean.phoneNum)
                val nameBytes = ByteUtils.stringToUtf8Bytes(bean.phoneName)
                // Command 71 layout: byte 0 is the state, bytes 1–4 are the first four bytes of
                // longToBytes of local seconds, byte 5 is the number length wrapped to one byte,
                // and then come the number bytes from offset 6 followed by the name bytes. A
                // 7-byte number and a 6-byte name give 19 bytes, with the name at 13.
                val data = ByteArray(numBytes.size + 6 + nameBytes.size)
                data[0] = (bean.remindType and 0xff).toByte()
                val timeBytes = ByteUtils.longToBytes(bean.timeMill / 1000)
                data[1] = timeBytes[0]
                data[2] = timeBytes[1]
                data[3] = timeBytes[2]
                data[4] = timeBytes[3]
                data[5] = (numBytes.size and 0xff).toByte()
                System.arraycopy(numBytes, 0, data, 6, numBytes.size)
                System.arraycopy(nameBytes, 0, data, numBytes.size + 6, nameBytes.size)
                handler.sendCommand(71.toByte(), data)
                return
            }
        }

        // Reached for Matrix devices and for ringDevice 1. A null settings store sends nothing,
        // and the incoming-call switch is looked up by the current device's MAC, which may be
        // null.
        val userSettings = DeviceSettings.getUserSettingsStore()
        if (userSettings != null) {
            if (userSettings.isIncomingCall(com.example.test.service.DeviceManager.getInstance().currentDevice?.bleMac)) {
                l6_2.c("PhoneCallService", "发送来电提醒：" + phoneNum + " name " + phoneName + " status " + remindType)
                // State 0 sends a notification packet. States 1 and 2 send a one-byte phone state
                // of remindType minus 1, so 0 or 1, and any other value sends nothing.
                when (remindType) {
                    0 -> {
                        val bean = CallRemindBean()
                        bean.remindType = remindType
                        bean.phoneNum = phoneNum as String?
                        bean.phoneName = phoneName
                        val calendar = Calendar.getInstance()
                        calendar.timeZone.useDaylightTime()
                        var delay = 0
                        if (calendar.timeZone.inDaylightTime(calendar.time)) {
                            delay += 3600 * 1000
                        }
                        delay += calendar.timeZone.rawOffset
                        calendar.add(Calendar.MILLISECOND, delay)
                        bean.timeMill = calendar.timeInMillis

                        // A null support menu counts as notifications being supported. Private
                        // mode blanks the name so the title below falls back to the number.
                        val supportMenu: SupportMenuBean? = DeviceSettings.getSupportMenuChecker().supportMenu
                        if (supportMenu?.isMsgNotification ?: true) {
                            if (DeviceSettings.getSupportMenuChecker().isPrivateMode) {
                                bean.phoneName = ""
                            }
                            if (DeviceSettings.getUserSettingsStore() != null && DeviceSettings.getUserSettingsStore()?.ringDevice == 1) {
                                l6_2.b(l6_2.d, "CmdHelper", "getControlRemindCallCmdJL $bean")
                                val appBytes = ByteUtils.stringToUtf8Bytes("com.android.mobilephone")
                                val beanName = bean.phoneName
                                val titleBytes = if (!beanName.isNullOrEmpty()) {
                                    ByteUtils.stringToUtf8Bytes(bean.phoneName)
                                } else {
                                    ByteUtils.stringToUtf8Bytes(bean.phoneNum)
                                }
                                val numBytes = ByteUtils.stringToUtf8Bytes(bean.phoneNum)
                                // Ring layout: header bytes 0–6, the app name cut to 32 bytes at
                                // 7, the title at 39, the number at 71 and the title again at 103,
                                // which sizes the array. Title and number are copied whole, so the
                                // field boundaries hold only while each is at most 32 bytes.
                                val data = ByteArray(titleBytes.size + 103)
                                data[0] = 1
                                data[1] = 2026.toByte()
                                data[2] = 1
                                data[3] = 1
                                data[4] = 1
                                data[5] = 1
                                data[6] = 1
                                System.arraycopy(appBytes, 0, data, 7, if (appBytes.size <= 32) appBytes.size else 32)
                                System.arraycopy(titleBytes, 0, data, 39, titleBytes.size)
                                System.arraycopy(numBytes, 0, data, 71, numBytes.size)
                                System.arraycopy(titleBytes, 0, data, 103, titleBytes.size)
                                RingBleDataManager.send(
                                    BleKey.BLE_KEY_NOTIFICATION2,
                                    BleKeyFlag.UPDATE,
                                    data,
                                    SendDataType.SET_ACK
                                )
                            } else {
                                if (!BleGattManager.getInstance().isConnected) {
                                    BleResultHelper.getInstance().notifyFlag7((-88).toByte())
                                } else {
                                    val queue = CommandQueue.getInstance()
                                    l6_2.b(l6_2.d, "CmdHelper", "getControlRemindCallCmdJL $bean")
                                    val appBytes = ByteUtils.stringToUtf8Bytes("com.android.mobilephone")
                                    val beanName = bean.phoneName
                                    val titleBytes = if (!beanName.isNullOrEmpty()) {
                                        ByteUtils.stringToUtf8Bytes(bean.phoneName)
                                    } else {
                                        ByteUtils.stringToUtf8Bytes(bean.phoneNum)
                                    }
                                    val numBytes = ByteUtils.stringToUtf8Bytes(bean.phoneNum)
                                    // Command -88 layout: header bytes 0–3; year, month, day,
                                    // hour, minute and second at 4–9; the app name cut to 32 bytes
                                    // at 10; the title at 42; the number at 74; and the title
                                    // again at 106. A local time of 20:05:09 puts 20, 5 and 9 at
                                    // bytes 7–9.
                                    val data = ByteArray(titleBytes.size + 106)
                                    val remindCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                                    remindCalendar.timeInMillis = bean.timeMill
                                    // Date fields are read from timeMill as UTC, which gives local
                                    // clock time. The year is the two digits from the "yy" pattern.
                                    val year = SimpleDateFormat("yy", Locale.getDefault())
                                        .apply { timeZone = TimeZone.getTimeZone("UTC") }
                                        .format(remindCalendar.timeInMillis).toInt()
                                    // Calendar.MONTH counts from 0, so January becomes 1.
                                    val month = remindCalendar.get(Calendar.MONTH) + 1
                                    val day = remindCalendar.get(Calendar.DAY_OF_MONTH)
                                    val hour = remindCalendar.get(Calendar.HOUR_OF_DAY)
                                    val minute = remindCalendar.get(Calendar.MINUTE)
                                    val second = remindCalendar.get(Calendar.SECOND)
                                    data[0] = 4
                                    data[1] = 10
                                    data[2] = 0
                                    data[3] = 1
                                    data[4] = year.toByte()
                                    data[5] = month.toByte()
                                    data[6] = day.toByte()
                                    data[7] = hour.toByte()
                                    data[8] = minute.toByte()
                                    data[9] = second.toByte()
                                    System.arraycopy(appBytes, 0, data, 10, if (appBytes.size <= 32) appBytes.size else 32)
                                    System.arraycopy(titleBytes, 0, data, 42, titleBytes.size)
                                    System.arraycopy(numBytes, 0, data, 74, numBytes.size)
                                    System.arraycopy(titleBytes, 0, data, 106, titleBytes.size)
                                    queue.sendCommand((-88).toByte(), data)
                                }
                            }
                        }

                    }

                    // Ring devices get the state as BLE_KEY_CALL through RingBleDataManager. Other
                    // devices need a GATT connection, and otherwise only report -89 to
                    // BleResultHelper; e.g. remindType 2 sends state 1.
                    1, 2 -> if (DeviceSettings.getUserSettingsStore() != null && DeviceSettings.getUserSettingsStore()?.ringDevice == 1) {
                        val callState = remindType - 1
                        l6_2.b(l6_2.d, "CmdHelper", "getPhoneStateCmdJL $callState")
                        RingBleDataManager.send(
                            BleKey.BLE_KEY_CALL,
                            BleKeyFlag.UPDATE,
                            byteArrayOf((callState and 0xff).toByte()),
                            SendDataType.SET_ACK
                        )
                    } else {
                        val callState = remindType - 1
                        if (!BleGattManager.getInstance().isConnected) {
                            BleResultHelper.getInstance().notifyFlag7((-89).toByte())
                        } else {
                            val queue = CommandQueue.getInstance()
                            l6_2.b(l6_2.d, "CmdHelper", "getPhoneStateCmdJL $callState")
                            // Four bytes: a fixed 6, 3, 0 header followed by the state.
                            queue.sendCommand((-89).toByte(), byteArrayOf(
                                6,
                                3,
                                0,
                                (callState and 0xff).toByte()))
                        }
                    }
                }
            } else {
                l6_2.c("PhoneCallService", "来电提醒开关没开，不发送来电提醒：$phoneNum name $phoneName status $remindType")
            }
        }
    }

    /**
     * From Android 9, it returns without acting unless h_2.a reports ANSWER_PHONE_CALLS as
     * PERMISSION_GRANTED, and a null TelecomManager also does nothing. Any exception on either
     * branch is printed and swallowed, so callers get no sign of whether the call ended.
     */
    @Synchronized
    fun endCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val telecomManager = u_2.a().getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                if (telecomManager != null) {
                    if (h_2.a(u_2.a(), Manifest.permission.ANSWER_PHONE_CALLS) !=
                        PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                    TelecomHelper.endCall(telecomManager)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try { // 低于Android 9时通过反射挂断
                val telephonyManager =
                    u_2.a().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val method: Method = Class.forName(telephonyManager.javaClass.name)
                    .getDeclaredMethod("getITelephony")
                method.setAccessible(true)
                val telephony = method.invoke(telephonyManager) // 获取ITelephony
                Class.forName(telephony.javaClass.name).getDeclaredMethod("endCall")
                    .invoke(telephony) // 调用ITelephony的endCall
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
