package com.example.network.base

import android.content.Context
import app.common.ResponseObserver
import com.example.test.utils.CameraCompatHelper
import disposables.Disposable
import reactive.StreamObserver

/**
 * A server call's observer that hands accepted data to onSuccess and other server codes to
 * onServeError. The network and session checks (no connection, expired login) are those of
 * ResponseObserver, which it runs through.
 */
abstract class BaseHttpCallback<T>(context: Context?, helper: CameraCompatHelper) : StreamObserver<T> {
    private val observer = object : ResponseObserver(context, helper) {
        @Suppress("UNCHECKED_CAST")
        override fun onSuccess(data: Any?) {
            this@BaseHttpCallback.onSuccess(data as T?)
        }

        override fun onFailure(code: Int, e: Throwable?) {
            onServeError(code, e)
        }
    }

    abstract fun onSuccess(t: T?)

    abstract fun onServeError(code: Int, error: Throwable?)

    override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)

    override fun onNext(t: T) = observer.onNext(t)

    override fun onError(e: Throwable) = observer.onError(e)

    override fun onComplete() = observer.onComplete()
}
