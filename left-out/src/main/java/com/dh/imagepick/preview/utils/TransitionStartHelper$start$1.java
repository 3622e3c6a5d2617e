/*
 * Lifecycle observer whose onDestroy method is called on the ON_DESTROY event through the
 * annotation-based observer mechanism.
 */
package com.dh.imagepick.preview.utils;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * TransitionStartHelper$start$1
 */
public final class TransitionStartHelper$start$1 implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle$Event.ON_DESTROY)
    public final void onDestroy() {
        throw null;
    }
}
