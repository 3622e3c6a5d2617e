/*
 * Handles the result of a weather-setting command during a weather sync held by a WeatherSync. An
 * error code logs and ends the sync. onDone records the sync time for the logged-in user and the
 * current device's MAC. On JL devices it then drains all pending WeatherBean entries into one
 * command-5 packet, using a 20-byte-per-day layout when weather2Enable is 1 and a 10-byte-per-day
 * layout otherwise. The sync is stopped for non-JL devices, an empty queue or missing bind info.
 * When the link is down, notifyFlag7(5) is called and the method returns without stopping the
 * sync.
 */
package com.example.test.utils

import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.device.link.DeviceResultListener
import com.example.blesdk.bean.function.WeatherBean
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import app.device.callback.CommonHelpers
import app.config.AppConfig
import app.config.ByteUtils
import app.ble3.BleGattManager
import app.sync.DeviceConnectService

/**
 * The WeatherSync supplies the pending beans through its queue field and ends the sync through
 * stopSync.
 */
class WeatherSender(private val queue: WeatherSync) : DeviceResultListener {
    /**
     * Only logs; the sync is neither advanced nor stopped here.
     */
    override fun onResult(o: Any?) {
        val errorCode = o as Int?
        AppLogger.log("WeatherUtils", "设置天气成功，刷新天气时间 onResult")
    }

    /**
     * Any error code ends the whole sync.
     */
    override fun onCode(code: Int) {
        AppLogger.log("WeatherUtils", "设置天气失败：$code")
        queue.stopSync()
    }

    /**
     * The sync time is saved before the forecast packet is built, so it is recorded even if the
     * send is skipped below.
     */
    override fun onDone() {
        AppLogger.log("WeatherUtils", "设置天气成功，刷新天气时间")
        //保存同步完成时间
        val currentDevice = DeviceConnectService.getInstance().getCurrentDevice()
        val mac = currentDevice.bleMac
        val settingsStore = UserSettingsStore.getInstance()
        val currentUser = settingsStore.getLoggedUser()
        if (null != currentUser) {
            val userId1 = currentUser.getUserId()
            // The key combines user id, MAC and a fixed suffix, so each user and device pair keeps
            // its own last-sync time. Nothing is saved without a logged-in user.
            val prefkey = CommonHelpers.concatThree(userId1, mac, "user_location_weather_time")
            settingsStore.saveValue(System.currentTimeMillis(), prefkey)
        }
        if (AppConfig.isJlDevice) {
            val list: MutableList<WeatherBean> = ArrayList<WeatherBean>()
            // Drains the entire queue and skips null entries. The beans now live only in the local
            // list, and the queue is left empty.
            while (!queue.queue.isEmpty()) {
                val poll = queue.queue.poll() as WeatherBean?
                if (null != poll) {
                    list.add(poll)
                }
            }
            // With nothing to send the sync ends here.
            if (list.isEmpty()) {
                queue.stopSync()
                return
            }
            val bindInfo = settingsStore.getBindInfo()
            if (null != bindInfo) {
                // A weather2Enable of 1 selects the extended layout. Any other value selects the
                // compact one.
                if (1 == bindInfo.weather2Enable.toInt()) {
                    // Returns without stopSync. The beans already drained are not put back in the
                    // queue.
                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7(5.toByte())
                        return
                    }
                    val getQueue = CommandQueue.getInstance()
                    AppLogger.logArgs(AppLogger.defaultTarget, arrayOf<Any>("CmdHelper", "getForecastWeatherCmdJL2 $list"))
                    // The first day takes 95 bytes and each later day 20, so 3 days give 95 + 2*20
                    // = 135. Bytes 9–74 and 92–94 are never written and stay zero.
                    val buf = ByteArray(95 + ((list.size - 1) * 20))
                    // The header bytes 4, 5, 0 precede the 6-byte date. The same 5 is also passed
                    // to sendCommand.
                    buf[0] = 4
                    buf[1] = 5 // 05
                    buf[2] = 0

                    val weatherBean = list.get(0)
                    //日期 6 字节
                    buf[3] = weatherBean.year.toByte()
                    buf[4] = weatherBean.month.toByte()
                    buf[5] = weatherBean.day.toByte()
                    buf[6] = weatherBean.hour.toByte()
                    buf[7] = weatherBean.minute.toByte()
                    buf[8] = weatherBean.second.toByte()
                    buf[75] = weatherBean.currentTemp.toByte() //当前气温
                    buf[76] = weatherBean.maxTemp.toByte() //最高气温
                    buf[77] = weatherBean.minTemp.toByte() //最低气温
                    val intType = weatherBean.weatherType
                    // The two bytes from intToBytes are written with index 1 first, then index 0.
                    // Rainfall uses the same order.
                    val typeByte = ByteUtils.intToBytes(intType, 2)
                    buf[78] = typeByte[1] //天气现象
                    buf[79] = typeByte[0] //天气现象
                    buf[80] = weatherBean.windSpeed.toByte() //风速
                    buf[81] = weatherBean.humidity.toByte() //湿度
                    buf[82] = weatherBean.visibility.toByte() //能见度
                    buf[83] = weatherBean.uvIntensity.toByte() //UV强度
                    val bytes = ByteUtils.intToBytes(weatherBean.rainfall, 2)
                    buf[84] = bytes[1] //降雨量
                    buf[85] = bytes[0] //降雨量
                    //日出日落 6 字节
                    buf[86] = weatherBean.jlSunriseHour.toByte()
                    buf[87] = weatherBean.jlSunriseMin.toByte()
                    buf[88] = weatherBean.jlSunriseSec.toByte()
                    buf[89] = weatherBean.jlSunsetHour.toByte()
                    buf[90] = weatherBean.jlSunsetMin.toByte()
                    buf[91] = weatherBean.jlSunsetSec.toByte()

                    // Later days carry no date. Day i starts at 95 + (i-1)*20, so day 1 is at 95
                    // and day 2 at 115, and bytes 17–19 of each block stay zero.
                    for (i in 1 until list.size) {
                        val weatherBean = list.get(i)
                        val start = 95 + ((i - 1) * 20)
                        buf[start + 0] = weatherBean.currentTemp.toByte() //当前气温
                        buf[start + 1] = weatherBean.maxTemp.toByte() //最高气温
                        buf[start + 2] = weatherBean.minTemp.toByte() //最低气温
                        val intType = weatherBean.weatherType
                        val typeByte = ByteUtils.intToBytes(intType, 2)
                        buf[start + 3] = typeByte[1] //天气现象
                        buf[start + 4] = typeByte[0] //天气现象
                        buf[start + 5] = weatherBean.windSpeed.toByte() //风速
                        buf[start + 6] = weatherBean.humidity.toByte() //湿度
                        buf[start + 7] = weatherBean.visibility.toByte() //能见度
                        buf[start + 8] = weatherBean.uvIntensity.toByte() //UV强度
                        val bytes = ByteUtils.intToBytes(weatherBean.rainfall, 2)
                        buf[start + 9] = bytes[1] //降雨量
                        buf[start + 10] = bytes[0] //降雨量
                        //日出日落 6 字节
                        buf[start + 11] = weatherBean.jlSunriseHour.toByte()
                        buf[start + 12] = weatherBean.jlSunriseMin.toByte()
                        buf[start + 13] = weatherBean.jlSunriseSec.toByte()
                        buf[start + 14] = weatherBean.jlSunsetHour.toByte()
                        buf[start + 15] = weatherBean.jlSunsetMin.toByte()
                        buf[start + 16] = weatherBean.jlSunsetSec.toByte()
                    }
                    // Every day goes out in this one command; nothing is sent for each day
                    // separately.
                    getQueue.sendCommand(5.toByte(), buf)
                } else {
                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7(5.toByte())
                        return
                    }
                    val getQueue = CommandQueue.getInstance()
                    AppLogger.logArgs(AppLogger.defaultTarget, arrayOf<Any>("CmdHelper", "getForecastWeatherCmdJL $list"))
                    // The first day takes 19 bytes and each later day 10, so 3 days give 19 + 2*10
                    // = 39.
                    val buf = ByteArray(19 + ((list.size - 1) * 10))
                    buf[0] = 4
                    buf[1] = 5 // 05
                    buf[2] = 0

                    val weatherBean = list.get(0)
                    //日期 6 字节
                    buf[3] = weatherBean.year.toByte()
                    buf[4] = weatherBean.month.toByte()
                    buf[5] = weatherBean.day.toByte()
                    buf[6] = weatherBean.hour.toByte()
                    buf[7] = weatherBean.minute.toByte()
                    buf[8] = weatherBean.second.toByte()
                    buf[9] = weatherBean.currentTemp.toByte() //当前气温
                    buf[10] = weatherBean.maxTemp.toByte() //最高气温
                    buf[11] = weatherBean.minTemp.toByte() //最低气温
                    // Weather type uses one byte here, so values above 255 lose their high bits,
                    // unlike the two-byte field in the extended layout.
                    buf[12] = weatherBean.weatherType.toByte() //天气现象
                    buf[13] = weatherBean.windSpeed.toByte() //风速
                    buf[14] = weatherBean.humidity.toByte() //湿度
                    buf[15] = weatherBean.visibility.toByte() //能见度
                    buf[16] = weatherBean.uvIntensity.toByte() //UV强度
                    val bytes = ByteUtils.intToBytes(weatherBean.rainfall, 2)
                    buf[17] = bytes[1] //降雨量
                    buf[18] = bytes[0]//降雨量

                    for (i in 1 until list.size) {
                        val weatherBean = list.get(i)
                        // Day 1 starts at 19 and day 2 at 29. Sunrise and sunset times are not
                        // sent in this layout.
                        val start = 19 + ((i - 1) * 10)
                        buf[start + 0] = weatherBean.currentTemp.toByte() //当前气温
                        buf[start + 1] = weatherBean.maxTemp.toByte() //最高气温
                        buf[start + 2] = weatherBean.minTemp.toByte() //最低气温
                        buf[start + 3] = weatherBean.weatherType.toByte() //天气现象
                        buf[start + 4] = weatherBean.windSpeed.toByte() //风速
                        buf[start + 5] = weatherBean.humidity.toByte() //湿度
                        buf[start + 6] = weatherBean.visibility.toByte() //能见度
                        buf[start + 7] = weatherBean.uvIntensity.toByte() //UV强度
                        val bytes = ByteUtils.intToBytes(weatherBean.rainfall, 2)
                        buf[start + 8] = bytes[1] //降雨量
                        buf[start + 9] = bytes[0]//降雨量
                    }
                    getQueue.sendCommand(5.toByte(), buf)
                }
            } else {
                // Without bind info no layout can be chosen, so the sync ends.
                queue.stopSync()
            }
        } else {
            queue.stopSync()
        }
    }
}
