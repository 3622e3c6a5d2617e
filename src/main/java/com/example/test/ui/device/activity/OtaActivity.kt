/*
 * Shows the firmware update screen and drives the install from the device side. initView reads
 * firmware info from FirmwareUpdateService. If that info has a download URL, it fills in the
 * current and new version, size and notes, and enables the install button; otherwise the screen
 * closes. initData starts a presenter task and, when OTA is supported and not offline, gives the
 * presenter a downloader with one download listener. Tapping install checks the battery, sets the
 * downloading and upgrading flags, cancels tasks in MultiPurposeHolder and hands the URL to the
 * presenter. releaseResources undoes the upgrading flag.
 */
package com.example.test.ui.device.activity

import android.view.View
import app.device.callback.CommonHelpers
import app.device.callback.OtaDialogProvider
import app.device.callback.OtaProgressTask
import com.example.blesdk.bean.function.PowerBean
import com.example.database.table.Devices
import com.example.network.bean.FirmwareInfoBean
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.config.AppConfig
import contract.OtaView
import app.binding2.OtaActivityBinding
import bluetooth.callback.BleManager as FileDownloader
import app.ble.listener.BleDataListener as DownloadCallback
import app.mvp.base.BasePresenter
import app.dialog.TipsDialog
import app.device.presenter.OtaPresenter
import presenter.OtaTaskCallback
import app.device.presenter.ErrorHandler
import app.sync.FirmwareUpdateService
import java.util.ArrayList
import java.util.Locale

class OtaActivity : XXBaseActivity<OtaPresenter, OtaActivityBinding>(), OtaView, View.OnClickListener {
    /**
     * Set to true when install is tapped; while it is true, onBackPressed shows a toast and does
     * not leave the screen.
     */
    var downloading = false
    /**
     * Reset to false each time an install starts.
     */
    var paused = false
    /**
     * Battery state of the device; while it is null, the low-power check in onClick is skipped and
     * the install goes ahead.
     */
    var powerBean: PowerBean? = null
    lateinit var bean: FirmwareInfoBean
    /**
     * Built only on first access, when the battery check in onClick needs to show the tips dialog.
     */
    val dialog = lazy(OtaDialogProvider(this, 0))

    init {
        lazy(OtaDialogProvider(this, 1))
    }

    companion object {
        @JvmField
        val defaultValue = 0

    }

    override fun createPresenter(): BasePresenter {
        return OtaPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }


    override fun initView() {
        val instance = FirmwareUpdateService.a()
        bean = instance.getFirmwareInfo()
        var title = getString(R.string.str_ota)
        var notes = getString(R.string.str_notes_ota)
        // Creates the settings store singleton if it is missing, so the ring-device lookup below
        // has an instance to read.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val settings = UserSettingsStore.instance
        var type = settings?.getRingDevice()
        // A ring device (type 1) gets its own update notes; any other value, or no value, keeps
        // the default notes.
        if (type != null && type == 1) {
            notes = getString(R.string.str_notes_ota_ring)
        }
        val downloadUrl = bean.downloadUrl
        // With no download URL there is nothing to install, so all of this setup is skipped and
        // the screen finishes.
        if (!downloadUrl.isNullOrEmpty()) {
            binding.titleView.setOnTitleListener {
                finish()
            }
            binding.titleView.setTitle(title)
            binding.updateNoticeTv.text = notes
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val store = UserSettingsStore.instance
            val bindBean: Devices? = store?.getBoundDevice()
            // The fixed English locale makes the numbers in the labels format the same whatever
            // the phone's language is.
            val locale = Locale.ENGLISH
            // Falls back to "1.0.0" when no device is bound or it reports no version; the label is
            // followed by "V", so a version of 1.2.3 reads as the label then "V1.2.3".
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(getString(R.string.str_ota_current_version), bindBean?.deviceVer ?: "1.0.0"),
                2,
                locale,
                "%sV%s",
                binding.currentVersionTv
            )
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(getString(R.string.str_ota_version), bean.toVersion ?: "1.0.1"),
                2,
                locale,
                "%sV%s",
                binding.firmwareVersionTv
            )
            // Integer division turns bytes into whole kilobytes, so a 5000-byte file shows as 4KB.
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(getString(R.string.str_ota_filesize), bean.size / 1024),
                2,
                locale,
                "%s%dKB",
                binding.firmwareSizeTv
            )
            CommonHelpers.setLocalizedText(
                arrayOf<Any?>(getString(R.string.str_ota_update_message), bean.summary),
                2,
                locale,
                "%s\n%s",
                binding.firmwareContentTv
            )
            binding.progressButtonView.setText(getString(R.string.str_install));
            binding.progressButtonView.setEnable(true)
            binding.progressButtonView.setOnClickListener(this)
            // Returning here keeps the finish() call below for the missing-URL case only.
            return
        }
        finish();

    }


    override fun createBinding(): Any? {
        return OtaActivityBinding.inflate(layoutInflater);
    }

    override fun initData() {
        val presenter = getPresenter()
        // Starts the presenter task with an empty string as input and error code 21.
        BasePresenter.runAsync("", ErrorHandler(21), OtaTaskCallback(presenter, 0))
        if (AppConfig.supportsOta && !AppConfig.offlineMode) {
            val otaPresenter = getPresenter()
            val app = XXApplication.instance
            val application = u_2.a()
            val downloader = FileDownloader(application)
            otaPresenter.otaDownloader = downloader
            val listener = DownloadCallback(otaPresenter, 1)
            // Register the download listener only once
            val listeners = downloader.listenerHolder.listeners
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    fun updateProgress(progress: Float) {
        // Values above 99.8 are shown as 100 in the text, but the bar gets the raw value; for
        // example, 99.85 shows "100.00%" while the bar stays at 99.85.
        val progressValue = if (progress > 99.8) 100f else progress
        val text = "${getString(R.string.str_ota_check_file)}: ${String.format("%.2f", progressValue)}%"
        binding.progressButtonView.setProgress(progress);
        binding.progressButtonView.setText(text);
    }

    fun showInstallingProgress(progress: Float) {
        val text = "${getString(R.string.str_installing)}: ${String.format("%.2f", progress)}%"
        // The text is built on the calling thread and the view update is posted with
        // runOnUiThread, so this can be called from a background callback.
        runOnUiThread(OtaProgressTask(this, progress, text));
    }

    /**
     * Called when an upgrade ends either way: the upgrading flag that the install button set is
     * cleared, and the presenter lets go of its file callback and OTA manager.
     */
    fun releaseResources() {
        MultiPurposeHolder.getInstance().setUpgrading(false)
        getPresenter().detach()
    }


    override fun onBackPressed() {
        // While a download is in progress, back only shows the installing toast.
        if (downloading) {
            showToast(R.string.str_installing)
            return;
        }
        super.onBackPressed()

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.progressBtn -> {
                powerBean?.let {
                    // The install is refused with a tips dialog when the battery is low, unless
                    // powerStatus is 1.
                    if (it.isLowPower && (it == null || it.powerStatus != 1)) {
                        (dialog.value as TipsDialog).show()
                        return;
                    }
                }
                paused = false
                downloading = true
                // The button restarts from 0 and reads the downloading label with "0%".
                val text = "${getString(R.string.str_downloading)}: ${String.format("%d", 0)}%"
                binding.progressButtonView.setProgress(0F);
                binding.progressButtonView.setText(text);
                // Marks the upgrade as running before other tasks are cancelled; releaseResources
                // sets this back to false.
                MultiPurposeHolder.getInstance().setUpgrading(true)
                MultiPurposeHolder.getInstance().cancelTasks();
                // Uses the URL that initView already checked is not empty.
                getPresenter().uploadFile(bean.downloadUrl)
            }
        }
    }

}
