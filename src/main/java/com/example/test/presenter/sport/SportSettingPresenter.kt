/*
 * Loads and saves the sport target and reports the result of a setting attempt to the view.
 * getData reads the cached target in the background and shows it only when it is non-null. save
 * writes the bean to the cache in the background, then, depending on u_2.r, reports success at
 * once or hands settingCallback and the bean to u_2. release removes the holder wrapping
 * settingCallback from BleResultHelper's callback list.
 */
package com.example.test.presenter.sport

import b6.SportSettingView
import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import app.device.callback.PersonalContract
import app.ble2.BleResultHelper

class SportSettingPresenter (sportSettingView: SportSettingView) : BasePresenter<SportSettingView>(sportSettingView) {

    private val tag: String = "SportSettingPresenter"

    /**
     * Lazy, so the instance passed to u_2.M0 is the same object that release later matches by
     * identity.
     */
    val settingCallback by lazy {
        object : PersonalContract {
            override fun onSuccess() {
                u_2.h0(u_2.c, tag, "运动目标设置成功")
                baseView.onSettingSuccess()
            }

            override fun onFailed(errorCode: Int) {
                u_2.h0(u_2.c, tag, "运动目标设置失败：$errorCode")
                baseView.onSettingFailed(errorCode)
            }
        }
    }

    override fun release() {
        settingCallback?.let { callback ->
            val manager = BleResultHelper.getInstance()
            if (manager.hasCallback(callback)) {
                // Drop the registered holder that wraps this callback
                val list = manager.callbacks
                // Matches by reference, so only a holder wrapping this presenter's own callback is
                // removed, and only the first such holder.
                val holder = list.firstOrNull { it != null && it.callback === callback }
                if (holder != null) {
                    list.remove(holder)
                }
            }
        }
    }

    fun getData() {
        startAsyncTask("", {
            DataCacheUtils.getInstance()?.getSportTarget()
        }){
            if(it!=null){
                baseView.showSportTarget(it)
            }
        }
    }

    fun save(sportTargetBean: SportTargetBean) {
        startAsyncTask(sportTargetBean,{
            DataCacheUtils.getInstance()?.let {
                val user = it.loggedUser
                if (user != null) {
                    // The key is the user's id with "setting_sport_target" appended; nothing is
                    // stored when no user is logged in.
                    it.saveValue(sportTargetBean, user.userId + "setting_sport_target")
                }
            }
        }){

        }

        // This runs as soon as the save task is started, not after it finishes.
        if (u_2.r) {
            baseView.onSettingSuccess()
        } else {
            u_2.M0(48, settingCallback)
            u_2.E0(sportTargetBean)
        }
    }
}
