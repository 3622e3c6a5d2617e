package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import vg.b_2

internal object SyncJLSleepSaveCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Posts SyncEvent(4) whether the save succeeded or failed.
        b_2.b().e(EventBusBeans.SyncEvent(4))
    }
}
