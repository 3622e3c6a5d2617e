/*
 * Keeps the logged-in user, the bound device, and per-user or per-device settings in the default
 * MMKV store. Each key is built by joining an optional user id, an optional device mac and a fixed
 * suffix. Most setters and getters first read loggedUser or boundDevice, both of which decode from
 * MMKV on every access. When that read yields null, they store nothing or return a default. So
 * initUser, and then saveDeviceInfoBound, must run before device-scoped data can be saved or read;
 * primitives and strings go through saveValue and getValue, while bean types are read with
 * decodeParcelable directly.
 */
package com.example.test.utils

import android.os.Parcelable
import android.util.Log
import com.example.blesdk.bean.function.BindInfoBean
import com.example.blesdk.bean.function.BlueToothBean
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.SportTargetBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.database.db.UserImpl
import com.example.database.table.Devices
import com.example.database.table.User
import com.example.network.bean.DeviceModelInfoBean
import com.example.network.bean.DocUrlBean
import com.example.network.bean.SwitchBean
import com.tencent.mmkv.MMKV
import app.config.AppConfig
import extensions.applySchedulers
import extensions.fromJson
import extensions.toJson
import reactive.Observable

/**
 * The account and device cache over the default MMKV, which each instance opens.
 */
class DataCacheUtils {
    /**
     * Every mmkv!! below throws NullPointerException if this field is set to null.
     */
    var mmkv: MMKV? = MMKV.defaultMMKV()

    companion object {
        @JvmField
        var instance: DataCacheUtils? = null
        // Creates an instance only while the public instance field is null; because that field is
        // a writable @JvmField, any caller can replace or clear it, and the next call then makes a
        // new one.
        fun getInstance(): DataCacheUtils? {
            if (instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    instance = DataCacheUtils()
                }
            }
            return instance
        }

        // Static alias for getInstance, so Java code can call DataCacheUtils.get().
        @JvmStatic
        fun get(): DataCacheUtils? = getInstance()
    }

    fun remove(key: String) {
        mmkv!!.removeValueForKey(key)
    }


    /**
     * user
     */

    fun setAntiLost(mac: String, value: Boolean) {
        // Key example: userId "42" and mac "AA:BB" give "42AA:BBsetting_anti_lost"; with no logged
        // user nothing is stored.
        loggedUser?.also { user ->
            saveValue(value, user.userId + mac + "setting_anti_lost")
        }
    }

    /**
     * A null mac is concatenated as the text "null", so the value is stored under userId + "null"
     * + "setting_incoming_call".
     */
    fun setIncomingCall(mac: String?, value: Boolean) {
        loggedUser?.also { user ->
            saveValue(value, user.userId + mac + "setting_incoming_call")
        }
    }


    /**
     * Returns false when mac is null, when no user is logged in, or when the key was never
     * written, since decodeBool yields false for a missing key.
     */
    fun isAntiLost(mac: String?): Boolean {
        mac?.also { str ->
            loggedUser?.also { user ->
                return getValue(
                    user.userId + str + "setting_anti_lost",
                    Boolean::class.java
                ) ?: false
            }
        }
        return false
    }

    /**
     * Same lookup and false cases as isAntiLost, with the incoming-call suffix.
     */
    fun isIncomingCall(mac: String?): Boolean {
        mac?.also { str ->
            loggedUser?.also { user ->
                return getValue(
                    user.userId + str + "setting_incoming_call",
                    Boolean::class.java
                ) ?: false
            }
        }
        return false
    }

    fun setTakePhoto(mac: String, value: Boolean) {
        loggedUser?.also { user ->
            saveValue(value, user.userId + mac + "setting_take_photo")
        }
    }

    /**
     * Same lookup and false cases as isAntiLost, with the take-photo suffix.
     */
    fun isTakePhoto(mac: String?): Boolean {
        mac?.also { st ->
            loggedUser?.also { user ->
                return getValue(
                    user.userId + st + "setting_take_photo",
                    Boolean::class.java
                ) ?: false
            }
        }
        return false
    }

    fun setWeather(mac: String, value: Boolean) {
        loggedUser?.also { user ->
            saveValue(value, user.userId + mac + "setting_weather")
        }
    }

    /**
     * Same lookup and false cases as isAntiLost, with the weather suffix.
     */
    fun isWeather(mac: String?): Boolean {
        mac?.also { st ->
            loggedUser?.also { user ->
                return getValue(
                    user.userId + st + "setting_weather",
                    Boolean::class.java
                ) ?: false
            }
        }
        return false
    }

    /**
     * Stored under a fixed key with no user or mac part, so one flag is shared by all accounts and
     * devices; getJlOtaFailed reads it back.
     */
    fun setJlOtaFailed(value: Boolean) {
        saveValue(value, "setting_jl_ota_failed")
    }

    /**
     * Reads a Long under userId + mac + "user_location_weather_time"; gives 0 when no user is
     * logged in or the key is unset.
     */
    fun getWeatherTime(mac: String): Long {
        loggedUser?.also { user ->
            return getValue(
                user.userId + mac + "user_location_weather_time",
                Long::class.java
            ) ?: 0L
        }
        return 0L
    }

    /**
     * A null token matches no saveValue branch, so nothing is written and any earlier token stays
     * until clearCache removes it.
     */
    fun saveLoginToken(token: String?) {
        saveValue(token, "user_login_token")
    }

    /**
     * Keyed by the bound device's mac only, not the user id; dropped when no device is bound.
     */
    fun saveDialInfo(dialInfoBean: DialInfoBean) {
        boundDevice?.also { deviceInfo ->
            saveValue(dialInfoBean, deviceInfo.macAddress + "device_dial_info")
        }
    }

    /**
     * Always returns a new bean: with no bound device or nothing stored it is a default
     * DialInfoBean, otherwise only dialType, width and height are copied from the stored one.
     */
    val dialInfo: DialInfoBean
        get() {
            val dialInfoBean = DialInfoBean()
            var info: DialInfoBean? = null
            boundDevice?.also { deviceInfo ->
                info = mmkv?.decodeParcelable(
                    deviceInfo.macAddress + "device_dial_info",
                    DialInfoBean::class.java
                )
            }
            info?.also {
                dialInfoBean.dialType = it.dialType
                dialInfoBean.width = it.width
                dialInfoBean.height = it.height
            }
            return dialInfoBean
        }

    /**
     * Decoded from MMKV on each access, so a method that uses it more than once decodes each time
     * and gets a separate object.
     */
    val loggedUser: User?
        get() {
            return mmkv?.decodeParcelable("user_info_logged", User::class.java)
        }

    /**
     * The mmkv copy is written first and does not depend on the database save. That save's result
     * is only turned into a string; its error is logged.
     */
    fun initUser(userInfoBean: User) {
        saveValue(userInfoBean, "user_info_logged")
        // The Observable emits one value and never calls onComplete; the returned subscription is
        // not kept, so it cannot be disposed here.
        Observable.create<Long> { emitter ->
            emitter.onNext(UserImpl.saveUser(userInfoBean))
        }
            .applySchedulers()
            .subscribe({
                // message is built but not logged
                "用户保存 : $it"
            })
            { Log.e("DataCacheUtils", "error : ${it.toJson()}") }
    }

    /**
     * Does nothing without a logged user. The device and its mac go under separate user keys;
     * clearDeviceInfoBound removes only the device, so the mac remains for getLastBoundMac.
     */
    fun saveDeviceInfoBound(devices: Devices) {
        loggedUser?.also { user ->
            saveValue(devices, user.userId + "device_info_bound")
            //last mac address
            val macBound = user.userId + "device_last_info_bound"
            saveValue(devices.macAddress, macBound)
        }
    }

    /**
     * With no logged user the template inserts the text "null", so this reads
     * "nulldevice_info_bound", a key saveDeviceInfoBound never writes because it needs a user.
     */
    val boundDevice
        get() = mmkv?.decodeParcelable(
            "${loggedUser?.userId}device_info_bound",
            Devices::class.java
        )

    fun clearDeviceInfoBound() {
        loggedUser?.also { user ->
            remove(user.userId + "device_info_bound")
        }
    }

    /**
     * Mac of the bound device, else the last bound one.
     */
    fun getLastBoundMac(): String? {
        // Example: after saveDeviceInfoBound and then clearDeviceInfoBound, boundDevice is null,
        // so the mac saved under "device_last_info_bound" is returned instead.
        boundDevice?.also {
            return it.macAddress
        }
        loggedUser?.also { user ->
            return getValue(
                user.userId + "device_last_info_bound",
                String::class.java
            )
        }
        return null
    }

    /**
     * A null bean stores nothing, leaving any earlier model info for that mac in place.
     */
    fun saveDeviceModelInfo(bean: DeviceModelInfoBean?) {
        boundDevice?.also {
            saveValue(bean, it.macAddress + "device_model_info")
        }
    }

    /**
     * Device-scoped like saveDialInfo: the key is the bound mac plus a suffix, and nothing is
     * stored without a bound device.
     */
    fun saveBlueToothBean(blueToothBean: BlueToothBean) {
        boundDevice?.also {
            saveValue(blueToothBean, it.macAddress + "blue_tooth_info")
        }
    }

    /**
     * Null when no device is bound or nothing was stored for its mac.
     */
    val blueToothBean: BlueToothBean?
        get() {
            var bean: BlueToothBean? = null
            boundDevice?.also {
                bean = mmkv?.decodeParcelable(
                    it.macAddress + "blue_tooth_info",
                    BlueToothBean::class.java
                )
            }
            return bean
        }

    /**
     * Same null cases as blueToothBean, under the "device_model_info" suffix.
     */
    val deviceModelInfo: DeviceModelInfoBean?
        get() {
            var deviceModelInfoBean: DeviceModelInfoBean? = null
            boundDevice?.also {
                deviceModelInfoBean =
                    mmkv?.decodeParcelable(
                        it.macAddress + "device_model_info",
                        DeviceModelInfoBean::class.java
                    )
            }
            return deviceModelInfoBean
        }

    /**
     * Keyed by the bound mac only; ignored when no device is bound.
     */
    fun saveDevicePower(power: PowerBean) {
        boundDevice?.also {
            saveValue(power, it.macAddress + "device_power_info")
        }
    }

    /**
     * Same null cases as blueToothBean, under the "device_power_info" suffix.
     */
    val powerInfo: PowerBean?
        get() {
            var deviceModelPower: PowerBean? = null
            boundDevice?.also {
                deviceModelPower = mmkv?.decodeParcelable(
                    it.macAddress + "device_power_info",
                    PowerBean::class.java
                )
            }
            return deviceModelPower
        }

    fun saveCustomDialPath(path: String) {
        boundDevice?.also {
            saveValue(path, it.macAddress + "custom_dial_path")
        }
    }

    /**
     * Null without a bound device or when no path was saved for its mac.
     */
    fun getCustomDialPath(): String? {
        boundDevice?.also {
            return getValue(
                it.macAddress + "custom_dial_path",
                String::class.java
            )
        }
        return null
    }

    /**
     * Needs both a logged user and a bound device; the key userId + mac + "device_support" gives
     * each account its own menu per device.
     */
    fun saveSupportMenu(support: SupportMenuBean) {
        loggedUser?.also { user ->
            boundDevice?.also {
                saveValue(support, user.userId + it.macAddress + "device_support")
            }
        }
    }

    fun getSupportMenu(): SupportMenuBean? {
        loggedUser?.also { user ->
            boundDevice?.also {
                return mmkv?.decodeParcelable(
                    user.userId + it.macAddress + "device_support",
                    SupportMenuBean::class.java
                )
            }
        }
        return null
    }

    /**
     * Reads the key mac + "device_support_info", which has no user part, unlike the user-scoped
     * key saveSupportMenu writes.
     */
    val bindInfo: BindInfoBean?
        get() {
            boundDevice?.also {
                return mmkv?.decodeParcelable(
                    it.macAddress + "device_support_info",
                    BindInfoBean::class.java
                )
            }
            return null
        }

    /**
     * Stored as a JSON string because saveValue has no branch for lists.
     */
    fun savePrivacySettings(data: List<SwitchBean>) {
        loggedUser?.also { user ->
            saveValue(data.toJson(), user.userId + "setting_privacy")
        }
    }

    fun getPrivacySettings(): ArrayList<SwitchBean> {
        val list: String? = loggedUser?.let { user ->
            getValue(user.userId + "setting_privacy", String::class.java)
        }
        val data = arrayListOf<SwitchBean>()
        // An unset or empty string yields three default switches, isPerson, isSport and isHealth,
        // each with paraValue "1"; otherwise the JSON written by savePrivacySettings is parsed
        // into the new list.
        if (list == null || list?.isEmpty() == true) {
            val bean = SwitchBean()
            bean.paraName = "isPerson"
            bean.paraValue = "1"
            data.add(bean)
            val bean1 = SwitchBean()
            bean1.paraName = "isSport"
            bean1.paraValue = "1"
            data.add(bean1)
            val bean2 = SwitchBean()
            bean2.paraName = "isHealth"
            bean2.paraValue = "1"
            data.add(bean2)
        } else {
            val switches = list.fromJson<ArrayList<SwitchBean>>(SwitchBeanListTypeToken().type)
            data.addAll(switches)
        }
        return data
    }

    /**
     * Always returns a new bean; the six listed fields are copied from the user's stored target
     * when one exists, otherwise the bean's defaults remain.
     */
    fun getSportTarget(): SportTargetBean {
        val bean = SportTargetBean()
        loggedUser?.also { user ->
            val sportTarget: SportTargetBean? = mmkv?.decodeParcelable(
                user.userId + "setting_sport_target",
                SportTargetBean::class.java
            )
            sportTarget?.also {
                bean.time = it.time
                bean.distance = it.distance
                bean.calorie = it.calorie
                bean.isAutoPause = it.isAutoPause
                bean.isScreenLight = it.isScreenLight
                bean.isVibrator = it.isVibrator
            }
        }
        return bean
    }

    /**
     * Global key, not scoped to a user or device.
     */
    fun getDocUrlInfo(): DocUrlBean? {
        return mmkv?.decodeParcelable("doc_url_info", DocUrlBean::class.java)
    }

    /**
     * The value comes from decodeBool, so an unset flag reads false rather than null.
     */
    fun getJlOtaFailed(): Boolean? {
        return getValue("setting_jl_ota_failed", Boolean::class.java)
    }

    /**
     * Removes only the account keys; the bound device, last mac, per-user settings and per-device
     * data stay stored, and because those keys embed the user id, the same user finds them again
     * after logging back in.
     */
    fun clearCache() {
        // 账户相关
        remove("user_info_logged")
        remove("user_login_token")

        // 语言相关
        AppConfig.getInstance()?.setLanguageType("")
        // 用户设置相关
        AppConfig.getInstance()?.setTempUnit(-1)
    }

    /**
     * Matches the exact Class. Boolean::class.java here is the primitive class, so a boxed
     * java.lang.Boolean class falls to null. A Parcelable subclass also falls to null, which is
     * why bean types are read with mmkv?.decodeParcelable directly.
     */
    fun <D> getValue(key: String, clazz: Class<D>): D? {
        // when compares clazz by equality, so only these exact Class objects match; the cast to D
        // is unchecked and is not verified at runtime.
        return when (clazz) {
            String::class.java -> {
                mmkv!!.decodeString(key) as D?
            }
            Boolean::class.java -> {
                mmkv!!.decodeBool(key) as D?
            }
            Int::class.java -> {
                mmkv!!.decodeInt(key) as D?
            }
            Long::class.java -> {
                mmkv!!.decodeLong(key) as D?
            }
            Double::class.java -> {
                mmkv!!.decodeDouble(key) as D?
            }
            Parcelable::class.java -> {
                mmkv!!.decodeParcelable(key, Parcelable::class.java) as D?
            }
            Float::class.java -> {
                mmkv!!.decodeFloat(key) as D?
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns false and stores nothing for null or an unlisted type. Lists must be passed as JSON
     * strings.
     */
    fun saveValue(value: Any?, key: String): Boolean {
        // Smart casts select the matching MMKV encode overload, and the result is the success flag
        // that encode returns.
        return when(value) {
            is String -> {
                mmkv!!.encode(key, value)
            }
            is Boolean -> {
                mmkv!!.encode(key, value)
            }
            is Int -> {
                mmkv!!.encode(key, value)
            }
            is Long -> {
                mmkv!!.encode(key, value)
            }
            is Float -> {
                mmkv!!.encode(key, value)
            }
            is Double -> {
                mmkv!!.encode(key, value)
            }
            is Parcelable -> {
                mmkv!!.encode(key, value)
            }
            else -> false
        }
    }
}
