/*
 * Handles taps, switch toggles, range choices and permission results for the device settings list
 * shown by DeviceFragment. Row clicks are debounced through the shared AppUtils.lastSyncTime stamp
 * and, for most rows, gated on a live connection and a mounted fragment. Each click is then
 * dispatched by row id to a settings screen, a confirmation dialog, a permission request or a BLE
 * command. Permission requests started here pass a new DeviceOptionListener whose requestType
 * selects the follow-up in onGranted. Switch changes are saved per device MAC in UserSettingsStore
 * and, for some rows, also sent to the device through CommandQueue or a reactive chain.
 */
package app.device2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.config.AppConfig
import app.config.ByteUtils
import app.device.callback.CommonHelpers
import app.device.link.DeviceAnswerHandler
import app.device.link.DeviceHandler
import app.device.presenter.SwitchStatusHandler
import listener.ItemCheckListener
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import permission.ImagePickCallback
import permission.PermissionUtils
import app.callback4.RangeCallback
import app.presenter2.DevicePresenter
import app.presenter2.SyncMapperFunction
import reactive.Observable
import permission.PermissionRequest
import app.ring.ui.ActionDispatcher
import app.sync.DeviceConnectService
import app.handler.CallbackHandler
import toast.ToastUtils
import app.ui.listener.MultiTypeListener
import app.callback.FlexibleCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.test.R
import com.example.test.ui.device.activity.AlarmActivity
import com.example.test.ui.device.activity.AlarmJLActivity
import com.example.test.ui.device.activity.BoWatcherActivity
import com.example.test.ui.device.activity.BreatheSettingActivity
import com.example.test.ui.device.activity.BtWatcherActivity
import com.example.test.ui.device.activity.ContactActivity
import com.example.test.ui.device.activity.ContactJLActivity
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.DrinkActivity
import com.example.test.ui.device.activity.DrinkJLActivity
import com.example.test.ui.device.activity.GameWatchAppActivity
import com.example.test.ui.device.activity.HrWatcherActivity
import com.example.test.ui.device.activity.HrWatcherJlActivity
import com.example.test.ui.device.activity.LongSitActivity
import com.example.test.ui.device.activity.LongSitJLActivity
import com.example.test.ui.device.activity.MessagePushActivity
import com.example.test.ui.device.activity.MoreActivity
import com.example.test.ui.device.activity.NoDisturbActivity
import com.example.test.ui.device.activity.OptionActivity
import com.example.test.ui.device.activity.QrCodeManagerActivity
import com.example.test.ui.device.activity.ScheduleActivity
import com.example.test.ui.device.activity.ScreenLightActivity
import com.example.test.ui.device.activity.ScreenLongActivity
import com.example.test.ui.device.activity.WashHandActivity
import com.example.test.ui.device.activity.WomenHealthActivity
import com.example.test.ui.device.activity.WomenHealthJLActivity
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor

/**
 * One listener type serves several callback interfaces at once; requestType is read only by
 * onGranted, so the click, switch and range handlers behave the same whatever value it holds.
 * Instances built inside onItemClick with types 7 and 8 exist only to receive permission results.
 */
class DeviceOptionListener(val fragment: DeviceFragment, val requestType: Int) :
    ImagePickCallback, OnItemClickListener,
    OnItemChildClickListener, ItemCheckListener, RangeCallback,
    ActivityResultCallback<Any?> {
    /**
     * all is true only when every requested permission was granted; each branch acts on the full
     * grant and at most shows a toast otherwise, so partial grants never start the follow-up
     * action.
     */
    override fun onGranted(permissions: ArrayList<String>, all: Boolean) {
        when (requestType) {
            // Type 0 opens the scan screen directly from the fragment's context rather than going
            // through fragment.handleAction as types 2 and the default case do.
            0 -> {
                if (all) {
                    fragment.getContext2().startActivity(
                        Intent(fragment.getContext2(), DeviceScanActivity::class.java)
                    )
                } else {
                    ToastUtils.showToast(R.string.str_blue_permission_tips)
                }
            }
            // Types 1 and 10 run the same QR-code action and stay silent when permissions are
            // refused, unlike the scan types, which show the Bluetooth permission tip.
            1 -> {
                if (all) {
                    fragment.handleAction(fragment.PERMISSION_QRCODE)
                }
            }
            2 -> {
                if (all) {
                    fragment.handleAction(fragment.PERMISSION_SCAN_DEVICE)
                } else {
                    ToastUtils.showToast(R.string.str_blue_permission_tips)
                }
            }
            // Types 7 and 8 come from the message-push and address-book rows in onItemClick; on a
            // full grant only the phone listener is registered, and the screen that asked is not
            // opened from this path.
            7 -> {
                if (all) {
                    val dispatcher = ActionDispatcher.getInstance()
                    fragment.getContext2()
                    dispatcher.registerPhoneListener()
                }
            }
            8 -> {
                if (all) {
                    val dispatcher = ActionDispatcher.getInstance()
                    fragment.getContext2()
                    dispatcher.registerPhoneListener()
                }
            }
            10 -> {
                if (all) {
                    fragment.handleAction(fragment.PERMISSION_QRCODE)
                }
            }
            else -> {
                // Any requestType without its own branch, for example 3, falls through to the same
                // behaviour as type 2.
                if (all) {
                    fragment.handleAction(fragment.PERMISSION_SCAN_DEVICE)
                } else {
                    val tips = R.string.str_blue_permission_tips
                    ToastUtils.showToast(tips)
                }
            }
        }
    }

    /**
     * Called with the chosen date-format index; which is stored in fragment.pendingRequest first,
     * so that shared field holds the latest choice before the row and the device are updated.
     */
    override fun onRange(index: Int, which: Int) {
        fragment.pendingRequest = which
        // The date-format row is found by id, not by a fixed position, so the list order can
        // change without breaking this lookup.
        val position =
            fragment.optionAdapter.findPositionById(R.id.av_date_format)
        val model =
            fragment.optionAdapter.data[position] as DeviceOptionModel
        // Index 0 maps to the year-month-day hint, 1 to day-month-year and 2 to month-day-year;
        // any other value leaves the hint unchanged but still refreshes the row and reaches the
        // device step.
        if (fragment.pendingRequest == 0) {
            model.setOptionHint(fragment.getString(R.string.str_ymd))
        } else if (fragment.pendingRequest == 1) {
            model.setOptionHint(fragment.getString(R.string.str_dmy))
        } else if (fragment.pendingRequest == 2) {
            model.setOptionHint(fragment.getString(R.string.str_mdy))
        }
        // Only the date-format row is redrawn, so the new hint shows without rebinding the whole
        // list.
        fragment.optionAdapter.notifyItemChanged(position)
        // The answer handler is registered before the connection check, so it is in place both for
        // a device reply and for the notifyFlag7 report below.
        BleResultHelper.getInstance()
            .addCallback(
                DeviceAnswerHandler(
                    fragment.deviceInfoDialog.value
                )
            )
        val cmd =
            fragment.pendingRequest
        // With no GATT connection, code 0xCD is passed to notifyFlag7 instead of being sent, and
        // the method returns before anything is queued.
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(0xCD.toByte())
            return
        }
        val queue = CommandQueue.getInstance()
        // The chosen index goes into the log line only; the queued command below carries an empty
        // payload.
        val logArgs = arrayOf<Any?>("CmdHelper", SqlExecutor.concatInt(cmd, "getDateFormatWCmdJL "))
        l6_2.b(l6_2.d, *logArgs)
        val chars = ByteUtils.CHARS
        // Queued through CommandQueue, which is the same path the anti-lost switch uses, rather
        // than through CommandHandler.
        queue.sendCommand(0xCD.toByte(), byteArrayOf())
    }

    /**
     * Row taps are debounced against AppUtils.lastSyncTime, a stamp shared with onItemChildClick,
     * so a quick tap on a row's switch right after a row tap is also ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignore clicks that follow the previous one within 1.2 s
        if (System.currentTimeMillis() - AppUtils.lastSyncTime < 1200L && System.currentTimeMillis() >= AppUtils.lastSyncTime) {
            if (System.currentTimeMillis() - AppUtils.lastSyncTime >= 1200L || System.currentTimeMillis() < AppUtils.lastSyncTime) {
                AppUtils.lastSyncTime = System.currentTimeMillis()
                return
            }
        } else {
            // An accepted tap lands here and stamps the time first. For example, if the last stamp
            // is 10 000 ms, a tap at 10 800 ms is ignored and one at 11 300 ms is handled.
            AppUtils.lastSyncTime = System.currentTimeMillis()
            val options = fragment.options
            if (options != null) {
                val item = options[position]
                // The unbind row is checked before the connection test below, so unbinding stays
                // possible while disconnected; only the tip text changes with the link state.
                if (item != null && item.getId() == R.id.btn_unbind) {
                    if (DeviceConnectService.getInstance().isConnected()) {
                        fragment.updateDialog.setTipsText(R.string.str_device_unbind_tips)
                    } else {
                        fragment.updateDialog.setTipsText(R.string.str_disconnect_unbinding_tips)
                    }
                    // DevicePermissionAction with mode 0 runs when the user confirms; the dialog
                    // is shared with the recover, restart and power-off rows, so its text and
                    // listener are set again before each show.
                    fragment.updateDialog
                        .setOnDialogListener(DevicePermissionAction(fragment, 0))
                    fragment.updateDialog.show()
                    return
                }
            }
            // All other rows need both a live device connection and a mounted fragment; otherwise
            // a short toast is shown and nothing else happens.
            if (!DeviceConnectService.getInstance()
                    .isConnected() || !fragment.bMounted
            ) {
                Toast.makeText(
                    fragment.getContext2(),
                    R.string.str_device_disconnected,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            val options1 = fragment.options
            if (options1 != null) {
                // The tapped row's view id picks the action; a row whose id matches no branch is
                // silently ignored.
                val id = options1[position].getId()
                if (id == R.id.av_msg) {
                    val context: Context = fragment.getContext2()
                    val list = ArrayList<String>()
                    // Message push needs all four phone and call-log permissions;
                    // PermissionUtils.hasPermissions checks them together before the screen opens.
                    list.add("android.permission.READ_PHONE_STATE")
                    list.add("android.permission.READ_CALL_LOG")
                    list.add("android.permission.READ_CONTACTS")
                    list.add("android.permission.ANSWER_PHONE_CALLS")
                    if (PermissionUtils.hasPermissions(context, list)) {
                        fragment.startActivity(
                            Intent(
                                fragment.getContext2(),
                                MessagePushActivity::class.java
                            )
                        )
                    } else {
                        // When any permission is missing, the same four are requested, and the
                        // result goes to a new listener of type 7, whose onGranted case registers
                        // the phone listener.
                        val request = PermissionRequest(fragment.activity)
                        val list1 = ArrayList<String>()
                        list1.add("android.permission.READ_PHONE_STATE")
                        list1.add("android.permission.READ_CALL_LOG")
                        list1.add("android.permission.READ_CONTACTS")
                        list1.add("android.permission.ANSWER_PHONE_CALLS")
                        request.addPermissions(list1)
                        request.request(DeviceOptionListener(fragment, 7))
                    }
                } else if (id == R.id.av_alarm) {
                    // Rows with JL variants pick the activity from AppConfig.isJlVersion; the
                    // other rows always open the same screen.
                    fragment.startActivity(
                        if (AppConfig.isJlVersion) Intent(
                            fragment.getContext2(),
                            AlarmJLActivity::class.java
                        ) else Intent(
                            fragment.getContext2(),
                            AlarmActivity::class.java
                        )
                    )
                } else if (id == R.id.av_schedule) {
                    fragment.startActivity(
                        Intent(
                            fragment.getContext2(),
                            ScheduleActivity::class.java
                        )
                    )
                } else if (id == R.id.av_hr_watcher) {
                    fragment.startActivity(
                        if (AppConfig.isJlVersion) Intent(
                            fragment.getContext2(),
                            HrWatcherJlActivity::class.java
                        ) else Intent(
                            fragment.getContext2(),
                            HrWatcherActivity::class.java
                        )
                    )
                } else if (id == R.id.av_long_sit) {
                    fragment.startActivity(
                        if (AppConfig.isJlVersion) Intent(
                            fragment.getContext2(),
                            LongSitJLActivity::class.java
                        ) else Intent(
                            fragment.getContext2(),
                            LongSitActivity::class.java
                        )
                    )
                } else if (id == R.id.av_screen_light) {
                    fragment.startActivity(
                        Intent(
                            fragment.getContext2(),
                            ScreenLightActivity::class.java
                        )
                    )
                } else if (id == R.id.av_drink) {
                    fragment.startActivity(
                        if (AppConfig.isJlVersion) Intent(
                            fragment.getContext2(),
                            DrinkJLActivity::class.java
                        ) else Intent(
                            fragment.getContext2(),
                            DrinkActivity::class.java
                        )
                    )
                } else if (id == R.id.av_wash_hand) {
                    fragment.startActivity(
                        Intent(
                            fragment.getContext2(),
                            WashHandActivity::class.java
                        )
                    )
                } else if (id == R.id.av_bo_watcher) {
                    fragment.startActivity(
                        Intent(
                            fragment.getContext2(),
                            BoWatcherActivity::class.java
                        )
                    )
                } else if (id == R.id.av_bt_watcher) {
                    fragment.startActivity(
                        Intent(
                            fragment.getContext2(),
                            BtWatcherActivity::class.java
                        )
                    )
                } else if (id == R.id.av_date_format) {
                    // The date-format row opens the fragment's sync dialog instead of a screen;
                    // the row's hint is updated later in onRange.
                    fragment.syncDialog.show()
                } else if (id == R.id.av_no_disturb) {
                    fragment.startActivity(
                        Intent(
                            fragment.getContext2(),
                            NoDisturbActivity::class.java
                        )
                    )
                } else if (id == R.id.av_women) {
                    fragment.startActivity(
                        if (AppConfig.isJlVersion) Intent(
                            fragment.getContext2(),
                            WomenHealthJLActivity::class.java
                        ) else Intent(
                            fragment.getContext2(),
                            WomenHealthActivity::class.java
                        )
                    )
                } else if (id == R.id.av_warn_model) {
                    // Only the first of the three slots is set to 1 and the other two stay 0; the
                    // array goes to OptionActivity as select_array together with option_type 0 and
                    // single-choice mode.
                    val selectArray = IntArray(3)
                    selectArray[0] = 1
                    val launchType = OptionActivity.DEFAULT_VALUE
                    // The cast needs getContext2() to return a FragmentActivity; any other context
                    // type makes it throw ClassCastException.
                    val context: Context = fragment.getContext2() as FragmentActivity
                    val intent = Intent(context, OptionActivity::class.java)
                    intent.putExtra("option_type", 0)
                    intent.putExtra("is_single", true)
                    intent.putExtra("select_array", selectArray)
                    context.startActivity(intent)
                } else if (id == R.id.av_screen_long) {
                    fragment.getContext2().startActivity(
                        Intent(
                            fragment.getContext2(),
                            ScreenLongActivity::class.java
                        )
                    )
                } else if (id == R.id.av_address_book) {
                    // Same four-permission check as the message-push row, but a refusal is routed
                    // to a listener of type 8 instead of 7.
                    val context: Context = fragment.getContext2()
                    val list = ArrayList<String>()
                    list.add("android.permission.READ_PHONE_STATE")
                    list.add("android.permission.READ_CALL_LOG")
                    list.add("android.permission.READ_CONTACTS")
                    list.add("android.permission.ANSWER_PHONE_CALLS")
                    if (PermissionUtils.hasPermissions(context, list)) {
                        fragment.startActivity(
                            if (AppConfig.isJlVersion) Intent(
                                fragment.getContext2(),
                                ContactJLActivity::class.java
                            ) else Intent(
                                fragment.getContext2(),
                                ContactActivity::class.java
                            )
                        )
                    } else {
                        val request = PermissionRequest(fragment.activity)
                        val list1 = ArrayList<String>()
                        list1.add("android.permission.READ_PHONE_STATE")
                        list1.add("android.permission.READ_CALL_LOG")
                        list1.add("android.permission.READ_CONTACTS")
                        list1.add("android.permission.ANSWER_PHONE_CALLS")
                        request.addPermissions(list1)
                        request.request(DeviceOptionListener(fragment, 8))
                    }
                } else if (id == R.id.av_take_photo) {
                    // From Android 11 (API 30) on, only the camera permission is asked for, and
                    // the callback gets mode 0; older versions also add the two external-storage
                    // permissions and use mode 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val request = PermissionRequest(fragment.getContext2())
                        request.setPermissions("android.permission.CAMERA")
                        request.request(
                            CameraPermissionCallback(options1, position, fragment, 0)
                        )
                    } else {
                        val request = PermissionRequest(fragment.getContext2())
                        request.setPermissions("android.permission.CAMERA")
                        request.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                        request.setPermissions("android.permission.READ_EXTERNAL_STORAGE")
                        request.request(
                            CameraPermissionCallback(options1, position, fragment, 1)
                        )
                    }
                } else if (id == R.id.av_recover) {
                    // Recover and power-off share BluetoothCallback, told apart by mode 1 and mode
                    // 2; restart instead uses DevicePermissionAction with mode 1.
                    fragment.updateDialog.setTipsText(R.string.str_device_recovery_tips)
                    fragment.updateDialog.setOnDialogListener(BluetoothCallback(fragment, 1))
                    fragment.updateDialog.show()
                } else if (id == R.id.av_search_device) {
                    // The presenter's device callback is wrapped in a DeviceHandler with its own
                    // CallbackHandler and registered before any command, so a reply or a
                    // not-connected report reaches it.
                    val callback =
                        (fragment.getPresenter() as DevicePresenter).deviceCallback.value
                    val helper = BleResultHelper.getInstance()
                    val handler = DeviceHandler()
                    handler.handler = CallbackHandler(handler)
                    handler.callback = callback
                    helper.addCallback(handler)
                    // JL devices use command 0xD6 through CommandQueue, and the others use 0x41
                    // through CommandHandler; both send an empty payload.
                    if (AppConfig.isJlVersion) {
                        // Without a GATT connection, the same code is passed to notifyFlag7
                        // instead of being sent.
                        if (!BleGattManager.getInstance().isConnected) {
                            BleResultHelper.getInstance().notifyFlag7(0xD6.toByte())
                        } else {
                            val queue = CommandQueue.getInstance()
                            l6_2.c("CmdHelper", "")
                            queue.sendCommand(0xD6.toByte(), byteArrayOf())
                        }
                    } else {
                        if (!BleGattManager.getInstance().isConnected) {
                            BleResultHelper.getInstance().notifyFlag7(0x41.toByte())
                        } else {
                            CommandHandler.getInstance()
                                .sendCommand(0x41.toByte(), ByteArray(0))
                        }
                    }
                } else if (id == R.id.btn_unbind) {
                    fragment.updateDialog.setTipsText(R.string.str_device_unbind_tips)
                    fragment.updateDialog
                        .setOnDialogListener(DeviceOptionListener2(fragment, 1))
                    fragment.updateDialog.show()
                } else if (id != R.id.av_weather) {
                    // Reached only for ids other than av_weather; a plain tap on the weather row
                    // does nothing here, because that row is handled through its switch in
                    // onItemChildClick and onSwitchChanged.
                    if (id == R.id.av_breathe) {
                        fragment.startActivity(
                            Intent(
                                fragment.getContext2(),
                                BreatheSettingActivity::class.java
                            )
                        )
                    } else if (id == R.id.av_qr_code) {
                        fragment.startActivity(
                            Intent(
                                fragment.getContext2(),
                                QrCodeManagerActivity::class.java
                            )
                        )
                    } else if (id == R.id.av_restart) {
                        // Restart confirmation uses DevicePermissionAction mode 1, while the
                        // unbind row above uses mode 0 of the same class.
                        fragment.updateDialog.setTipsText(R.string.str_device_restart_tips)
                        fragment.updateDialog
                            .setOnDialogListener(DevicePermissionAction(fragment, 1))
                        fragment.updateDialog.show()
                    } else if (id == R.id.av_power_off) {
                        fragment.updateDialog.setTipsText(R.string.str_device_shutdown_tips)
                        fragment.updateDialog.setOnDialogListener(BluetoothCallback(fragment, 2))
                        fragment.updateDialog.show()
                    } else if (id == R.id.av_more) {
                        fragment.startActivity(
                            Intent(
                                fragment.getContext2(),
                                MoreActivity::class.java
                            )
                        )
                    } else if (id == R.id.av_game_watchapp) {
                        fragment.startActivity(
                            Intent(
                                fragment.getContext2(),
                                GameWatchAppActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Taps on a row's child view share the debounce stamp with onItemClick. The check passes when
     * at least 1200 ms have passed or when the clock is behind the stamp, so a backwards clock
     * change does not block taps.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignore clicks that follow the previous one within 1.2 s
        if (System.currentTimeMillis() - AppUtils.lastSyncTime >= 1200L || System.currentTimeMillis() < AppUtils.lastSyncTime) {
            // The stamp is updated before the connection check, so a rejected tap while
            // disconnected still starts a new 1.2 s window.
            AppUtils.lastSyncTime = System.currentTimeMillis()
            if (!DeviceConnectService.getInstance()
                    .isConnected() || !fragment.bMounted
            ) {
                Toast.makeText(
                    fragment.getContext2(),
                    R.string.str_device_disconnected,
                    Toast.LENGTH_SHORT
                ).show()
            } else if (position == fragment.optionAdapter.findPositionById(R.id.av_weather)) {
                // The weather switch first asks for coarse and fine location; DeviceSwitchCallback
                // mode 0 handles the result for this position.
                val request = PermissionRequest(fragment.activity)
                request.setPermissions(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
                request.request(
                    DeviceSwitchCallback(fragment, position, 0)
                )
            } else if (position == fragment.optionAdapter
                    .findPositionById(R.id.av_take_photo)
            ) {
                // As in onItemClick, Android 11 and later request only the camera permission (mode
                // 1), while older versions also request storage permissions (mode 2).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val request = PermissionRequest(fragment.activity)
                    request.setPermissions("android.permission.CAMERA")
                    request.request(
                        DeviceSwitchCallback(fragment, position, 1)
                    )
                } else {
                    val request = PermissionRequest(fragment.activity)
                    val list = ArrayList<String>()
                    list.add("android.permission.CAMERA")
                    list.add("android.permission.WRITE_EXTERNAL_STORAGE")
                    list.add("android.permission.READ_EXTERNAL_STORAGE")
                    request.addPermissions(list)
                    request.request(
                        DeviceSwitchCallback(
                            fragment,
                            position,
                            2
                        )
                    )
                }
            } else if (position == fragment.optionAdapter
                    .findPositionById(R.id.av_search_device)
            ) {
                // Turning on the anti-lost row this way enables and checks the switch, saves true
                // for the current device's MAC, and then redraws only that row.
                val item = fragment.options?.get(position)
                if (item != null) {
                    item.setEnableSwitch(true)
                }
                val item1 = fragment.options?.get(position)
                if (item1 != null) {
                    item1.setChecked(true)
                }
                // The shared store is created when it is absent, so the instance read on the next
                // line is normally set.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance =
                            UserSettingsStore()
                    }
                }
                val store = UserSettingsStore.instance
                if (store != null) {
                    // The MAC is typed as non-null here, so a null bleMac from the current device
                    // would throw at this assignment; onSwitchChanged instead reads it as nullable
                    // and skips the save.
                    val mac: String =
                        DeviceConnectService.getInstance().getCurrentDevice().bleMac
                    store.setAntiLost(mac, true)
                }
                fragment.optionAdapter.notifyItemChanged(position)
            } else if (position == fragment.optionAdapter
                    .findPositionById(R.id.av_incoming_call)
            ) {
                // The incoming-call row follows the same steps as anti-lost but saves through
                // setIncomingCall.
                val item = fragment.options?.get(position)
                if (item != null) {
                    item.setEnableSwitch(true)
                }
                val item1 = fragment.options?.get(position)
                if (item1 != null) {
                    item1.setChecked(true)
                }
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance =
                            UserSettingsStore()
                    }
                }
                val store = UserSettingsStore.instance
                if (store != null) {
                    val mac: String =
                        DeviceConnectService.getInstance().getCurrentDevice().bleMac
                    store.setIncomingCall(mac, true)
                }
                fragment.optionAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Every switch toggle ends by setting the row's checked state. Before that, a row that matches
     * one of the four ids may save the new value per MAC and, for some rows, notify the device.
     */
    override fun onSwitchChanged(position: Int, checked: Boolean) {
        if (position == fragment.optionAdapter
                .findPositionById(R.id.av_weather)
        ) {
            // A null MAC skips the save and any device action for this row; only the final
            // checked-state update at the end still runs.
            val mac: String? =
                DeviceConnectService.getInstance().getCurrentDevice().bleMac
            if (mac != null) {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance =
                            UserSettingsStore()
                    }
                }
                // Work happens only when the new state differs from the saved one, so turning the
                // switch to its current value again is a no-op here.
                if (checked != UserSettingsStore.instance
                        ?.isWeather(mac)
                ) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance =
                                UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.setWeather(
                        mac, checked
                    )
                    // Location permission is requested only when weather is turned on; turning it
                    // off only saves the new value.
                    if (checked) {
                        val request = PermissionRequest(fragment.activity)
                        request.setPermissions(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                        request.request(FlexibleCallback(17))
                    }
                }
            }
        } else if (position == fragment.optionAdapter
                .findPositionById(R.id.av_take_photo)
        ) {
            val mac: String? =
                DeviceConnectService.getInstance().getCurrentDevice().bleMac
            if (mac != null) {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance =
                            UserSettingsStore()
                    }
                }
                // The take-photo switch is saved every time, without comparing against the stored
                // value and without sending anything to the device.
                UserSettingsStore.instance?.setTakePhoto(
                    mac, checked
                )
            }
        } else if (position == fragment.optionAdapter
                .findPositionById(R.id.av_search_device)
        ) {
            val mac: String? =
                DeviceConnectService.getInstance().getCurrentDevice().bleMac
            if (mac != null) {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance =
                            UserSettingsStore()
                    }
                }
                // For anti-lost, a real change is saved and then sent to the device; the same
                // value again sends nothing.
                if (checked != UserSettingsStore.instance
                        ?.isAntiLost(mac)
                ) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance =
                                UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.setAntiLost(
                        mac, checked
                    )
                    // A DeviceAnswerHandler bound to the fragment's device-info dialog is
                    // registered for each real change, before the connection check.
                    BleResultHelper.getInstance()
                        .addCallback(
                            DeviceAnswerHandler(
                                fragment.deviceInfoDialog.value
                            )
                        )
                    // Not connected means code 0xD6 is reported through notifyFlag7 instead of
                    // being queued; this is the same code the JL search-device tap sends.
                    if (!BleGattManager.getInstance().isConnected) {
                        BleResultHelper.getInstance().notifyFlag7(0xD6.toByte())
                    } else {
                        val queue = CommandQueue.getInstance()
                        // The log line records the new switch value, while the queued 0xD6 command
                        // itself carries an empty payload.
                        val logArgs = arrayOf<Any?>(
                            "CmdHelper",
                            CommonHelpers.concatBoolean("getAntiLostCmdJL ", checked)
                        )
                        l6_2.b(l6_2.d, *logArgs)
                        queue.sendCommand(0xD6.toByte(), byteArrayOf())
                    }
                }
            }
        } else if (position == fragment.optionAdapter
                .findPositionById(R.id.av_incoming_call)
        ) {
            val mac: String? =
                DeviceConnectService.getInstance().getCurrentDevice().bleMac
            if (mac != null) {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance =
                            UserSettingsStore()
                    }
                }
                // The incoming-call switch also acts only on a real change; after saving, it
                // pushes the new state through the reactive chain built below.
                if (checked != UserSettingsStore.instance
                        ?.isIncomingCall(mac)
                ) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance =
                                UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.setIncomingCall(
                        mac, checked
                    )
                    // Mapper 13 feeds an Observable through ObservableMapEmitter; f6_2.a converts
                    // it, and the result reaches SwitchStatusHandler, which holds the new checked
                    // value and the fragment, through UnitFunctionAdapter and MultiTypeListener.
                    val mapper = SyncMapperFunction(13)
                    val switchHandler = SwitchStatusHandler(checked, fragment)
                    val observable = Observable.create(ObservableMapEmitter(mapper, "", 1))
                    val converted = f6_2.a(observable)
                    val adapter = UnitFunctionAdapter(switchHandler, 2)
                    val consumer = MultiTypeListener(adapter, 3)
                    SqlExecutor.subscribe(okio.internal.a_2(23), converted, consumer)
                }
            }
        }
        // Runs for every position, including rows that match none of the ids above and rows
        // skipped because the MAC was null, so the row model always reflects the switch.
        val item = fragment.options?.get(position)
        if (item != null) {
            item.setChecked(checked)
        }
    }

    /**
     * Expects a non-null ActivityResult; a null or any other type makes the cast throw before
     * resultCode is read.
     */
    override fun onActivityResult(result: Any?) {
        // Only RESULT_OK is tested, and neither outcome changes any state.
        if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
            // A successful result needs no further handling
        }
    }
}
