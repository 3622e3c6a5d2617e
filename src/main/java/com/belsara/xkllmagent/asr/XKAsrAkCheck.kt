package com.belsara.xkllmagent.asr

import android.os.Handler
import android.os.Looper

import com.belsara.xkllmagent.utils.HomeApi

/** The AK check of [asr], run off the main thread; onSyncStart hears its answer on the main thread. */
fun XKASR.Companion.runScheduled(asr: XKASR) {
    val akExists = HomeApi.getGlassesDeviceInfo(asr.context, asr.ak, asr.userId)
    Handler(Looper.getMainLooper()).post(DeferredAction(akExists, asr, 0))
}
