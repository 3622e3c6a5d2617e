package app.ble.listener

import android.bluetooth.BluetoothDevice
import androidx.recyclerview.widget.x_2
import app.device.presenter.OtaPresenter
import app.device2.HeadsetOtaFragment
import bluetooth.callback.BleManager
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * Hears the OTA manager for a screen; [kind] 2 drives the headset OTA screen [target]: progress
 * goes to its install bar and an error ends the upgrade there; [kind] 1 does the same through the
 * OTA screen's presenter [target].
 */
class BleDataListener(val target: Any?, val kind: Int) : BleManager.Listener {
    override fun onConnectionStateChanged(device: BluetoothDevice?, state: Int) {
        l6_2.c("BleDataListener", "onConnectionStateChanged ${device?.address} state = $state")
    }

    override fun onProgress(progress: Float) {
        if (kind == 1) return (target as OtaPresenter).onScaleChanged(progress)
        (target as HeadsetOtaFragment).showInstallProgress(progress)
    }

    override fun onError(error: x_2?) {
        if (kind == 1) return (target as OtaPresenter).onLevelChanged(error?.code ?: -1)
        (target as HeadsetOtaFragment).onUpgradeFail(error?.code ?: -1)
    }
}
