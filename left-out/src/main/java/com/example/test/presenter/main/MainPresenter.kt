/*
 * Loads and shows the logged-in user's data for the main view, showing any cached user at once
 * before a network refresh, and keeps privacy switch settings loaded on an IO task in switchBeans.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.baselibrary.utils.TaskUtils
import com.example.network.bean.SwitchBean
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.RequestLifecycle
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import b5.ApiService
import contract.MainView

class MainPresenter(baseView: MainView) : BasePresenter<MainView>(baseView) {
    /**
     * Set only by initPrivacy, and stays null until its IO task returns non-null settings.
     */
    var switchBeans: List<SwitchBean>? = null

    override fun release() {

    }

    /**
     * If there is a cached user with a birthday and isInitData is false, an isPerson privacy value
     * of "0" ends the method before anything is shown or requested; if isInitData is true or there
     * is no cached user, this check is skipped.
     */
    fun loadUserInfo(code:Int,isInitData: Boolean) {
        val user = DataCacheUtils.instance?.loggedUser
        if (user != null && !isInitData && !user.birthday.isNullOrEmpty()) {
            val privacySettings = DataCacheUtils.instance?.getPrivacySettings()
            val isPersons = privacySettings?.find { it.paraName == "isPerson" }
            if (isPersons?.paraValue == "0") {
                u_2.h0(u_2.c,"MainPresenter", "隐私开关个人信息已关闭")
                return
            }
        }
        user?.let {
            baseView.showUserInfo(it)
        }
        val observable =
            JsonUtils.transform(ApiService.getInstance().retrofitService.userInfo)
        observable.subscribe(UserInfoObserver(code,user,this, baseView.context,RequestLifecycle.current()))
    }

    fun initPrivacy(){
        TaskUtils.startIOTask({
            val privacySettings = DataCacheUtils.instance?.getPrivacySettings()
            privacySettings
        },{
            if (it != null){
                switchBeans = it as List<SwitchBean>
            }
        })
    }

}
