/*
 * Runs a headset control screen: it turns taps and slider moves into byte commands sent through an
 * OtaManager, connects over Bluetooth to the stored address when no device is held, and hosts the
 * unbind, find-device and firmware-upgrade dialogs. The upgrade flow has three inputs. The OTA
 * entry click fills the upgrade dialog with the current and new versions. A FirmwareEvent with
 * status 11 opens that dialog and calls its listener. The HeadsetView callbacks write check,
 * download and install progress onto the dialog's action button. Both success and failure clear
 * temp files, release and drop the OtaManager, and reset and refresh DeviceManager's OTA state.
 */
package com.example.test.ui.main.fragment

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import toast.ToastUtils
import com.example.network.bean.FirmwareInfoBean
import com.example.test.MainActivity
import com.example.test.XXApplication
import com.example.test.presenter.main.HeadsetPresenter
import com.example.test.service.DeviceManager
import com.example.test.service.OTAService
import com.example.test.ui.dialog.FindDialog
import app.dialog.LoadingDialog
import com.example.test.ui.dialog.OtaDialog
import app.dialog.TipsDialog
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.example.test.utils.TempFileManager
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import databinding.FragmentHeadsetBinding
import bluetooth.BluetoothHelper
import ota.OtaManager
import settings.AppSettings
import listener.DialogCallback
import contract.HeadsetView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设备控制页面
 */
class HeadsetFragment : BaseFragment(), HeadsetView, View.OnClickListener {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Style 8 is applied when the dialog is first built. showLoadingDialog sets it again and shows
     * the dialog only when it is not already showing, so repeated calls still leave a single
     * dialog.
     */
    val loadingDialog = lazy {
        LoadingDialog(requireContext()).apply {
            setStyle(8)
        }
    }

    /**
     * 断开连接提示框
     */
    private val tipsDialog = lazy {
        // The cast needs the host to be an Activity. The message set here is replaced with the
        // unbind message each time the nav list is clicked, before the dialog is shown.
        TipsDialog(requireActivityContext() as Activity).apply {
            setMessage(R.string.str_disconnect_tips)
        }
    }

    /**
     * The dialog is built on the first tap of the find-device layout and reused after that. Its
     * listener holds this fragment.
     */
    val findDialog = lazy {
        FindDialog(requireActivityContext() as FragmentActivity).apply {
            setOnDialogListener(
                FindDialogListener(
                    this@HeadsetFragment
                )
            )
        }
    }

    /**
     * The listener gets both this fragment and the dialog itself. onDeviceFirmwareInfoEvent later
     * calls that listener's onAction directly.
     */
    private val otaDialog = lazy {
        OtaDialog(this.requireActivityContext() as FragmentActivity).apply {
            setOnDialogListener(
                OtaDialogListener(
                    this@HeadsetFragment, this
                )
            )
        }
    }

    /**
     * Reading this property builds the dialog on first access. Any progress, success or failure
     * callback that arrives before the dialog was ever shown will build it here.
     */
    val OtaDialog: OtaDialog
        get() = otaDialog.value

    /**
     * Created in initView and released and set to null after an upgrade succeeds or fails. Every
     * send uses a safe call, so commands are skipped while this is null.
     */
    var otaManager: OtaManager? = null

    var otaInProgress = false

    /**
     * Set on the first upgrade failure and never cleared in this class, so the failure toast
     * appears at most once per fragment instance.
     */
    private var upgradeFailed = false

    /**
     * Assigned from OTAService immediately before each use, in onClick and in
     * onDeviceFirmwareInfoEvent.
     */
    private lateinit var firmwareInfo: FirmwareInfoBean

    /**
     * Checked against 35 before an upgrade starts. With the default of 0, the upgrade is refused
     * until this value changes.
     */
    var batteryLevel = 0

    /**
     * This is a getter, so each read constructs a new HeadsetPresenter around this fragment.
     */
    override val presenterInstance: BasePresenter
        get() = HeadsetPresenter(this)

    override fun initClick() {}

    override fun getLayoutView(): View? {
        // Returns null when the binding is absent or is not a FragmentHeadsetBinding.
        return (viewBinding as FragmentHeadsetBinding?)?.root
    }

    override fun showLoadingDialog() {
        loadingDialog.value.apply {
            setStyle(8)
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * The cast throws when the fragment is not attached, because activity is null then.
     */
    override fun requireActivityContext(): Context {
        return activity as Context
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        return FragmentHeadsetBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        Log.e("", "HeadsetFragment initView")
        // DeviceManager sets up its own OTA manager first. The fragment then builds a separate
        // OtaManager and attaches its progress listener.
        DeviceManager.getInstance().initOtaManager()
        Log.e("", "initOTAManager")
        otaManager = OtaManager(XXApplication.instance)
        otaManager?.addProgressListener(OtaProgressListener(this))
        otaInProgress = false

        (viewBinding as FragmentHeadsetBinding?)?.otaPointView?.visibility = View.INVISIBLE
        (viewBinding as FragmentHeadsetBinding?)?.navListView?.setOnClickListener(this)
        (viewBinding as FragmentHeadsetBinding?)?.findDeviceLayout?.setOnClickListener(this)
        (viewBinding as FragmentHeadsetBinding?)?.otaLayout?.setOnClickListener(this)

        (viewBinding as FragmentHeadsetBinding?)?.eqClick1?.setOnClickListener(this)
        (viewBinding as FragmentHeadsetBinding?)?.eqClick2?.setOnClickListener(this)
        (viewBinding as FragmentHeadsetBinding?)?.eqClick3?.setOnClickListener(this)
        (viewBinding as FragmentHeadsetBinding?)?.eqClick4?.setOnClickListener(this)
        (viewBinding as FragmentHeadsetBinding?)?.eqClick5?.setOnClickListener(this)

        (viewBinding as FragmentHeadsetBinding?)?.brightnessSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.e("", "onProgressChanged $progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Sends only when the user lifts the thumb, so dragging logs values without sending
            // any. The last byte is the slider progress cast to a byte, so a progress above 127
            // wraps, for example 200 becomes -56.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val data =
                    byteArrayOf(0x5A, 0xA5.toByte(), 0x47, 0x05, seekBar!!.progress.toByte())
                val command = u_2.o(data)
                otaManager?.send(command, null)
            }
        })
        Log.e(
            "", "BluetoothHelper isConnected " + (BluetoothHelper.getInstance().device != null) +
                    " isDeviceConnected " + DeviceManager.getInstance().isDeviceConnected
        )
        // Connects only when BluetoothHelper holds no device, so reopening the screen while
        // connected starts no second connection.
        if (BluetoothHelper.getInstance().device == null) {
            BluetoothHelper.getInstance().connect(AppSettings.getInstance().bluetoothAddress)
        }
    }

    override fun initData() {
        Log.e("", "HeadsetFragment initData")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_hs_ota -> {
                // The red point on the OTA entry is set visible only by onFirmUpgradeEvent when a
                // download URL exists. Without it, the click does nothing.
                var lowestBattery = 0
                if ((viewBinding as FragmentHeadsetBinding?)?.otaPointView?.visibility == View.VISIBLE) {
                    lowestBattery = 1
                }
                if (lowestBattery == 1) {
                    // 检查电量，低于 35 不能升级
                    if (batteryLevel < 35) {
                        Toast.makeText(context, "电量必须大于35%才能升级!", Toast.LENGTH_LONG).show()
                    } else {
                        // Shows the loading dialog and posts a task to the main thread after 5000
                        // ms.
                        showLoadingDialog()
                        Handler(Looper.getMainLooper()).postDelayed(
                            androidx.camera.camera2.internal.b_2(this, 13),
                            5000L
                        )
                    }

                    // The steps below run whether or not the battery check passed. With a battery
                    // level of 34 the toast appears, yet the dialog's version texts are still
                    // filled in. A level of exactly 35 passes the check because the comparison is
                    // strictly less than.
                    firmwareInfo = OTAService.getInstance().firmInfo
                    (presenter as HeadsetPresenter).setOtaManager(otaManager)
                    OtaDialog.otaCurrentVersion.text =
                        "" + (presenter as HeadsetPresenter).currentVersion
                    OtaDialog.otaNewVersion.text = "" + firmwareInfo.toVersion
                    Log.e(
                        "",
                        "initView " + firmwareInfo.downloadUrl
                    )
                }
            }

            // Builds the find dialog on first use and shows it.
            R.id.rl_hs_finddev -> findDialog.value.show()
            R.id.rl_hs_ota -> {
                Toast.makeText(
                    requireActivityContext(),
                    R.string.str_is_latest_version,
                    Toast.LENGTH_LONG
                ).show()
            }

            // Each equalizer tap sends its command through otaManager and swaps the equalizer
            // background to the matching image. The image changes even when otaManager is null and
            // nothing is sent.
            R.id.view_hs_eq_click1 -> {
                val data = byteArrayOf()
                val command = u_2.o(data)
                otaManager?.send(command, null)
                (viewBinding as FragmentHeadsetBinding?)?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg1)
            }

            R.id.view_hs_eq_click2 -> {
                val data = byteArrayOf()
                val command = u_2.o(data)
                otaManager?.send(command, null)
                (viewBinding as FragmentHeadsetBinding?)?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg2)
            }

            R.id.view_hs_eq_click3 -> {
                val data = byteArrayOf()
                val command = u_2.o(data)
                otaManager?.send(command, null)
                (viewBinding as FragmentHeadsetBinding?)?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg3)
            }

            R.id.view_hs_eq_click4 -> {
                val data = byteArrayOf()
                val command = u_2.o(data)
                otaManager?.send(command, null)
                (viewBinding as FragmentHeadsetBinding?)?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg4)
            }

            R.id.view_hs_eq_click5 -> {
                val data = byteArrayOf()
                val command = u_2.o(data)
                otaManager?.send(command, null)
                (viewBinding as FragmentHeadsetBinding?)?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg5)
            }

            // Unbinding asks for confirmation first. Cancelling leaves every device and OTA state
            // untouched.
            R.id.tv_hs_navlist -> {
                tipsDialog.value.apply {
                    setMessage(R.string.str_device_unbind_tips)
                    setOnDialogListener(object : DialogCallback {
                        // OTA state is reset and the manager released before the login flag and
                        // bound-device cache are cleared. Navigation back happens before
                        // DeviceManager.unbind is called.
                        override fun onConfirm() {
                            // 重置 ota 信息
                            DeviceManager.getInstance().resetOtaInfo()
                            // 释放 ota 管理器
                            otaManager?.release()
                            (presenter as HeadsetPresenter).baseView.dismissLoadingDialog()
                            XXApplication.instance.clearNeedLogin()
                            DataCacheUtils.getInstance()?.clearDeviceInfoBound()
                            (presenter as HeadsetPresenter).baseView.onNavigateBack()
                            DeviceManager.getInstance().unbind()
                        }

                        override fun onCancel() {}
                    })
                    show()
                }
            }
        }
    }

    /**
     * The cast requires the host activity to be MainActivity. Any other host throws here.
     */
    override fun onNavigateBack() {
        dismissLoadingDialog()
        (requireActivityContext() as MainActivity).fragmentBack()

    }

    override fun onUpgradeSuccess() {
        // The action button is set to a full 100% before temp files are cleared and the manager is
        // released. This leaves the dialog showing completion until it is dismissed.
        u_2.h0(u_2.c, arrayOf<Any>("OtaActivity", "-----固件安装成功----"))
        OtaDialog.actionButton.progress = 100.0f
        OtaDialog.actionButton.text = "100%"
        TempFileManager.getInstance().clear()
        ToastUtils.show(R.string.str_upgrade_success)
        dismissLoadingDialog()
        otaManager?.release()
        otaManager = null
        // 重置 ota 信息
        DeviceManager.getInstance().resetOtaInfo()
        DeviceManager.getInstance().refresh()
        OtaDialog.dismiss()
        OTAService.getInstance().resetFirmInfo()
        // This fragment also receives this event. In onFirmUpgradeEvent, status -1 is not 11 and
        // the bean is null, so the download URL counts as empty: the loading dialog is dismissed
        // and the OTA point is hidden. onDeviceFirmwareInfoEvent ignores the event.
        val event = EventBusBeans.FirmwareEvent(-1, null)
        EventBus.getDefault().post(event)
    }

    /**
     * The action button is re-enabled with the reinstall label before the dialog is dismissed, so
     * reopening the dialog offers a retry.
     */
    override fun onUpgradeFailed(errorCode: Int) {
        TempFileManager.getInstance().clear()
        dismissLoadingDialog()
        if (!upgradeFailed) {
            upgradeFailed = true
            // 升级失败
            ToastUtils.show(R.string.str_upgrade_fail)
        }
        otaManager?.release()
        otaManager = null
        // 重置 ota 信息
        DeviceManager.getInstance().resetOtaInfo()
        DeviceManager.getInstance().refresh()
        OtaDialog.actionButton.isEnable = true
        OtaDialog.actionButton.text = getString(R.string.str_reinstall)
        OtaDialog.dismiss()
    }

    /**
     * The bar receives the raw progress, and the label is built from the installing string and
     * that value with a percent sign appended.
     */
    override fun onInstallProgress(progress: Float) {
        val progressTxt = String.format(
            "",
            getString(R.string.str_installing),
            progress
        ) + "%"
        OtaDialog.actionButton.progress = progress
        OtaDialog.actionButton.text = progressTxt
    }

    /**
     * Download progress uses the same button as install and check progress, so whichever callback
     * ran last decides what the user sees.
     */
    override fun onDownloadProgress(progress: Float) {
        val progressTxt = String.format(
            "",
            getString(R.string.str_downloading),
            progress
        ) + "%"
        OtaDialog.actionButton.progress = progress
        OtaDialog.actionButton.text = progressTxt
    }

    /**
     * Only the label is clamped. A progress of 99.9 shows as 100 in the text while the bar still
     * receives 99.9.
     */
    override fun onCheckProgress(progress: Float) {
        // 显示的数值最多为 100
        val text = String.format(
            "",
            getString(R.string.str_ota_check_file),
            if (progress > 99.8) 100.0f else progress
        ) + "%"
        OtaDialog.actionButton.progress = progress
        OtaDialog.actionButton.text = text
    }

    /**
     * Unlike onUpgradeFailed, this keeps otaManager and the DeviceManager OTA state as they are.
     * It only restores the button for a retry and closes the dialog.
     */
    override fun onDownloadFailed() {
        dismissLoadingDialog()
        ToastUtils.show(R.string.str_download_fail)
        OtaDialog.actionButton.isEnable = true
        OtaDialog.actionButton.text = getString(R.string.str_reinstall)
        OtaDialog.dismiss()
    }

    override fun dismissLoadingDialog() {
        loadingDialog.value.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("", "HeadsetFragment onDestroy")
    }

    /**
     * Only status 11 is handled here. It refreshes firmwareInfo, shows the dialog if it is hidden,
     * hands otaManager to a presenter, hides the close button, and calls the dialog listener's
     * onAction with 100 and 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceFirmwareInfoEvent(firmwareEvent: EventBusBeans.FirmwareEvent) {
        Log.e("", "onDeviceFirmwareInfoEvent " + firmwareEvent.status)
        if (firmwareEvent.status == 11) {
            firmwareInfo = OTAService.getInstance().firmInfo
            if (!OtaDialog.isShowing) {
                OtaDialog.show()
            }
            (presenter as HeadsetPresenter).setOtaManager(otaManager)
            val dialog = OtaDialog
            // 弹出升级框时隐藏关闭按钮
            dialog.findViewById<ImageView>(R.id.iv_find_close).visibility = View.GONE
            dialog.onDialogListener?.onAction(100, 0)
        }
    }

    /**
     * Status 1 shows the connecting text and connects if no device is held. Status 0 disconnects
     * from the stored address. Every other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        Log.e("", "HeadsetFragment onDeviceStatusEvent " + deviceStatusEvent.status)
        when (deviceStatusEvent.status) {
            1 -> {
                (viewBinding as FragmentHeadsetBinding?)?.statusText?.text = getString(R.string.str_connecting)
                if (BluetoothHelper.getInstance().device == null) {
                    BluetoothHelper.getInstance().connect(AppSettings.getInstance().bluetoothAddress)
                }
            }

            0 -> {
                BluetoothHelper.getInstance().disconnect(AppSettings.getInstance().bluetoothAddress)
            }

            else -> {}
        }
    }

    /**
     * This receives the same FirmwareEvent type as onDeviceFirmwareInfoEvent. Every status
     * dismisses the loading dialog, and statuses other than 11 also set the OTA point visibility:
     * visible when the bean has a non-empty download URL, invisible otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirmUpgradeEvent(firmwareEvent: EventBusBeans.FirmwareEvent) {
        if (firmwareEvent.status == 11) {
            dismissLoadingDialog()
        } else {
            dismissLoadingDialog()
            if (firmwareEvent.firmwareInfoBean?.downloadUrl.isNullOrEmpty()) {
                (viewBinding as FragmentHeadsetBinding?)?.otaPointView?.visibility = View.INVISIBLE
            } else {
                (viewBinding as FragmentHeadsetBinding?)?.otaPointView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.e("", "HeadsetFragment onStart")
        // Registration in onStart is paired with unregistration in onStop, so it covers only the
        // time the fragment is started.
        DateUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        Log.e("", "HeadsetFragment onStop")
        DateUtils.unregister(this)
    }
}
