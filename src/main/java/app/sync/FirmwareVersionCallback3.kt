package app.sync

import android.support.v4.media.session.f_2
import app.ble2.BleResultHelper
import app.tokens.CommandF2Callback
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import tokens.FirmVersionCallback

class FirmwareVersionCallback3(private val otaService: FirmwareUpdateService) :
    FirmVersionCallback, CommandF2Callback {
    override fun onResult(result: Any?) {
        // One answer for each request (FirmwareUpdateService.startUpgrade registers it again).
        BleResultHelper.getInstance().removeCallback(this)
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
        // The device save, check and event below run only while the registry is empty. The
        // version and model are saved first (only when settings and a bound device both exist):
        // the check asks the server for that model's release.
        val settings = UserSettingsStore.instance
        val device = settings?.getBoundDevice()
        if (settings != null && device != null) {
            l6_2.c("OTAService", "固件版本信息：${response.deviceNo}")
            settings.saveBoundDevice(device.apply { deviceVer = response.deviceNo; deviceModel = response.deviceClazz })
        }
        otaService.checkFirmwareVersion()
        EventBus.getDefault().post(response)
    }

    override fun onDone() {
    }

    override fun onCode(code: Int) {
        l6_2.c("OTAService", "获取固件版本错误$code")
        BleResultHelper.getInstance().removeCallback(this)
        // Fails as soon as any listener is registered
        val iterator = (otaService.deviceRegistry as List<*>).iterator()
        if (iterator.hasNext()) {
            throw f_2.h(iterator)
        }
    }
}
