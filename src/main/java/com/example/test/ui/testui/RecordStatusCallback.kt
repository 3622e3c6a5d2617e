/*
 * Bridges a record status query to the activity. Errors and results are only posted as runnables
 * on its handler, and both runnables share the done flag; results also carry the query start time.
 */
package com.example.test.ui.testui

import app.ring.ui.RecordStopRunnable
import com.example.blesdk.bean.function.RecordStatusBean
import kotlin.jvm.internal.Ref
import app.ring.listener.RecordStatusListener

class RecordStatusCallback(
    private val activity: TRingRecordActivity,
    private val done: Ref.BooleanRef,
    private val startTime: Long
) : RecordStatusListener {
    override fun onError(code: Int) {
        activity.handler.post(RecordStopRunnable(4, activity, done))
    }

    override fun onResult(response: Any?) {
        // A non-null response of any other type throws ClassCastException here, before anything is
        // posted.
        val status = response as RecordStatusBean?
        activity.handler.post(RecordStatusRunnable(done, activity, status, startTime))
    }

    override fun onFinish() {
    }
}
