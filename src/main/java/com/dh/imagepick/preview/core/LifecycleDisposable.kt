/*
 * Ties a Disposable to a Lifecycle: on ON_DESTROY it disposes the Disposable and then removes
 * itself, so it acts only once. The caller must add it as an observer for the event to arrive.
 */
package com.dh.imagepick.preview.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import disposables.Disposable

internal class LifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val disposable: Disposable
) : LifecycleObserver {

    @OnLifecycleEvent(Event.ON_DESTROY)
    fun onDestroy() {
        disposable.dispose()
        lifecycle.removeObserver(this)
    }
}
