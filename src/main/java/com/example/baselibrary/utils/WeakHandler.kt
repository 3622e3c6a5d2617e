package com.example.baselibrary.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.handler2.MessageHandler
import java.lang.ref.WeakReference

/**
 * A main-thread Handler that holds its owner weakly and hands each message to it, when the owner
 * is a MessageHandler that is still alive; so a delayed message never keeps a screen alive.
 */
open class WeakHandler<T>(owner: T) : Handler(Looper.getMainLooper()) {
    private val ownerRef = WeakReference(owner)

    override fun handleMessage(msg: Message) {
        (ownerRef.get() as? MessageHandler)?.handleMessage(msg)
    }
}
