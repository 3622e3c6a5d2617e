/*
 * Keeps one lazily built sync handler per record type, each given this dispatcher, and a lazily
 * created list of RingSyncHandlerHolder entries that listeners and entries() both expose.
 */
package app.ble

import android.os.Message
import app.handler.BleUiListener
import v6.SyncHandler

/**
 * Every UI message is ignored. Each record type's result handler is built lazily on first access;
 * listeners holds the sync callbacks (RingSyncCallback) that the handlers feed.
 */
class MessageDispatcher : BleUiListener {
    val activityDayHandler = lazy { StepSyncCallback(this) }
    val sleepHandler = lazy { SleepSyncListener(this) }
    val heartRateHandler = lazy { HeartRateSyncListener(this) }
    val hrvHandler = lazy { HrvSyncListener(this) }
    val bloodOxygenHandler = lazy { BloodOxygenSyncListener(this) }
    val bloodPressureHandler = lazy { BloodPressureSyncListener(this) }
    val stressHandler = lazy { StressSyncListener(this) }
    val bloodSugarHandler = lazy { BloodSugarSyncListener(this) }
    val muslimCountHandler = lazy { MuslimCountSyncListener(this) }
    val temperatureHandler = lazy { TempSyncCallback(this) }
    val stepHandler = lazy { StepSyncListener(this) }
    @JvmField
    val handler = lazy { SyncHandler(this) }
    /**
     * The list is created on first access through listeners, entries() or hasEntry.
     */
    val entryList: Lazy<MutableList<RingSyncHandlerHolder>> = lazy { ArrayList<RingSyncHandlerHolder>() }

    val listeners: MutableList<RingSyncHandlerHolder>
        get() = entryList.value

    fun entries(): List<*> {
        return entryList.value
    }

    /**
     * Matches by equals, so a null argument never matches, since the list holds only non-null
     * holders.
     */
    fun hasEntry(entry: Any?): Boolean {
        return entries().any { it == entry }
    }

    override fun handleUiMessage(message: Message) {
    }

    companion object {
        /**
         * NONE mode skips locking, so concurrent first access from two threads can build two
         * dispatchers.
         */
        @JvmField
        val sharedSlot: Lazy<MessageDispatcher> = lazy(LazyThreadSafetyMode.NONE) { MessageDispatcher() }
    }
}
