package com.example.baselibrary.preseneter

import android.annotation.SuppressLint
import helper.ContentHelper
import reactive.Observable
import view.BaseView

abstract class BasePresenter<V : BaseView>(val baseView: V) {
    companion object {

        @JvmStatic
        @SuppressLint("CheckResult")
        fun startAsyncTask(params: Any?, runBlock: (Any?) -> Any, backBlock: (Any) -> Unit) {
            val subscribe =
                Observable.create<Any> { it.onNext(runBlock(params)) }
            ContentHelper.toMainThread(subscribe).subscribe({ result -> backBlock.invoke(result) }, { error -> "startAsyncTask error : " + ContentHelper.errorMessage(error) })
        }

    }

    /**
     * 释放操作 子类必须实现
     */

    abstract fun release()
}
