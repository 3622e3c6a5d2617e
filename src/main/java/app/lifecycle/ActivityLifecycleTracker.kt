/*
 * Tracks how many activities are started in order to detect when the whole app moves between
 * foreground and background. The count lives on the XXApplication instance, along with the current
 * activity, the foreground flag and the activity list. When the first activity starts, the app is
 * marked foreground, a ChangeBackToFrontEvent is posted, and the ring link is either told about
 * it, sent byte 64, or asked to reconnect and sent byte 72. When the last activity stops, the app
 * is marked background and may again be sent byte 64.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ble3.BleGattManager
import com.example.test.XXApplication
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.config.AppConfig
import app.sync.BluetoothActionTask
import app.sync.DeviceConnectService
import app.sync.RingConnectManager
import org.greenrobot.eventbus.EventBus

class ActivityLifecycleTracker(
    @JvmField val app: XXApplication
) : Application.ActivityLifecycleCallbacks {

    /**
     * The foreground flag is only set to true here; it goes back to false only in
     * onActivityStopped, when the started count reaches zero.
     */
    override fun onActivityResumed(activity: Activity) {
        app.currentActivity = activity
        app.isForeground = true
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing clears the current activity but leaves isForeground unchanged, because a pause
        // alone is not a move to the background.
        app.currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Activities are added on each start but are removed only in onActivityDestroyed, not in
        // onActivityStopped.
        app.activities.add(activity)
        var relJl: Boolean
        l6_2.c(
            "BaseApplication",
            SqlExecutor.join(app.startedActivityCount, "onActivityStarted 后台切换到前台1111")
        )
        // The count is checked before it is incremented below, so zero means no other activity is
        // started. For example, the first activity sees 0, runs this branch, and leaves the count
        // at 1; a second activity then sees 1 and skips it.
        if (app.startedActivityCount == 0) {
            app.isForeground = true

            app.backToFrontNotified = true

            EventBus.getDefault().post(EventBusBeans.ChangeBackToFrontEvent())

            l6_2.c("BaseApplication", this.toString() + " isJLDeviceLoginOk")

            // The three cases are exclusive: if the ring is ready, only switchState with 1 runs;
            // if the connect service is busy, byte 64 may be sent; otherwise a reconnect is
            // arranged.
            if (RingConnectManager.ready) {
                // 已连接：直接通知前台
                XXApplication.switchState(app, 1)
            } else if (DeviceConnectService.getInstance().isBusy) {
                // A missing supportMenu counts as no support, so relJl becomes false and nothing
                // is sent.
                relJl = AppUtils.getDeviceFunction().supportMenu?.isAppFrontAndBack ?: false

                l6_2.c(
                    "BaseApplication",
                    SqlExecutor.joinText("APP进入前台 开始切换设备前后台支持", relJl)
                )
                if (relJl) {
                    // Without a GATT connection, the byte is handed to BleResultHelper.notifyFlag7
                    // instead of being queued as a command.
                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7(64.toByte())
                    } else {
                        val commandQueue = CommandQueue.getInstance()
                        l6_2.c("CmdHelper", "")
                        commandQueue.sendCommand(64.toByte(), byteArrayOf())
                    }
                }
            } else {
                RingConnectManager.runOnMainThread(BluetoothActionTask("app_foreground", 0))
                // 确保 UserSettingsStore 单例存在
                if (UserSettingsStore.instance == null) {
                    // The null check runs outside the lock, so the lock only guards the assignment
                    // itself.
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // 戒指设备不触发重连
                val userSettings = UserSettingsStore.instance
                // Null settings still allow a reconnect; only getRingDevice() equal to 1 skips
                // this block.
                if (userSettings == null || userSettings.getRingDevice() != 1) {
                    // 触发扫描/连接
                    val connectService = DeviceConnectService.getInstance()
                    connectService.scheduleReconnect()

                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7(72.toByte())
                    } else if (!AppConfig.isJlDevice) {
                        CommandHandler.getInstance().sendCommand(
                            72.toByte(),
                            byteArrayOf(1)
                        )
                    }
                }
            }
        }

        // The increment runs whether or not the foreground branch was taken.
        app.startedActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        var relJl: Boolean
        // The count is pre-decremented, so the log and the check both see the value after this
        // stop; for example, 1 becomes 0 and the background branch runs.
        l6_2.c(
            "BaseApplication",
            SqlExecutor.join(--app.startedActivityCount, "onActivityStopped 前台切换到后台")
        )
        if (app.startedActivityCount == 0) {
            app.isForeground = false
            if (RingConnectManager.ready) {
                // State 2 here is the counterpart of the switchState call with 1 on returning to
                // the foreground.
                XXApplication.switchState(app, 2)
            }

            relJl = AppUtils.getDeviceFunction().supportMenu?.isAppFrontAndBack ?: false

            l6_2.c(
                "BaseApplication",
                SqlExecutor.joinText("APP进入后台 开始切换设备前后台支持", relJl)
            )
            // Unlike onActivityStarted, byte 64 is sent whether or not the ring is ready; it needs
            // only the support flag and a busy connect service.
            if (relJl && DeviceConnectService.getInstance().isBusy) {
                if (!BleGattManager.getInstance().connected) {
                    BleResultHelper.getInstance().notifyFlag7(64.toByte())
                    // This return only ends the method early, since nothing after the branch is
                    // left to skip.
                    return
                }
                val commandQueue = CommandQueue.getInstance()
                l6_2.c("CmdHelper", "")
                commandQueue.sendCommand(64.toByte(), byteArrayOf())
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        app.activities.remove(activity)
    }
}
