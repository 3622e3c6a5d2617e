package com.example.test.service

import com.example.test.ui.model.EventBusBeans
import org.greenrobot.eventbus.EventBus

/**
 * Posts the sport sync event once the sport results have been saved.
 */
internal val SportResultNotifier: (Boolean) -> Unit = {
    EventBus.getDefault().post(EventBusBeans.SyncEvent(8))
}
