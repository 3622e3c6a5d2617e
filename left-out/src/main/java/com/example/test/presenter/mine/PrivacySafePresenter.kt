/*
 * Loads the privacy switch list in two passes: the cached list is read on a background task and
 * shown if non-empty, then the server list is requested and, when successful and non-empty, cached
 * and shown again so it replaces the cached view. The loading indicator is shown once up front and
 * hidden only in the network callbacks. Failures go to showError with the server code and message
 * or a network error string.
 */
package com.example.test.presenter.mine

import com.example.baselibrary.preseneter.BasePresenter
import com.example.network.api.UserApi
import com.example.network.base.HttpModel
import com.example.network.bean.SwitchBean
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.RequestHelper
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import contract.PrivacySafeView
import b5.ApiService
import c5.BaseHttpCallback
import json.JsonUtils

class PrivacySafePresenter(privacySafeView: PrivacySafeView) :
    BasePresenter<PrivacySafeView>(privacySafeView) {

    override fun release() = Unit

    //获取开关列表
    fun getSwitchStatus() {
        baseView.showLoading()
        // Runs alongside the network request, so the cached list can appear before the server
        // reply.
        startAsyncTask("", {
            DataCacheUtils.getInstance()?.getPrivacySettings()
        }, {
            if (!it.isNullOrEmpty()) {
                baseView.showSwitchList(it)
            }
        })

        JsonUtils.applySchedulers((ApiService.instance.service as UserApi).switchParam)
            .subscribe(object : BaseHttpCallback<List<SwitchBean>>(
                baseView.context,
                RequestHelper.getInstance()
            ) {
                override fun onSuccess(t: HttpModel<List<SwitchBean>>?) {
                    u_2.h0(u_2.c, "onSuccess ->$t")
                    baseView.hideLoading()
                    if (t?.isSuccess == true) {
                        // An empty server list neither overwrites the cache nor clears what is
                        // already on screen.
                        if (!t.results.isNullOrEmpty()) {
                            DataCacheUtils.getInstance()?.savePrivacySettings(t.results)
                            baseView.showSwitchList(t.results)
                        }
                    } else {
                        // A missing response falls back to code -1 and an empty message.
                        baseView.showError(t?.code ?: -1, t?.msg ?: "")
                    }
                }

                override fun onServeError(eCode: Int, e: Throwable) {
                    baseView.hideLoading()
                    u_2.h0(u_2.c, "onServeError error ->$e")
                    baseView.showError(eCode, baseView.context?.getString(R.string.str_network_error) ?: "")
                }
            })
    }

}
