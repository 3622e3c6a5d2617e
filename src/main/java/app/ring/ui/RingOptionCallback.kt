/*
 * Handles selections and confirmations from the device options page, with the kind given at
 * construction picking the branch. A selected value switches the distance unit, sets the LED
 * screen level or sets the wearing hand. Each of these updates the matching DeviceOptionModel hint
 * and refreshes only that adapter row. Confirm either unbinds according to connection state, or
 * clears the bound device's cached home card data and then unbinds. Every device-side change goes
 * through the page's presenter cast to TRingDevicePresenter.
 */
package app.ring.ui

import com.example.test.R
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.utils.UserSettingsStore
import app.callback4.CancelableCallback
import app.callback4.ValueCallback
import app.presenter2.ChartDataLoader
import app.presenter2.TRingDevicePresenter
import app.sync.DeviceConnectService

class RingOptionCallback(
    val page: DeviceOptionsFragment,
    val kind: Int
) : ValueCallback,
    CancelableCallback {

    override fun onValueSelected(s: String) {
        when (kind) {
            COMMAND_OPTION_UNIT -> {
                // getOrNull yields null for any position outside the list, so a missing row skips
                // the whole branch, including setting the unit.
                val position =
                    page.optionAdapter.findPositionById(R.id.av_app_unit)
                val model = page.optionAdapter.data.getOrNull(position) as DeviceOptionModel?
                if (model != null) {
                    // Lazily creates the shared settings store
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userSettingsStore = UserSettingsStore.instance
                    val user = userSettingsStore?.getLoggedUser()
                    // 0 selects metric and any other integer selects imperial; a non-numeric value
                    // throws NumberFormatException. With no logged user, only the hint changes.
                    if (s.toInt() == 0) {
                        user?.setMeterUnit(0)
                        model.setOptionHint(page.requireContext().getString(R.string.str_unit_metric))
                    } else {
                        user?.setMeterUnit(1)
                        model.setOptionHint(page.requireContext().getString(R.string.str_unit_imperial))
                    }
                    val presenter = page.presenter as TRingDevicePresenter
                    if (user != null) {
                        // subscribeData runs only with a logged user. The meter unit set above is
                        // what StepTargetDialogFactory reads to label distances in km or miles.
                        presenter.subscribeData(
                            user,
                            ChartDataLoader(18),
                            ChartDataLoader(19)
                        )
                    }
                    page.optionAdapter.notifyItemChanged(position)
                }
            }
            COMMAND_OPTION_BRIGHT_LIGHT -> {
                // Only the exact string "0" turns the light off, and ledBean keeps its previous
                // level. Any other value turns the light on with that level. The command is sent
                // even when the option row is missing.
                if (s.equals("0")) {
                    page.ledBean.setOpen(false)
                } else {
                    page.ledBean.setOpen(true)
                    page.ledBean.setLcdLevel(s.toInt())
                }
                (page.presenter as TRingDevicePresenter).setLedLevelWCmd(page.ledBean)
                val position =
                    page.optionAdapter.findPositionById(R.id.av_led_light)
                val model = page.optionAdapter.data.getOrNull(position) as DeviceOptionModel?
                if (model != null) {
                    if (page.ledBean.isOpen()) {
                        // Only levels 1 to 3 have labels. An open light with any other level keeps
                        // its old hint, though the row is still refreshed.
                        when (page.ledBean.getLcdLevel()) {
                            1 -> model.setOptionHint(
                                page.requireContext().getString(
                                    R.string.str_ring_screen_light_1
                                )
                            )
                            2 -> model.setOptionHint(
                                page.requireContext().getString(
                                    R.string.str_ring_screen_light_2
                                )
                            )
                            3 -> model.setOptionHint(
                                page.requireContext().getString(
                                    R.string.str_ring_screen_light_3
                                )
                            )
                        }
                    } else {
                        model.setOptionHint(page.requireContext().getString(R.string.str_ring_screen_light_0))
                    }
                    page.optionAdapter.notifyItemChanged(position)
                }
            }
            else -> {
                // Wear direction
                val position =
                    page.optionAdapter.findPositionById(R.id.av_wear_direction)
                val model = page.optionAdapter.data.getOrNull(position) as DeviceOptionModel?
                if (model != null) {
                    // 0 means the left hand (false); any other integer means the right hand
                    // (true).
                    if (s.toInt() == 0) {
                        model.setOptionHint(page.requireContext().getString(R.string.str_ring_direction_left))
                        (page.presenter as TRingDevicePresenter).setRingWearHand(false)
                    } else {
                        model.setOptionHint(page.requireContext().getString(R.string.str_ring_direction_right))
                        (page.presenter as TRingDevicePresenter).setRingWearHand(true)
                    }
                    page.optionAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Kind 1 takes the branch below. Every other kind, including 0, 2 and 3, clears the cached
     * data and then unbinds, with no connection check and no loading indicator.
     */
    override fun onConfirm() {
        when (kind) {
            COMMAND_OPTION_CONFIRM_UNBIND -> {
                page.showLoading()
                // When connected, a plain unbind leaves no bind or scan pending before unbinding
                // through the device. When offline, only the local binding is removed.
                if (DeviceConnectService.getInstance().isConnected()) {
                    page.pendingAction = 0
                    val bindCallback = page.presenter as TRingDevicePresenter
                    bindCallback.unbindDevice()
                } else {
                    val bindCallback = page.presenter as TRingDevicePresenter
                    bindCallback.doUnBind()
                }
            }
            else -> {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userSettingsStore = UserSettingsStore.instance
                if (userSettingsStore != null) {
                    // The cache key is the bound MAC address followed directly by home_card_data,
                    // with no separator.
                    val bindBleMac = userSettingsStore.getBoundDevice()
                    if (bindBleMac != null) {
                        // Drops the cached home card data of the bound device
                        userSettingsStore.removeKey("${bindBleMac.getMacAddress()}home_card_data")
                    }
                }
                val bindCallback = page.presenter as TRingDevicePresenter
                // Unlike kind 1, this path always unbinds through the device, whatever the
                // connection state, and leaves pendingAction unchanged.
                bindCallback.unbindDevice()
            }
        }
    }

    /**
     * Cancelling does nothing for any kind.
     */
    override fun onCancel() {

    }

    companion object {
        /**
         * Kind 2 has no constant. In onValueSelected, it and every other unnamed kind reach the
         * wear-direction branch.
         */
        private const val COMMAND_OPTION_UNIT = 0
        /**
         * Kind 1 matters only to onConfirm. In onValueSelected it falls through to the
         * wear-direction branch.
         */
        private const val COMMAND_OPTION_CONFIRM_UNBIND = 1
        private const val COMMAND_OPTION_BRIGHT_LIGHT = 3
    }

}
