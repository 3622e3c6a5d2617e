/*
 * Saves edits to the held user profile, either only to the local cache through DataCacheUtils or
 * to the server through updateUser. handleCode and onSaveFailed pick the route from the platform
 * value. Non-local saves go to uploadAvatar, which either uploads a local avatar path or falls
 * straight into submitUserInfo, and SaveUserCallback reports the server result to the view.
 * Callers set user, and initPrivacy fills privacyItems in the background, so a save started before
 * that load finishes sees null and is not kept local by the privacy switch.
 */
package com.example.test.presenter.mine

import android.content.Context
import com.example.baselibrary.RequestManager
import com.example.baselibrary.preseneter.BasePresenter
import com.example.baselibrary.utils.TaskUtils
import com.example.database.table.User
import com.example.network.ApiService
import com.example.network.RetrofitClient
import com.example.network.base.BaseHttpCallback
import com.example.network.base.HttpModel
import com.example.network.bean.SwitchBean
import com.example.test.presenter.mine.DateFormatCallbackBase
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.RequestHelper
import contract.PersonalView
import com.google.android.gms.internal.mlkit_common.u_2

class PersonalJLPresenter(personalView: PersonalView) : BasePresenter<PersonalView>(personalView), DateFormatCallbackBase {

    /**
     * Profile being edited; each save path returns early or does nothing while it is null.
     */
    var user: User? = null
    /**
     * Only the entry whose paraName is "isPerson" is read; a paraValue of "0" keeps saves local.
     */
    var privacyItems: List<SwitchBean>? = null

    override fun release() {
        val manager = RequestManager.getInstance()
        if (manager.isRegistered(this)) {
            // 移除持有当前 presenter 的回调
            val callbacks = manager.callbacks
            // Only the first holder whose callback is this exact instance is removed; if none
            // matches, the list is left unchanged.
            val holder = callbacks.firstOrNull { it?.callback === this } ?: return
            callbacks.remove(holder)
        }
    }

    fun initPrivacy() {
        // The first lambda reads the cache on the IO task and the second assigns its result; a
        // null result keeps any earlier list.
        TaskUtils.startIOTask({
            DataCacheUtils.getInstance()?.getPrivacySettings()
        }, {
            if (it != null) privacyItems = it
        })
    }

    fun uploadAvatar() {
        val u = this.user
        // 头像已是网络地址或为空时直接提交用户信息
        if (u?.avatar?.startsWith("http") == true) {
            submitUserInfo()
        } else if (u?.avatar.isNullOrEmpty()) {
            submitUserInfo()
        } else {
            val user = this.user
            if (user != null) {
                val avatarPath = user.avatar
                if (avatarPath != null) {
                    val imagesList = ArrayList<String?>()
                    imagesList.add(avatarPath)

                    // With the switch at "0" the image is not uploaded, and submitUserInfo then
                    // saves only to the cache.
                    val isPersonSwitch = privacyItems?.firstOrNull { it.paraName == "isPerson" }
                    if(isPersonSwitch != null && isPersonSwitch.paraValue == "0") {
                        submitUserInfo()
                        return
                    }
                    // The list always holds exactly one local path.
                    RetrofitClient.getInstance().uploadImages(imagesList)
                        .subscribe(JlAvatarUploadCallback(this, baseView.getAppContext(), RequestHelper.lifecycle()))
                }
            }
        }
    }

    fun submitUserInfo() {
        val u = this.user ?: return
        // 平台为 2 时直接保存到本地
        val platform = DataCacheUtils.getInstance()?.getLoggedUser()?.platform ?: 0
        if (platform == 2) {
            DataCacheUtils.getInstance()?.initUser(u)
            baseView.showSaveSuccess()
            return
        }

        val isPersonSwitch = privacyItems?.firstOrNull { it.paraName == "isPerson" }
        // A null list or missing entry makes the ?. chain null, which is not "0", so the server
        // update runs.
        if (isPersonSwitch?.paraValue == "0") {
            DataCacheUtils.getInstance()?.initUser(u)
            baseView.showSaveSuccess()
            return
        }

        val name = u.name
        val birthday = u.birthday
        val sex = u.sex.toString()
        val height = u.height.toString()
        val weight = u.weight.toString()
        val avatar = u.avatar
        val stepsTarget = u.stepsTarget.toString()

        ApiService.getInstance().updateUser(name, birthday, sex, height, weight, avatar, stepsTarget)
            .subscribe(SaveUserCallback(u, this, baseView.getAppContext(), RequestHelper.lifecycle()))
    }

    /**
     * Writes the saved user to the cache and shows success only when the result is an HttpModel
     * whose isSuccess is true; a null result, a false flag or any request error shows the save
     * error.
     */
    class SaveUserCallback(
        private val user: User,
        private val presenter: PersonalJLPresenter,
        context: Context?,
        lifecycle: RequestHelper?
    ) : BaseHttpCallback(context, lifecycle) {
        override fun onSuccess(result: Any?) {
            val model = result as HttpModel<*>?
            if (model?.isSuccess == true) {
                DataCacheUtils.getInstance()?.initUser(user)
                presenter.baseView.showSaveSuccess()
            } else {
                presenter.baseView.showSaveError()
            }
        }

        override fun onError(code: Int, msg: Throwable) {
            presenter.baseView.showSaveError()
        }
    }

    override fun handleCode(code: Int) {
        // Only the low 8 bits are compared, so -19 and 237 both match, since 237 − 256 = −19; all
        // other codes are ignored.
        val b = code.toByte()
        if (b == (-19).toByte()) {
            val u = this.user ?: return
            // Users whose platform is not 2 go through the avatar and server path; platform 2 is
            // stored straight to the cache and the view refreshed.
            if (u.getPlatform() != 2) {
                uploadAvatar()
                return
            }
            DataCacheUtils.getInstance()?.initUser(u)
            baseView.refreshUserState()
            baseView.showSaveSuccess()
        }
    }

    override fun onSaveFailed(requestType: Int, errorCode: Int) {
        u_2.h0(u_2.c, "PersonalPresenter", "保存用户信息到设备失败 errorCode $errorCode")
        // The route is chosen from the logged user's platform, not this.user's; with no logged
        // user nothing happens after the log call.
        val loggedUser = DataCacheUtils.getInstance()?.getLoggedUser() ?: return
        if (loggedUser.platform == 2) {
            val u = this.user ?: return
            DataCacheUtils.getInstance()?.initUser(u)
            baseView.refreshUserState()
            baseView.showSaveSuccess()
        } else {
            uploadAvatar()
        }
    }
}
