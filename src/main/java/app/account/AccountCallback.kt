/*
 * Routes the reply of each account request sent by AccountValidatePresenter2 to the
 * AccountValidateActivity that is that presenter's base view. The kind number fixed at
 * construction picks the handling: 0 binds an account, 1 and 3 are the two register flows, 2
 * deletes the account, 4 resets a forgotten password, 5 sends a verify code, and 6 changes the
 * password. Kind 6 has no branch of its own and lands in the else branches. Success paths write
 * the login token and a zero number into the shared ObjectWrapper before moving the screen on, and
 * some also write to UserSettingsStore. Failures either pass the code to showRegisterError or hide
 * loading and toast a message mapped from the code.
 */
package app.account

import com.example.test.utils.DeviceSyncHelper
import android.content.Context
import app.binding2.AccountValidateBinding
import app.ble.cmd.CommandHelper
import app.common.ObjectWrapper
import app.common.ResponseObserver
import app.config.AppConfig
import app.handler.MultiTaskFunction
import app.mvp.base.BasePresenter
import app.presenter2.SyncMapperFunction
import app.sync.DeviceConnectService
import com.example.blesdk.bean.function.BindInfoBean
import com.example.network.base.HttpModel
import com.example.network.bean.LoginResultBean
import com.example.test.R
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

/**
 * The constructor's kind drives both callbacks; any value other than 0 to 5 is handled like a
 * password change or reset, and the base view must be an AccountValidateActivity or the casts
 * throw.
 */
class AccountCallback(private val presenter: AccountValidatePresenter2, context: Context, userHelper: CameraCompatHelper, private val kind: Int) : ResponseObserver(context, userHelper) {
    /**
     * Kinds 0, 1 and 3 hand the code to showRegisterError, with 1 as the second argument only for
     * kind 0 and 0 for the other two. The remaining kinds hide loading and toast the message
     * DeviceSyncHelper maps from the code.
     */
    override fun onFailure(code: Int, e: Throwable) {
        when (kind) {
            0 -> {
                l6_2.c("register error ->" + j6_2.c(e))
                (presenter.baseView as AccountValidateActivity).showRegisterError(code, 1)
            }
            1 -> {
                l6_2.c("register error ->" + j6_2.c(e))
                (presenter.baseView as AccountValidateActivity).showRegisterError(code, 0)
            }
            2 -> {
                val activity = presenter.baseView as AccountValidateActivity

                activity.hideLoading()

                // errorMessageRes returns 0 when it has no message for the code, so an unmapped
                // code shows str_del_acc_fail instead.
                val errorMessage = DeviceSyncHelper.errorMessageRes(code)
                if (errorMessage != 0) {
                    activity.showToast(errorMessage)
                } else {
                    activity.showToast(R.string.str_del_acc_fail)
                }
            }
            3 -> {
                l6_2.c("register error ->" + j6_2.c(e))
                (presenter.baseView as AccountValidateActivity).showRegisterError(code, 0)
            }
            4 -> {
                val activity = presenter.baseView as AccountValidateActivity

                activity.hideLoading()

                val errorMessage = DeviceSyncHelper.errorMessageRes(code)
                if (errorMessage != 0) {
                    activity.showToast(errorMessage)
                } else {
                    activity.showToast(R.string.str_reset_pw_fail)
                }
            }
            5 -> {
                l6_2.c("sendVerifyCode error ->" + j6_2.c(e))
                val activity = presenter.baseView as AccountValidateActivity

                activity.hideLoading()

                // The same fallback pattern as deletion, ending in str_verify_code_fail when the
                // code has no mapped message.
                val errorMessage = DeviceSyncHelper.errorMessageRes(code)
                if (errorMessage != 0) {
                    activity.showToast(errorMessage)
                } else {
                    activity.showToast(R.string.str_verify_code_fail)
                }
            }
            else -> {
                // Kind 6 from updatePw and any unknown kind land here and share the reset-password
                // failure text.
                val activity = presenter.baseView as AccountValidateActivity

                activity.hideLoading()

                val errorMessage = DeviceSyncHelper.errorMessageRes(code)
                if (errorMessage != 0) {
                    activity.showToast(errorMessage)
                } else {
                    activity.showToast(R.string.str_reset_pw_fail)
                }
            }
        }
    }

    /**
     * Each branch casts the value to a nullable HttpModel and does nothing when it is null. In
     * kinds 2 and 5, the server code inside decides between success and error handling.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                // Binding an account leaves any stored token as it is and only zeroes the shared
                // number. navigateAfterLogin then receives the code with no ring-device value.
                val result = value as HttpModel<*>?
                l6_2.c("register ->" + j6_2.c(result))
                if (result != null) {
                    // The shared instance is created on first use so the write to its number (the
                    // login state) below has a target.
                    if (ObjectWrapper.instance == null) {
                        synchronized(ObjectWrapper::class.java) {
                            ObjectWrapper.instance = ObjectWrapper()
                        }
                    }
                    ObjectWrapper.instance?.number = 0
                    (presenter.baseView as AccountValidateActivity).navigateAfterLogin(result.code, null)
                }
            }
            1 -> {
                val result = value as HttpModel<*>?
                l6_2.c("register ->" + result?.code)
                // The ring-device setting is read before the new token is stored and written back
                // afterwards when it was not null. The same reading is passed on to
                // navigateAfterLogin and MultiTaskFunction.
                val accountType: Int? = AppUtils.getUserSettings()?.getRingDevice()
                if (result != null) {
                    val userResult = result.results as LoginResultBean?
                    if (userResult != null) {
                        // saveValue takes the value first and the key second.
                        AppUtils.getUserSettings()?.saveValue(userResult.accessToken, "user_login_token")
                        if (ObjectWrapper.instance == null) {
                            synchronized(ObjectWrapper::class.java) {
                                ObjectWrapper.instance = ObjectWrapper()
                            }
                        }
                        ObjectWrapper.instance?.value = userResult.accessToken
                        if (ObjectWrapper.instance == null) {
                            synchronized(ObjectWrapper::class.java) {
                                ObjectWrapper.instance = ObjectWrapper()
                            }
                        }
                        ObjectWrapper.instance?.number = 0
                        if (accountType != null) {
                            AppUtils.getUserSettings()?.setRingDevice(accountType)
                        }
                        // Code 1020 skips the bind and the user-info load and navigates at once
                        // with the ring-device value read above.
                        if (result.code == 1020) {
                            (presenter.baseView as AccountValidateActivity).navigateAfterLogin(result.code, accountType)
                        } else {
                            val memberId = userResult.memberId
                            // Without a memberId no bind info can be built, so the screen
                            // navigates straight away.
                            if (memberId != null) {
                                if (UserSettingsStore.instance == null) {
                                    synchronized(UserSettingsStore::class.java) {
                                        UserSettingsStore.instance = UserSettingsStore()
                                    }
                                }
                                val settingsStore = UserSettingsStore.instance
                                // When the stored ring-device setting is 1, the bind info goes out
                                // through CommandHelper. Otherwise w6_2.N gets 32 and the
                                // presenter's bindListener value, which creates that presenter on
                                // first read. The same bean then goes to w6_2.q or w6_2.p
                                // depending on AppConfig.useNewBind.
                                if (settingsStore != null && settingsStore.getRingDevice() == 1) {
                                    CommandHelper.sendBindInfo(BindInfoBean().apply { bindType = 1; this.userId = memberId })
                                } else {
                                    w6_2.N(32, presenter.bindListener.value)
                                    BindInfoBean().apply { bindType = 1; this.userId = memberId }.let {
                                        if (AppConfig.useNewBind) {
                                            w6_2.q(it)
                                        } else {
                                            w6_2.p(it)
                                        }
                                    }
                                }
                                // Runs after the bind info is sent in either branch;
                                // MultiTaskFunction is given the presenter and the ring-device
                                // value read earlier.
                                BasePresenter.loadUserInfo(memberId, SyncMapperFunction(26), MultiTaskFunction(6, presenter, accountType))
                            } else {
                                (presenter.baseView as AccountValidateActivity).navigateAfterLogin(result.code, accountType)
                            }
                        }
                    } else {
                        (presenter.baseView as AccountValidateActivity).navigateAfterLogin(result.code, accountType)
                    }
                }
            }
            2 -> {
                // For account deletion, a code for which errorMessageRes returns 0 counts as
                // success, and any mapped code is shown as a toast.
                val result = value as HttpModel<*>?
                if (result != null) {
                    val code = result.code
                    val activity = presenter.baseView as AccountValidateActivity

                    activity.hideLoading()

                    val errorMessage = DeviceSyncHelper.errorMessageRes(code)
                    if (errorMessage == 0) {
                        (activity.getPresenter() as AccountValidatePresenter2).clearLocalSession()
                        DeviceConnectService.getInstance().disconnect()
                        DeviceConnectService.getInstance().clearBindInfo()
                        u_2.a().onDeviceForgotten()
                        AppUtils.getUserSettings()?.logout()
                        AppUtils.getUserSettings()?.setRingDevice(0)

                        CameraCompatHelper.goToSplash()
                    } else {
                        activity.showToast(errorMessage)
                    }
                }
            }
            3 -> {
                val result = value as HttpModel<*>?
                l6_2.c("register ->" + result?.code)
                if (result != null) {
                    // Unlike kind 1, the token is stored through UserSettingsStore.instance, the
                    // ring device is left alone, and no bind or user-info load follows.
                    val loginResult = result.results as LoginResultBean?
                    if (loginResult != null) {
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        UserSettingsStore.instance?.saveValue(loginResult.accessToken, "user_login_token")
                        if (ObjectWrapper.instance == null) {
                            synchronized(ObjectWrapper::class.java) {
                                ObjectWrapper.instance = ObjectWrapper()
                            }
                        }
                        ObjectWrapper.instance?.value = loginResult.accessToken
                    }
                    // These steps run even when results is null, so the number is zeroed and the
                    // screen navigates without a new token.
                    if (ObjectWrapper.instance == null) {
                        synchronized(ObjectWrapper::class.java) {
                            ObjectWrapper.instance = ObjectWrapper()
                        }
                    }
                    ObjectWrapper.instance?.number = 0
                    (presenter.baseView as AccountValidateActivity).navigateAfterLogin(result.code, null)
                }
            }
            4 -> {
                val result = value as HttpModel<*>?
                if (result != null) {
                    val code = result.code
                    val activity = presenter.baseView as AccountValidateActivity
                    // Only the result code is handed over; onResetPasswordResult decides what the
                    // user sees.
                    activity.onResetPasswordResult(code)
                }
            }
            5 -> {
                val result = value as HttpModel<*>?
                l6_2.c("sendVerifyCode ->" + j6_2.c(result))
                if (result != null) {
                    val code = result.code
                    val activity = presenter.baseView as AccountValidateActivity

                    activity.hideLoading()

                    // Modes 0 and 1 treat code 1020 as the error and mode 2 treats 1010, each
                    // showing the mapped message. Mode 4 shows str_account_not_exit for 1010. Any
                    // other mode does nothing after loading is hidden, so no countdown starts.
                    val mode = activity.getMode()
                    val bindingLazy = activity.bindingLazy
                    // Each mode treats a different server code as an error; otherwise the resend countdown starts.
                    when (mode) {
                        0 -> {
                            if (code == 1020) {
                                activity.showToast(DeviceSyncHelper.errorMessageRes(code))
                            } else {
                                val codeInput = (bindingLazy.value as AccountValidateBinding).verifyCodeIv
                                // The countdown length is set to 120 just before startCountDown,
                                // so each resend starts from that value; modes 4, 1 and 2 repeat
                                // the same two steps.
                                codeInput.countDownSeconds = 120
                                codeInput.startCountDown()
                            }
                        }
                        4 -> {
                            if (code == 1010) {
                                activity.showToast(R.string.str_account_not_exit)
                            } else {
                                val codeInput = (bindingLazy.value as AccountValidateBinding).verifyCodeIv
                                codeInput.countDownSeconds = 120
                                codeInput.startCountDown()
                            }
                        }
                        1 -> {
                            if (code == 1020) {
                                activity.showToast(DeviceSyncHelper.errorMessageRes(code))
                            } else {
                                val codeInput = (bindingLazy.value as AccountValidateBinding).verifyCodeIv
                                codeInput.countDownSeconds = 120
                                codeInput.startCountDown()
                            }
                        }
                        2 -> {
                            if (code == 1010) {
                                activity.showToast(DeviceSyncHelper.errorMessageRes(code))
                            } else {
                                val codeInput = (bindingLazy.value as AccountValidateBinding).verifyCodeIv
                                codeInput.countDownSeconds = 120
                                codeInput.startCountDown()
                            }
                        }
                    }
                }
            }
            else -> {
                // Kind 6 from updatePw ends here, so a password change is reported through
                // onResetPasswordResult like a reset.
                val result = value as HttpModel<*>?
                if (result != null) {
                    val code = result.code
                    val activity = presenter.baseView as AccountValidateActivity
                    activity.onResetPasswordResult(code)
                }
            }
        }
    }
}
