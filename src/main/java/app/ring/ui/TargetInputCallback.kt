/*
 * Handles a value picked for a daily goal: setpType 0 treats it as a calorie target and any other
 * type as a step target. The unit text is stripped and the number is saved in UserSettingsStore
 * under a key prefixed with the logged-in user's id. The picked string then becomes the hint of
 * the matching item view. A step target is also sent to the server on a new thread.
 */
package app.ring.ui

import app.network.request.UserRequest
import app.callback4.ValueCallback
import app.binding2.BindingHolder
import app.presenter2.HrWatcherPresenter
import com.example.database.table.User
import com.example.network.api.UserApi
import com.example.test.R
import com.example.test.ui.testui.TRingSetpTargetActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/** 输入框确认回调：根据类型保存目标卡路里或目标步数 */
class TargetInputCallback(
    val activity: TRingSetpTargetActivity,
    val setpType: Int
) : ValueCallback {
    override fun onValueSelected(str: String) {
        when (setpType) {
            0 -> {
                // Only the exact text KCAL is removed and toInt does not trim, so "300KCAL" gives
                // 300 while "300 KCAL" throws NumberFormatException.
                val targetNum: Int = str.replace("KCAL", "").toInt()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userSettings = UserSettingsStore.instance
                if (userSettings != null) {
                    val loggedUser: User? = userSettings.getLoggedUser()
                    if (loggedUser != null) {
                        // For user id 42 the key is 42calu_num_target; with no logged-in user
                        // nothing is saved, yet the hint is still updated.
                        userSettings.saveValue(targetNum, "${loggedUser.getUserId()}calu_num_target")
                    }
                }
                (activity.bindingLazy.value as BindingHolder).calutargetAv.setHintStr(str)
            }
            else -> {
                // Steps parse to a Long, unlike the Int used for calories, after the localized
                // step unit is removed.
                val targetNum: Long = str.replace(activity.getString(R.string.str_unit_step), "").toLong()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userSettings = UserSettingsStore.instance
                if (userSettings != null) {
                    val loggedUser: User? = userSettings.getLoggedUser()
                    if (loggedUser != null) {
                        // For user id 42 the key is 42step_num_target.
                        userSettings.saveValue(targetNum, "${loggedUser.getUserId()}step_num_target")
                    }
                }
                (activity.bindingLazy.value as BindingHolder).steptargetAv.setHintStr(str)
                // The cast result is unused; it only throws if the presenter is not an
                // HrWatcherPresenter.
                activity.getPresenter() as HrWatcherPresenter
                // 同步目标步数到服务器
                Thread {
                try {
                    val client = UserRequest.instance
                    val sportTarget = targetNum.toString()
                    val request = (client.api as UserApi)
                        .updateUserInfo(null, null, null, null, null, null, sportTarget)
                    // blockingSubscribe waits on this worker thread, which keeps the network call
                    // off the UI thread. A failure is caught here and its message is passed to
                    // l6_2.c, while the saved value and the hint stay as already set.
                    f6_2.b(request).blockingSubscribe()
                } catch (e: Exception) {
                    l6_2.c("\u4fdd\u5b58\u76ee\u6807\u6b65\u6570", e.message)
                }
                }.start()
            }
        }
    }
}
