/*
 * Drives a headset screen. When the view is set up it builds its own BLE manager, it reacts to
 * connection, battery and firmware events from EventBus, and it runs a firmware upgrade through a
 * progress dialog. Firmware events show or hide an update marker. A tap on the update row, with
 * the marker visible and battery at 35 or more, shows a loading dialog and schedules a dispatcher
 * action, while status-11 events open the progress dialog and hand the BLE manager to the
 * presenter. Install and check progress fill that dialog, and success or failure destroys the
 * manager and restarts auto-connect.
 */
package app.device2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.base.BaseFragment
import app.ble.listener.BleDataListener
import app.ble3.BleGattManager
import databinding.FragmentHeadsetBinding
import app.ble.callback.BluetoothConnector
import app.device.callback.SeekBarListener
import app.dialog.HeadsetFindDialog
import app.dialog.LoadingDialog
import app.dialog.ProgressButtonDialog
import app.dialog.TipsDialog
import app.dispatch3.ActionDispatcher
import app.mvp.base.BasePresenter
import app.presenter2.DownloadPresenter
import app.sync.DeviceConnectService
import app.user.UserListener
import toast.ToastUtils
import bluetooth.callback.BleManager
import com.example.network.bean.FirmwareInfoBean
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.MultiPurposeHolder
import app.sync.FirmwareUpdateService
import com.google.android.gms.internal.mlkit_vision_barcode.me
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeadsetOtaFragment : BaseFragment<DownloadPresenter, FragmentHeadsetBinding>(),
    UserListener, View.OnClickListener {

    /**
     * Created in initView and set to null after an upgrade succeeds or fails, so every use goes
     * through a safe call and an equalizer tap after teardown sends nothing.
     */
    var bleManager: BleManager? = null
    /**
     * Read-only alias that always returns the current bleManager, including null after teardown.
     */
    val firmwareUpgrader: BleManager? get() = bleManager
    private var isUpgrading = false
    /**
     * Makes the failure toast appear only once across repeated onUpgradeFail calls; nothing in
     * this class sets it back to false.
     */
    var upgradeFailed = false
    /**
     * Assigned from FirmwareUpdateService in onClick and in the status-11 handler; reading it
     * before either runs throws UninitializedPropertyAccessException.
     */
    lateinit var firmwareInfo: FirmwareInfoBean
    /**
     * Last power reported by a DevicePowerEvent; it stays 0 until one arrives, so an update tap
     * before then always falls below the 35 threshold.
     */
    private var batteryLevel = 0

    private val loadingDialog by lazy { LoadingDialog(requireContext()) }
    private val unbindDialog by lazy { TipsDialog(requireContext()) }
    /**
     * Both dialogs are built on first use by invoking a HeadsetDialogFactory and casting the
     * result; a different dialog type would fail the cast with ClassCastException.
     */
    private val findDeviceDialog by lazy { HeadsetDialogFactory(this, 2)() as HeadsetFindDialog }
    val otaDialog by lazy { HeadsetDialogFactory(this, 3)() as ProgressButtonDialog }

    override fun getRootView(): View? = binding?.root

    /**
     * The presenter's version is later copied into the dialog's current-version label in onClick.
     */
    override fun createPresenter(): DownloadPresenter {
        return DownloadPresenter(this).apply {
            version = ""
            url = ""
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentHeadsetBinding {
        return FragmentHeadsetBinding.inflate(inflater, group, false)
    }

    override fun initView() {
        DeviceConnectService.getInstance()
        val application = u_2.a()

        // A new manager is made on each initView call; the listener is added to its holder list
        // only if no equal listener is already present.
        val manager = BleManager(application)
        bleManager = manager
        val listener = BleDataListener(this, 2)
        val listeners = manager.listenerHolder.listeners
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        isUpgrading = false

        // OTA update point hidden until firmware info arrives
        binding?.otaPointView?.visibility = View.INVISIBLE

        // Menu click handler
        setupClickListeners()

        // Brightness seekbar listener
        binding?.brightnessSeekBar?.setOnSeekBarChangeListener(SeekBarListener(this, 1))

        // Start the connect timer unless one is already running
        if (BluetoothConnector.getInstance().getTimer() != null) return
        BluetoothConnector.getInstance().startTimer(BleGattManager.getInstance().connectStartTime)
    }

    override fun initData() {
    }

    fun onViewReady() {
        // No-op - all init done in initView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        // Status 0 stops the connect timer, and status 1 shows the connecting text and starts a
        // timer only when none is running; any other status is ignored.
        when (event.status) {
            0 ->
                BluetoothConnector.getInstance().stopTimer(BleGattManager.getInstance().connectStartTime)
            1 -> {
                binding?.statusText?.text = getString(R.string.str_connecting)
                if (BluetoothConnector.getInstance().getTimer() == null) {
                    BluetoothConnector.getInstance().startTimer(BleGattManager.getInstance().connectStartTime)
                }
            }
        }
    }

    override fun showProgress() {
        // 8 is the value of View.GONE, so the loading dialog opens without its message; show is
        // skipped when the dialog is already showing.
        loadingDialog.setMessageVisibility(8)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    override fun hideProgress() {
        loadingDialog.dismiss()
    }

    /**
     * The cast throws when the fragment is not attached to an activity.
     */
    override fun getContext2(): Context {
        return activity as Context
    }

    fun showInstallProgress(progress: Float) {
        // For progress 42.5 the label reads "<installing text>: 42.50" with "%" appended after
        // formatting, so the format string needs no escaped percent.
        val format = String.format(
            "%s: %.2f", getString(R.string.str_installing), progress
        ) + "%"
        otaDialog.progressButton().setProgress(progress)
        otaDialog.progressButton().setText(format)
    }

    fun showCheckProgress(progress: Float) {
        // Only the label is clamped: at 99.9 the text shows 100.00 while the bar still gets 99.9,
        // and values up to 99.8 pass unchanged.
        val value = if (progress > 99.8) 100f else progress
        val format = String.format(
            "%s: %.2f", getString(R.string.str_ota_check_file), value
        ) + "%"
        otaDialog.progressButton().setProgress(progress)
        otaDialog.progressButton().setText(format)
    }

    fun onUpgradeFail(errorCode: Int) {
        MultiPurposeHolder.getInstance().release()
        hideProgress()
        if (!upgradeFailed) {
            upgradeFailed = true
            ToastUtils.show(R.string.str_upgrade_fail)
        }
        // After the manager is destroyed, auto-connect is switched back on and a connect starts;
        // the progress button is re-enabled with the reinstall text before the dialog closes.
        bleManager?.destroy()
        bleManager = null
        DeviceConnectService.getInstance().autoConnect = true
        DeviceConnectService.getInstance().connect()
        otaDialog.progressButton().setEnable(true)
        otaDialog.progressButton().setText(getString(R.string.str_reinstall))
        otaDialog.dismiss()
    }

    fun onUpgradeSuccess() {
        l6_2.c("OtaActivity", "-----固件安装成功----")
        otaDialog.progressButton().setProgress(100f)
        otaDialog.progressButton().setText("100%")
        MultiPurposeHolder.getInstance().release()
        ToastUtils.show(R.string.str_upgrade_success)
        hideProgress()
        bleManager?.destroy()
        bleManager = null
        DeviceConnectService.getInstance().autoConnect = true
        DeviceConnectService.getInstance().connect()
        otaDialog.dismiss()
        // Clears the stored firmware info, then posts FirmwareEvent(-1, null); onFirmUpgradeEvent
        // receives it with a null bean and hides the marker, so a later tap shows the
        // latest-version toast.
        FirmwareUpdateService.a().resetFirmwareInfo()
        EventBus.getDefault().post(EventBusBeans.FirmwareEvent(-1, null))
    }

    private fun setupClickListeners() {
        binding?.apply {
            navListView.setOnClickListener(this@HeadsetOtaFragment)
            findDeviceLayout.setOnClickListener(this@HeadsetOtaFragment)
            otaLayout.setOnClickListener(this@HeadsetOtaFragment)
            eqClick1.setOnClickListener(this@HeadsetOtaFragment)
            eqClick2.setOnClickListener(this@HeadsetOtaFragment)
            eqClick3.setOnClickListener(this@HeadsetOtaFragment)
            eqClick4.setOnClickListener(this@HeadsetOtaFragment)
            eqClick5.setOnClickListener(this@HeadsetOtaFragment)
        }
    }

    /**
     * This method and onFirmUpgradeEvent both subscribe to FirmwareEvent, so each event reaches
     * both; for status 11 this one opens the progress dialog and the other hides the loading
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceFirmwareInfoEvent(event: EventBusBeans.FirmwareEvent) {
        if (event.status == 11) {
            firmwareInfo = FirmwareUpdateService.a().getFirmwareInfo()
            if (!otaDialog.isShowing) {
                otaDialog.show()
            }
            // Passes the current manager, which may be null, to the presenter; onRange goes
            // through a safe call and is skipped when the dialog has no progress listener.
            presenter.downloader = bleManager
            otaDialog.findViewById<ImageView>(R.id.iv_find_close).visibility = View.GONE
            otaDialog.progressListener?.onRange(100, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirmUpgradeEvent(event: EventBusBeans.FirmwareEvent) {
        if (event.status == 11) {
            hideProgress()
        } else {
            hideProgress()
            // The marker shows only for a non-null bean with a non-empty downloadUrl; a null bean,
            // like the one posted by onUpgradeSuccess, hides it.
            if (event.firmwareInfoBean != null &&
                !event.firmwareInfoBean!!.downloadUrl.isNullOrEmpty()
            ) {
                binding?.otaPointView?.visibility = View.VISIBLE
            } else {
                binding?.otaPointView?.visibility = View.INVISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerEvent(event: EventBusBeans.DevicePowerEvent) {
        // A null powerBean leaves the previous level in place.
        event.powerBean?.let { batteryLevel = it.power }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events posted while the fragment is
        // stopped never reach its handlers.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_hs_ota -> {
                // Check if OTA point is showing
                if (binding?.otaPointView?.visibility == View.VISIBLE) {
                    // The threshold is strict: at 34 the battery toast shows, while at 35 the
                    // loading dialog opens and an ActionDispatcher is posted to the main looper to
                    // run 5000 ms later.
                    if (batteryLevel < 35) {
                        Toast.makeText(context, R.string.headset_ota_battery_limit35, Toast.LENGTH_LONG).show()
                    } else {
                        showProgress()
                        Handler(Looper.getMainLooper()).postDelayed(ActionDispatcher(this, 11), 5000L)
                    }

                    // Runs in both battery branches, so the version labels are filled even when
                    // the upgrade is refused.
                    firmwareInfo = FirmwareUpdateService.a().getFirmwareInfo()
                    presenter.downloader = bleManager
                    otaDialog.otaCurrentVersion.text = "" + presenter.version
                    otaDialog.otaNewVersion.text = "" + firmwareInfo.toVersion
                } else {
                    Toast.makeText(getContext2(), R.string.str_is_latest_version, Toast.LENGTH_LONG).show()
                }
            }
            R.id.tv_hs_navlist -> {
                unbindDialog.setTipsText(R.string.str_device_unbind_tips)
                unbindDialog.setOnDialogListener(ActionDispatcher(this, 7))
                unbindDialog.show()
            }
            R.id.rl_hs_finddev -> {
                findDeviceDialog.show()
            }
            R.id.view_hs_eq_click1 -> {
                // Each equalizer case sends the command built by me.a and sets the background
                // image for its preset; with no manager the send is skipped but the image still
                // changes.
                val cmdBytes = me.a(byteArrayOf())
                bleManager?.sendCommand(cmdBytes, null)
                binding?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg1)
            }
            R.id.view_hs_eq_click2 -> {
                val cmdBytes = me.a(byteArrayOf())
                bleManager?.sendCommand(cmdBytes, null)
                binding?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg2)
            }
            R.id.view_hs_eq_click3 -> {
                val cmdBytes = me.a(byteArrayOf())
                bleManager?.sendCommand(cmdBytes, null)
                binding?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg3)
            }
            R.id.view_hs_eq_click4 -> {
                val cmdBytes = me.a(byteArrayOf())
                bleManager?.sendCommand(cmdBytes, null)
                binding?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg4)
            }
            R.id.view_hs_eq_click5 -> {
                val cmdBytes = me.a(byteArrayOf())
                bleManager?.sendCommand(cmdBytes, null)
                binding?.equalizerBg?.setImageResource(R.mipmap.hs_equalizer_bg5)
            }
        }
    }
}
