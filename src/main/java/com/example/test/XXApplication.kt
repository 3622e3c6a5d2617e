package com.example.test

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.Settings
import app.handler.MultiTaskFunction
import app.lifecycle.ActivityLifecycleTracker
import app.ring.ui.ServiceObjectProvider
import app.sync.RingConnectManager
import com.dh.keeplive.entity.KeepLiveConfig
import com.example.blesdk.bean.function.SportTargetBean
import com.example.database.api.DBManger
import com.example.test.service.BTBroadcastReceiver
import com.example.test.service.NotificationService
import com.example.test.service.PhoneReceiver
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.tencent.mmkv.MMKV
import keepalive.KeepLiveCallback

/**
 * The application: opens the settings store at start, tracks the activities, and, once the
 * first-launch agreement is accepted (initialize), opens the database. It starts and stops the
 * keep-alive service that holds the ring connection, and keeps the flags the screens share.
 */
class XXApplication : Application() {

    /** Whether the app is in the foreground. */
    @JvmField
    var a = false

    /** Set when the device status changed; a page that refreshes on it clears it. */
    @JvmField
    var deviceStatusChanged = false

    @JvmField
    var currentActivity: Activity? = null

    @JvmField
    val activities = ArrayList<Activity>()

    var startedActivityCount = 0
    var backToFrontNotified = false
    var isClickSync = false

    /** Set when a login is needed again (the device was unbound elsewhere). */
    var needLogin = false

    /** The main screen's class name, for the notifications that open it. */
    @set:JvmName("setMainActivityNameProperty")
    var mainActivityName: String? = null

    /** The foreground state that switchState last gave (1 foreground, 2 background). */
    var appState = 0

    var isForeground: Boolean
        get() = a
        set(value) {
            a = value
        }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        MMKV.initialize(this)
        AppUtils.getSharedInstance()
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
        // The rest waits for the first-launch agreement; StartActivity's dialog calls initialize.
        if (UserSettingsStore.instance?.readValue(Boolean::class.java, "is_init_launcher") == true) {
            initialize()
        }
    }

    /**
     * Opens the database, makes the folder that shared screenshots are saved in, listens for calls,
     * for a classic Bluetooth scan that finds the ring's classic side and for Bluetooth being
     * switched off and on. Runs once the user has accepted the agreement.
     */
    fun initialize() {
        DBManger.getInstance().init(this)
        ImageFileUtils.createImageDir(this)
        PhoneReceiver.registerPhoneReceiver(this)
        registerReceiver(BTBroadcastReceiver(), IntentFilter(BluetoothDevice.ACTION_FOUND).apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        })
        // The system closing Bluetooth latches the ring's connects off; opening it resumes the ring.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF -> RingConnectManager.bluetoothSuspended = true
                    BluetoothAdapter.STATE_ON -> ServiceObjectProvider(9).invoke()
                }
            }
        }, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    fun currentActivity(): Activity? = currentActivity

    fun getCurrentActivity(): Activity? = currentActivity

    /** The activity on screen, else the last one started. */
    fun currentOrTopActivity(): Activity? = currentActivity ?: getTopActivity()

    fun getTopActivity(): Activity? = activities.lastOrNull()

    /** Finishes every tracked activity whose class name is not [className]. */
    fun finishActivitiesExcept(className: String) {
        for (activity in ArrayList(activities)) {
            if (activity.javaClass.name != className) activity.finish()
        }
    }

    fun setMainActivityName(name: String) {
        mainActivityName = name
    }

    fun clearNeedLogin() {
        needLogin = false
    }

    fun onDeviceStatusChanged() {
        deviceStatusChanged = true
    }

    fun getSportTarget(): SportTargetBean? = AppUtils.getSharedInstance()?.getSportTarget()

    /** Told by the keep-alive service each time it works and when it stops. */
    val keepLiveCallback: KeepLiveCallback = object : KeepLiveCallback {
        override fun onWorking(times: Int) {
            l6_2.c("BaseApplication", "doWork:$times")
        }

        override fun onStop() {
            l6_2.c("BaseApplication", "keep-alive stopped")
        }
    }

    /**
     * Starts the keep-alive service that holds the ring connection. Its notification (filled by
     * MultiTaskFunction kind 2) opens the app.
     */
    fun startRingService() {
        val manager = app.keeplive.KeepLiveManager.lazyInstance.value as app.keeplive.KeepLiveManager
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        val pendingIntent = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE)
        MultiTaskFunction(2, pendingIntent, this).invoke(manager)
        app.keeplive2.KeepLiveManager.register(this, KeepLiveConfig(manager.notificationConfig, manager.defaultConfig))
    }

    fun stopRingService() {
        app.keeplive.KeepLiveManager.stop(this)
    }

    /** The device connected. */
    fun onDeviceConnected() {
        onDeviceStatusChanged()
    }

    /** The device disconnected or is let go. */
    fun onDeviceDisconnected() {
        onDeviceStatusChanged()
    }

    /** The device is forgotten: its service stops. */
    fun onDeviceForgotten() {
        stopRingService()
    }

    fun reset() {
        stopRingService()
        deviceStatusChanged = false
    }

    fun onLogout() {
        stopRingService()
        needLogin = false
    }

    fun openNotificationSettings() {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /** Asks the system to bind the notification listener again, by switching it off and on. */
    fun onNotificationListenerDisabled() {
        val component = ComponentName(this, NotificationService::class.java)
        packageManager.setComponentEnabledSetting(
            component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
        )
        packageManager.setComponentEnabledSetting(
            component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
        )
    }

    object ApplicationHolder {
        @JvmStatic
        fun get(): XXApplication = instance

        @JvmStatic
        fun getInstance(): XXApplication = instance
    }

    companion object {
        @get:JvmName("instanceValue")
        lateinit var instance: XXApplication

        @JvmField
        var context: Context? = null

        @JvmStatic
        fun getInstance(): XXApplication = instance

        @JvmStatic
        fun getContext(): Context = instance

        /** Records the app's foreground state (1 foreground, 2 background) while the ring is ready. */
        @JvmStatic
        fun switchState(app: XXApplication, state: Int) {
            app.appState = state
            l6_2.c("BaseApplication", "switchState $state")
        }
    }
}
