package com.example.baselibrary.utils

import android.annotation.SuppressLint
import extensions.applyAsyncSchedulers
import extensions.applyIOSchedulers
import extensions.toLogString
import rf.k_2

object TaskUtils {

    @SuppressLint("CheckResult")
    fun startAsyncTask(params:Any?, runBlock:(params:Any?) -> Any?, backBlock:(data:Any?) -> Unit){
        // runBlock runs inside the source, and its return value is the single item handed to
        // backBlock on success.
        k_2.create<Any?> {
            it.onNext(runBlock(params))
        }.applyAsyncSchedulers().subscribe({
            backBlock(it)
        }, {
            // the error text is only built, it is not reported anywhere
            "startAsyncTask error : ${it.toLogString()}"
        })
    }

    @SuppressLint("CheckResult")
    fun startIOTask(runBlock:(params:Any?) -> Any?, backBlock:(data:Any?) -> Unit){
        k_2.create<Any?> {
            // This variant never takes caller input, so runBlock always receives an empty string
            // as params.
            it.onNext(runBlock(""))
        }.applyIOSchedulers().subscribe({
            backBlock(it)
        }, {
            // the error text is only built, it is not reported anywhere
            "startAsyncTask error : ${it.toLogString()}"
        })
    }

}
