/*
 * Reacts to a location-info broadcast by starting a location sync, but only after a chain of gate
 * checks. Those checks are: no sync already running, device status equal to 1, a current device
 * present, a cache instance present, and the location permissions granted. Each failed check logs
 * a reason and returns without changing any state. When all pass, it marks the shared
 * LocationInfoUtils singleton as syncing, registers it once with the listener registry through a
 * weak reference, and starts the registry. onError only logs, and onComplete does nothing.
 */
package com.example.test.service

import android.Manifest
import callback.OnLocationInfoListener
import com.example.test.XXApplication
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.LocationInfoUtils
import com.example.test.utils.LocationListenerRegistry
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import java.lang.ref.WeakReference
import permission.PermissionUtils

/**
 * 获取位置信息
 */
class LocationInfoCallback(private val service: DeviceMonitorService) : OnLocationInfoListener {

    override fun onError(i: Int) {
        LoggerUtils.log(
            LoggerUtils.DEV,
            service.tag,
            "位置信息广播失败 $i"
        )
    }

    override fun onComplete() {
    }

    override fun onResult(t: Int?) {
        LoggerUtils.log(LoggerUtils.DEV, service.tag, "接收到位置信息广播")
        // Lazily creates the shared instance, so the isSyncing flag below is read and written on
        // the same object across broadcasts.
        if (LocationInfoUtils.instance == null) {
            synchronized(LocationInfoUtils::class.java) {
                LocationInfoUtils.instance = LocationInfoUtils()
            }
        }
        val utils =
            LocationInfoUtils.instance!!
        LoggerUtils.log(LoggerUtils.DEV, "LocationInfoUtils", "进入位置同步 ")
        // A broadcast that arrives while a sync is already running is dropped here rather than
        // queued.
        if (utils.isSyncing) {
            LoggerUtils.log(LoggerUtils.DEV, "LocationInfoUtils", "位置正在同步")
            return
        }
        //设备是否连接
        val connectState = DeviceManager.getService().deviceStatus
        // Only state 1 counts as connected.
        if (connectState != 1) {
            LoggerUtils.log(LoggerUtils.DEV, "LocationInfoUtils", "设备未连接")
            return
        }
        val currentDevice = DeviceManager.getInstance().getCurrentDevice()
        if (currentDevice == null) {
            LoggerUtils.log(LoggerUtils.DEV, "LocationInfoUtils", "找不到设备")
            return
        }
        if (DataCacheUtils.instance == null) {
            synchronized(DataCacheUtils::class.java) {
                DataCacheUtils.instance = DataCacheUtils()
            }
        }
        if (DataCacheUtils.instance == null) {
            LoggerUtils.log(LoggerUtils.DEV, "LocationInfoUtils", "未知错误")
            return
        }
        val context = XXApplication.getInstance()
        // Checks the coarse and fine location permissions together against the application
        // context.
        val hasTargetPermissions: Boolean = PermissionUtils.hasPermissions(
            LoggerUtils.toList(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), context
        )
        //定位权限
        if (!hasTargetPermissions) {
            LoggerUtils.log(
                LoggerUtils.DEV,
                "LocationInfoUtils",
                "定位权限未开启"
            )
            return
        }
        //启动获取位置服务
        utils.isSyncing = true
        val instance = LocationListenerRegistry.getInstance()
        // The registration check keeps one entry per utils object, and the weak reference does not
        // keep that object alive.
        if (!instance.isRegistered(utils)) {
            instance.listeners.add(WeakReference(utils))
        }
        LocationListenerRegistry.getInstance().start(XXApplication.getInstance())
    }
}
