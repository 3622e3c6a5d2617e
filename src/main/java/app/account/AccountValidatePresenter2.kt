/*
 * Sends the account requests of the account validation screen and subscribes an AccountCallback
 * whose kind says how its reply is handled. Most requests first pass samePassword, which stops
 * them when the two password fields differ. They then go to send, which shows loading, passes the
 * request through f6_2.c and subscribes the callback. sendVerifyCode and cancelAccount do the same
 * steps without the password check. clearLocalSession and bindListener are used by AccountCallback
 * during deletion and registration, while updateProfile sends the user's profile fields with a
 * ResultObserver instead.
 */
package app.account

import app.callback2.ResultObserver
import app.mvp.base.BasePresenter
import app.network.request.UserRequest
import app.sync.DeviceConnectService
import com.example.database.table.User
import com.example.network.api.UserApi
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import reactive.Observable

class AccountValidatePresenter2(activity: AccountValidateActivity) : BasePresenter(activity) {
    /**
     * Created only when first read; AccountCallback kind 1 reads it when the stored ring-device
     * setting is not 1.
     */
    val bindListener: Lazy<AccountValidatePresenter> = lazy { AccountValidatePresenter() }

    override fun detach() { }

    /**
     * Called back by AccountCallback after a successful account deletion, before the connection is
     * disconnected and the user is logged out.
     */
    fun clearLocalSession() {
        (baseView as XXBaseActivity<*, *>).hideLoading()
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        // The store is created on first use just above, so clearBoundDevice always has an instance
        // to act on.
        UserSettingsStore.instance?.clearBoundDevice()
        DeviceConnectService.getInstance().release()
    }

    /**
     * verifyCodeType goes to the API unchanged. The reply reaches AccountCallback kind 5, which
     * checks its code against the activity's current mode before starting the resend countdown.
     */
    fun sendVerifyCode(verifyCodeType: Int, account: String) {
        val view = baseView
        (view as XXBaseActivity<*, *>).showLoading()
        val request = UserRequest.instance
        val sendRequest = (request.api as UserApi).sendVerifyCode(account, verifyCodeType)
        val scheduled = f6_2.c(sendRequest)
        val activity = view as AccountValidateActivity
        scheduled.subscribe(AccountCallback(this, activity, CameraCompatHelper.getInstance(), 5))
    }

    /** Registers a new account; AccountCallback kind 1 stores the session and binds the ring. */
    fun registerAccount(account: String, password: String, passwordAgain: String, verifyCode: String) {
        if (samePassword(password, passwordAgain)) send((UserRequest.instance.api as UserApi).register(account, password, verifyCode), 1)
    }

    /** Registers the account on the bind page; AccountCallback kind 3 stores the session and moves on. */
    fun registerAndBind(account: String, password: String, passwordAgain: String, verifyCode: String) {
        if (samePassword(password, passwordAgain)) send((UserRequest.instance.api as UserApi).register(account, password, verifyCode), 3)
    }

    /** Binds an account to the visitor's session; AccountCallback kind 0 moves on. */
    fun bindAccount(account: String, password: String, passwordAgain: String, verifyCode: String) {
        if (samePassword(password, passwordAgain)) send((UserRequest.instance.api as UserApi).bindAccount(account, password, verifyCode), 0)
    }

    /** Deletes the logged-in account; AccountCallback kind 2 clears the session. */
    fun cancelAccount(password: String, verifyCode: String) =
        send((UserRequest.instance.api as UserApi).delAccount(password, verifyCode), 2)

    /** Changes the password; the reply is handled as a password reset. */
    fun updatePw(oldPassword: String, newPassword: String, newPasswordAgain: String) {
        // Kind 6 has no branch of its own in AccountCallback, so both success and failure fall
        // into its else branches.
        if (samePassword(newPassword, newPasswordAgain)) send((UserRequest.instance.api as UserApi).updatePassword(oldPassword, newPassword), 6)
    }

    /** Resets a forgotten password with a verify code; AccountCallback kind 4 reports it. */
    fun forgetPw(account: String, password: String, passwordAgain: String, verifyCode: String) {
        if (samePassword(password, passwordAgain)) send((UserRequest.instance.api as UserApi).resetPassword(account, password, verifyCode), 4)
    }

    /** A repeated password that differs from the first is refused with a toast and nothing is sent. */
    private fun samePassword(password: String, passwordAgain: String): Boolean {
        // The comparison is exact, so a trailing space in only one of the two fields counts as a
        // mismatch and nothing is sent.
        if (password == passwordAgain) return true
        (baseView as AccountValidateActivity).showToast(R.string.str_pw_diff)
        return false
    }

    private fun send(request: Observable<*>, kind: Int) {
        val activity = baseView as AccountValidateActivity
        // Loading is shown before subscribing; AccountCallback hides it again in its failure
        // branches and in some success branches.
        activity.showLoading()
        f6_2.c(request).subscribe(AccountCallback(this, activity, CameraCompatHelper.getInstance(), kind))
    }

    fun updateProfile(user: User, extra: Int?) {
        val request = UserRequest.instance
        // Null name, birthday and avatar are sent as empty strings, while sex, height, weight and
        // steps target are sent as their toString text.
        val name = user.name.orEmpty()
        val birthday = user.birthday.orEmpty()
        val sex = user.sex.toString().orEmpty()
        val height = user.height.toString().orEmpty()
        val weight = user.weight.toString().orEmpty()
        val avatar = user.avatar.orEmpty()
        val stepsTarget = user.stepsTarget.toString()
        // Unlike the account requests, this one is subscribed directly, without f6_2.c and without
        // showing loading; ResultObserver kind 3 receives extra.
        val updateRequest = request.updateUserInfo(name, birthday, sex, height, weight, avatar, stepsTarget)
        (baseView as AccountValidateActivity).let { v ->
            val callback = ResultObserver(this, extra, v, CameraCompatHelper.getInstance(), 3)
            updateRequest.subscribe(callback)
        }
    }
}
