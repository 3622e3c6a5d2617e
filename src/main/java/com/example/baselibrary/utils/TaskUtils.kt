package com.example.baselibrary.utils

import android.annotation.SuppressLint
import android.util.Log
import extensions.applyAsyncSchedulers
import extensions.applyIOSchedulers
import extensions.toLogString
import reactive.Observable

object TaskUtils {

    @SuppressLint("CheckResult")
    fun <T> startAsyncTask(params: T, runBlock: (params: T) -> Any?, backBlock: (data: Any?) -> Unit) {
        // runBlock runs inside the source, and its return value is the single item handed to
        // backBlock on success.
        Observable.create<Any?> {
            it.onNext(runBlock(params))
        }.applyAsyncSchedulers().subscribe({
            backBlock(it)
        }, {
            // the error text is written to the log
            Log.e("TaskUtils", "startAsyncTask error : ${it.toLogString()}")
        })
    }

    /**
     * The same with typed blocks, such as a saver of List<X> and a poster of its Boolean result;
     * params' type may be given as the type argument.
     */
    @JvmName("startTypedAsyncTask")
    @Suppress("UNCHECKED_CAST")
    fun <T> startAsyncTask(params: T, runBlock: (Nothing) -> Any?, backBlock: (Nothing) -> Unit) =
        startAsyncTask<Any?>(params, runBlock as (Any?) -> Any?, backBlock as (Any?) -> Unit)

    /** The same for blocks named doAsync and main, where main receives what doAsync returned. */
    @JvmName("startAsyncTaskOn")
    @Suppress("UNCHECKED_CAST")
    fun <T> startAsyncTask(params: T, doAsync: (T) -> Any?, main: (T) -> Unit) =
        startAsyncTask<Any?>(params, doAsync as (Any?) -> Any?, main as (Any?) -> Unit)

    @SuppressLint("CheckResult")
    fun <R> startIOTask(runBlock: (params: Any?) -> R, backBlock: (data: R) -> Unit) {
        Observable.create<Any?> {
            // This variant never takes caller input, so runBlock always receives an empty string
            // as params.
            it.onNext(runBlock(""))
        }.applyIOSchedulers().subscribe({
            @Suppress("UNCHECKED_CAST")
            backBlock(it as R)
        }, {
            // the error text is written to the log
            Log.e("TaskUtils", "startAsyncTask error : ${it.toLogString()}")
        })
    }

}
