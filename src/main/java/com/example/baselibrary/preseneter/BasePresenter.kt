/*
 * Presenters keep the view they drive and must provide release. startAsyncTask wraps runBlock in
 * an Observable, passes it through ContentHelper.toMainThread, and hands the single result to
 * backBlock.
 */
package com.example.baselibrary.preseneter

import android.annotation.SuppressLint
import android.util.Log
import helper.ContentHelper
import reactive.Observable
import view.BaseView

abstract class BasePresenter<V : BaseView>(val baseView: V) {
    companion object {

        @JvmStatic
        @SuppressLint("CheckResult")
        fun <P, T> startAsyncTask(params: P, runBlock: (P) -> T, backBlock: (T) -> Unit) {
            val subscribe =
                Observable.create<T> { it.onNext(runBlock(params)) }
            // A failure is only logged under the BasePresenter tag; backBlock is not called in
            // that case.
            ContentHelper.toMainThread(subscribe).subscribe({ result -> backBlock.invoke(result) }, { error -> Log.e("BasePresenter", "startAsyncTask error : " + ContentHelper.errorMessage(error)) })
        }

    }

    /**
     * 释放操作 子类必须实现
     */

    abstract fun release()
}
