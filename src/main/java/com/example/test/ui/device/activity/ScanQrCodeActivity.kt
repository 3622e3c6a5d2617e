/*
 * Scans a QR code to bind a ring. The scanner is limited to QR codes, started in onStart, and
 * stopped in onStop and onDestroy. checkPermissions runs when data loads and again before
 * connecting, showing a dialog when bluetoothState or the location state is false. A scanned text
 * is parsed into a BleDevice name and MAC, a DeviceConnectEvent is posted and DeviceConnectService
 * starts connecting. Device status events close the screen, show a binding dialog or hide
 * progress.
 */
package com.example.test.ui.device.activity

import app.dialog.TipsDialog
import app.dialog.LoadingDialog
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.RelativeLayout
import app.util.factory.DeviceActionDispatcher
import app.device.callback.ScanQrCodeDialogFactory
import com.bingoogolapple.qrcode.core.BarcodeType
import com.bingoogolapple.qrcode.core.QRCodeView
import com.bingoogolapple.qrcode.zxing.ZXingView
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.LocationHelper
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.binding2.ScanBinding2
import app.ble.device.BleDevice
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.ReminderView
import scan.QrScanDelegate
import app.sync.DeviceConnectService

class ScanQrCodeActivity : XXBaseActivity<DialMarketPresenter, ScanBinding2>(), ReminderView, QrScanDelegate {
    companion object {
        const val REQUEST_CODE_SCAN = 0
    }

    /**
     * noPermissionDialog is shown when location is off, and noServiceDialog when bluetoothState is
     * false; each is created on first use.
     */
    private val noPermissionDialog by lazy { ScanQrCodeDialogFactory(this, 0).invoke() as TipsDialog }
    private val noServiceDialog by lazy { ScanQrCodeDialogFactory(this, 1).invoke() as TipsDialog }
    /** The binding-in-progress prompt shown on status 3. */
    private val tipsDialog by lazy { LoadingDialog(this) }

    override fun createPresenter() = DialMarketPresenter(this, 5)

    override fun getRootView(): RelativeLayout {
        return binding.root
    }

    fun getContext(): Context {
        throw NullPointerException()
    }

    override fun inflateBinding(): ScanBinding2 {
        return ScanBinding2.inflate(layoutInflater)
    }

    override fun initData() {
        checkPermissions()
    }

    override fun initView() {
        // 只识别二维码
        val zxingView: ZXingView = binding.scanView
        zxingView.j = BarcodeType.ONLY_QR_CODE
        if (zxingView.j == BarcodeType.CUSTOM) {
            throw RuntimeException("barcodeType 为 BarcodeType.CUSTOM 时 hintMap 不能为空")
        }
        zxingView.f()
        // Registers this activity as the delegate, so scan results arrive in onScanQRCodeSuccess.
        binding.scanView.setDelegate(this)
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 29))
    }

    override fun onDestroy() {
        val qrCodeView: QRCodeView = binding.scanView
        qrCodeView.i()
        qrCodeView.d = null
        super.onDestroy()
    }

    /**
     * The bluetoothState check comes first: when it is false, only noServiceDialog shows and false
     * is returned. Otherwise the result is the location state, and noPermissionDialog shows when
     * that is off.
     */
    fun checkPermissions(): Boolean {
        // 是否开启定位
        val locationState = LocationHelper.isLocationEnabled(u_2.a())

        // 是否打开蓝牙
        val bluetoothState = g6_2.a(u_2.a())

        // 没有打开蓝牙
        if (!bluetoothState) {
            noServiceDialog.show()
            return bluetoothState
        }

        // 没打开 GPS
        if (!locationState) {
            noPermissionDialog.show()
        }

        return locationState
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 1 closes the screen, 3 shows the binding dialog, 2 does nothing, and every other
        // value hides progress.
        val status = deviceStatusEvent.status
        when (status) {
            1 -> finish()
            2 -> {
            }

            3 -> {
                // 显示绑定中弹窗
                val strBinding = R.string.str_binding
                try {
                    tipsDialog.setTitleText(strBinding)
                    tipsDialog.setTipsText(0)
                    // The same dialog instance is reused, so it is only shown if not already
                    // visible.
                    if (!tipsDialog.isShowing) {
                        tipsDialog.show()
                    }
                } catch (e: Throwable) {
                    // Any error from setting up or showing the dialog is logged and not rethrown.
                    l6_2.c(
                        "ScanQrCodeActivity",
                        "弹窗出错 " + e.localizedMessage
                    )
                }
            }

            4 -> {
                hideProgress()
            }

            5 -> {
                hideProgress()
            }

            else -> hideProgress()
        }
    }


    override fun onStart() {
        super.onStart()
        binding.scanView.g()
        // 开始识别并显示扫描框
        val qrCodeView: QRCodeView = binding.scanView
        qrCodeView.e = true
        qrCodeView.g()
        if (qrCodeView.e && qrCodeView.b_3.c()) {
            try {
                // Any exception here is printed and onStart goes on to show the view.
                qrCodeView.a.setOneShotPreviewCallback(qrCodeView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        qrCodeView.c?.visibility = View.VISIBLE
    }

    override fun onStop() {
        binding.scanView.i()
        super.onStop()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Vibrates for 200 ms whenever a result arrives, before checking it.
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        vibrator!!.vibrate(200)
        if (result == null || result.isEmpty()) {
            showToast(R.string.str_qr_code_error)
        } else {
            l6_2.c(
                "ScanQrCodeActivity",
                "扫描到内容 $result"
            )
            // Only the part after the first "?" is read, split on "&". The first parameter's value
            // becomes the name and the second's the MAC; keys are not checked, only order.
            // Example: "x?n=R1&m=AA-BB-CC-DD-EE-FF" gives bleName "R1" and bleMac
            // "AA:BB:CC:DD:EE:FF".
            var strs = result.split("?")
            if (strs.size >= 2) {
                strs = strs[1].split("&")
                if (strs.size >= 2) {
                    val deviceInfo = BleDevice()
                    // A parameter without "=" leaves that field unset, but connecting still goes
                    // ahead.
                    if (strs[0].indexOf("=") != -1) {
                        deviceInfo.bleName =
                            strs[0].substring(
                                strs[0].indexOf("=") + 1,
                                strs[0].length
                            )
                    }
                    if (strs[1].indexOf("=") != -1) {
                        var mac = strs[1].substring(
                            strs[1].indexOf("=") + 1,
                            strs[1].length
                        )
                        // Dashes in the MAC become colons.
                        mac = mac.replace("-", ":")
                        deviceInfo.bleMac = mac
                    }
                    // Permissions are checked again here; on failure the method returns before
                    // finish, so the screen stays open behind the dialog.
                    if (!checkPermissions()) {
                        return
                    }
                    // The connect event is posted before the connection is started.
                    EventBus.getDefault().post(EventBusBeans.DeviceConnectEvent())
                    DeviceConnectService.getInstance().startConnect(deviceInfo)
                } else {
                    showToast(R.string.str_qr_code_error)
                }
            } else {
                showToast(R.string.str_qr_code_error)
            }
        }
        // Every other path ends here, including the error toasts, so the screen closes after one
        // scan result.
        finish()
    }
}
