/*
 * Provides a debug screen for exporting the app's logger folder or its DHouseFit.db database,
 * requesting a sync log from the ring, and sending command byte 26 for the factory open and close
 * buttons. Every click first passes one shared 1200 ms debounce and then takes a branch chosen by
 * view id. The two export branches show loading and hand a pair of date-stamped DebugLogAction
 * objects to an Observable chain that SqlExecutor subscribes, and refreshData hides that loading.
 * A DebugResultCallback is wrapped in a DeviceHandler and added to the BleResultHelper singleton
 * in initView, and onDestroy finds that entry again by its callback and removes it.
 */
package com.example.test.ui.mine.activity

import app.account.EmptyStatePresenter
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import binding.DebugBinding
import app.callback5.DebugLogAction
import app.callback5.DebugResultCallback
import com.example.network.bean.DocUrlBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.example.test.utils.AppInfo
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import com.belsara.xkllmagent.asr.SqlExecutor
import app.handler.CallbackHandler
import app.ble3.BleGattManager
import contract.AboutView
import app.ui.listener.MultiTypeListener
import app.mvp.base.BasePresenter
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import reactive.Observable
import app.device.link.DeviceHandler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class DebugActivity : XXBaseActivity<EmptyStatePresenter, DebugBinding>(), AboutView, View.OnClickListener {
    /**
     * The object is created lazily on first access in initView, and this same instance is later
     * matched by reference in onDestroy to find the registered entry.
     */
    private val bleCallback by lazy { DebugResultCallback(this) }

    override fun createPresenter(): BasePresenter? {
        return EmptyStatePresenter(this)
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun inflateBinding(): DebugBinding? {
        return DebugBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView() {
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                finish()
            }
        })

        binding.avShareDeviceDb.setOnClickListener(this)
        binding.avShareDeviceLog.setOnClickListener(this)
        binding.avShareDeviceSynclog.setOnClickListener(this)
        binding.tvFactoryOpen.setOnClickListener(this)
        binding.tvFactoryClose.setOnClickListener(this)

        val bleDataCallback = bleCallback
        val helper = BleResultHelper.getInstance()
        // wrap the callback before registering it with the helper
        val entry = DeviceHandler()
        entry.handler = CallbackHandler(entry)
        entry.callback = bleDataCallback
        // Each launch of the screen adds one entry here, and onDestroy takes it out again by
        // matching entry.callback against bleCallback.
        helper.addCallback(entry)

    }

    override fun onClick(v: View?) {

        // ignore clicks within 1200 ms of the previous one
        if (System.currentTimeMillis() - AppUtils.lastSyncTime < 1200 && System.currentTimeMillis() >= AppUtils.lastSyncTime) {
            return
        }
        // The second test in the check above lets the click through when the stored time lies in
        // the future, for example after the clock is set back. With a stored time of 5000, a click
        // at 5600 returns, while clicks at 6300 or 4000 proceed. The timestamp is kept in
        // AppUtils, not in this activity.
        AppUtils.lastSyncTime = System.currentTimeMillis()
        when (v?.getId()) {
            // The export is refused with a toast when the logger folder under filesDir is missing
            // or lists no files. Otherwise loading is shown, and refreshData is the method that
            // hides it.
            R.id.av_share_device_log -> {
                val logPath: String =
                    getFilesDir().toString()+ "/logger/"
                val dir = File(logPath)
                if (dir.exists()) {
                    val files = dir.list()
                    if (files.size == 0
                    ) {
                        Toast.makeText(
                            this,
                            "暂无设备日志",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                } else {
                    Toast.makeText(
                        this,
                        "暂无设备日志",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                showLoading()


                val timestamp = System.currentTimeMillis()
                val sdf =
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ENGLISH
                    )
                var dateNow : String?= null
                // If formatting fails, the error is logged and dateNow stays null. That null is
                // then passed to both actions and to the emitter.
                try {
                    dateNow = sdf.format(timestamp)
                } catch (e: Exception) {
                    AppLogger.error(timestamp.toString() + " date translate error " + e.message)
                }

                // Flag 0 goes to the action fed into the emitter and flag 1 to the action wrapped
                // by UnitFunctionAdapter. The database branch below uses 2 and 3 in the same
                // slots.
                val action1 = DebugLogAction(this, dateNow, 0)

                val action = DebugLogAction(this, dateNow, 1)
                val completable = Observable.create(ObservableMapEmitter(action1, dateNow, 1))
                val convertedCompletable = RxConverter.convert(completable)
                val alertAction1 = UnitFunctionAdapter(action, 2)
                val multiTypeAction2 = MultiTypeListener(alertAction1, 3)
                // The emitter built around action1 becomes an Observable and is converted by
                // RxConverter. SqlExecutor then subscribes it together with the MultiTypeListener
                // that wraps the second action.
                SqlExecutor.subscribe(okio.internal.a_2(23), convertedCompletable, multiTypeAction2)
            }

            // The file is located with getDatabasePath. When it does not exist, the same toast as
            // the log branch is shown and the method returns before any loading appears.
            R.id.av_share_device_db -> {
                val dbFile =
                    getDatabasePath(
                        "DHouseFit.db"
                    )
                val file = File(dbFile.path)
                if (file.exists()) {
                    showLoading()
                } else {
                    Toast.makeText(
                        this,
                        "暂无设备日志",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                val timestamp = System.currentTimeMillis()
                val sdf =
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ENGLISH
                    )
                var dateNow: String? = null
                try {
                    dateNow = sdf.format(timestamp)
                } catch (e: Exception) {
                    AppLogger.error(timestamp.toString() + " date translate error " + e.message)
                }

                val action1 = DebugLogAction(this, dateNow, 2)
                val action = DebugLogAction(this, dateNow, 3)

                // This chain is built the same way as the log export, with only the action flags
                // differing.
                val completable = Observable.create(ObservableMapEmitter(action1, dateNow, 1))
                val convertedCompletable = RxConverter.convert(completable)
                val alertAction1 = UnitFunctionAdapter(action, 2)
                val multiTypeAction2 = MultiTypeListener(alertAction1, 3)
                SqlExecutor.subscribe(okio.internal.a_2(23), convertedCompletable, multiTypeAction2)
            }

            // Loading is shown before the connection test, on both paths. When the ring is not
            // connected, notifyFlag7 receives the same byte, -106, instead of the command being
            // queued with an empty payload.
            R.id.av_share_device_synclog -> {
                AppLogger.print(AppLogger.logger, arrayOf<Any>("===============睡眠日志同步开始==============="))
                showLoading()
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7((-106).toByte())
                } else {
                    CommandQueue.getInstance()
                        .sendCommand((-106).toByte(), byteArrayOf())
                }
            }

            // This branch uses the same connection split as the sync log: when disconnected,
            // notifyFlag7 gets 26, and when connected the text is logged and 26 is queued with an
            // empty payload.
            R.id.tv_factory_open -> {
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(26.toByte())
                } else {
                    val commandQueue = CommandQueue.getInstance()
                    AppLogger.print(AppLogger.logger, arrayOf<Any>("CmdHelper", "getRingFactoryWCmdJL 1"))
                    commandQueue.sendCommand(26.toByte(),
                        byteArrayOf()
                    )
                }
            }

            // The code mirrors the open branch, logging 0 where that branch logs 1.
            R.id.tv_factory_close -> {
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(26.toByte())
                } else {
                    val commandQueue = CommandQueue.getInstance()
                    AppLogger.print(AppLogger.logger, arrayOf<Any>("CmdHelper", "getRingFactoryWCmdJL 0"))
                    commandQueue.sendCommand(26.toByte(),
                        byteArrayOf()
                    )
                }
            }
        }
    }

    /**
     * Both this method and showAppInfo are required by AboutView, and this screen uses neither, so
     * their bodies stay empty.
     */
    override fun showDocUrls(docUrl: DocUrlBean?) {
    }

    /** The ring's log arrived: the loading shown for the request ends. */
    fun refreshData() = hideLoading()

    override fun showAppInfo(appInfo: AppInfo) {
    }

    override fun onDestroy() {
        super.onDestroy()

        // The code scans the list the helper exposes, skipping null elements, and compares
        // callbacks by reference. The first match is removed, and the scan runs only when
        // hasCallbackOfType reports such a callback.
        bleCallback?.let {
            val bleHelper = BleResultHelper.getInstance()
            if (bleHelper.hasCallbackOfType(it)) {
                val callbacks = bleHelper.callbacks
                val entry = callbacks.firstOrNull { element -> element != null && element.callback === it }
                if (entry != null) {
                    callbacks.remove(entry)
                }
            }
        }
    }

    companion object {
        const val stateFlag = 0

        /**
         * Builds an ACTION_SEND chooser for one file with a wildcard MIME type and exposes the
         * file through the FileProvider authority packageName + ".provider". For example, the
         * package com.example.test gives the authority com.example.test.provider, and
         * getUriForFile throws if the file lies outside the paths configured for that provider.
         */
        fun shareFile(context: Context, filePath: String?) {

            //注意action是ACTION_SEND
            val share = Intent(Intent.ACTION_SEND)

            val file = File(filePath)
            //设置分享类型
            share.setType("*/*")
            //设置文件目录
            if (!file.exists()) {
                file.mkdir()
            }
            share.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    context, context.applicationInfo.packageName + ".provider",
                    file
                )
            )

            //设置标题
            share.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.app_name))
            share.putExtra(Intent.EXTRA_TITLE, context.resources.getString(R.string.app_name))
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val chooserIntent = Intent.createChooser(share,context.resources.getString(R.string.app_name))
            context.startActivity(chooserIntent)
        }
    }

    override fun getContext(): Context = this
}
