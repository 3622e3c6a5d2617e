/*
 * Keeps login state, the logged-in user, per-user goals and switches, and data about the bound
 * device in one MMKV store, and the companion hands out a shared instance. Most accessors first
 * resolve the logged-in user through getLoggedUser and, for device data, the bound device through
 * getBoundDevice. They then build a key by putting the userId, the macAddress or both in front of
 * a fixed suffix. saveValue and readValue pick the matching MMKV encode or decode call from the
 * value's runtime type or from the requested class. Until a user and a device are saved, user- and
 * device-scoped setters return without writing and getters fall back to defaults.
 */
package com.example.test.utils

import android.os.Parcelable
import android.text.TextUtils
import com.example.blesdk.bean.function.BindInfoBean
import com.example.blesdk.bean.function.BlueToothBean
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.SportTargetBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.database.table.Devices
import com.example.database.table.User
import com.example.network.bean.DeviceModelInfoBean
import com.example.network.bean.SwitchBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.tencent.mmkv.MMKV
import app.callback2.SportTaskFunction
import app.common.ObjectWrapper
import app.device.callback.CommonHelpers
import app.mvp.base.ObservableMapEmitter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * 功能：用户设置存储工具。
 *
 * 典型功能包括：
 * - 登录态与用户信息缓存
 * - 绑定设备信息缓存
 * - 常用开关设置持久化
 *
 * 说明：
 * - 底层基于 MMKV 快速读写。
 * - 数据按用户维度隔离：以 userId 作为 key 前缀。
 * - 绑定设备相关信息：以设备 macAddress 作为 key 前缀。
 */
class UserSettingsStore {
    /**
     * MMKV 实例；为空时读取返回 null，通用读写会抛出异常。
     */
    @JvmField
    var store: MMKV? = MMKV.defaultMMKV()

    // ==================== 登录态 / 用户信息 ====================

    /** 获取登录 token；未设置时返回空字符串。 */
    fun getLoginToken(): String? = readValue(String::class.java, "user_login_token") as? String ?: ""

    /** True while a login token is stored. */
    fun isLoggedIn(): Boolean = !getLoginToken().isNullOrEmpty()

    /** 缓存登录后的用户信息，并在后台执行后续处理。 */
    fun saveUserInfo(userInfoBean: User) {
        // This write is synchronous and uses a key with no userId prefix. getLoggedUser and every
        // user-scoped key therefore see the new userId as soon as this line returns, before the
        // background step below finishes.
        saveValue(userInfoBean, "user_info_logged")
        val saveAction = SportTaskFunction(25)
        val source = ej.l_2.create(ObservableMapEmitter(saveAction, userInfoBean, 1))
        val scheduled = f6_2.a(source)
        val onError = SportTaskFunction(26)
        // The database save's result is not used; an error is only turned into text.
        scheduled.subscribe({ }, { onError(it) })
    }

    /** 获取登录后的用户信息。 */
    fun getLoggedUser(): User? = store?.decodeParcelable("user_info_logged", User::class.java) as? User

    // ==================== 目标：睡眠 / 运动 / 步数 / 热量 / 距离 ====================

    /** 读取睡眠目标；默认 480。 */
    fun getSleepTarget(): Int {
        // The key is read twice. The first read turns a stored 0 into the default, and the second
        // returns the stored value. MMKV's decodeInt gives 0 for a missing key, so a missing key
        // and 0 both give 480, while 600 stays 600. A target of 0 can never be read back.
        val user = getLoggedUser() ?: return 480
        readValue(Int::class.javaPrimitiveType, user.userId + "sleep_time_target")?.let { v ->
            if (v is Int && v == 0) return 480
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "sleep_time_target") as? Int ?: 480
    }

    /** 读取当前用户的运动目标对象；未设置时返回一个默认实例。 */
    fun getSportTarget(): SportTargetBean {
        val user = getLoggedUser() ?: return SportTargetBean()

        // Without a user the default bean is returned. With one, a new bean is filled, so only
        // time, distance, calorie, isAutoPause, isScreenLight and isVibrator come from storage.
        // All other fields keep the defaults of a fresh SportTargetBean, and a missing entry
        // returns those defaults.
        val result = SportTargetBean()
        val target = store?.decodeParcelable(
            user.userId + "setting_sport_target",
            SportTargetBean::class.java
        ) as? SportTargetBean

        if (target != null) {
            result.time = target.time
            result.distance = target.distance
            result.calorie = target.calorie
            result.isAutoPause = target.isAutoPause
            result.isScreenLight = target.isScreenLight
            result.isVibrator = target.isVibrator
        }
        return result
    }

    /** 读取步数目标；默认 8000。 */
    fun getStepTarget(): Long {
        // Uses the same zero-means-default pattern as the sleep target, with Long reads: a missing
        // key or 0 gives 8000, and 12000 stays 12000.
        val user = getLoggedUser() ?: return 8000L
        readValue(Long::class.javaPrimitiveType, user.userId + "step_num_target")?.let { v ->
            if (v is Long && v == 0L) return 8000L
        }
        return readValue(Long::class.javaPrimitiveType, user.userId + "step_num_target") as? Long ?: 8000L
    }

    /** 读取卡路里目标；默认 300。 */
    fun getCaluTarget(): Int {
        // A missing key or a stored 0 gives 300.
        val user = getLoggedUser() ?: return 300
        readValue(Int::class.javaPrimitiveType, user.userId + "calu_num_target")?.let { v ->
            if (v is Int && v == 0) return 300
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "calu_num_target") as? Int ?: 300
    }

    /** 读取距离目标；默认 3。 */
    fun getDistTarget(): Float {
        // The zero check compares Floats: 0f or a missing key gives 3f, while 2.5f stays 2.5f.
        val user = getLoggedUser() ?: return 3f
        readValue(Float::class.javaPrimitiveType, user.userId + "dist_num_target")?.let { v ->
            if (v is Float && v == 0f) return 3f
        }
        return readValue(Float::class.javaPrimitiveType, user.userId + "dist_num_target") as? Float ?: 3f
    }

    /** 读取 is_ring_device 标志；默认 0。 */
    fun getRingDevice(): Int {
        // Here the zero check returns the same 0 as the default, so the result is simply the
        // stored value, or 0 without a user.
        val user = getLoggedUser() ?: return 0
        readValue(Int::class.javaPrimitiveType, user.userId + "is_ring_device")?.let { v ->
            if (v is Int && v == 0) return 0
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "is_ring_device") as? Int ?: 0
    }

    fun setRingDevice(isRingDevice: Int) {
        val user = getLoggedUser() ?: return
        // Needs a logged-in user; without one the call does nothing and the value is not kept.
        saveValue(isRingDevice, user.userId + "is_ring_device")
    }

    /** 读取低电量提醒选择。 */
    fun getRingLowBatterySelect(): Int {
        // The default and the zero fallback are both 0, so this is the stored selection, or 0
        // without a user.
        val user = getLoggedUser() ?: return 0
        readValue(Int::class.javaPrimitiveType, user.userId + "ring_lowbattery_select")?.let { v ->
            if (v is Int && v == 0) return 0
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "ring_lowbattery_select") as? Int ?: 0
    }

    /**
     * Same lookup as getRingLowBatterySelect, but for the ring_remember_select key that
     * setRingRemember writes.
     */
    fun getRingRemember(): Int {
        val user = getLoggedUser() ?: return 0
        readValue(Int::class.javaPrimitiveType, user.userId + "ring_remember_select")?.let { v ->
            if (v is Int && v == 0) return 0
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "ring_remember_select") as? Int ?: 0
    }

    fun setRingRemember(select: Int) {
        val user = getLoggedUser() ?: return
        saveValue(select, user.userId + "ring_remember_select")
    }

    /** 读取佩戴方向；默认 0。 */
    fun getWearDirection(): Int {
        val user = getLoggedUser() ?: return 0
        // The key is spelled wear_derction_select, and setWearDirection writes the same string, so
        // both must change together.
        readValue(Int::class.javaPrimitiveType, user.userId + "wear_derction_select")?.let { v ->
            if (v is Int && v == 0) return 0
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "wear_derction_select") as? Int ?: 0
    }

    /** Sport statistics mode: 1 uses the device's stored values; default 0. */
    fun getSportDataMode(): Int {
        val user = getLoggedUser() ?: return 0
        // There is no zero check here; a missing key reads as 0 from decodeInt.
        return readValue(Int::class.javaPrimitiveType, user.userId + "sport_data_mode") as? Int ?: 0
    }

    fun setWearDirection(direction: Int) {
        val user = getLoggedUser() ?: return
        saveValue(direction, user.userId + "wear_derction_select")
    }

    /** 当前主题样式位值。 */
    fun getAppThemeStyle(): Int {
        // The theme key has no userId prefix, so all users share it and it survives logout.
        var status = 0
        readValue(Int::class.javaPrimitiveType, "app_theme_style")?.let {
            status = it as? Int ?: 0
        }
        return status
    }

    /** 启用主题位（高4位）。 */
    fun enableThemeFlag() {
        // Keeps the low four bits and sets all four high bits. For example, stored 0x23 becomes
        // 0x03 or 0xf0, which is 0xf3; any bits above 0xff are dropped.
        val themeFlag = getAppThemeStyle() and 0xf
        saveValue(0xf0 or themeFlag, "app_theme_style")
    }

    /** 关闭主题位（高4位）。 */
    fun disableThemeFlag() {
        // Masking with 0xf clears the high four bits and everything above them, so 0xf3 becomes
        // 0x03.
        saveValue(getAppThemeStyle() and 0xf, "app_theme_style")
    }

    /** 用户退出登录，清理用户信息与 token。 */
    fun logout() {
        // Only the global user and token keys are removed. Keys prefixed with the userId stay, so
        // logging back in as the same user finds the old goals, switches and bound device.
        removeKey("user_info_logged")
        removeKey("user_login_token")

        // Makes sure an ObjectWrapper instance exists, then sets its value to an empty string and
        // its number to -1.
        if (ObjectWrapper.instance == null) {
            synchronized(ObjectWrapper::class.java) {
                ObjectWrapper.instance = ObjectWrapper()
            }
        }
        val wrapper = ObjectWrapper.instance
        if (wrapper != null) {
            wrapper.value = ""
        }
        if (wrapper == null) {
            synchronized(ObjectWrapper::class.java) {
                ObjectWrapper.instance = ObjectWrapper()
            }
        }
        val currentWrapper = ObjectWrapper.instance
        if (currentWrapper != null) {
            currentWrapper.number = -1
        }
    }

    // ==================== 通用读写能力 ====================

    /**
     * 通用保存。
     */
    fun saveValue(value: Any?, key: String): Boolean {
        // Dispatch follows the runtime type, so an Int goes to the Int encode and can be read back
        // only with Int::class.javaPrimitiveType. A null or unsupported value saves nothing and
        // returns false, and a null store throws here.
        return when(value) {
            is String -> store!!.encode(key, value)
            is Boolean -> store!!.encode(key, value)
            is Int -> store!!.encode(key, value)
            is Long -> store!!.encode(key, value)
            is Float -> store!!.encode(key, value)
            is Double -> store!!.encode(key, value)
            is Parcelable -> store!!.encode(key, value)
            else -> false
        }
    }

    /**
     * 通用读取。
     *
     * 注意：调用方必须保证 key 与 clazz 一致，否则会导致类型错误或返回 null。
     */
    fun readValue(clazz: Class<*>?, key: String): Any? {
        // Matching uses the exact Class object. Number and boolean keys need the primitive class
        // (Int::class.javaPrimitiveType, not Integer). The Parcelable branch matches only
        // Parcelable::class.java itself, so a concrete bean class gets null; the bean getters call
        // store.decodeParcelable directly for this reason.
        return when(clazz) {
            // decodeString returns null for a missing key, and callers turn that null into their
            // own defaults, such as the empty token.
            String::class.java -> store!!.decodeString(key)
            Boolean::class.javaPrimitiveType -> store!!.decodeBool(key)
            Int::class.javaPrimitiveType -> store!!.decodeInt(key)
            Long::class.javaPrimitiveType -> store!!.decodeLong(key)
            Float::class.javaPrimitiveType -> store!!.decodeFloat(key)
            Double::class.javaPrimitiveType -> store!!.decodeDouble(key)
            Parcelable::class.java -> store!!.decodeParcelable(key, Parcelable::class.java)
            else -> null
        }
    }

    /** 删除指定 key。 */
    fun removeKey(key: String) {
        store!!.removeValueForKey(key)
    }

    // ==================== 绑定设备相关 ====================

    /** 获取当前绑定设备的 macAddress；未绑定时取“上次绑定设备 macAddress”。 */
    fun getBoundMacAddress(): String? {
        // A currently bound device takes priority. Otherwise the method returns the last
        // macAddress saved for the user, which survives clearBoundDevice, or null when no user is
        // logged in.
        val device = getBoundDevice()
        if (device != null) return device.macAddress
        val user = getLoggedUser() ?: return null
        return readValue(String::class.java, user.userId + "device_last_info_bound") as? String
    }

    /** 保存绑定设备信息。 */
    fun saveBoundDevice(boundInfo: Devices) {
        val user = getLoggedUser() ?: return
        // Writes both keys. device_info_bound holds the whole Devices bean, and
        // device_last_info_bound keeps only its macAddress, so the address can still be found
        // after clearBoundDevice.
        saveValue(boundInfo, user.userId + "device_info_bound")
        saveValue(boundInfo.macAddress, user.userId + "device_last_info_bound")
    }

    /** 清除绑定设备信息。 */
    /** Stores mac as the last bound device of the logged-in user; "" forgets it. */
    fun setLastBoundDeviceMac(mac: String) {
        // Writes only the last-bound mac and leaves the full bound-device record as it is.
        val user = getLoggedUser() ?: return
        saveValue(mac, user.userId + "device_last_info_bound")
    }

    fun clearBoundDevice() {
        val user = getLoggedUser() ?: return
        // Removes only the device record. device_last_info_bound stays, so getBoundMacAddress
        // still returns the old macAddress afterwards, and the mac-keyed bluetooth, power and dial
        // entries are kept as well.
        removeKey(user.userId + "device_info_bound")
    }

    /** 获取绑定设备信息。 */
    fun getBoundDevice(): Devices? {
        // With a null store this returns null instead of going through readValue's non-null
        // assertion.
        val mmkv = store ?: return null
        val user = getLoggedUser()
        // When no user is logged in, user?.userId is null, and Kotlin's string concatenation puts
        // the text null in front of the suffix, so the lookup uses that literal key.
        return mmkv.decodeParcelable(user?.userId + "device_info_bound", Devices::class.java) as? Devices
    }

    /** 保存蓝牙信息。 */
    fun saveBlueToothInfo(blueToothBean: BlueToothBean) {
        // Bluetooth, model, power and dial data are keyed by macAddress alone, not by user, so two
        // users who bind the same device share these entries. Without a bound device the save is
        // skipped.
        val d = getBoundDevice() ?: return
        saveValue(blueToothBean, d.macAddress + "blue_tooth_info")
    }

    /** 获取蓝牙信息。 */
    fun getBlueToothInfo(): BlueToothBean? {
        val d = getBoundDevice() ?: return null
        return store?.decodeParcelable(d.macAddress + "blue_tooth_info", BlueToothBean::class.java) as? BlueToothBean
    }

    /** 保存设备型号信息。 */
    fun saveDeviceModelInfo(infoBean: DeviceModelInfoBean?) {
        val d = getBoundDevice() ?: return
        // infoBean may be null; saveValue then returns false, and any earlier entry stays in
        // place.
        saveValue(infoBean, d.macAddress + "device_model_info")
    }

    /** 获取设备型号信息。 */
    fun getDeviceModelInfo(): DeviceModelInfoBean? {
        val d = getBoundDevice() ?: return null
        return store?.decodeParcelable(d.macAddress + "device_model_info", DeviceModelInfoBean::class.java) as? DeviceModelInfoBean
    }

    /** 保存设备电量信息。 */
    fun saveDevicePowerInfo(power: PowerBean) {
        val d = getBoundDevice() ?: return
        saveValue(power, d.macAddress + "device_power_info")
    }

    /** 获取设备电量信息。 */
    fun getPowerInfo(): PowerBean? {
        val d = getBoundDevice() ?: return null
        return store?.decodeParcelable(d.macAddress + "device_power_info", PowerBean::class.java) as? PowerBean
    }

    /** 保存表盘信息。 */
    fun saveDialInfo(dialInfoBean: DialInfoBean) {
        val d = getBoundDevice() ?: return
        saveValue(dialInfoBean, d.macAddress + "device_dial_info")
    }

    /** 获取表盘信息。 */
    fun getDialInfo(): DialInfoBean {
        // Copies only dialType, width and height into a new bean. A missing entry or missing
        // device returns a default bean, never null.
        val d = getBoundDevice() ?: return DialInfoBean()
        val result = DialInfoBean()

        val storedInfo = store?.decodeParcelable(d.macAddress + "device_dial_info", DialInfoBean::class.java) as? DialInfoBean ?:
        return result
        result.dialType = storedInfo.dialType
        result.width = storedInfo.width
        result.height = storedInfo.height
        return result
    }

    /** 保存设备支持的功能菜单。 */
    fun saveDeviceSupport(support: SupportMenuBean) {
        val user = getLoggedUser() ?: return
        val device = getBoundDevice() ?: return
        // Unlike the other device entries, the support-menu key joins userId and macAddress, so
        // each user keeps a separate menu per device. Both a user and a bound device are needed.
        saveValue(support, user.userId + device.macAddress + "device_support")
    }

    /** 获取设备支持的功能菜单。 */
    fun getSupportMenu(): SupportMenuBean? {
        val user = getLoggedUser() ?: return null
        val device = getBoundDevice() ?: return null
        return store?.decodeParcelable(user.userId + device.macAddress + "device_support", SupportMenuBean::class.java) as? SupportMenuBean
    }

    /** 获取设备绑定信息。 */
    fun getBindInfo(): BindInfoBean? {
        val d = getBoundDevice() ?: return null
        // Reads device_support_info, keyed by macAddress alone.
        return store?.decodeParcelable(d.macAddress + "device_support_info", BindInfoBean::class.java) as? BindInfoBean
    }

    /** 获取天气定位时间。 */
    fun getWeatherTime(mac: String): Long {
        // The key is CommonHelpers.concatThree of userId, mac and the suffix. Without a user, or
        // before setWeatherTime has run for this pair, the result is 0.
        val user = getLoggedUser() ?: return 0
        return readValue(
            Long::class.javaPrimitiveType,
            CommonHelpers.concatThree(user.userId, mac, "user_location_weather_time")
        ) as? Long ?: 0
    }

    /** 记录天气定位时间（当前时刻）。 */
    fun setWeatherTime(mac: String) {
        val user = getLoggedUser() ?: return
        // Stores the current time in milliseconds since the epoch, so a caller can subtract
        // getWeatherTime from System.currentTimeMillis to see how long ago the last fix was taken.
        saveValue(System.currentTimeMillis(), CommonHelpers.concatThree(user.userId, mac, "user_location_weather_time"))
    }

    fun getMenstrualStartDate(): String {
        // Both fallbacks give today's date in yyyy/MM/dd form: one when no device is bound, the
        // other when the stored string is null or empty.
        val nowLocalDate = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val device = getBoundDevice() ?: return nowLocalDate.format(formatter)
        // The key prefix comes from the bound device's userId field, not from getLoggedUser.
        val startDate = readValue(String::class.java, device.userId + "menstrual_start_date") as? String
        // The non-null assertion cannot fail here, because TextUtils.isEmpty is true for null.
        return if (TextUtils.isEmpty(startDate)) nowLocalDate.format(formatter) else startDate!!
    }

    fun getMenstrualCycleDays(): Int {
        // A missing key or a stored 0 gives 28 days.
        val user = getLoggedUser() ?: return 28
        readValue(Int::class.javaPrimitiveType, user.userId + "menstrual_cycle_days")?.let { v ->
            if (v is Int && v == 0) return 28
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "menstrual_cycle_days") as? Int ?: 28
    }

    fun getMenstrualDays(): Int {
        // A missing key or a stored 0 gives 5 days.
        val user = getLoggedUser() ?: return 5
        readValue(Int::class.javaPrimitiveType, user.userId + "menstrual_days")?.let { v ->
            if (v is Int && v == 0) return 5
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "menstrual_days") as? Int ?: 5
    }

    fun getHomeCardData(): ArrayList<app.ring.ui.DeviceItem>? {
        val d = getBoundDevice() ?: return null
        // The list is stored as a JSON string per macAddress. A missing key makes decodeString
        // return null, and this method then returns null rather than an empty list.
        val json = readValue(String::class.java, d.macAddress + "home_card_data") as? String
        if (json == null) return null

        val result = ArrayList<app.ring.ui.DeviceItem>()
        @Suppress("UNCHECKED_CAST")
        result.addAll(j6_2.b(json, ItemListToken().b) as Collection<app.ring.ui.DeviceItem>)
        return result
    }

    fun getCustomDialPath(): String? {
        val device = getBoundDevice() ?: return null
        return readValue(String::class.java, device.macAddress + "custom_dial_path") as? String
    }

    fun saveCustomDialPath(path: String){
        val device = getBoundDevice()
        // The call is skipped silently when no device is bound.
        if (device == null) return
        saveValue(path, device.macAddress + "custom_dial_path")
    }

    fun isIncomingCall(macAddress: String?): Boolean {
        // A null mac, no user or an unset key all read as false, since decodeBool defaults to
        // false.
        if (macAddress == null) return false
        val user = getLoggedUser() ?: return false
        return readValue(
            Boolean::class.javaPrimitiveType,
            CommonHelpers.concatThree(user.userId, macAddress, "setting_incoming_call")
        ) as? Boolean ?: false
    }

    fun isTakePhoto(macAddress: String?): Boolean {
        // Same lookup as isIncomingCall, with the setting_take_photo suffix that setTakePhoto
        // writes.
        if (macAddress == null) return false
        val user = getLoggedUser() ?: return false
        return readValue(
            Boolean::class.javaPrimitiveType,
            CommonHelpers.concatThree(user.userId, macAddress, "setting_take_photo")
        ) as? Boolean ?: false
    }

    fun isWeather(macAddress: String?): Boolean {
        // Same lookup as isIncomingCall, with the setting_weather suffix that setWeather writes.
        if (macAddress == null) return false
        val user = getLoggedUser() ?: return false
        return readValue(
            Boolean::class.javaPrimitiveType,
            CommonHelpers.concatThree(user.userId, macAddress, "setting_weather")
        ) as? Boolean ?: false
    }

    fun isAntiLost(macAddress: String?): Boolean {
        // Same lookup as isIncomingCall, with the setting_anti_lost suffix that setAntiLost
        // writes.
        if (macAddress == null) return false
        val user = getLoggedUser() ?: return false
        return readValue(
            Boolean::class.javaPrimitiveType,
            CommonHelpers.concatThree(user.userId, macAddress, "setting_anti_lost")
        ) as? Boolean ?: false
    }

    fun setAntiLost(mac: String, status: Boolean) {
        val user = getLoggedUser() ?: return
        // The key must match isAntiLost exactly, using the same concatThree order of userId, mac
        // and suffix.
        saveValue(status, CommonHelpers.concatThree(user.userId, mac, "setting_anti_lost"))
    }

    fun setTakePhoto(mac: String, status: Boolean) {
        val user = getLoggedUser() ?: return
        saveValue(status, CommonHelpers.concatThree(user.userId, mac, "setting_take_photo"))
    }

    fun setWeather(mac: String, status: Boolean) {
        val user = getLoggedUser() ?: return
        saveValue(status, CommonHelpers.concatThree(user.userId, mac, "setting_weather"))
    }

    fun setIncomingCall(macAddress: String?, status: Boolean) {
        val user = getLoggedUser() ?: return
        // macAddress may be null here, unlike in isIncomingCall, which returns false for null
        // without reading.
        saveValue(status, CommonHelpers.concatThree(user.userId, macAddress, "setting_incoming_call"))
    }

    fun getJlOtaFailed(): Boolean? {
        // Uses a global key with no user or device prefix. decodeBool gives false for an unset
        // key, so the result is not null while store is set.
        return readValue(
            Boolean::class.javaPrimitiveType,
            "setting_jl_ota_failed"
        ) as? Boolean
    }

    fun setJlOtaFailed(status: Boolean) {
        saveValue(status, "setting_jl_ota_failed")
    }

    fun clearGpsTrack() {
        val device = getBoundDevice() ?: return
        // Removes the GPS track stored under the bound device's macAddress; without a bound device
        // nothing happens.
        removeKey(device.macAddress + "gps_track")
    }

    fun getMuslinCountTarget(): Int {
        // A missing key or a stored 0 gives 33, so setMuslinCountTarget(0) reads back as 33.
        val user = getLoggedUser() ?: return 33
        readValue(Int::class.javaPrimitiveType, user.userId + "muslin_count_target")?.let { v ->
            if (v is Int && v == 0) return 33
        }
        return readValue(Int::class.javaPrimitiveType, user.userId + "muslin_count_target") as? Int ?: 33
    }

    fun setMuslinCountTarget(count: Int) {
        val user = getLoggedUser() ?: return
        saveValue(count, user.userId + "muslin_count_target")
    }

    fun getPrivacySettings(): ArrayList<SwitchBean>{
        // Without a user, or with a missing or empty stored string, the method returns three
        // default switches, isPerson, isSport and isHealth, each set to "1".
        val user = getLoggedUser()
        val msg = if (user != null) {
            readValue(
                String::class.java,
                user.userId + "setting_privacy"
            ) as? String
        } else {
            null
        }

        val result = ArrayList<SwitchBean>()
        if (msg != null && msg.isNotEmpty()) {
            // The stored JSON is parsed by j6_2.b with SwitchBeanListToken().b. Only an empty
            // string brings the defaults, so a stored empty JSON list returns an empty result.
            @Suppress("UNCHECKED_CAST")
            result.addAll(j6_2.b(msg, SwitchBeanListToken().b) as Collection<SwitchBean>)
        } else {
            result.add(SwitchBean().apply {
                paraName = "isPerson"
                paraValue = "1"
            })
            result.add(SwitchBean().apply {
                paraName = "isSport"
                paraValue = "1"
            })
            result.add(SwitchBean().apply {
                paraName = "isHealth"
                paraValue = "1"
            })
        }
        return result
    }

    fun setPrivacy(items: List<SwitchBean>?) {
        val user = getLoggedUser() ?: return
        // The list is serialized by j6_2.c before saving, and nothing is written when no user is
        // logged in.
        saveValue(j6_2.c(items), user.userId + "setting_privacy")
    }

    // Property forms of the getters above, for the callers that read them as properties.
    val loginToken: String? @JvmName("loginTokenValue") get() = getLoginToken()
    val loggedUser: User? @JvmName("loggedUserValue") get() = getLoggedUser()
    val boundDevice: Devices? @JvmName("boundDeviceValue") get() = getBoundDevice()
    val boundMacAddress: String? @JvmName("boundMacAddressValue") get() = getBoundMacAddress()
    val supportMenu: SupportMenuBean? @JvmName("supportMenuValue") get() = getSupportMenu()
    /**
     * Assigning ringDevice calls setRingDevice, so the assignment is also dropped when no user is
     * logged in.
     */
    var ringDevice: Int
        @JvmName("ringDeviceValue") get() = getRingDevice()
        @JvmName("ringDeviceAssign") set(value) = setRingDevice(value)

    // The names that the settings singleton is read under elsewhere.
    fun getUser(): User? = getLoggedUser()
    fun getDevice(): Devices? = getBoundDevice()
    /** 1 for a ring, as is_ring_device is stored. */
    fun getDeviceType(): Int = getRingDevice()
    val ringRemember: Int @JvmName("ringRememberValue") get() = getRingRemember()
    val appThemeStyle: Int @JvmName("appThemeStyleValue") get() = getAppThemeStyle()

    /**
     * getInstance makes the instance and opens its store when none is set.
     */
    companion object {
        /**
         * 单例实例。
         */
        @JvmField
        var instance : UserSettingsStore? = null

        /** The shared store, made over the default MMKV on first use. */
        @JvmStatic
        fun getInstance(): UserSettingsStore = AppUtils.getSharedInstance()!!

        // getSharedInstance and get are aliases of getInstance, so all three companion entry
        // points return the same object.
        @JvmStatic
        fun getSharedInstance(): UserSettingsStore = getInstance()

        @JvmStatic
        fun get(): UserSettingsStore = getInstance()
    }
}
