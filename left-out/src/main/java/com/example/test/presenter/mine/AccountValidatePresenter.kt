/*
 * Drives the account-verification screen in two ways: it asks the server to send a verification
 * code, and once a new member id is known it moves the old account's cached settings and history
 * rows onto that id, then pushes the profile back to the server. MergeUserDataAction (String to
 * Int) does the local merge. MergeUserDataCallback (Int to Unit) either uploads the avatar first
 * through AvatarUploadCallback or calls uploadUser directly. Both outcomes of uploadUser report
 * onMergeFinished(0). All shared state goes through the DataCacheUtils singleton, whose logged-in
 * user and bound device are read and rewritten here.
 */
package com.example.test.presenter.mine

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.HrImpl
import com.example.database.db.QrCodeImpl
import com.example.database.db.SettingImpl
import com.example.database.db.SleepImpl
import com.example.database.db.SportImpl
import com.example.database.db.StepsImpl
import com.example.database.db.UserImpl
import com.example.database.table.User
import com.example.network.base.HttpModel
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.RequestHelper
import com.google.android.gms.internal.mlkit_common.u_2
import contract.PersonalContract
import httpcallback.BaseHttpCallback
import manager.RequestManager
import request.ApiService
import request.RetrofitClient
import rxutils.applySchedulers
import contract.AccountValidateView

class AccountValidatePresenter(accountValidateView: AccountValidateView) : BasePresenter<AccountValidateView>(accountValidateView) {
    /**
     * 发送验证码
     */
    fun sendVerifyCode(verType: Int, account: String) {
        // The loading indicator is shown before the request goes out; the service takes the
        // account first and the type second, the reverse of this method's order.
        baseView.showLoading()
        ApiService.instance.retrofitService.sendVerifyCode(account, verType).applySchedulers()
                .subscribe(SendVerifyCodeCallback(this, baseView.getViewContext(), RequestHelper.getInstance()))
    }

    object MergeUserDataAction : Function1<String, Int> {
        /**
         * memId is the id being merged into; with no logged-in user nothing is changed and 1 is
         * still returned.
         */
        override fun invoke(memId: String): Int {
            val userCache = DataCacheUtils.getInstance()
            val loggedUser = userCache?.loggedUser

            //原来帐号的数据，合并到新帐号里
            if (loggedUser != null) {
                val device = DataCacheUtils.getInstance()
                val user = device?.loggedUser
                if (user != null) {
                    val boundDevice = device?.boundDevice
                    // Per-device settings are keyed as user id + MAC + suffix, and each is copied
                    // to the new id's key before the old key is removed, e.g. old id "a", MAC "M",
                    // new id "b": "aMsetting_weather" becomes "bMsetting_weather".
                    if (boundDevice != null) {
                        boundDevice.setUserId(memId)
                        device?.run {
                            // user.userId still holds the old id here, because it is replaced only
                            // after this block, so every remove key built below points at the old
                            // account.
                            saveValue(getWeatherTime(boundDevice.macAddress), "$memId${boundDevice.macAddress}user_location_weather_time")
                            remove("${user.userId}${boundDevice.macAddress}user_location_weather_time")

                            saveValue(isWeather(boundDevice.macAddress), "$memId${boundDevice.macAddress}setting_weather")
                            remove("${user.userId}${boundDevice.macAddress}setting_weather")

                            saveValue(isTakePhoto(boundDevice.macAddress), "$memId${boundDevice.macAddress}setting_take_photo")
                            remove("${user.userId}${boundDevice.macAddress}setting_take_photo")

                            saveValue(isAntiLost(boundDevice.macAddress), "$memId${boundDevice.macAddress}setting_anti_lost")
                            remove("${user.userId}${boundDevice.macAddress}setting_anti_lost")

                            saveValue(isIncomingCall(boundDevice.macAddress), "$memId${boundDevice.macAddress}setting_incoming_call")
                            remove("${user.userId}${boundDevice.macAddress}setting_incoming_call")

                            // The weather cache and the support menu are moved only when present;
                            // a null leaves both old and new keys untouched.
                            getWeatherCache(boundDevice.macAddress)?.let {
                                saveValue(it, "$memId${boundDevice.macAddress}setting_weather_cache")
                                remove("${user.userId}${boundDevice.macAddress}setting_weather_cache")
                            }

                            val supportMenu = getSupportMenu()
                            if (supportMenu != null) {
                                saveValue(supportMenu, "$memId${boundDevice.macAddress}device_support")
                                remove("${user.userId}${boundDevice.macAddress}device_support")
                            }

                            // The bound device already carries the new id from setUserId and is
                            // re-saved under the new id's key.
                            saveValue(boundDevice, "${memId}device_info_bound")
                            remove("${user.userId}device_info_bound")
                        }
                    }

                    device?.run {
                        saveValue(getSportTarget(), "${memId}setting_sport_target")
                        remove("${user.userId}setting_sport_target")
                    }

                    // The id is switched only after every old-id key above has been built; the
                    // updated user is then written to the cache and the user table, and the
                    // visitor record is dropped.
                    user.userId = memId
                    device?.saveValue(user, "user_info_logged")
                    UserImpl.saveUser(user)
                    UserImpl.removeVisitor()
                }


                //历史记录数据表里的帐号，也进行更新
                BloodOxygenImpl.mergeData(loggedUser.userId, memId)
                BloodPressImpl.mergeData(loggedUser.userId, memId)
                BodyTempImpl.mergeData(loggedUser.userId, memId)
                BreatheImpl.mergeData(loggedUser.userId, memId)
                HrImpl.mergeData(loggedUser.userId, memId)
                SleepImpl.mergeData(loggedUser.userId, memId)
                SportImpl.mergeData(loggedUser.userId, memId)
                StepsImpl.mergeData(loggedUser.userId, memId)

                // QR-code and setting rows are also keyed by MAC, so they are merged only while a
                // bound device exists.
                val devices = DataCacheUtils.getInstance()?.boundDevice
                if (devices != null) {
                    QrCodeImpl.mergeData(loggedUser.userId, devices.macAddress, memId)
                    SettingImpl.mergeData(loggedUser.userId, devices.macAddress, memId)
                }
            }
            // 1 is returned on every path, merged or not.
            return 1
        }

    }

    /**
     * With no logged-in user the view is told at once that the merge finished. An empty avatar
     * goes straight to uploadUser. Otherwise the single avatar path is uploaded and
     * AvatarUploadCallback takes over.
     */
    class MergeUserDataCallback(val presenter: AccountValidatePresenter) : Function1<Int, Unit> {
        override fun invoke(result: Int) {
            val user = DataCacheUtils.getInstance()?.loggedUser
            if (user == null) {
                presenter.baseView.onMergeFinished(0)
            } else {
                if (user.avatar.isNullOrEmpty()) {
                    presenter.uploadUser(user)
                } else {
                    val avatarPaths = mutableListOf<String>()
                    user.avatar?.let {
                        avatarPaths.add(it)
                        RetrofitClient.instance.uploadFiles(avatarPaths)
                                .subscribe(AvatarUploadCallback(user, presenter, presenter.baseView.getViewContext(), RequestHelper.getInstance()))
                    }
                }
            }
        }
    }

    fun uploadUser(user: User) {
        // Null name, birthday and avatar are sent as empty strings; numeric fields are sent as
        // their toString text, e.g. height 170 as "170".
        ApiService.instance.updateUserInfo(user.name ?: "", user.birthday ?: "", user.sex.toString(), user.height.toString(), user.weight.toString(), user.avatar ?: "", user.stepsTarget.toString())
                .subscribe(object : BaseHttpCallback<HttpModel<String>>(baseView.getViewContext(), RequestHelper.getInstance()) {
                    override fun onSuccess(result: HttpModel<String>?) {
                        u_2.h0(u_2.c, arrayOf<Any?>("uploadUser", "result $result"))
                        // Success and error both report onMergeFinished(0), so the view stops
                        // waiting whatever the server answers.
                        baseView.onMergeFinished(0)
                    }

                    override fun onError(errorCode: Int, e: Throwable?) {
                        u_2.h0(u_2.c, arrayOf<Any?>("uploadUser", "errorCode $errorCode 错误 ${e?.toString()}"))
                        baseView.onMergeFinished(0)
                    }
                })
    }

    /**
     * Each handler unregisters this callback from RequestManager after one bind result, so one
     * registration handles one outcome.
     */
    private class BindInfoCallback : PersonalContract {
        override fun onBindError(error: Int) {
            u_2.h0(u_2.c, arrayOf<Any?>("AccountValidatePresenter", "绑定错误 $error"))
            RequestManager.getInstance().unbindRequestCallback(this)
        }

        override fun onBindSuccess() {
            u_2.h0(u_2.c, arrayOf<Any?>("AccountValidatePresenter", "绑定成功"))
            RequestManager.getInstance().unbindRequestCallback(this)
        }

    }

    private val bindInfoCallback by lazy {
        BindInfoCallback()
    }

    /**
     * Nothing beyond the base presenter is held, so release has nothing to free.
     */
    override fun release() {

    }
}
