/*
 * Shows the device maintenance actions (recovery, restart and power off) and sends the chosen
 * command to the connected device. SupportMenuChecker decides which rows are visible, and every
 * click reuses one TipsDialog to ask for confirmation. Recovery and restart send their command as
 * soon as they are confirmed. Power off only arms currentSyncStep, and onSyncStatusEvent later
 * sends the shutdown through the presenter. initView registers the page with EventBus and
 * BleGattManager and onDestroy removes it, so onReceived and the sync events only arrive between
 * those two calls.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.view.View
import app.ble3.BleGattManager
import app.ble.device.BleDevice
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.example.test.utils.SupportMenuChecker
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import toast.ToastUtils
import app.config.AppConfig
import databinding.ActivityMoreBinding
import app.device.link.DeviceEventListener
import app.dialog.TipsDialog
import app.callback4.CancelableCallback
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.DevicePresenter
import presenter.ReminderView

class MoreActivity : XXBaseActivity<DevicePresenter, ActivityMoreBinding>(), ReminderView,
    View.OnClickListener, DeviceEventListener {
    /**
     * 0 means no command is waiting. The power-off confirmation sets it to
     * EXPECTED_STEP_POWER_OFF, and onSyncStatusEvent reads it and resets it.
     */
    var currentSyncStep = INITIAL_STATE
    val EXPECTED_STEP_POWER_OFF = 1

    companion object {
        private const val INITIAL_STATE = 0
    }

    /**
     * Built on the first click and shared by all three rows. Each click replaces the dialog's text
     * and listener before calling show, so a confirm runs the handler of the row clicked last.
     */
    private val tipsDialog: TipsDialog by lazy {
        TipsDialog(this)
    }

    override fun createPresenter(): BasePresenter = DevicePresenter(this)

    override fun onConnected(device: BleDevice?) {
        // nothing
    }

    override fun getRootView(): View =
        binding.root

    val hostContext: Context
        get() = throw NullPointerException()

    override fun onDisconnected(device: BleDevice?) {
        // nothing
    }

    override fun inflateBinding(): ActivityMoreBinding =
        ActivityMoreBinding.inflate(layoutInflater)

    override fun onReset() {
        // nothing
    }

    override fun onProgress(device: BleDevice?, progress: Int) {
        // nothing
    }

    /**
     * BleGattManager calls this through the DeviceEventListener registered in initView. On receipt
     * it hides the loading view and closes the page.
     */
    override fun onReceived(device: BleDevice?) {
        hideLoading()
        finish()
    }

    override fun onSent(device: BleDevice?) {
        //nothing
    }

    override fun initData() {
        // nothing
    }

    /**
     * This registration must be paired with the removals in onDestroy.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        BleGattManager.getInstance().addListener(this)
        binding.titleView.setOnTitleListener(OnTitleListenerImpl())
        // Comparing with != true treats a null supportMenu, or a null flag, as unsupported, so the
        // row and its divider are hidden. The restart and power-off rows below follow the same
        // rule.
        if (SupportMenuChecker.getInstance().supportMenu?.isRecovery != true)
        {
            binding.funRecovery.visibility = View.GONE
            binding.line1.visibility = View.GONE
        }else{
            binding.funRecovery.visibility = View.VISIBLE
            binding.line1.visibility = View.VISIBLE
        }
        if (SupportMenuChecker.getInstance().supportMenu?.isRestart != true)
        {
            binding.funRestart.visibility = View.GONE
            binding.line2.visibility = View.GONE
        }else{
            binding.funRestart.visibility = View.VISIBLE
            binding.line2.visibility = View.VISIBLE
        }
        if (SupportMenuChecker.getInstance().supportMenu?.isPowerOff != true)
        {
            binding.funPowerOff.visibility = View.GONE
            binding.line3.visibility = View.GONE
        }else{
            binding.funPowerOff.visibility = View.VISIBLE
            binding.line3.visibility = View.VISIBLE
        }
        // Listeners are attached to hidden rows too. A view set to GONE receives no clicks, so
        // those listeners never fire.
        binding.funRecovery.setOnClickListener(this)
        binding.funRestart.setOnClickListener(this)
        binding.funPowerOff.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (id) {
            R.id.fun_recovery -> {
                tipsDialog.setTipsText(R.string.str_device_recovery_tips)
                tipsDialog.setOnDialogListener(object : CancelableCallback {
                    override fun onCancel() {
                        // nothing
                    }

                    override fun onConfirm() {
                        // Connection is checked when the user confirms, not when the row is
                        // clicked. If the link is down, only a toast is shown and nothing is sent.
                        if (!BleGattManager.getInstance().isConnected){
                            ToastUtils.show(R.string.str_device_disconnected)
                            return
                        }
                        // Legacy mode sends through CommandQueue with opcode 0xE6 and a three-byte
                        // payload. Otherwise CommandHandler sends a single opcode with an empty
                        // payload.
                        if (AppConfig.isLegacyMode) {
                            CommandQueue.getInstance().sendCommand(0xE6.toByte(), byteArrayOf(0x02, 0x07, 0x11))
                        } else {
                            CommandHandler.getInstance().sendCommand(0x12.toByte(), byteArrayOf())
                        }
                    }
                })
                tipsDialog.show()
            }
            R.id.fun_restart -> {
                tipsDialog.setTipsText(R.string.str_device_restart_tips)
                tipsDialog.setOnDialogListener(object : CancelableCallback {
                    override fun onCancel() {
                        // nothing
                    }

                    override fun onConfirm() {

                        if (!BleGattManager.getInstance().isConnected){
                            ToastUtils.show(R.string.str_device_disconnected)
                            return
                        }
                        // Same split as recovery: the legacy payload differs only in its last
                        // byte, and the other path uses a different opcode.
                        if (AppConfig.isLegacyMode) {
                            CommandQueue.getInstance().sendCommand(0xE6.toByte(), byteArrayOf(0x02, 0x07, 0x13))
                        } else {
                            CommandHandler.getInstance().sendCommand(0x14.toByte(), byteArrayOf())
                        }
                    }
                })
                tipsDialog.show()
            }
            R.id.fun_power_off -> {
                tipsDialog.setTipsText(R.string.str_device_shutdown_tips)
                tipsDialog.setOnDialogListener(object : CancelableCallback {
                    override fun onCancel() {
                        // nothing
                    }

                    // Nothing is sent to the device here. If the device is disconnected, the step
                    // is not armed. Confirming twice just writes the same value again.
                    override fun onConfirm() {
                        if (!BleGattManager.getInstance().isConnected){
                            ToastUtils.show(R.string.str_device_disconnected)
                            return
                        }
                        // the shutdown command is sent once the next sync has finished
                        currentSyncStep = EXPECTED_STEP_POWER_OFF
                    }
                })
                tipsDialog.show()
            }
        }
    }

    /**
     * Without these removals the BleGattManager singleton and EventBus would keep a reference to
     * the finished activity and could still call onReceived or onSyncStatusEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleGattManager.getInstance().removeListener(this)
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Only the back action does anything; it goes through onBackPressed.
     */
    private inner class OnTitleListenerImpl : listener.TitleListener {
        override fun onBackClick() {
            onBackPressed()
        }
        fun onSecondLeftImageClick() {
        }
        override fun onRightClick() {
        }
        fun onSecondRightImageClick() {
        }
        fun onRightTextClick() {
        }
    }

    /**
     * Delivered on the main thread, so the presenter call and the field write run on the UI
     * thread. The body acts only when a step is armed and the event's status is 1. Any other
     * status leaves the step armed for the next event. Resetting to INITIAL_STATE after sending
     * stops later sync events from sending the shutdown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncStatusEvent(syncStatusEvent: EventBusBeans.SyncStatusEvent) {
        if (currentSyncStep > INITIAL_STATE && syncStatusEvent.syncStatus == 1) {
            if (currentSyncStep == EXPECTED_STEP_POWER_OFF) {
                presenter.sendShutDown()
                currentSyncStep = INITIAL_STATE
            }
        }
    }
}
