/*
 * Handles taps and switch changes on a ring's device options list, and also acts as the
 * permission-result callback for some of those taps. Each handler maps the tapped position or
 * option id to one action: it saves a setting in UserSettingsStore, sends a BLE command through
 * RingBleDataManager after registering a CommandHandler with BleResultHelper, shows one of the
 * fragment's lazily created dialogs, or starts another screen. The two click handlers share a 1200
 * ms debounce window kept in AppUtils.lastSyncTime, and device actions also need a connected and
 * bound ring. The same class is passed, with a mode number, to PermissionRequest.start, and
 * onGranted branches on that mode once the user answers.
 */
package app.ring.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.binding2.FragmentTringDeviceBinding
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.callback.FlexibleCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.healthconnect.HealthConnectActivity
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.MoreActivity
import com.example.test.ui.device.activity.QrCodeManagerActivity
import com.example.test.ui.device.activity.RingOtaActivity
import com.example.test.ui.device.activity.ScreenLightActivity
import com.example.test.ui.device.activity.TakePhotoActivity
import com.example.test.ui.mine.activity.InputActivity
import com.example.test.ui.mine.activity.RingContactActivity
import com.example.test.ui.mine.activity.RingFeedBackActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.HealthWatcherActivity
import com.example.test.ui.testui.TRingDrinkActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.ui.testui.TRingLongSitActivity
import com.example.test.ui.testui.TRingSleepModeActivity
import com.example.test.ui.testui.TRingThemeTypeActivity
import com.example.test.ui.testui.TRingVibrationActivity
import com.example.test.ui.testui.TringAlarmActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.o7_2
import compat.ColorCompat
import org.greenrobot.eventbus.EventBus
import listener.ItemCheckListener
import permission.PermissionRequest
import permission.ImagePickCallback
import app.presenter2.TRingDevicePresenter
import app.sync.DeviceConnectService
import app.sync.FirmwareUpdater
import app.sync.RingConnectManager
import toast.ToastUtils

/**
 * The fragment supplies the option list, adapter, presenter, dialogs, binding and device state.
 * Only onGranted reads mode, so mode matters only for instances passed to PermissionRequest.start;
 * instances registered as adapter listeners never use it.
 */
class DeviceOptionListener(val fragment: DeviceOptionsFragment, val mode: Int) : ActivityResultCallback<Any?>,
    ImagePickCallback, OnItemClickListener, OnItemChildClickListener, ItemCheckListener {
    /**
     * Positions are resolved through findPositionById on every call, so the branches follow the
     * adapter's current row order. Kotlin's when takes the first branch whose position matches. A
     * position that matches no branch still reaches the final setChecked.
     */
    override fun onSwitchChanged(position: Int, isChecked: Boolean) {
        when (position) {
            fragment.optionAdapter.findPositionById(R.id.av_weather) -> {
                // Weather is stored per device MAC. Without a current MAC nothing is saved and no
                // permission is asked, but the row still shows the new state.
                DeviceConnectService.instance.currentDevice.bleMac?.let { mac ->
                    val isWeatherEnabled = UserSettingsStore.instance?.isWeather(mac)
                    // Only a real change is acted on. isWeatherEnabled is nullable: with no store
                    // instance it is null, so the comparison is unequal and the location request
                    // can still start, while setWeather is skipped by the safe call.
                    if (isChecked != isWeatherEnabled) {
                        UserSettingsStore.instance?.setWeather(mac, isChecked)
                        // Only turning weather on asks for coarse and fine location; turning it
                        // off asks nothing. The answer goes to a FlexibleCallback built with 17.
                        if (isChecked) {
                            val permissionRequest = PermissionRequest(fragment.activity)
                            permissionRequest.add(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
                            permissionRequest.start(
                                FlexibleCallback(17)
                            )
                        }
                    }
                }
            }

            // Take-photo is saved here for the current MAC with no permission check. The camera
            // permission is requested on the onItemChildClick and onItemClick paths instead.
            fragment.optionAdapter.findPositionById(R.id.av_take_photo) -> {
                DeviceConnectService.instance.currentDevice.bleMac?.let { mac ->
                    UserSettingsStore.instance?.setTakePhoto(mac, isChecked)
                }
            }

            // Low-battery selection is stored per logged-in user under a key made by prefixing the
            // user id. For example, user id 42 and an on switch save 1 under
            // "42ring_lowbattery_select". With no logged-in user, nothing is saved.
            fragment.optionAdapter.findPositionById(R.id.av_low_battery) -> {
                UserSettingsStore.instance?.getLoggedUser()?.let {
                    UserSettingsStore.instance?.saveValue(
                        if (isChecked) 1 else 0,
                        "${it.userId}ring_lowbattery_select"
                    )
                }
            }

            fragment.optionAdapter.findPositionById(R.id.av_remember) -> {
                // The cast throws ClassCastException if the fragment's presenter is any other
                // type, so this switch only works with a TRingDevicePresenter.
                val countSwitchCallback =
                    (fragment.presenter as TRingDevicePresenter).muslimCountSwitCallback.value
                // The handler is registered before the command is sent, so a reply that arrives
                // right after sending already has a callback to reach.
                BleResultHelper.instance.addCallback(CommandHandler(countSwitchCallback))
                // Unlike the weather and take-photo flags, the remember flag is stored without a
                // MAC, as 1 for on or 0 for off.
                UserSettingsStore.instance?.setRingRemember(if (isChecked) 1 else 0)
                l6_2.c("CmdHelper", "\u8bbe\u5907\u8d5e\u5ff5\u5f00\u5173\u5207\u6362\u547d\u4ee4")
                // The payload is one byte that mirrors the switch: 1 when checked, 0 when not. It
                // is sent as an update that expects an acknowledgement.
                RingBleDataManager.send(
                    BleKey.BLE_KEY_SET_COUNT_SWITCH,
                    BleKeyFlag.UPDATE,
                    byteArrayOf((if (isChecked) 1 else 0).toByte()),
                    SendDataType.SET_ACK
                )
                // DeviceSupportEvent subscribers get the app config's current support menu after
                // the remember switch changes.
                EventBus.getDefault().post(EventBusBeans.DeviceSupportEvent(AppUtils.getAppConfig().supportMenu))
            }

            // No setting is written for the search-device switch here. Anti-lost is turned on
            // through onItemChildClick.
            fragment.optionAdapter.findPositionById(R.id.av_search_device) -> {
                DeviceConnectService.instance.currentDevice.bleMac?.let { mac ->
                    val isSearchEnabled = UserSettingsStore.instance?.isAntiLost(mac)
                    // 仅读取防丢状态，不做修改
                    isChecked == isSearchEnabled
                }
            }

        }
        // Every branch falls through to this line, so the row model always mirrors the user's
        // switch position, even when nothing was saved.
        fragment.optionList?.get(position)?.setChecked(isChecked)
    }

    /**
     * Child clicks turn an option's switch on, either after a permission prompt or straight away.
     * They share the 1200 ms debounce with onItemClick through AppUtils.lastSyncTime, so a row tap
     * and a switch tap close together count as one.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A tap is accepted when at least 1200 ms have passed since the last accepted tap, or when
        // the clock is now earlier than the stored time, so a clock set backwards does not block
        // taps. Example: last time 10000 and now 10800 gives 800, so the tap is ignored; now 11200
        // gives 1200, so it is accepted.
        if ((System.currentTimeMillis() - AppUtils.lastSyncTime >= 1200L || System.currentTimeMillis() < AppUtils.lastSyncTime)) {
            // The timestamp moves before the connection check, so a tap rejected because the ring
            // is disconnected still opens a new 1200 ms window.
            AppUtils.lastSyncTime = System.currentTimeMillis()
            // 仅支持连接设备和已绑定之后才能操作
            if (DeviceConnectService.instance.isConnected() && fragment.bound) {
                when (position) {
                    // Tapping the weather switch asks for location permission.
                    // OptionSwitchCallback, given this row's position and 0, handles the answer
                    // for this row.
                    fragment.optionAdapter.findPositionById(R.id.av_weather) -> {
                        val permissionRequest = PermissionRequest(fragment.activity)
                        permissionRequest.add(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
                        // 启动权限申请，成功后 应用管理权限
                        permissionRequest.start(
                            OptionSwitchCallback(
                                fragment, position,
                                0
                            )
                        )
                    }

                    fragment.optionAdapter.findPositionById(R.id.av_take_photo) -> {
                        // 需要摄像头权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val permissionRequest = PermissionRequest(fragment.activity)
                            permissionRequest.add(CAMERA)
                            // 启动权限申请，成功后 应用管理权限
                            permissionRequest.start(
                                OptionSwitchCallback(
                                    fragment, position,
                                    1
                                )
                            )
                        } else {
                            val permissionRequest = PermissionRequest(fragment.activity)
                            permissionRequest.addAll(
                                arrayListOf(
                                    CAMERA,
                                    WRITE_EXTERNAL_STORAGE,
                                    READ_EXTERNAL_STORAGE
                                )
                            )
                            // 启动权限申请，成功后 应用管理权限
                            permissionRequest.start(
                                OptionSwitchCallback(
                                    fragment, position,
                                    2
                                )
                            )
                        }
                    }

                    // Anti-lost has no permission prompt. The row's switch is made usable and
                    // checked, the flag is saved for the current MAC, and only this row is
                    // redrawn.
                    fragment.optionAdapter.findPositionById(R.id.av_search_device) -> {
                        fragment.optionList?.get(position)?.setEnableSwitch(true)
                        fragment.optionList?.get(position)?.setChecked(true)
                        UserSettingsStore.instance?.setAntiLost(
                            DeviceConnectService.instance.currentDevice.bleMac,
                            true
                        )
                        // notifyItemChanged is needed because the row model was changed directly
                        // rather than through the adapter, and the list would otherwise keep
                        // showing the old switch.
                        fragment.optionAdapter.notifyItemChanged(position)
                    }

                    // Incoming-call follows the same steps as anti-lost: it enables and checks the
                    // switch, saves true for the current MAC and redraws just this row.
                    fragment.optionAdapter.findPositionById(R.id.av_incoming_call) -> {
                        fragment.optionList?.get(position)?.setEnableSwitch(true)
                        fragment.optionList?.get(position)?.setChecked(true)
                        UserSettingsStore.instance?.setIncomingCall(
                            DeviceConnectService.instance.currentDevice.bleMac,
                            true
                        )
                        fragment.optionAdapter.notifyItemChanged(position)
                    }
                }
            } else {
                // When the ring is disconnected or unbound, the user gets a toast and the header's
                // link status is set to 0 to match the state just found.
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.str_device_disconnected,
                    Toast.LENGTH_SHORT
                ).show()
                (fragment.binding as FragmentTringDeviceBinding?)?.deviceInfoView?.setLinkedStatus(
                    0)
            }
        }

    }

    /**
     * Row taps come in two stages. First an if/else chain handles options that work without a
     * device. Then a when over the same id handles options that need a connected, bound ring.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // This is the same debounce as onItemChildClick, written the other way round. A tap less
        // than 1200 ms after the last accepted one, with the clock not gone backwards, returns
        // early and leaves the window where it was.
        if (System.currentTimeMillis() - AppUtils.lastSyncTime < 1200L && System.currentTimeMillis() >= AppUtils.lastSyncTime) {
            if ((System.currentTimeMillis() - AppUtils.lastSyncTime >= 1200L || System.currentTimeMillis() < AppUtils.lastSyncTime)) {
                AppUtils.lastSyncTime = System.currentTimeMillis()
            }
            return
        }
        // Accepted taps restart the 1200 ms window before any branch runs.
        AppUtils.lastSyncTime = System.currentTimeMillis()
        // Unbind is offered whether or not the ring is connected; only the dialog text differs.
        // The method returns early so the connection-gated part below cannot add a disconnect
        // toast on top of the dialog.
        if (fragment.optionList?.get(position)?.id == R.id.btn_unbind) {
            if (DeviceConnectService.instance.isConnected()) {
                fragment.restartDialog.value.setTipsText(R.string.str_device_unbind_tips)
            } else {
                fragment.restartDialog.value.setTipsText(R.string.str_disconnect_unbinding_tips)
            }
            // 解绑确认对话框
            fragment.restartDialog.value.setOnDialogListener(
                RingOptionCallback(
                    fragment,
                    1
                )
            )
            fragment.restartDialog.value.show()
            return
        }
        // None of the ids in this chain appear in the when below. The method still goes on to the
        // connection check, so opening one of these screens while disconnected or unbound also
        // shows the disconnect toast and resets the header's link status.
        if (fragment.optionList?.get(position)?.id == R.id.av_health_connect) {
            fragment.startActivity(Intent(fragment.requireContext(), HealthConnectActivity::class.java))
        } else if (fragment.optionList?.get(position)?.id == R.id.av_app_unit) {
            // The dialog is shown before its selection is set. Meter unit 0 selects item 0; any
            // other value, including the case with no logged-in user, selects item 1.
            fragment.permissionDialog.value.show()
            if (UserSettingsStore.instance?.getLoggedUser()?.getMeterUnit() == 0) {
                fragment.permissionDialog.value.applySelection( 0)
            } else {
                fragment.permissionDialog.value.applySelection( 1)
            }
        } else if (fragment.optionList?.get(position)?.id == R.id.av_screen_light) {
            fragment.startActivity(Intent(fragment.requireContext(), ScreenLightActivity::class.java))
        } else if (fragment.optionList?.get(position)?.id == R.id.av_app_feedback) {
            // The contact screen opens only when both support-menu flags are true. A null support
            // menu or either flag false opens the feedback screen.
            if (AppUtils.getAppConfig().supportMenu?.isDefaultNoViewWorkout() == true && AppUtils.getAppConfig().supportMenu?.isDefaultENSYSTEM() == true) {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        RingContactActivity::class.java
                    )
                )
            } else
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        RingFeedBackActivity::class.java
                    )
                )
        } else if (fragment.optionList?.get(position)?.id == R.id.av_app_theme) {
            fragment.startActivity(Intent(fragment.requireContext(), TRingThemeTypeActivity::class.java))
        } else if (fragment.optionList?.get(position)?.id == R.id.av_sleep_mode) {
            // Sleep mode also needs RingConnectManager.ready. This check is separate from the
            // DeviceConnectService connection state used further down.
            if (!RingConnectManager.ready) {
                ToastUtils.show(R.string.str_device_disconnected)
            } else {
                fragment.startActivity(Intent(fragment.requireContext(), TRingSleepModeActivity::class.java))
            }
        } else if (fragment.optionList?.get(position)?.id == R.id.av_app_family) {
            // When CameraCompatHelper reports support, the family option shows the fragment's
            // dialog instead of opening TRingFamilyActivity.
            if (CameraCompatHelper.isDeviceSupported()) {
                fragment.deviceInfoLazy.value.show()
            } else {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        TRingFamilyActivity::class.java
                    )
                )
            }
        } else if (fragment.optionList?.get(position)?.id == R.id.av_app_problem) {
            // Only the exact tag "zh-cn" maps to the "zh" help page. Every other language,
            // including "zh-CN" in another case, "zh-tw" or a null tag, uses "en", because equals
            // is case-sensitive and false for null.
            val lang = AppUtils.getContextLanguageTag(fragment.context)
            val lang2 = if ("zh-cn".equals(lang)) "zh" else "en"

            // 帮助站
            val helpBaseUrl = String.format(
                "https://www.vendor.example/help_ring/help_%s.html", lang2)
            // The stored theme style sets the type query value: style 1 gives type 3, style 2
            // gives type 2, and style 0, null or anything else gives type 1. For example, style 2
            // with a "zh-cn" tag gives the zh page with "?isNew=1&type=2".
            var themeTypeInt = UserSettingsStore.instance?.getAppThemeStyle()
            val helpUrl = String.format(
                "%s?isNew=1&type=%d", helpBaseUrl, when (themeTypeInt) {
                    1 -> 3
                    2 -> 2
                    else -> 1
                }
            )
            o7_2.a(
                fragment.requireContext(),
                fragment.getString(R.string.ring_item_issue_title),
                helpUrl,
                false
            )
        }
        // 仅支持连接设备和已绑定之后才能操作
        if (DeviceConnectService.instance.isConnected() && fragment.bound) {
            when (fragment.optionList?.get(position)?.id) {
                // The permission answer goes to a new DeviceOptionListener built with mode 7 (API
                // 30 and later, camera only) or mode 8 (older versions, camera plus storage). That
                // instance's onGranted acts on the answer.
                R.id.av_take_photo -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val permissionRequest = PermissionRequest(fragment.requireContext())
                        permissionRequest.add(CAMERA)
                        // 启动权限申请，成功后 应用管理权限
                        permissionRequest.start(
                            DeviceOptionListener(
                                fragment,
                                7
                            )
                        )
                    } else {
                        val permissionRequest = PermissionRequest(fragment.requireContext())
                        permissionRequest.add(CAMERA)
                        permissionRequest.add(WRITE_EXTERNAL_STORAGE)
                        permissionRequest.add(READ_EXTERNAL_STORAGE)
                        // 启动权限申请，成功后 应用管理权限
                        permissionRequest.start(
                            DeviceOptionListener(
                                fragment,
                                8
                            )
                        )
                    }
                }

                // The message option only opens the unbindDialog; nothing is sent to the ring
                // here.
                R.id.av_msg -> {
                    fragment.unbindDialog.value.show()
                }

                R.id.av_recover -> {
                    // VideoHidOptionCallback, built with 1, is attached as the listener before the
                    // shared otaDialog is shown, so a confirm from this dialog is handled as the
                    // recover action.
                    fragment.otaDialog.value.setOnDialogListener(
                        VideoHidOptionCallback(
                            fragment,
                            1
                        )
                    )
                    fragment.otaDialog.value.show()
                }

                R.id.av_search_device -> {
                    // The presenter's sportDataCallback is registered to handle the reply, and
                    // then a find-watch update is sent with the one-byte payload 1 and an
                    // acknowledgement expected.
                    val deviceFindCallback =
                        (fragment.presenter as TRingDevicePresenter).sportDataCallback
                    BleResultHelper.instance.addCallback(
                        CommandHandler(
                            deviceFindCallback
                        )
                    )
                    l6_2.c("CmdHelper", "\u83b7\u53d6\u67e5\u627e\u8bbe\u5907")
                    RingBleDataManager.send(
                        BleKey.BLE_KEY_FIND_WATCH,
                        BleKeyFlag.UPDATE,
                        byteArrayOf((if (true) 1 else 0).toByte()),
                        SendDataType.SET_ACK
                    )
                }

                R.id.av_qr_code -> {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            QrCodeManagerActivity::class.java
                        )
                    )
                }

                R.id.av_alarm_reminder -> {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            TringAlarmActivity::class.java
                        )
                    )
                }

                R.id.av_restart -> {
                    // OTA 任务已存在时直接进入升级界面，否则检查固件
                    if (DeviceConnectService.instance.isConnected() && fragment.bound) {
                        // OTA needs getPower() to be at least 30. For example, 29 shows the
                        // battery-limit toast and does not check firmware, while 30 goes on.
                        if (fragment.deviceInfoModel.getPower() >= 30) {
                            FirmwareUpdater.instance.let {
                                // A matching task means an OTA is already under way, so the
                                // upgrade screen opens directly. Otherwise otaPending is set
                                // before checkFirmware, so the flag is already true when the check
                                // reports back.
                                if (FirmwareUpdater.getMatchingTask() != null) {
                                    fragment.startActivity(
                                        Intent(
                                            fragment.requireContext(),
                                            RingOtaActivity::class.java
                                        )
                                    )
                                } else {
                                    fragment.otaPending = true
                                    it.checkFirmware()
                                }
                            }
                        } else {
                            Toast.makeText(
                                fragment.requireContext(), R.string.str_ota_battery_limit30,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.str_device_disconnected,
                            Toast.LENGTH_SHORT
                        ).show()
                        (fragment.binding as FragmentTringDeviceBinding?)?.deviceInfoView?.setLinkedStatus(
                            0)
                    }
                }

                R.id.av_power_off -> {
                    // PermissionCallback, built with 1, is set as the power-off dialog's listener
                    // each time, just before the dialog is shown.
                    fragment.deviceLazy.value.setOnDialogListener(
                        PermissionCallback(
                            fragment,
                            1
                        )
                    )
                    fragment.deviceLazy.value.show()
                }

                R.id.av_more -> {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), MoreActivity::class.java)
                    )
                }

                R.id.av_video_hid -> {
                    // The dialog is shown first and then restyled. Every label and icon is reached
                    // through a safe call, so any view that is still null is skipped.
                    fragment.locationDialog.value.show()
                    val hidDialog = fragment.locationDialog.value
                    val hidOpen = fragment.videoHidBean.getHidOpen()
                    // 按主题切换对话框背景与文字颜色
                    when (UserSettingsStore.instance?.getAppThemeStyle()) {
                        0 -> {
                            hidDialog.container?.setBackgroundResource(R.drawable.shape_background_theme_black)
                            hidDialog.optionLabel0?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_white))
                            hidDialog.optionLabel5?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_white))
                            hidDialog.optionLabel2?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_white))
                            hidDialog.optionLabel3?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_white))
                            hidDialog.optionLabel4?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_white))
                            hidDialog.optionLabel1?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_white))
                        }

                        1 -> {
                            hidDialog.container?.setBackgroundResource(R.drawable.shape_background_theme_white)
                            hidDialog.optionLabel0?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel5?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel2?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel3?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel4?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel1?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                        }

                        2 -> {
                            hidDialog.container?.setBackgroundResource(R.drawable.shape_background_theme_pink)
                            hidDialog.optionLabel0?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel5?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel2?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel3?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel4?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                            hidDialog.optionLabel1?.setTextColor(ColorCompat.getColor(hidDialog.context, R.color.color_black))
                        }
                    }
                    // 选中项显示选中图标，其余按主题显示未选中图标
                    val unselectedIcon = if (UserSettingsStore.instance?.getAppThemeStyle() == 0)
                        R.drawable.svg_select_no_black else R.drawable.svg_select_no_white
                    // HID states map to the icons out of order: 0 marks optionIcon3, 1 marks
                    // optionIcon0, 2 marks optionIcon1 and 3 marks optionIcon2. Any other value
                    // leaves all four icons unchanged from their last state.
                    when (hidOpen) {
                        0 -> {
                            hidDialog.optionIcon3?.setImageResource(R.mipmap.select_yes)
                            hidDialog.optionIcon0?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon1?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon2?.setImageResource(unselectedIcon)
                        }

                        1 -> {
                            hidDialog.optionIcon0?.setImageResource(R.mipmap.select_yes)
                            hidDialog.optionIcon1?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon2?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon3?.setImageResource(unselectedIcon)
                        }

                        2 -> {
                            hidDialog.optionIcon1?.setImageResource(R.mipmap.select_yes)
                            hidDialog.optionIcon0?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon2?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon3?.setImageResource(unselectedIcon)
                        }

                        3 -> {
                            hidDialog.optionIcon2?.setImageResource(R.mipmap.select_yes)
                            hidDialog.optionIcon0?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon1?.setImageResource(unselectedIcon)
                            hidDialog.optionIcon3?.setImageResource(unselectedIcon)
                        }
                    }
                }

                R.id.av_set_name -> {
                    // InputActivity is started from the fragment's context with the fixed tag
                    // "smart_ring" and data_type 3, which the input screen receives as its extras.
                    val context = fragment.requireContext()
                    val intent = Intent(context, InputActivity::class.java)
                    intent.putExtra("data", "smart_ring")
                    intent.putExtra("data_type", 3)
                    context.startActivity(intent)
                }

                R.id.av_led_light -> {
                    // Item 0 stands for LED off. When the LED is on, the stored LCD level is used
                    // directly as the dialog's item index, so levels must fall within the dialog's
                    // item range.
                    fragment.bindRequiredDialog.value.show()
                    if (fragment.ledBean.isOpen()) {
                        fragment.bindRequiredDialog.value.applySelection(fragment.ledBean.getLcdLevel())
                    } else {
                        fragment.bindRequiredDialog.value.applySelection(0)
                    }
                }

                R.id.av_vibration -> {
                    // Vibration, drink and long-sit screens also need RingConnectManager.ready.
                    // The return only skips the screen launch, because nothing follows this when.
                    if (!RingConnectManager.ready) {
                        ToastUtils.show(R.string.str_device_disconnected)
                        return
                    }
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            TRingVibrationActivity::class.java
                        )
                    )
                }

                R.id.av_drink -> {
                    if (!RingConnectManager.ready) {
                        ToastUtils.show(R.string.str_device_disconnected)
                        return
                    }
                    fragment.startActivity(Intent(fragment.requireContext(), TRingDrinkActivity::class.java))
                }

                R.id.av_long_sit -> {
                    if (!RingConnectManager.ready) {
                        ToastUtils.show(R.string.str_device_disconnected)
                        return
                    }
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            TRingLongSitActivity::class.java
                        )
                    )
                }

                R.id.av_wear_direction -> {
                    fragment.bluetoothDialog.value.show()
                    // A null direction leaves the dialog shown but neither styled nor marked. 0
                    // marks the left hand and 1 the right; any other value leaves both hand icons
                    // as they were.
                    val wearDirection = UserSettingsStore.instance?.getWearDirection()
                    if (wearDirection != null) {
                        val wearDialog = fragment.bluetoothDialog.value
                        // 按主题切换对话框背景与文字颜色
                        when (UserSettingsStore.instance?.getAppThemeStyle()) {
                            0 -> {
                                wearDialog.container?.setBackgroundResource(R.drawable.shape_background_theme_black)
                                wearDialog.labelLeft?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_white))
                                wearDialog.labelRight?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_white))
                                wearDialog.labelCancel?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_white))
                            }

                            1 -> {
                                wearDialog.container?.setBackgroundResource(R.drawable.shape_background_theme_white)
                                wearDialog.labelLeft?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_black))
                                wearDialog.labelRight?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_black))
                                wearDialog.labelCancel?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_black))
                            }

                            2 -> {
                                wearDialog.container?.setBackgroundResource(R.drawable.shape_background_theme_pink)
                                wearDialog.labelLeft?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_black))
                                wearDialog.labelRight?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_black))
                                wearDialog.labelCancel?.setTextColor(ColorCompat.getColor(wearDialog.context, R.color.color_black))
                            }
                        }
                        // 选中项显示选中图标，其余按主题显示未选中图标
                        val unselectedIcon = if (UserSettingsStore.instance?.getAppThemeStyle() == 0)
                            R.drawable.svg_select_no_black else R.drawable.svg_select_no_white
                        if (wearDirection == 0) {
                            wearDialog.handIconLeft?.setImageResource(R.mipmap.select_yes)
                            wearDialog.handIconRight?.setImageResource(unselectedIcon)
                        } else if (wearDirection == 1) {
                            wearDialog.handIconLeft?.setImageResource(unselectedIcon)
                            wearDialog.handIconRight?.setImageResource(R.mipmap.select_yes)
                        }
                    }
                }

                R.id.av_health_monitor -> {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            HealthWatcherActivity::class.java
                        )
                    )
                }
            }
        } else {
            // This branch is reached for every tapped id while disconnected or unbound, including
            // ids the chain above has already handled.
            Toast.makeText(fragment.requireContext(), R.string.str_device_disconnected, Toast.LENGTH_SHORT)
                .show()
            (fragment.binding as FragmentTringDeviceBinding?)?.deviceInfoView?.setLinkedStatus(
                0)
        }
    }

    /**
     * The result must be an ActivityResult or the cast throws. No result code, RESULT_OK included,
     * leads to any action.
     */
    override fun onActivityResult(result: Any?) {
        if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
            // 返回结果无需处理
        }
    }

    /**
     * PermissionRequest calls this with the requested permissions and whether they were granted.
     * Only the granted flag and the constructor's mode decide what happens.
     */
    override fun onGranted(resultList: ArrayList<String>, granted: Boolean) {
        when (mode) {
            // 绑定设备 -> 权限请求回调
            1 -> {
                if (granted) {
                    fragment.requireContext().startActivity(
                        Intent(
                            fragment.requireContext(),
                            DeviceScanActivity::class.java
                        )
                    )
                } else {
                    ToastUtils.show(R.string.str_blue_permission_tips)
                }
            }

            // Mode 2 runs the fragment's pending bind action only when granted. Unlike mode 3, a
            // denial shows nothing.
            2 -> {
                if (granted) {
                    fragment.startPendingAction(fragment.actionBind)
                }
            }

            // Mode 3 runs the fragment's pending scan action when granted, and shows the Bluetooth
            // permission tip when denied.
            3 -> {
                if (granted) {
                    fragment.startPendingAction(fragment.actionScan)
                } else {
                    ToastUtils.show(R.string.str_blue_permission_tips)
                }
            }
            // Modes 7 and 8 save take-photo for the current MAC and open the camera screen only
            // when permission was granted.
            7 -> if (granted) {
                UserSettingsStore.instance?.setTakePhoto(
                    DeviceConnectService.instance.currentDevice.bleMac,
                    true
                )
                // Modes 7 and 8 build the same intent with isFromClickIn set to true, so
                // TakePhotoActivity gets the same input whichever API path asked for permission.
                val intent = Intent(fragment.requireContext(), TakePhotoActivity::class.java)
                intent.putExtra("isFromClickIn", true)
                fragment.startActivity(intent)
            }

            8 -> if (granted) {
                UserSettingsStore.instance?.setTakePhoto(
                    DeviceConnectService.instance.currentDevice.bleMac,
                    true
                )
                val intent = Intent(fragment.requireContext(), TakePhotoActivity::class.java)
                intent.putExtra("isFromClickIn", true)
                fragment.startActivity(intent)
            }

            else -> {
                // Every other mode registers the phone call listener, and only when permission was
                // granted.
                if (granted) {
                    val phoneCallListener = ActionDispatcher.getInstance()
                    fragment.requireContext()
                    phoneCallListener.registerPhoneListener()
                }
            }
        }
    }
}
