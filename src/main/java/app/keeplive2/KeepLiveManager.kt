/*
 * Runs the keep-alive startup and the calls that other parts make into it. register either defers
 * itself through the pending task held by taskScheduler or clears the stop marker, stores the
 * config and context, and starts KeepLiveJobService. Every service start and bind first checks
 * isStopped, so the marker file in filesDir blocks them all until register deletes it. State is
 * shared across calls: registered, keepLiveConfig (which also sets the log level), a single
 * lifecycleCallback reused across registrations, and one main-thread Handler.
 */
package app.keeplive2

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Process
import android.util.Log
import app.action.ServiceManager
import androidx.work.WorkManager
import function.ObjectProvider
import app.keeplive.KeepLiveWorkerState
import app.factory.ServiceFactory
import app.ring.ui.RingDispatchAction
import app.sync.ActionRunnable
import app.sync.DispatchTask
import com.dh.keeplive.entity.KeepLiveConfig
import com.dh.keeplive.service.KeepLiveJobService
import com.dh.keeplive.service.LocalService
import com.dh.keeplive.service.RemoteService
import com.dh.keeplive.workmanager.KeepLiveWorker
import com.example.test.XXApplication
import com.google.android.gms.internal.mlkit_vision_barcode.ue_2
import com.google.android.gms.internal.mlkit_vision_barcode.xe_2
import com.google.common.util.concurrent.e_2
import java.io.File
import java.lang.ref.WeakReference

/**
 * @description 保活模块初始化以及与外部交互类
 */
object KeepLiveManager {

    var started: Boolean = false
    /**
     * Set true before startup and reset to false when any step throws; with isServiceRunning it
     * rejects a second registration.
     */
    @JvmField
    var registered: Boolean = false // 是否注册成功
    /**
     * Last registered config; until it is set, log writes every message at verbose level.
     */
    var keepLiveConfig: KeepLiveConfig? = null
    /**
     * Created on first access and cast to KeepLiveWorkerState; holds the pending future, delay
     * values and callbacks that register uses.
     */
    @JvmField
    val taskScheduler: Lazy<KeepLiveWorkerState> = lazy { ServiceFactory(8).invoke() as KeepLiveWorkerState }
    /**
     * Held weakly so the manager does not keep the context alive; get() may return null.
     */
    @JvmField
    var registeredContext: WeakReference<Context>? = null
    /**
     * Renamed for the JVM because the getMainHandler() function below would otherwise clash with
     * this getter.
     */
    @get:JvmName("getMainHandlerProperty")
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    var registerCount = 0
    var pendingCount = 0

    /**
     * Created on the first successful register and then reused; later registrations only set
     * mRecreated again.
     */
    @JvmField
    var lifecycleCallback: ServiceManager? = null

    /**
     * 拼接名称，末尾以uid区分（uid无效时用pid）
     */
    @JvmStatic
    fun getUniqueName(name: String): String =
        "com.xj.keeplive." + name + "." + (if (Process.myUid() <= 0) Process.myPid() else Process.myUid())

    /**
     * Returns at once when xe_2.a(context) is false, and cancels any queued deferred run so only
     * one can be pending.
     */
    fun register(context: XXApplication, config: KeepLiveConfig) {
        log("Context.registe " + xe_2.a(context) + " mAppBackgroundCallback " + lifecycleCallback)
        if (!xe_2.a(context)) return

        val scheduler = taskScheduler.value
        val retryAction = RingDispatchAction(5, context, config)
        val pending = scheduler.pendingFuture
        if (pending != null) {
            scheduler.canceller.invoke(pending)
        }
        scheduler.pendingFuture = null
        // With retryDelayMillis 3000 and a provider value of 1200, remaining is 1800 and the call
        // is deferred; with a provider value of 3500, remaining is -500 and startup runs now.
        val remaining = scheduler.retryDelayMillis - scheduler.delayProvider.invoke() as Long
        if (remaining <= 0L) {
            try {
                // Deleting the marker lets the isStopped checks pass again; a failed delete
                // throws, and the catch below clears registered.
                val marker = File(context.filesDir, STOP_MARKER_FILE)
                if (marker.exists() && !marker.delete()) {
                    throw IllegalStateException("Unable to clear stop marker")
                }

                // Leaves all state unchanged when LocalService and the remote process are both
                // found running.
                if (registered && isServiceRunning(context)) {
                    log("keeplive is running，Please stop keeplive before registering!!")
                    return
                }
                // keepLiveConfig and registeredContext stay set even if a later step throws; only
                // registered is reset.
                registerCount++
                registered = true
                keepLiveConfig = config
                registeredContext = WeakReference(context)
                // A null defaultConfig throws here and ends up in the catch block.
                if (config!!.defaultConfig!!.crashRestartEnabled) {
                    // Stays null when the package has no launch activity; NEW_TASK is required to
                    // start an activity from a non-Activity context.
                    config.defaultConfig!!.restartIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.also {
                        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                } else {
                    config!!.defaultConfig!!.restartIntent = null
                }
                ue_2.c(context, config!!)

                // 触发单例初始化
                val lazyValue = app.keeplive.KeepLiveManager.lazyInstance.value
                startJobService(context, config!!) //启动定时任务服务
                // The tracker is created once and registered for activity lifecycle callbacks; a
                // DispatchTask for it runs one second later.
                if (lifecycleCallback == null) {
                    val tracker = ServiceManager()
                    tracker.mContext = context
                    tracker.mDestroyed = true
                    tracker.mRecreated = true
                    getMainHandler().postDelayed(DispatchTask(tracker, 14), 1000)
                    lifecycleCallback = tracker
                    context.registerActivityLifecycleCallbacks(tracker)
                }
                lifecycleCallback?.mRecreated = true
            } catch (e: Exception) {
                registered = false
                log("Unable to open keeplive service: $e")
            }
        } else {
            // Stored as pendingFuture so the next register call can cancel it, then passed to
            // starter together with remaining.
            val task = e_2(16, scheduler, retryAction)
            scheduler.pendingFuture = task
            scheduler.starter.invoke(task, remaining)
        }

    }

    /**
     * [info]启动 JobService。
     */
    fun startJobService(context: Context, keepLiveConfig: KeepLiveConfig) {
        if (isStopped(context)) return
        // KeepLiveJobService receives the config as an intent extra; a foreground-service start
        // means the service must call startForeground promptly.
        context.startForegroundService(Intent(context, KeepLiveJobService::class.java).apply {
            putExtra("keepLiveConfig", keepLiveConfig)
        })
    }

    /**
     * [info]拉起本地服务。
     */
    fun startLocalService(context: KeepLiveJobService, keepLiveConfig: KeepLiveConfig) {
        if (isStopped(context)) return
        context.startForegroundService(Intent(context, LocalService::class.java).apply {
            putExtra("keepLiveConfig", keepLiveConfig)
        })
        // ActionRunnable runs on the main thread five seconds after the start request.
        getMainHandler().postDelayed(ActionRunnable(22, context, keepLiveConfig), 5000)

    }

    /**
     * [info]拉起并绑定远程服务。
     */
    fun bindRemoteService(context: Service, serviceConnection: ServiceConnection, keepLiveConfig: KeepLiveConfig): Boolean =
        bindKeepLiveService(context, RemoteService::class.java, serviceConnection, keepLiveConfig, true)

    /**
     * Returns false when stopped, otherwise the result of bindService. A failed start is ignored
     * so that binding is still attempted, and when isCreate is false the service is only bound.
     */
    fun bindKeepLiveService(context: Service, psClass: Class<*>,
            serviceConnection: ServiceConnection, keepLiveConfig: KeepLiveConfig, isCreate: Boolean): Boolean {
        if (isStopped(context)) return false
        return with(context) {
            val intent = Intent(this, psClass).apply { putExtra("keepLiveConfig", keepLiveConfig) }
            try {
                if (isCreate) {
                    startForegroundService(intent)
                }
            } catch (e: Exception) {
                //拉起失败时忽略，仍然尝试绑定
            }
            bindService(intent, serviceConnection, Context.BIND_IMPORTANT)
        }
    }

    /**
     * Skips unlinking when ii is null; provider is invoked in either case.
     */
    fun unlinkDeathRecipient(recipient: IBinder.DeathRecipient, ii: IInterface?, provider: ObjectProvider?) {
        ii?.asBinder()?.unlinkToDeath(recipient, 0) //取消死亡代理
        provider?.invoke()
    }

    @JvmStatic
    fun getMainHandler(): Handler = mainHandler

    /**
     * 判断服务是否在运行。
     */
    fun isServiceRunning(context: Context): Boolean {
        // True only when LocalService is listed as running and a process named package +
        // ":keepLiveRemoteService" exists. Since API 26, getRunningServices lists only the
        // caller's own services.
        val name = LocalService::class.java.name
        var isWorkedNormal = false
        val sm = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        sm.getRunningServices(Integer.MAX_VALUE)?.apply {
            if (isNotEmpty()) {
                for (info in this) {
                    if (name == info.service.className) {
                        isWorkedNormal = true
                        break
                    }
                }
            }
        }
        var isMainProcessNormal = false
        sm.runningAppProcesses?.apply {
            if (isNotEmpty()) {
                for (runningAppProcessInfo in this) {
                    if (runningAppProcessInfo.processName == context.packageName + ":keepLiveRemoteService") {
                        isMainProcessNormal = true
                        break
                    }
                }
            }
        }
        return isWorkedNormal && isMainProcessNormal
    }

    /**
     * Presence of this file in filesDir means the services were stopped by hand.
     */
    internal const val STOP_MARKER_FILE = "keeplive.stopped"

    /**
     * [info]判断是否手动停止了服务
     */
    fun isStopped(context: Context): Boolean = File(context.filesDir, STOP_MARKER_FILE).exists()

    @JvmStatic
    fun log(msg: String) {
        // With a defaultConfig, messages are written at error level only when debug is set and
        // dropped otherwise; with no defaultConfig they are written at verbose level.
        keepLiveConfig?.defaultConfig?.let { if (it.debug) Log.e("keeplive", msg) } ?: Log.v("keeplive", msg)
    }

    fun scheduleRestartCheck(context: Service) {
        // Runs a DispatchTask for the service on the main thread after one second.
        getMainHandler().postDelayed(DispatchTask(context, 19), 1000)
    }

    /**
     * Cancels only the unique work whose name is KeepLiveWorker's fully qualified class name.
     */
    @JvmStatic
    fun cancelWorker(context: ContextWrapper) {
        context.let {
            // The cancel runs asynchronously on WorkManager's task executor.
            WorkManager.getInstance(it).cancelUniqueWork(KeepLiveWorker::class.java.name)
        }
    }
}
