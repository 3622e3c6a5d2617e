package com.example.test.service

import com.example.test.ui.model.EventBusBeans

object SyncEventNotifier : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // p1 is ignored, and SyncEvent(5) is always posted.
        vg.b_2.b().e(EventBusBeans.SyncEvent(5))
    }
}
