package app.account

import app.callback2.ResultObserver
import app.mvp.base.BasePresenter
import app.network.request.UserRequest
import app.sync.DeviceConnectService
import com.example.database.table.User
import com.example.network.api.UserApi
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2

class AccountValidatePresenter2(pageSize: AccountValidateActivity) : BasePresenter(pageSize) {
    /**
     * The listener is built only when the bind path in AccountCallback kind 1 first reads it.
     */
    val bindListener: Lazy<BindResultListener> = lazy { BindResultListener() }

    override fun detach() { }

    /**
     * Hides loading, clears the stored user data and releases the device service. Account deletion
     * calls this before its remaining cleanup.
     */
    fun clearLocalSession() {
        (baseView as XXBaseActivity).hideLoading()
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        UserSettingsStore.instance?.clearData()
        DeviceConnectService.getInstance().release()
    }

    fun sendVerifyCode2(i: Int, account: String) {
        val view = baseView
        (view as XXBaseActivity).showLoading()
        val message = UserRequest.instance
        // The response is handled by AccountCallback kind 5, which starts the resend countdown or
        // shows the mode's error.
        val pageSize = (message.api as UserApi).sendVerifyCode(account, i)
        val remaining = f6_2.c(pageSize)
        val activity = view as AccountValidateActivity
        remaining.subscribe(AccountCallback(this, activity, CameraCompatHelper.getInstance(), 5))
    }

    fun updateProfile(user: User, integer: Int?) {
        val c = UserRequest.instance
        // Every field is sent as a string; name, birthday and avatar become empty when null.
        val s1 = user.name.orEmpty()
        val s2 = user.birthday.orEmpty()
        val b = user.sex.toString().orEmpty()
        val d = user.height.toString().orEmpty()
        val e = user.weight.toString().orEmpty()
        val l = user.avatar.orEmpty()
        val f = user.stepsTarget.toString()
        val obsParams = c.updateUserInfo(s1, s2, b, d, e, l, f)
        (baseView as AccountValidateActivity).let { v ->
            val call = obsParams
            // The extra value reaches ResultObserver kind 3 unchanged.
            val callback = ResultObserver(this, integer, v, CameraCompatHelper.getInstance(), 3)
            call.subscribe(callback)
        }
    }
}
