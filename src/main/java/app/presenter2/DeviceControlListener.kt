/*
 * Handles the reply to a device-control command. When the presenter's pendingCount equals 2,
 * onSuccess resets it and clears the stored last bound MAC. It turns off the bound device's
 * weather, photo and anti-lost switches and clears its saved settings. It then sends the fragment
 * back to scanning, unbinds DeviceConnectService and removes this listener from BleResultHelper's
 * list.
 */
package app.presenter2

import app.ble.BleResultCallback
import app.ble2.BleResultHelper
import app.device2.DeviceFragment
import app.sync.DeviceConnectService
import com.example.database.db.SettingImpl
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class DeviceControlListener(private val presenter: DevicePresenter) : BleResultCallback {
  override fun onResult(value: Any?) {
  }

  override fun onSuccess() {
    // Any other count leaves state as it is, and resetting to 0 keeps a later success from
    // repeating the cleanup.
    if (presenter.pendingCount == 2) {
      presenter.pendingCount = 0
      AppUtils.getSharedInstance()
        ?.setLastBoundDeviceMac("")
      val mac =
        AppUtils.getSharedInstance()
          ?.getBoundDevice()
          ?.getMacAddress()
      if (mac != null) {
        AppUtils.getSharedInstance()
          ?.setWeather(mac, false)
        AppUtils.getSharedInstance()
          ?.setTakePhoto(mac, false)
        AppUtils.getSharedInstance()
          ?.setAntiLost(mac, false)
        val user = AppUtils.getSharedInstance()
          ?.getLoggedUser()
        if (user != null) {
          SettingImpl.clearData(user.getUserId(), mac)
        }
      }
      (presenter.baseView as DeviceFragment).exitToScan()
      l6_2.c("SyncService", "======== deviceControlCallback")
      DeviceConnectService.getInstance()
        .unbind()
      // Drop this listener from the registered callbacks
      val dispatcher = BleResultHelper.getInstance()
      if (dispatcher.hasCallbackOfType(this)) {
        val callbacks = dispatcher.callbacks
        // Matched by identity, so only the entry wrapping this listener is removed; null entries
        // are skipped.
        val entry = callbacks.firstOrNull { it?.callback === this }
        if (entry != null) {
          callbacks.remove(entry)
        }
      }
    }
  }

  override fun onError(errorCode: Int) {
    l6_2.c("DevicePresenter", "DeviceControlCallback errorCode ${errorCode}")
  }
}
