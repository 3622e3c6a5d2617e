/*
 * Receives location fixes and sends each fix's longitude and latitude, as strings, to
 * FirmwareRequest.getLocationInfo, logging only failures. syncing marks a sync in progress. This
 * class clears it on a failed fix or in stopLocating but never sets it to true. isSyncing reads
 * and writes the same field. stopLocating also detaches this listener from LocationHelper when it
 * is registered.
 */
package com.example.test.utils

import app.network.request.FirmwareRequest
import com.amap.api.location.AMapLocation
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import location.LocationListener

/** 位置信息同步工具类 */
class LocationInfoReporter : LocationListener {

    @JvmField
    var syncing = false   // 位置信息同步中

    var isSyncing: Boolean
        get() = syncing
        set(value) {
            syncing = value
        }

    /**
     * 位置定位成功
     * @param location 位置信息
     */
    override fun onLocationChanged(location: AMapLocation?) {
        // A null location throws here.
        l6_2.c("LocationInfoUtils","位置定位成功 lat = ${location!!.latitude} lng = ${location.longitude} $this")
        val lng = location.longitude.toString()
        val lat = location.latitude.toString()
        // 请求位置信息
        l6_2.c("LocationInfoUtils","请求位置数据")
        val locationInfo = FirmwareRequest.instance.getLocationInfo(lng, lat)
        // The success handler is empty, so the response is ignored and syncing is not changed.
        f6_2.c(locationInfo).subscribe({
        }, {
            l6_2.c("LocationInfoUtils", "位置信息请求失败 ${it.message}")
        })
    }

    /**
     * 位置定位失败
     */
    override fun onLocationFailed() {
        l6_2.c("LocationInfoUtils", "位置定位失败")
        syncing = false
    }

    /** 停止位置同步 */
    fun stopLocating() {
        l6_2.c("LocationInfoUtils", "结束位置同步")
        syncing = false
        // 停止定位
        LocationHelper.getInstance().let {
            if (it.hasListener(this)) {
                it.removeListener(this)
            }
        }
    }

    companion object {

        /**
         * A shared instance field, which nothing in this class assigns.
         */
        @JvmField
        var instance: LocationInfoReporter? = null
    }
}
