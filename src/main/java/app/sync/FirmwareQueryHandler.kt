/*
 * Processes the backend's firmware-check reply for one ring device and sets FirmwareUpdater's
 * state from it. A reply from an old session is ignored, and a changed device or a link that is
 * not ready resets the state to IDLE. A failed request or a model mismatch goes through fail,
 * while a missing download URL or versions that cannot be parsed count as LATEST. Only a strictly
 * newer version stores a FirmwareTask in currentTask and then switches the state to AVAILABLE.
 */
package app.sync

import com.example.network.base.HttpModel
import com.example.network.bean.FirmwareInfoBean
import com.example.test.R
import com.example.test.service.RingOtaService
import com.example.test.utils.AppUtils
import kotlin.math.max

/**
 * Handler for the response of a firmware check request to the backend.
 *
 * If the remote version is newer than the device version, the update is marked as available.
 */
internal class FirmwareQueryHandler(
    private val trackedSessionId: Int,
    private val targetDevice: DeviceInfo,
) : (HttpModel<*>) -> Unit {

    override fun invoke(httpResult: HttpModel<*>) {
        // A reply whose captured session id no longer equals FirmwareUpdater.sessionId is dropped
        // without any state change, so only the current query's reply acts.
        if (trackedSessionId != FirmwareUpdater.sessionId) return
        if (FirmwareUpdater.buildDeviceInfo() != targetDevice || !RingConnectManager.ready) {
            FirmwareUpdater.updateState(RingOtaService.State.IDLE)
            return
        }
        if (!httpResult.isSuccess) {
            FirmwareUpdater.fail(R.string.ring_ota_query_failed,
                "查询错误: ${httpResult.code} ${httpResult.msg}")
            return
        }

        val firmware = httpResult.results as FirmwareInfoBean?
        if (firmware == null || firmware.downloadUrl.isNullOrBlank()) {
            FirmwareUpdater.updateState(RingOtaService.State.LATEST)
            return
        }

        if (firmware.deviceModel != targetDevice.model) {
            FirmwareUpdater.fail(R.string.ring_ota_model_mismatch,
                "服务器型号 ${firmware.deviceModel} 与设备 ${targetDevice.model} 不一致")
            return
        }

        // Compare versions: strictly newer is required, equal counts as latest.
        val deviceParts = AppUtils.parseVersionParts(targetDevice.version)
        val latestParts = AppUtils.parseVersionParts(firmware.toVersion ?: "")
        if (deviceParts == null || latestParts == null) {
            FirmwareUpdater.updateState(RingOtaService.State.LATEST)
            return
        }

        // Segments are compared pairwise up to the longer list, and a missing segment counts as 0.
        // For example, device 1.2 against server 1.2.1 differs at index 2 (1 > 0), so it is newer,
        // while 1.2 against 1.2.0 never differs and stays LATEST.
        val maxLength = max(deviceParts.size, latestParts.size)
        var newer = false
        for (i in 0 until maxLength) {
            val latestPart = latestParts.getOrNull(i) ?: 0
            val devicePart = deviceParts.getOrNull(i) ?: 0
            if (latestPart != devicePart) {
                // The first differing segment decides the result: 1.10 against 1.9 compares 10 > 9
                // numerically, so the server version is newer.
                newer = latestPart > devicePart
                break
            }
            // Versions are equal up to this segment
        }

        if (newer) {
            // currentTask is assigned before the state moves to AVAILABLE, so the task is already
            // in place when that state is set.
            FirmwareUpdater.currentTask = FirmwareTask(
                device = targetDevice,
                targetVersion = firmware.toVersion,
                downloadUrl = firmware.downloadUrl,
                fileSize = firmware.size,
                description = firmware.summary ?: "",
            )
            FirmwareUpdater.updateState(RingOtaService.State.AVAILABLE)
        } else {
            FirmwareUpdater.updateState(RingOtaService.State.LATEST)
        }
    }
}
