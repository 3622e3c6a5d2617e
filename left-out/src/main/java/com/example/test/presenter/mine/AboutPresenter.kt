/*
 * Fetches app info for the about screen off the main thread and shows it only when the lookup
 * returns non-null.
 */
package com.example.test.presenter.mine

import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.utils.AppInfoUtils
import contract.AboutView

class AboutPresenter (aboutView: AboutView): BasePresenter<AboutView>(aboutView) {
    override fun release() {

    }

    fun getAppVersion(){
        startAsyncTask("",{
             AppInfoUtils.getAppInfo(baseView.context)
        },{
            it?.let {
                baseView.showAppInfo(it)
            }
        })
    }
}
