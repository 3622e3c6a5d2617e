/*
 * Maps a successful account info response onto a fresh User, filling unset fields with fixed
 * fallbacks, saves it through UserSettingsStore and shows it on the presenter's UserView. Both
 * kinds build the user identically; they differ only in what follows the save and in how they
 * react to failures.
 */
package app.device.presenter

import android.content.Context
import app.user.UserView
import app.mvp.base.BasePresenter
import app.callback2.RequestCallback
import app.common.ResponseObserver
import com.example.database.table.User
import com.example.network.base.HttpModel
import com.example.network.bean.UserInfoBean
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import app.network.request.UserRequest
import java.util.Calendar

/**
 * Builds the local user from the account info response and stores it.
 * Kind 0 only shows the user; every other kind also requests the switch parameters.
 */
class UserInfoLoader(
    val platform: Int,
    val user: User?,
    val presenter: BasePresenter,
    context: Context,
    helper: CameraCompatHelper,
    val kind: Int,
) : ResponseObserver(context, helper) {

    /**
     * Kind 0 leaves the view as it is on failure, while other kinds call showLoading.
     */
    override fun onFailure(code: Int, throwable: Throwable) {
        when (kind) {
            0 -> {}
            else -> (presenter.baseView as UserView).showLoading()
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                // Nothing happens unless the response exists, reports success and carries results.
                val response = result as HttpModel<UserInfoBean?>?
                if (response != null && response.isSuccess() == true && response.results != null) {
                    val userInfoBean = response.results as UserInfoBean
                    val user1 = User()
                    user1.avatar = userInfoBean.portraitUrl ?: ""
                    val instance = Calendar.getInstance()
                    // Sets the year to 1990, the month to 0 (January) and the day to 1, keeping
                    // the current time of day; divided by 1000 below, the fallback birthday is
                    // that moment in epoch seconds as text.
                    instance[1990, 0] = 1
                    user1.birthday = userInfoBean.birthday ?: (instance.timeInMillis / 1000).toString()
                    user1.account = userInfoBean.account
                    // A height of 0 or less becomes 170.0; a weight of 60 or less, such as 55.0,
                    // becomes 60.0, while 72.5 is kept.
                    user1.height = if (userInfoBean.height <= 0.0) 170.0 else userInfoBean.height
                    user1.weight = if (!(userInfoBean.weight <= 60.0)) userInfoBean.weight else 60.0
                    user1.name = userInfoBean.name ?: ""
                    user1.sex = userInfoBean.sex
                    user1.userId = userInfoBean.id.toString()
                    user1.platform = platform
                    // Only a target of exactly 0 falls back to 8000.
                    user1.stepsTarget = if (userInfoBean.sportTarget == 0) 8000 else userInfoBean.sportTarget
                    // Units come from the user passed in, not from the response; with a null user
                    // they stay at User's defaults.
                    if (null != user) {
                        user1.meterUnit = user.meterUnit
                        user1.tempUnit = user.tempUnit
                    }
                    // If the store instance is null, the save is skipped but the user is still
                    // shown.
                    UserSettingsStore.getInstance()?.saveUserInfo(user1)
                    (presenter.baseView as UserView).showUser(user1)
                }
            }
            else -> {
                // The mapping is the same as for kind 0.
                val response = result as HttpModel<UserInfoBean?>?
                if (response != null && response.isSuccess() == true && response.results != null) {
                    val userInfoBean = response.results as UserInfoBean
                    val user1 = User()
                    user1.avatar = userInfoBean.portraitUrl ?: ""
                    val instance = Calendar.getInstance()
                    instance[1990, 0] = 1
                    user1.birthday = userInfoBean.birthday ?: (instance.timeInMillis / 1000).toString()
                    user1.account = userInfoBean.account
                    user1.height = if (userInfoBean.height <= 0.0) 170.0 else userInfoBean.height
                    user1.weight = if (!(userInfoBean.weight <= 60.0)) userInfoBean.weight else 60.0
                    user1.name = userInfoBean.name ?: ""
                    user1.sex = userInfoBean.sex
                    user1.userId = userInfoBean.id.toString()
                    user1.platform = platform
                    user1.stepsTarget = if (userInfoBean.sportTarget == 0) 8000 else userInfoBean.sportTarget
                    if (null != user) {
                        user1.meterUnit = user.meterUnit
                        user1.tempUnit = user.tempUnit
                    }
                    // After saving and showing the user, this kind subscribes a RequestCallback
                    // built with kind 6 and the view's context; a missing or unsuccessful response
                    // calls showLoading instead, which kind 0 never does.
                    UserSettingsStore.getInstance()?.saveUserInfo(user1)
                    (presenter.baseView as UserView).showUser(user1)

                    // 查询switch配置参数
                    RxConverter.convert(UserRequest.getInstance().api.switchParam)
                        .subscribe(RequestCallback(presenter, (presenter.baseView as UserView).getContext2(), CameraCompatHelper.getInstance(), 6))
                } else {
                    (presenter.baseView as UserView).showLoading()
                }
            }
        }
    }
}
