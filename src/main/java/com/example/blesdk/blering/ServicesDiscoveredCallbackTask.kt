/*
 * Handles the service discovery callback: once the active gatt reports discovery for the current
 * DISCOVER_SERVICES task, it rebuilds the init queue from the services found and finishes that
 * task. The RW service must hold both its notify and write characteristics, otherwise the task
 * fails. The OTA platform is then picked from the optional services, with Telink first, then ZK,
 * Nordic and PXI. Notify tasks are queued for RW and for Telink or PXI, followed by an MTU request
 * and one ENABLE_NOTIFY task per external channel.
 */
package com.example.blesdk.blering

import android.bluetooth.BluetoothGatt
import android.os.SystemClock
import com.example.blesdk.blering.RingConnectBleService.InitOperation
import com.example.blesdk.blering.RingConnectBleService.OtaPlatform
import com.example.blesdk.blering.RingConnectGatt.channels
import com.example.blesdk.blering.RingConnectGatt.clearCharacteristics
import com.example.blesdk.blering.RingConnectGatt.currentInitTask
import com.example.blesdk.blering.RingConnectGatt.failGattTask
import com.example.blesdk.blering.RingConnectGatt.ffCharacteristicUuid
import com.example.blesdk.blering.RingConnectGatt.ffServiceUuid
import com.example.blesdk.blering.RingConnectGatt.finishGattTask
import com.example.blesdk.blering.RingConnectGatt.initQueue
import com.example.blesdk.blering.RingConnectGatt.isActiveGatt
import com.example.blesdk.blering.RingConnectGatt.lastCallbackTime
import com.example.blesdk.blering.RingConnectGatt.log
import com.example.blesdk.blering.RingConnectGatt.logGattCallback
import com.example.blesdk.blering.RingConnectGatt.newInitTask
import com.example.blesdk.blering.RingConnectGatt.newNotifyTask
import com.example.blesdk.blering.RingConnectGatt.notifyCharacteristicUuid
import com.example.blesdk.blering.RingConnectGatt.otaPlatform
import com.example.blesdk.blering.RingConnectGatt.otaServiceUuid
import com.example.blesdk.blering.RingConnectGatt.rwServiceUuid
import com.example.blesdk.blering.RingConnectGatt.rwWriteCharacteristic
import com.example.blesdk.blering.RingConnectGatt.taskCounter
import com.example.blesdk.blering.RingConnectGatt.telinkCharacteristicUuid
import com.example.blesdk.blering.RingConnectGatt.telinkUuid
import com.example.blesdk.blering.RingConnectGatt.writeCharacteristicUuid
import com.example.blesdk.blering.RingConnectGatt.zkServiceUuid
import ota.OtaFlags

class ServicesDiscoveredCallbackTask(
    private val gatt: BluetoothGatt,
    private val status: Int
) : Runnable {
    // java.lang.Runnable
    override fun run() {
        onServicesDiscovered(this.gatt, this.status)
    }

    private fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        lastCallbackTime = SystemClock.elapsedRealtime()
        logGattCallback(
            gatt,
            "onServicesDiscovered",
            "status=$status services=${gatt.services.size}"
        )
        if (!isActiveGatt(gatt)) {
            return
        }
        val activeTask = currentInitTask
        // Only a pending DISCOVER_SERVICES task may consume this callback; one arriving while
        // another init step is current is ignored.
        if (activeTask == null || activeTask.operation != InitOperation.DISCOVER_SERVICES) {
            log("stale_services_callback ignored currentTask=$activeTask")
            return
        }
        // A discovery failure fails the task before any state is reset.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            failGattTask(
                "discover_callback_failed_$status",
                RingBleError.DISCOVER_FAILED
            )
            return
        }
        // Queue, characteristics and OTA platform are reset before rebuilding, so nothing from an
        // earlier discovery carries over; a failure further down leaves them cleared.
        initQueue.clear()
        clearCharacteristics()
        otaPlatform = OtaPlatform.NONE
        OtaFlags.telinkOta = false

        // With no RW service UUID set there is nothing to look up, so the task fails as
        // unsupported.
        val selectedServiceUuid = rwServiceUuid ?: run {
            failGattTask(
                "unsupported_sdk_brand_rwfit",
                RingBleError.SERVICE_MISSING
            )
            return
        }

        // 从服务中获取通知特征和写特征
        val rwService = gatt.getService(selectedServiceUuid)
            ?: run {
                failGattTask("rw_service_missing", RingBleError.SERVICE_MISSING)
                return
            }
        val notifyUuid = notifyCharacteristicUuid
        val notifyCharacteristic = rwService.getCharacteristic(notifyUuid)
        val writeCharacteristic = rwService.getCharacteristic(writeCharacteristicUuid)

        // Both RW characteristics are required; the reason shows which one is missing, e.g.
        // notify=true write=false.
        if (notifyCharacteristic == null || writeCharacteristic == null) {
            failGattTask(
                "rw_service_incomplete notify=${notifyCharacteristic != null} write=${writeCharacteristic != null}",
                RingBleError.REQUIRED_SERVICE_INCOMPLETE
            )
            return
        }
        rwWriteCharacteristic = writeCharacteristic
        // The RW notify task is queued first, ahead of any platform notify, MTU or channel task.
        initQueue.addLast(
            newNotifyTask(
                RingConnectBleService.NotifyTarget.RW,
                selectedServiceUuid,
                notifyUuid
            )
        )

        val telinkService = gatt.getService(telinkUuid)
        val pxiPlatformService = gatt.getService(ffServiceUuid)
        val zkService = gatt.getService(zkServiceUuid)
        val nordicService = gatt.getService(otaServiceUuid)
        // Telink takes priority: when its service exists the other platforms are not checked, and
        // a missing Telink characteristic fails the task even though RW was complete.
        if (telinkService != null) {
            val telinkCharacteristic = telinkService.getCharacteristic(telinkCharacteristicUuid)
            if (telinkCharacteristic == null) {
                failGattTask(
                    "required_platform_service_incomplete_telink",
                    RingBleError.REQUIRED_SERVICE_INCOMPLETE
                )
                return
            }
            otaPlatform = OtaPlatform.TELINK
            OtaFlags.telinkOta = true
            RingConnectGatt.telinkCharacteristic = telinkCharacteristic
            initQueue.addLast(
                newNotifyTask(
                    RingConnectBleService.NotifyTarget.TELINK,
                    telinkUuid,
                    telinkCharacteristicUuid
                )
            )
        } else {
            // Without Telink the first of ZK, Nordic and PXI that is found wins; ZK and Nordic set
            // the platform but queue no notify task, and with none found the platform stays NONE.
            when {
                zkService != null -> {
                    otaPlatform = OtaPlatform.ZK
                }

                nordicService != null -> {
                    otaPlatform = OtaPlatform.NORDIC
                }

                pxiPlatformService != null -> {
                    val pxiCharacteristic =
                        pxiPlatformService.getCharacteristic(ffCharacteristicUuid)
                    if (pxiCharacteristic == null) {
                        failGattTask(
                            "required_platform_service_incomplete_pxi",
                            RingBleError.REQUIRED_SERVICE_INCOMPLETE
                        )
                        return
                    }
                    otaPlatform = OtaPlatform.PXI
                    RingConnectGatt.pxiCharacteristic = pxiCharacteristic
                    initQueue.addLast(
                        newNotifyTask(
                            RingConnectBleService.NotifyTarget.PXI,
                            ffServiceUuid,
                            ffCharacteristicUuid
                        )
                    )
                }
            }
        }
        // The MTU request is queued after the built-in notify tasks and before the external
        // channel tasks.
        initQueue.addLast(newInitTask(InitOperation.REQUEST_MTU))
        // 为外部通道排入 ENABLE_NOTIFY 任务
        channels.values.forEach { channel_ ->
            initQueue.addLast(
                GattInitTask(
                    taskId = ++taskCounter,
                    operation = InitOperation.ENABLE_NOTIFY,
                    notifyTarget = RingConnectBleService.NotifyTarget.EXTERNAL,
                    serviceUuid = channel_.serviceUuid,
                    characteristicUuid = channel_.notifyUuid,
                    channelId = channel_.id
                )
            )
        }
        // tasks counts what was queued, e.g. RW, Telink, MTU and two external channels give
        // tasks=5.
        log(
            "services_ready count=${gatt.services.size} rw=true " +
                    "telink=${telinkService != null} pxi=${pxiPlatformService != null} " +
                    "zk=${zkService != null} nordic=${nordicService != null} " +
                    "selected=$otaPlatform tasks=${initQueue.size}"
        )
        // The discovery task is finished last, after the queue is fully built.
        finishGattTask(activeTask)
    }
}
