/*
 * Handles the sport result delivered through ResultCallback and decides whether to open the sport
 * page. onResult checks two flags shared on MainPresenter2. When isSynced is set, the device is
 * told to leave multi-sport mode; when isUserLoaded is set, the page already counts as open.
 * Otherwise the page opens for a positive sport type and a status other than 4, only when more
 * than five whole seconds have passed since state.lastSyncTime. Every path, including onCode and
 * onDone, hides the activity's progress indicator.
 */
package app.presenter2

import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.user.UserView
import com.example.blesdk.bean.sync.NewSportBean
import com.example.test.ui.RingBaseActivity
import com.google.android.gms.internal.mlkit_common.n_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import presenter.ReminderView
import tokens.ResultCallback
import java.util.Date

class SportSyncCallback(
    userView: UserView,
    val state: MainPresenter2
) : ResultCallback {

    /**
     * userView must be a RingBaseActivity; the cast runs at construction, so a wrong view fails
     * there rather than inside a callback.
     */
    val activity: RingBaseActivity<*, *> = userView as RingBaseActivity<*, *>

    override fun onCode(errorCode: Int) {
        l6_2.b(l6_2.d, arrayOf(
            "sportCallback",
            "运动同步失败[${errorCode}]"
        ))
        activity.hideProgress()
    }

    override fun onDone() {
        activity.hideProgress()
    }

    override fun onResult(result: Any?) {
        val data = result as NewSportBean
        l6_2.b(l6_2.d, arrayOf(
            "SportGetControlCallback",
            "重新定位到旧页面"
        ))
        if (MainPresenter2.isSynced) {
            l6_2.b(l6_2.d, arrayOf(
                "SportGetControlCallback",
                "运动因蓝牙断开中断，不恢复，通知设备退出多运动"
            ))
            // When disconnected, the exit goes to BleResultHelper instead of being written through
            // the command queue.
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().notifyFlag7(0x39.toByte())
            } else {
                val queue = CommandQueue.getInstance()
                l6_2.b(l6_2.d, arrayOf(
                    "CmdHelper",
                    "进入多运动 0"
                ))
                queue.sendCommand(
                    0x39.toByte(),
                    byteArrayOf(2, 116, 0, 0)
                )
            }
            // The flag is cleared so the next result is handled normally.
            MainPresenter2.isSynced = false
            activity.hideProgress()
            return
        }
        if (MainPresenter2.isUserLoaded) {
            l6_2.b(l6_2.d, arrayOf(
                "SportGetControlCallback",
                "运动页面已打开，忽略重复推送"
            ))
            activity.hideProgress()
            return
        }
        val nowMillis = Date().time
        // Whole seconds since the last opening, truncated: 5999 ms gives 5, which fails the check
        // below, so at least 6000 ms must pass.
        val secondsDiff = (nowMillis - state.lastSyncTime) / 1000
        if (data.getSportType() != null && data.getSportType().toInt() > 0) {
            val status = data.getStatus()
            // Status 4 never opens the page. A null status does not open it either.
            if ((status != null && status.toInt() != 4) && secondsDiff > 5) {
                // Set before opening so a repeated push is ignored by the check above; this class
                // never clears it.
                MainPresenter2.isUserLoaded = true
                val context = (activity as ReminderView).getContext2()!!
                n_2.a(context, data.getSportType().toInt(), status.toInt())
                // The time is taken after opening, so the waiting period starts from here.
                state.lastSyncTime = Date().time
            }
        }
        activity.hideProgress()
    }
}
