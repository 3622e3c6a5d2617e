/*
 * Fetches weather for the phone's location and sends it to the connected device over BLE.
 * startSync runs a chain of checks, marks syncing, registers this object with LocationHelper and
 * starts locating. onLocationChanged then requests the day's weather from DeviceApi and passes
 * each returned day, with its code mapped through valueMap, to deviceWeatherSingleFeed. That
 * method fills the shared queue and sends the first day as a command. Construction registers a
 * WeatherSender over this instance with BleResultHelper, and the syncing flag is cleared by
 * stopSync and onLocationFailed.
 */
package com.example.test.utils

import android.Manifest
import app.ble3.BleGattManager
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.config.AppConfig
import app.config.ByteUtils
import app.device.link.DeviceHandler
import com.amap.api.location.AMapLocation
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.bean.function.WeatherBean
import com.example.network.api.DeviceApi
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.ble.device.BleDevice
import location.LocationListener
import app.handler.CallbackHandler
import permission.PermissionUtils
import app.network.request.FirmwareRequest
import app.sync.DeviceConnectService
import java.lang.ref.WeakReference
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

class WeatherSync() :
    LocationListener {
    /**
     * Holds the WeatherBean entries of one reply. deviceWeatherSingleFeed treats an empty queue as
     * the start of a new feed.
     */
    @JvmField val queue: LinkedBlockingQueue<Any> = LinkedBlockingQueue<Any>()

    /**
     * This is 3,600,000 ms. A non-forced startSync stops while the device's last weather time is
     * newer than this.
     */
    private val syncIntervalMs = (1 * 60 * 60 * 1000).toLong() // 1 hour

    /**
     * Set by startSync once every check passes, so later calls are refused until it is cleared.
     */
    private var syncing = false

    init {
        // Registers a device callback bound to this instance
        val deviceListener = WeatherSender(this)
        val bleManager = BleResultHelper.getInstance()
        val bleCallback = DeviceHandler()
        // The handler and callback are both set before addCallback, so the DeviceHandler is
        // complete when it is registered.
        bleCallback.handler = CallbackHandler(bleCallback)
        bleCallback.callback = deviceListener
        bleManager.addCallback(bleCallback)
    }

    companion object {
        /** The shared instance, made on first use. */
        @JvmStatic
        fun getInstance(): WeatherSync = instance!!

        @get:JvmName("currentInstance")
        @set:JvmName("assignInstance")
        var instance: WeatherSync? = null
            get() {
                if (null == field) {
                    synchronized(WeatherSync::class.java) {
                        field = WeatherSync()
                        // valueMap is filled only here, after construction, so onLocationChanged
                        // needs the object to have been obtained through this getter.
                        initValueMap()
                    }
                }
                return field
            }
        /**
         * Maps bean.weatherCode to the weatherType passed to deviceWeatherSingleFeed. For example,
         * 2 maps to 3, and both 5 and 7 map to 4.
         */
        private var valueMap: HashMap<Int, Int>? = null

        private fun initValueMap() {
            valueMap = HashMap()
            valueMap!!.put(1, 1)
            valueMap!!.put(2, 3)
            valueMap!!.put(3, 2)
            valueMap!!.put(4, 13)
            valueMap!!.put(6, 14)
            valueMap!!.put(8, 6)
            valueMap!!.put(9, 16)
            valueMap!!.put(10, 8)
            valueMap!!.put(11, 17)
            valueMap!!.put(12, 18)
            valueMap!!.put(13, 9)
            valueMap!!.put(14, 10)
            valueMap!!.put(7, 4)
            valueMap!!.put(5, 4)
            valueMap!!.put(0, 0)
        }
    }

    override fun onLocationChanged(location: AMapLocation) {
        l6_2.c("WeatherUtils", "天气定位成功 " + "lat = " + location.latitude + " " + "lng = " + location.longitude + " " + this.toString())
        val lng = location.longitude.toString()
        val lat = location.latitude.toString()
        l6_2.c("WeatherUtils", "请求天气数据")
        // Only the date is sent. If formatting throws, the error is logged and the request still
        // goes out with datetime at its initial value.
        val format: Format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var datetime = ""
        try {
            val time = System.currentTimeMillis()
            datetime = (format.format(time))
        } catch (e: java.lang.Exception) {
            l6_2.c("date translate error " + e.message)
        }

        // Longitude is passed before latitude, both as decimal strings.
        val weather =
            (FirmwareRequest.api as DeviceApi).getWeather(lng, lat, datetime)
        // The first ForeignWeatherCallback takes the reply, the second an error. A null reply and
        // an error both end the sync.
        f6_2.c(weather).subscribe(ForeignWeatherCallback { dataBeans ->
            if (null == dataBeans) {
                stopSync()
                return@ForeignWeatherCallback
            }
            // The queue holds only the days of this reply.
            queue.clear()
            for (bean in dataBeans) {
                // The timestamp is in milliseconds and is divided before toInt, so 86,400,000
                // becomes 86,400 seconds.
                val tsCode = (bean.timestamp!!.toLong() / 1000).toInt()
                // A weatherCode missing from valueMap gives null, and the !! on the next call then
                // throws, as it does for a null temperature.
                val weather = valueMap!![bean.weatherCode]
                val code = weather
                val maxTemperature = bean.maxAirTemperature
                val minTemperature = bean.minAirTemperature
                deviceWeatherSingleFeed(tsCode, code!!, maxTemperature!!, minTemperature!!, 1)
            }
        }, ForeignWeatherCallback {
            stopSync()
        })
    }

    /**
     * Queues one day for WeatherSender.onDone, which sends the queue as the forecast. The first day
     * queued is also sent as the current weather, in the layouts of the other weather path; the
     * device's answer to it starts the forecast send. [timestamp] is in seconds; the time of day
     * is the phone's, as on the other path. [flag] is passed as 1 and not read.
     */
    fun deviceWeatherSingleFeed(timestamp: Int, weatherType: Int, maxTemp: Int, minTemp: Int, flag: Int) {
        val date = Calendar.getInstance()
        date.timeInMillis = timestamp * 1000L
        val now = Calendar.getInstance()
        val weatherBean = WeatherBean()
        // The year is stored as an offset from 2000 so it fits the single byte at buf[3].
        weatherBean.year = date.get(Calendar.YEAR) - 2000
        // Calendar.MONTH is 0-based, so January (0) becomes 1.
        weatherBean.month = date.get(Calendar.MONTH) + 1
        weatherBean.day = date.get(Calendar.DAY_OF_MONTH)
        weatherBean.hour = now.get(Calendar.HOUR_OF_DAY)
        weatherBean.minute = now.get(Calendar.MINUTE)
        weatherBean.second = now.get(Calendar.SECOND)
        weatherBean.weatherType = weatherType
        weatherBean.maxTemp = maxTemp
        weatherBean.minTemp = minTemp
        // This is checked before put. Only the call that finds the queue empty goes on to send,
        // and later days are only queued.
        val first = queue.isEmpty()
        queue.put(weatherBean)
        if (!first) {
            return
        }
        // As on the other path, only these devices take the queued days.
        if (!AppConfig.isJlDevice) {
            stopSync()
            return
        }
        val bindInfo = UserSettingsStore.getInstance().getBindInfo()
        if (bindInfo == null) {
            stopSync()
            return
        }
        // When disconnected, -76 is reported through notifyFlag7 and the method returns without
        // stopSync, leaving the day queued.
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().notifyFlag7((-76).toByte())
            return
        }
        // weather2Enable equal to 1 selects the 95-byte layout. Any other value selects the
        // 19-byte one.
        val weather2 = 1 == bindInfo.weather2Enable.toInt()
        // Bytes not written, such as buf[2] and buf[9], stay 0 because Kotlin arrays start zeroed.
        val buf = ByteArray(if (weather2) 95 else 19)
        buf[0] = 4
        buf[1] = 4
        buf[3] = weatherBean.year.toByte()
        buf[4] = weatherBean.month.toByte()
        buf[5] = weatherBean.day.toByte()
        buf[6] = weatherBean.hour.toByte()
        buf[7] = weatherBean.minute.toByte()
        buf[8] = weatherBean.second.toByte()
        if (weather2) {
            // toByte keeps the low 8 bits, so a temperature of -5 is written as 0xFB.
            buf[76] = maxTemp.toByte()
            buf[77] = minTemp.toByte()
            val typeBytes = ByteUtils.intToBytes(weatherType, 2)
            // The two bytes from intToBytes are stored in reverse order.
            buf[78] = typeBytes[1]
            buf[79] = typeBytes[0]
        } else {
            buf[10] = maxTemp.toByte()
            buf[11] = minTemp.toByte()
            // Only the low 8 bits of weatherType survive in this layout.
            buf[12] = weatherType.toByte()
        }
        // The command byte matches the value reported when the device is disconnected.
        CommandQueue.getInstance().sendCommand((-76).toByte(), buf)
    }

    override fun onLocationFailed() {
        l6_2.c("WeatherUtils", "天气定位失败")
        // Unlike stopSync, this clears the flag without logging the end of the sync, so the next
        // startSync can retry.
        syncing = false
    }

    fun stopSync() {
        l6_2.c("WeatherUtils", "结束天气同步")
        syncing = false
    }

    /**
     * Each failed check logs and returns with syncing unchanged. force bypasses only the interval
     * check.
     */
    fun startSync(force: Boolean) {
        l6_2.c("WeatherUtils", "进入天气同步 ")
        var supportMenu: SupportMenuBean? =
            AppUtils.getAppConfig().supportMenu
        // A null supportMenu skips this check rather than blocking the sync.
        if (supportMenu != null) {
            if (!supportMenu.isWeather) {
                l6_2.c("WeatherUtils", "设备不支持天气同步")
                return
            }
        }
        if (syncing) {
            l6_2.c("WeatherUtils", "天气正在同步")
            return
        }
        // The status must be exactly 1.
        if (DeviceConnectService.getInstance().deviceStatus != 1) {
            l6_2.c("WeatherUtils", "设备未连接")
            return
        }
        val bleDevice: BleDevice? = DeviceConnectService.getInstance().getCurrentDevice()
        if (AppUtils.getSharedInstance() == null) {
            l6_2.c("WeatherUtils", "未知错误")
            return
        }
        // bleDevice!! throws if the service reports status 1 but has no current device.
        if (!AppUtils.getSharedInstance()!!.isWeather(bleDevice!!.bleMac)) {
            l6_2.c("WeatherUtils", "天气开关未开启")
            return
        }
        if (!force) {
            val lastTime = AppUtils.getSharedInstance()!!
                .getWeatherTime(bleDevice!!.bleMac)
            // For example, if the last sync was 1,800,000 ms ago, a non-forced call stops here,
            // since that is less than 3,600,000.
            if (System.currentTimeMillis() - lastTime < syncIntervalMs) {
                l6_2.c("WeatherUtils", "时间间隔小于一小时")
                return
            }
        }
        if (!PermissionUtils.hasPermissions(
                u_2.a(),
                listOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        ) {
            l6_2.c("WeatherUtils", "定位权限未开启")
            return
        }
        // Set before locating begins, so a second call during locating returns at the syncing
        // check.
        syncing = true
        val locationHelper = LocationHelper.getInstance()
        // The hasListener check keeps this object from being added twice. LocationHelper holds it
        // only through a WeakReference.
        if (!locationHelper.hasListener(this)) {
            locationHelper.listeners.add(WeakReference<LocationListener>(this))
        }
        LocationHelper.getInstance().startLocating(u_2.a())
    }

}
