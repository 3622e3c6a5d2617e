package app.sync

import android.support.v4.media.session.f_2
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import tokens.FirmVersionCallback

class FirmwareVersionCallback3(private val otaService: FirmwareUpdateService) :
    FirmVersionCallback {
    override fun onResult(result: Any?) {
        // A null result returns early. A non-null result of another type throws
        // ClassCastException.
        val response = result as FirmVersionBean? ?: return
        l6_2.c("OTAService", "获取固件版本成功 $response")
        // Set before the registry check, so it is stored even when the check throws.
        otaService.getFirmwareInfo().fromVersion = response.deviceNo
        // Fails as soon as any listener is registered
        val iterator = (otaService.deviceRegistry as List<*>).iterator()
        if (iterator.hasNext()) {
            throw f_2.h(iterator)
        }
        // The checks, event and device save below run only while the registry is empty.
        otaService.checkFirmwareVersion()
        EventBus.getDefault().post(response)
        val settings = UserSettingsStore.instance
        val device = settings?.getBoundDevice()
        if (settings == null || device == null) return
        l6_2.c("OTAService", "固件版本信息：${response.deviceNo}")
        // The new version is saved only when settings and a bound device both exist.
        settings.saveBoundDevice(device.apply { deviceVer = (response.deviceNo) })
    }

    override fun onDone() {
    }

    override fun onCode(code: Int) {
        l6_2.c("OTAService", "获取固件版本错误$code")
        // Fails as soon as any listener is registered
        val iterator = (otaService.deviceRegistry as List<*>).iterator()
        if (iterator.hasNext()) {
            throw f_2.h(iterator)
        }
    }
}
