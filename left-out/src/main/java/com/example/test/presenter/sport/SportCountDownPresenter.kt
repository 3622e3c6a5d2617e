/*
 * Reads the locally stored sport target on a background task and hands it to the view; a null
 * target leaves the view unchanged. release does nothing.
 */
package com.example.test.presenter.sport

import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.utils.DataCacheUtils
import b6.SportCountDownView

class SportCountDownPresenter(sportCountDownView: SportCountDownView) :
    BasePresenter<SportCountDownView>(sportCountDownView) {

    //查询本地的目标运动
    fun getData() {
        startAsyncTask("", {
            DataCacheUtils.getInstance()?.getSportTarget()
        }, {
            if (it != null) {
                baseView.showSportTarget(it)
            }
        })
    }

    override fun release() = Unit
}
