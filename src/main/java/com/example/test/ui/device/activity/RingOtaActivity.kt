/*
 * Shows the ring firmware update state and starts updates through FirmwareUpdater, whose static
 * task, state, progress and message code updateUi reads afresh on each call. initData starts a
 * firmware check only when no update is running. initView registers for EventBus and draws once,
 * and each OtaChangedEvent redraws on the main thread and closes the screen on SUCCESS. While an
 * update runs, back only shows a toast and the screen is kept on; onDestroy unregisters and clears
 * that flag.
 */
package com.example.test.ui.device.activity

import android.view.WindowManager
import android.widget.LinearLayout
import app.util.factory.DeviceActionDispatcher
import app.mvp.base.BasePresenter
import app.device.callback.RingOtaClickListener
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.service.RingOtaService.State.*
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import app.binding2.OtaActivityBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.ReminderView
import app.sync.FirmwareUpdater
import app.sync.OtaChangedEvent
import java.util.Locale

class RingOtaActivity : XXBaseActivity<DialMarketPresenter, OtaActivityBinding>(), ReminderView {

    companion object {
        const val INITIAL_FLAG: Int = 0
    }

    override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 1)
    }

    override fun getRootView(): LinearLayout {
        return binding.root as LinearLayout
    }

    override fun inflateBinding(): OtaActivityBinding {
        return OtaActivityBinding.inflate(layoutInflater)
    }


    fun updateUi() {
        val task = FirmwareUpdater.getMatchingTask()

        // The current version falls back from the matching task's device version to the bound
        // device's stored version, then to an empty string.
        binding.currentVersionTv.text = (getString(R.string.str_ota_current_version)
                + (task?.device?.version ?: UserSettingsStore.getInstance()?.boundDevice?.deviceVer ?: ""))
        binding.firmwareVersionTv.text = (getString(R.string.str_ota_version)
                + (task?.targetVersion ?: "--"))
        // The size is fileSize divided by 1024 with " KB" appended, or "--" when there is no task
        // or size.
        binding.firmwareSizeTv.text = (getString(R.string.str_ota_filesize)
                + (task?.fileSize?.div(1024)?.toString()?.plus(" KB") ?: "--"))
        binding.firmwareContentTv.text =
            (getString(R.string.str_ota_update_message) + "\n" + (task?.description ?: ""))

        val state = FirmwareUpdater.state
        val percent = FirmwareUpdater.progress
        // DOWNLOADING and INSTALLING append the progress with one decimal, e.g. 42.36 gives
        // "42.4%"; any state not listed, such as idle, offers install.
        val stateStr = when (state) {
            CHECKING -> getString(R.string.ring_ota_checking)
            VALIDATING -> getString(R.string.str_ota_check_file)
            DOWNLOADING -> String.format(
                Locale.getDefault(),
                "%s %.1f%%",
                getString(R.string.str_downloading),
                percent
            )

            INSTALLING -> String.format(
                Locale.getDefault(),
                "%s %.1f%%",
                getString(R.string.str_installing),
                percent
            )

            LATEST -> getString(R.string.str_is_latest_version)
            SUCCESS -> getString(R.string.str_upgrade_success)
            FAILED -> getString(R.string.str_reinstall)
            else -> getString(R.string.str_install)
        }
        binding.progressButtonView.setText(stateStr)
        // The button is enabled only when no update runs and the state is neither CHECKING nor
        // SUCCESS. Progress is pushed to it only while it is disabled.
        val enable = !FirmwareUpdater.isUpdating() && state != CHECKING && state != SUCCESS
        binding.progressButtonView.setEnable(enable)
        if (!enable) {
            binding.progressButtonView.setProgress(percent)
        }

        val code = FirmwareUpdater.messageCode
        // A nonzero messageCode is used as a string resource id and replaces the firmware content
        // text built above.
        if (code != 0) {
            binding.firmwareContentTv.setText(code)
        }
        if (FirmwareUpdater.isUpdating()) {
            // The keep-screen-on flag follows the update state on every redraw.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun initData() {
        // Reopening this screen during an update does not start a new check.
        if (!FirmwareUpdater.isUpdating()) {
            FirmwareUpdater.checkFirmware()
        }
    }

    override fun initView() {
        // Registration comes before the first draw, so later OtaChangedEvents redraw the screen.
        AppUtils.registerEventBus(this)
        binding.titleView.setTitle(getString(R.string.str_ring_ota))
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 28))
        binding.updateNoticeTv.setText(R.string.str_notes_ota_ring)
        binding.progressButtonView.setOnClickListener(RingOtaClickListener())
        updateUi()
    }

    override fun onBackPressed() {
        // Leaving is refused while an update runs; a toast shows the installing text instead.
        if (FirmwareUpdater.isUpdating()) {
            showToast(R.string.str_installing)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        AppUtils.unregisterEventBus(this)
        // Clears the flag in case the activity is destroyed mid-update.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtaChanged(event: OtaChangedEvent) {
        updateUi()
        // The redraw comes first; on SUCCESS a toast is shown and the screen closes.
        if (FirmwareUpdater.state == SUCCESS) {
            showToast(R.string.str_upgrade_success)
            finish()
        }
    }
}
