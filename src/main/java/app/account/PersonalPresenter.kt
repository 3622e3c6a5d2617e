/*
 * Keeps the profile being edited in `user` and saves it either only to `UserSettingsStore` or to
 * the server, depending on the account platform and a stored privacy switch. `getUserInfo` fills
 * `origins` with those switches, so it must finish before `saveUserInfo` for the switch to count;
 * while `origins` is null the save goes to the server. `detach` removes this presenter from the
 * BLE result callbacks, except on ring devices, where it detaches the lazily built
 * `UserInfoPresenter` instead.
 */
package app.account

import app.callback2.ResultObserver
import app.callback2.UserInfoPresenter
import app.ble2.BleResultHelper
import app.mvp.base.BasePresenter
import app.network.request.UserRequest
import com.example.database.table.User
import com.example.network.bean.SwitchBean
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.device.callback.PresenterListener
import contract.PersonalView

/**
 * @description 个人信息 P 层
 *
 */
class PersonalPresenter(activity: PersonalJLActivity) : BasePresenter(activity),
    PresenterListener {
    /**
     * Must be set before `saveUserInfo`, which returns without doing anything while this is null.
     */
    var user: User? = null
    /**
     * Null until the `getUserInfo` subscription delivers; then it is read only for its "isPerson"
     * entry.
     */
    var origins:MutableList<SwitchBean> ?=null

    val userInfoPresenter by lazy { UserInfoPresenter(activity) }
    /**
     * When isRingDevice() is true, only the user-info presenter is detached and the BLE callback
     * stays registered.
     */
    override fun detach() {
       if (isRingDevice()) {
           userInfoPresenter.detach()
           return
        }
        // Unregister this presenter from the BLE result callbacks
        val helper = BleResultHelper.getInstance()
        // Looks for an entry whose `callback` is this exact instance and removes only the first
        // match; if none is found the method returns quietly.
        if (helper.hasCallbackOfType(this)) {
            val callbacks = helper.callbacks
            val channel = callbacks.firstOrNull { it != null && it.callback === this } ?: return
            callbacks.remove(channel)
        }
    }

    override fun onCommandSuccess(code: Int) {
    }

    override fun onCommandFailed(errorCode: Int, status: Int) {
        l6_2.c("PersonalPresenter", SqlExecutor.toStr(status, "保存用户信息到设备失败 errorCode "))
    }

    /** Loads the stored privacy switches, whose "isPerson" entry keeps the profile off the server. */
    fun getUserInfo() {
        // `UserCallback(1)` ignores the empty string and returns the store's privacy settings. The
        // lambda stores them with an unchecked cast, so a result of another type surfaces only
        // when `origins` is read.
        subscribeData("", UserCallback(1)) { result ->
            @Suppress("UNCHECKED_CAST")
            origins = result as MutableList<SwitchBean>?
            Unit
        }
    }

    fun saveUserInfo() {
        val user = this.user ?: return

        // Creates the shared store on first use, so the reads below do not see a null instance.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        // With no logged user the platform defaults to 0, so the save falls through to the
        // privacy-switch check.
        val platform = UserSettingsStore.instance?.getLoggedUser()?.platform ?: 0
        // Platform 2 saves to the local store only and reports success at once, with no network
        // call.
        if (platform == 2) {
           if (UserSettingsStore.instance == null) {
               synchronized(UserSettingsStore::class.java) {
                   UserSettingsStore.instance = UserSettingsStore()
               }
           }
            UserSettingsStore.instance?.saveUserInfo(user)
            (baseView as PersonalView).onSaveSuccess()
            return
        }

        // Example: `origins` = [{paraName "isPerson", paraValue "0"}] gives a local-only save. A
        // value of "1", or no such entry, sends the profile to the server.
        val isPerson = origins?.find { it.paraName == "isPerson" }
        isPerson?.let {
            if (it.paraValue == "0") {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                UserSettingsStore.instance?.saveUserInfo(user)
                (baseView as PersonalView).onSaveSuccess()
                return
            }
        }

        // Numeric fields are sent as their `toString()` text. The outcome goes to a
        // `ResultObserver` built with kind 4 and this presenter as its listener.
        UserRequest.instance.updateUserInfo2(
            user.name,
            user.birthday,
            user.sex.toString(),
            user.height.toString(),
            user.weight.toString(),
            user.avatar,
            user.stepsTarget.toString()
        )
            .subscribe(
                ResultObserver(
                    user, this,
                    (baseView as PersonalView).getContext(),
                    CameraCompatHelper.getInstance(), 4
                )
            )
    }

    companion object {
        @JvmStatic
        fun isRingDevice(): Boolean {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            // True only when the stored `ringDevice` equals 1.
            return UserSettingsStore.instance?.ringDevice == 1
        }
    }
}
