/*
 * Reacts to the outcome of a callback on behalf of one row of a DeviceFragment. When success is
 * true, it marks the option at position as switch-enabled and checked. It then saves a per-device
 * flag in UserSettingsStore, keyed by the bleMac of the currently connected device, and refreshes
 * that row in the fragment's option adapter. mode chooses the flag: 0 saves the weather flag and
 * starts a weather sync, and every other value saves the take-photo flag. When success is false
 * the call changes nothing, and the results list is never read.
 */
package app.device2

import permission.ImagePickCallback
import app.sync.DeviceConnectService
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.utils.UserSettingsStore
import com.example.test.utils.WeatherSync

/**
 * All three values are fixed at construction: the fragment whose option list and adapter are
 * updated, the row index into that list, and the mode that picks which setting is stored.
 */
class DeviceSwitchCallback(
    @JvmField val owner: DeviceFragment,
    @JvmField val position: Int,
    @JvmField val mode: Int
) : ImagePickCallback {
    /**
     * Each branch returns right after its work, so at most one setting is written per call. With
     * success false, a branch returns without touching the options, the store or the adapter.
     */
    override fun onGranted(results: ArrayList<String>, success: Boolean) {
        when (this.mode) {
            0 -> {
                val deviceFragment: DeviceFragment = this.owner
                val i = this.position
                // Reused for both lookups below. A null element at index i skips that flag, but
                // the store write and the row refresh still happen.
                var deviceOptionModel: DeviceOptionModel?
                if (success) {
                    val options = deviceFragment.options
                    if (options != null) {
                        // The caller must pass a position that is a valid index into options,
                        // because get is called with it directly.
                        deviceOptionModel = options.get(i) as DeviceOptionModel?
                        if (deviceOptionModel != null) {
                            deviceOptionModel.setEnableSwitch(true)
                        }
                    }
                    // The list is read a second time for the checked flag, so a row found here
                    // ends up with both enableSwitch and checked set to true.
                    val checkOptions = deviceFragment.options
                    if (checkOptions != null) {
                        deviceOptionModel = checkOptions.get(i) as DeviceOptionModel?
                        if (deviceOptionModel != null) {
                            deviceOptionModel.setChecked(true)
                        }
                    }
                    // Creates the shared store when none exists yet, so the read just below
                    // normally finds an instance to write to.
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userSettingsStore: UserSettingsStore? = UserSettingsStore.instance
                    if (userSettingsStore != null) {
                        // The flag is keyed by the bleMac that DeviceConnectService reports for
                        // its current device, so it belongs to whichever device is connected when
                        // the callback fires.
                        userSettingsStore.setWeather(
                            DeviceConnectService.getInstance().getCurrentDevice().bleMac,
                            true
                        )
                    }
                    // Redraws only row i, after its model flags were changed above, so the switch
                    // shows the new state.
                    deviceFragment.optionAdapter.notifyItemChanged(i)
                    // Only mode 0 starts a sync, and it does so after the weather flag has been
                    // saved.
                    WeatherSync.getInstance().startSync(true)
                    return
                }
                return
            }

            // Mode 1 makes the same row updates as mode 0, but it saves the take-photo flag and
            // starts no sync.
            1 -> {
                val deviceFragment: DeviceFragment = this.owner
                val i = this.position
                var deviceOptionModel: DeviceOptionModel?
                if (success) {
                    val options = deviceFragment.options
                    if (options != null) {
                        deviceOptionModel = options.get(i) as DeviceOptionModel?
                        if (deviceOptionModel != null) {
                            deviceOptionModel.setEnableSwitch(true)
                        }
                    }
                    val checkOptions = deviceFragment.options
                    if (checkOptions != null) {
                        deviceOptionModel = checkOptions.get(i) as DeviceOptionModel?
                        if (deviceOptionModel != null) {
                            deviceOptionModel.setChecked(true)
                        }
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userSettingsStore: UserSettingsStore? = UserSettingsStore.instance
                    if (userSettingsStore != null) {
                        userSettingsStore.setTakePhoto(
                            DeviceConnectService.getInstance().getCurrentDevice().bleMac,
                            true
                        )
                    }
                    deviceFragment.optionAdapter.notifyItemChanged(i)
                    return
                }
                return
            }

            else -> {
                // Any mode other than 0 or 1 follows exactly the same path as mode 1.
                val deviceFragment: DeviceFragment = this.owner
                val i = this.position
                var deviceOptionModel: DeviceOptionModel?
                if (success) {
                    val options = deviceFragment.options
                    if (options != null) {
                        deviceOptionModel = options.get(i) as DeviceOptionModel?
                        if (deviceOptionModel != null) {
                            deviceOptionModel.setEnableSwitch(true)
                        }
                    }
                    val checkOptions = deviceFragment.options
                    if (checkOptions != null) {
                        deviceOptionModel = checkOptions.get(i) as DeviceOptionModel?
                        if (deviceOptionModel != null) {
                            deviceOptionModel.setChecked(true)
                        }
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userSettingsStore: UserSettingsStore? = UserSettingsStore.instance
                    if (userSettingsStore != null) {
                        userSettingsStore.setTakePhoto(
                            DeviceConnectService.getInstance().getCurrentDevice().bleMac,
                            true
                        )
                    }
                    deviceFragment.optionAdapter.notifyItemChanged(i)
                    return
                }
                return
            }
        }
    }
}
