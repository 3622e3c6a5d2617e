/*
 * Reacts to a granted result by switching on the option row at position in the owner fragment,
 * storing the enabled state for the current device's Bluetooth MAC, and redrawing that row. Mode
 * picks what is stored: mode 0 saves the weather flag and then starts a weather sync, while mode 1
 * and every other mode save the take-photo flag. A false value leaves the row, the store and the
 * adapter untouched. The list, the adapter and the store are all shared with the owning fragment.
 */
package app.ring.ui

import com.example.test.utils.UserSettingsStore
import com.example.test.utils.WeatherSync
import app.sync.DeviceConnectService
import permission.ImagePickCallback
import java.util.ArrayList

/**
 * Callback that turns an option switch on once the result is positive.
 * 
 * @param owner The owning DeviceOptionsFragment
 * @param position The option position
 * @param mode The switch mode (0=weather, 1=takePhoto, else=generic)
 */
class OptionSwitchCallback(
    val owner: DeviceOptionsFragment,
    val position: Int,
    val mode: Int
) : ImagePickCallback {

    @Override
    override fun onGranted(list: ArrayList<String>, value: Boolean) {
        when (mode) {
            0 -> {
                // Weather mode
                if (value) {
                    // Both flags are set on the same row item. A null optionList skips only the
                    // row update, and the store write and adapter refresh below still run.
                    owner.optionList?.get(position)?.apply { this.isEnableSwitch = true }
                    owner.optionList?.get(position)?.apply { this.isChecked = true }
                    // Creates the shared settings store on first use, holding its class lock while
                    // assigning it.
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val store = UserSettingsStore.instance
                    if (store != null) {
                        val isOpen = true
                        // The flag is stored per device, keyed by the Bluetooth MAC of the device
                        // the connection service reports at this moment.
                        val device = DeviceConnectService.getInstance().getCurrentDevice()
                        store.setWeather(device.bleMac, isOpen)
                    }
                    // The row is redrawn after both the model and the store change, so the rebound
                    // switch shows as enabled and checked.
                    owner.optionAdapter.notifyItemChanged(position)

                    // Trigger weather sync
                    WeatherSync.getInstance().startSync(true)
                }
            }
            1 -> {
                // TakePhoto mode
                if (value) {
                    owner.optionList?.get(position)?.apply { this.isEnableSwitch = true }
                    owner.optionList?.get(position)?.apply { this.isChecked = true }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val store = UserSettingsStore.instance
                    if (store != null) {
                        val isOpen = true
                        val device = DeviceConnectService.getInstance().getCurrentDevice()
                        // Mode 1 stores the take-photo flag and starts no sync.
                        store.setTakePhoto(device.bleMac, isOpen)
                    }
                    owner.optionAdapter.notifyItemChanged(position)
                }
            }
            else -> {
                // Generic mode
                if (value) {
                    owner.optionList?.get(position)?.apply { this.isEnableSwitch = true }
                    owner.optionList?.get(position)?.apply { this.isChecked = true }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val store = UserSettingsStore.instance
                    if (store != null) {
                        val isOpen = true
                        val device = DeviceConnectService.getInstance().getCurrentDevice()
                        // The fallback mode writes the same take-photo flag for the device as mode
                        // 1.
                        store.setTakePhoto(device.bleMac, isOpen)
                    }
                    owner.optionAdapter.notifyItemChanged(position)
                }
            }
        }
    }
}
