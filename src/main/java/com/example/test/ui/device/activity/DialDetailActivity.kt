/*
 * Activity that shows one watch dial passed in the dial_data extra and installs it on the bound
 * device through DialInstallPresenter. initView reads and checks the extra and wires the title and
 * the install button; initData reads that dialModel, copies the cached thumbnail size into the
 * presenter and fills in the preview image, name, free tag, size and install count. A click on the
 * button sets isInstalling, takes a wake lock, hands the download URL to the presenter and sends
 * an installDial request for the bound device. handleMessage advances the button's progress
 * through a chain of delayed handler messages, and onDestroy posts a HomeDialEvent when
 * needsHomeRefresh is set.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.os.Message
import android.view.View
import android.widget.Toast
import binding.DialDetailBinding
import com.bumptech.glide.Glide
import com.example.network.bean.DeviceModelInfoBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.DialModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppSingleton
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.MultiPurposeHolder
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import presenter.ReminderView as DialDetailHolder
import app.handler2.MessageHandler
import kotlin.random.Random
import app.data.store.CallbackDispatcher
import app.device.presenter.DialInstallPresenter
import app.device.presenter.DialPreviewCallback as DialPresenterCallback
import app.device.presenter.LogoutCallback
import app.device.presenter.SettingActionDispatcher as PresenterTask
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import app.network.request.FirmwareRequest
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.baselibrary.utils.WeakHandler

class DialDetailActivity : XXBaseActivity<DialInstallPresenter, DialDetailBinding>(), DialDetailHolder,
    View.OnClickListener, MessageHandler {
    /**
     * Sends the delayed progress messages back to handleMessage, since this activity is its
     * MessageHandler.
     */
    val progressHandler by lazy { WeakHandler(this) }
    var dialModel: DialModel? = null
    /**
     * Set on the install click; onClick reads it to ignore repeat clicks and onBackPressed reads
     * it to block leaving.
     */
    var isInstalling: Boolean = false

    fun getContext(): Context {
        throw NullPointerException()
    }


    override fun createPresenter(): DialInstallPresenter {
        return DialInstallPresenter(this)
    }

    override fun getContentView(): View {
        return viewBinding.root
    }

    override fun createViewBinding(): DialDetailBinding {
        return DialDetailBinding.inflate(layoutInflater)
    }

    /**
     * Percentage shown on the button; handleMessage adds to it and treats 100 or more as finished.
     */
    var installProgress = 0
    override fun initData() {
        val dialPresenter = presenter!!
        BasePresenter.execute("", PresenterTask(16), DialPresenterCallback(dialPresenter, 0))
        presenter!!.let {
            // 从缓存的设备型号信息中读取表盘缩略图尺寸
            if (AppSingleton.instance == null) {
                synchronized(AppSingleton::class.java) {
                    AppSingleton.instance = AppSingleton()
                }
            }
            val deviceModelInfo: DeviceModelInfoBean? =
                AppSingleton.instance?.getDeviceModelInfo()
            // Without cached info the presenter keeps whatever dialWidth and dialHeight it already
            // has.
            if (deviceModelInfo != null) {
                it.dialWidth = deviceModelInfo.thumbWidth
                it.dialHeight = deviceModelInfo.thumbHeight
            }
        }

        dialModel?.dialBean?.let {
            // The preview bypasses both memory and disk cache, so it is fetched anew each time;
            // bg_dial_item shows while loading and on error.
            Glide.with(this@DialDetailActivity)
                .load(it.previewUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.bg_dial_item)
                .error(R.drawable.bg_dial_item).into(viewBinding.dialFace)


        }

        dialModel?.dialBean?.let {
            viewBinding.dialName.text = it.name
            // free == 1 shows the free tag and prefixes the size with a separator; any other value
            // hides the tag.
            viewBinding.free.visibility = if (it.free == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Size is in bytes and shown in whole KB by integer division, e.g. 205000 / 1024 gives
            // 200KB.
            viewBinding.dialSize.text = "${if (it.free == 1) {
                "| "
            } else {
                ""
            }}${it.size / 1024}KB"
            viewBinding.install.text =
                "${it.useCount}${getString(R.string.str_p_install)}"
        }
    }

    override fun initView() {
        // A missing intent or extra ends the screen early, so dialModel is only set when dial_data
        // is present.
        if (intent == null || intent.getParcelableExtra<DialModel>("dial_data") == null) {
            showToast(R.string.str_data_error)
            finish()
            return
        }
        dialModel = intent.getParcelableExtra("dial_data")
        viewBinding.titleView.setOnTitleListener(
            CallbackDispatcher(
                this,
                10
            )
        )
        viewBinding.progressBtn.setText(getString(R.string.str_install))
        viewBinding.progressBtn.setEnable(true)
        viewBinding.progressBtn.setOnClickListener(this)

    }

    /**
     * While isInstalling is true, back only shows the installing toast and the screen stays open.
     */
    override fun onBackPressed() {
        if (isInstalling) {
            Toast.makeText(this, R.string.str_installing, Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressed()
        }
    }

    var installPending = false
    var needsHomeRefresh = false
    override fun onClick(it: View?) {
        when (it?.id) {
            R.id.progressBtn -> {
                // A second click during an install is ignored.
                if (isInstalling) return
                installPending = false
                isInstalling = true
                // The label starts as the str_installing text followed by ": 0%".
                val progressText : String = "${String.format(
                    "%s: %d",
                    getString(R.string.str_installing),
                    0
                )}%"
                viewBinding.progressBtn.setProgress(0F)
                viewBinding.progressBtn.setText(progressText)
                if (dialModel != null && dialModel!!.dialBean != null) {
                    val deviceData = dialModel!!.dialBean!!
                    MultiPurposeHolder.getScreenLockHolder().createWakeLock(true)
                    MultiPurposeHolder.getScreenLockHolder().acquireWakeLock()
                    presenter!!.apply {
                        // thumbnailUrl is used when non-empty, otherwise previewUrl; the !! below
                        // throws when that fallback previewUrl is null.
                        val previewUrl =
                            if (deviceData.thumbnailUrl.isNullOrEmpty()) {
                                deviceData.previewUrl
                            } else {
                                deviceData.thumbnailUrl
                            }
                        uploadFile(deviceData.downloadUrl)
                        dialUrl = previewUrl!!
                        // 上报表盘安装
                        val dialId = deviceData.id.toString()
                        if (AppSingleton.instance == null) {
                            synchronized(AppSingleton::class.java) {
                                AppSingleton.instance = AppSingleton()
                            }
                        }
                        // The request is only sent when a bound device exists, identified by its
                        // mac address and the dial id as text.
                        AppSingleton.instance?.getBoundDevice()?.let { device ->
                            val installRequest = f6_2.c(
                                FirmwareRequest.api.installDial(device.macAddress, dialId)
                            )
                            // The presenter's view is cast back to this activity so LogoutCallback
                            // receives it.
                            val detailView = this.view as DialDetailActivity
                            installRequest.subscribe(LogoutCallback(detailView, CameraCompatHelper.getInstance(), 0))
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // HomeDialEvent with the dial id is posted only when needsHomeRefresh is set and a dial
        // bean exists, before super.onDestroy runs.
        dialModel?.dialBean?.let {
            if (needsHomeRefresh) {
                EventBus.getDefault().post(EventBusBeans.HomeDialEvent(it.id))
            }
        }
        super.onDestroy()

    }

    /**
     * message.obj must be an Int step; each message adds it and queues the next 200 ms later with
     * a random step of 0, 1 or 2. Example: at 99 a step of 2 shows 101%, and the next message sees
     * 101 and switches to the installed state.
     */
    override fun handleMessage(message: Message) {
        val progress = message.obj as Int
        // At 100 or more the chain stops: the button is disabled, shows str_installed and no
        // further message is sent.
        if (installProgress >= 100) {
            viewBinding.progressBtn.setEnable(false)
            viewBinding.progressBtn.setText(getString(R.string.str_installed))
        } else {
            installProgress += progress
            val progressText: String =
                "${getString(R.string.str_installing)}${String.format(
                    "%d",
                    installProgress
                )}%"
            viewBinding.progressBtn.setProgress(installProgress.toFloat())
            viewBinding.progressBtn.setText(progressText)

            val subDelayMsg = Message.obtain()
            subDelayMsg.what = 1
            val subDelay: Int = Random.nextInt(3)
            subDelayMsg.obj = subDelay
            // Removing pending what=1 messages first keeps only one progress message queued at a
            // time.
            progressHandler.removeMessages(1)
            progressHandler.sendMessageDelayed(subDelayMsg, 200)
        }
    }

    companion object {
        const val zeroCode = 0
    }
}
