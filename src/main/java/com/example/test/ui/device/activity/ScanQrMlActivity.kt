/*
 * Scans a device QR code, takes a BLE name and MAC from its first two query parameters and starts
 * a connection to that device once the Bluetooth and location checks pass. It uses the same
 * base-class hooks as the family scan screen: H0 gives the layout, I0 the config, J0 the window
 * setup, and r0 the result handling. J0 registers with EventBus and runs checkDeviceState at once,
 * so a missing Bluetooth or location setting is reported as soon as the screen opens. After that,
 * DeviceStatusEvent values drive a lazily built loading dialog and close the screen on status 1.
 * onDestroy unregisters from EventBus.
 */
package com.example.test.ui.device.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.LocationHelper
import com.google.android.gms.internal.mlkit_vision_barcode.se_2
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.king.mlkit.vision.barcode.QRCodeCameraScanActivity

import com.king.mlkit.vision.barcode.OnScanResultCallback as TitleListener

import viewcompat.ViewCompatHelper

import og.a_2
import og.d_2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.core.InsetsDispatcher
import app.dialog.LoadingDialog
import app.dialog.TipsDialog
import app.ble.device.BleDevice
import app.sync.DeviceConnectService

import toast.ToastUtils

/**
 * 二维码扫描
 */
class ScanQrMlActivity : QRCodeCameraScanActivity(), TitleListener, View.OnClickListener {


    override fun H0(): Int {
        return R.layout.activity_scan_qr_ml
    }

    /**
     * Same setup as the family scan: both config.p flags are set, and the config.q flag tracks
     * whether flashlightView is non-null.
     */
    override fun I0(config: d_2) {
        super.I0(config)
        config.p?.d = true
        config.p?.e = true
        val flashlightView = b_3
        config.l = flashlightView
        config.q?.d = flashlightView != null
    }

    override fun J0() {
        super.J0()

        val rlRoot: RelativeLayout = findViewById(R.id.rl_root)

        se_2.a(window)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        ViewCompatHelper.setOnApplyWindowInsetsListener(rlRoot, InsetsDispatcher(7))

        // Registration must come before any connect is started, so that status events reach
        // onDeviceStatusEvent; onDestroy undoes it.
        EventBus.getDefault().register(this)

        checkDeviceState()

        findViewById<ImageView>(R.id.back).setOnClickListener(this)

    }

    /**
     * Bluetooth is checked first and returns false without looking at location, so at most one
     * dialog opens per call. The result is true only when both are on. When location alone is off,
     * the dialog held in wifiOffDialog is shown.
     */
    fun checkDeviceState(): Boolean {
        val locationState = LocationHelper.isLocationEnabled(u_2.a())
        val bleState = g6_2.a(u_2.a())
        if (!bleState) {
            bluetoothOffDialog.value.show()
            return false
        }
        if (!locationState) {
            wifiOffDialog.value.show()
        }
        return locationState
    }

    /**
     * These properties are set up when the object is built, before J0 calls checkDeviceState, so
     * declaring them below it is fine. Each dialog is only created the first time value is read.
     */
    private val wifiOffDialog = lazy { TipsDialog(this) }
    private val bluetoothOffDialog =
        lazy { TipsDialog(this) }
    private val loadingDialog = lazy { LoadingDialog(this) }

    fun getLoadingDialog() = loadingDialog.value

    override fun r0(result: a_2) {
        c.j = false
        val results = result.a as List<*>
        if (results.isNotEmpty()) {
            val data: String? = (results[0] as te.a_2).a.D()
            if (data.isNullOrEmpty()) {
                ToastUtils.showRes(com.example.test.R.string.str_qr_code_error)
            } else {
                l6_2.c("ScanQrCodeActivity", "扫描到内容 $data")
                val split = data.split("?")
                if (split.size >= 2) {
                    val params = split[1].split("&")
                    if (params.size >= 2) {
                        val device = BleDevice()
                        // A parameter without "=" leaves that field unset on the BleDevice, and
                        // the connect still goes ahead.
                        if (params[0].indexOf("=") != -1) {
                            device.bleName = params[0].substring(params[0].indexOf("=") + 1, params[0].length)
                        }
                        if (params[1].indexOf("=") != -1) {
                            device.bleMac = params[1].substring(params[1].indexOf("=") + 1, params[1].length)
                                .replace("-", ":")
                        }
                        // Returning here skips finish(), so the screen stays open behind the
                        // Bluetooth or location dialog. Every other non-empty path closes it.
                        if (!checkDeviceState()) {
                            return
                        }
                        val event = EventBusBeans.DeviceConnectEvent()
                        // The connect event is handed off before startConnect is called with the
                        // parsed device.
                        pl.d_2.b().e(event)
                        DeviceConnectService.getInstance().startConnect(device)
                    } else {
                        ToastUtils.showRes(com.example.test.R.string.str_qr_code_error)
                    }
                } else {
                    ToastUtils.showRes(com.example.test.R.string.str_qr_code_error)
                }
            }
            finish()
        }
    }

    override fun onClick(v: View?) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Status 1 closes the screen, 3 shows the loading dialog with
     * the binding text, and 2 does nothing. Every other value, 0, 4, 5 or unknown, dismisses the
     * dialog if it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        when (deviceStatusEvent.status) {
            0 -> {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss()
                }
            }

            1 -> {
                finish()
            }

            2 -> {
            }

            3 -> {
                // Any Throwable from showing the dialog is caught and passed with its message to
                // l6_2.c instead of propagating out of the event handler.
                try {
                    getLoadingDialog().setLoadingTextResource(com.example.test.R.string.str_binding)
                    getLoadingDialog().setLoadingVisibility(View.VISIBLE)
                    if (!getLoadingDialog().isShowing()) {
                        getLoadingDialog().show()
                    }
                } catch (e: Throwable) {
                    l6_2.c("ScanQrCodeActivity", "弹窗出错 ${e.localizedMessage}")
                }
            }

            4 -> {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss()
                }
            }

            5 -> {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss()
                }
            }

            else -> {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss()
                }
            }
        }
    }

    override fun v() {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
