package app.ble

import android.os.Message
import app.common.IndexedFactory
import app.handler.BleUiListener

/**
 * Every UI message is ignored. Each slot's value is built lazily on first access by the factory
 * for its index.
 */
class MessageDispatcher : BleUiListener {
    val slot4: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 4))
    val slot7: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 7))
    val slot8: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 8))
    val slot9: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 9))
    val slot10: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 10))
    val slot11: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 11))
    val slot0: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 0))
    val slot1: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 1))
    val slot2: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 2))
    val slot3: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 3))
    val slot5: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 5))
    val slot6: Lazy<Any?> = lazy(DispatcherFieldFactory(this, 6))
    val entryList: Lazy<Any?> = lazy(IndexedFactory(13))

    fun entries(): List<*> {
        // Throws ClassCastException if the factory at index 13 yields anything but a List.
        return entryList.value as List<*>
    }

    fun hasEntry(entry: DispatcherEntry): Boolean {
        // Matches by equals, not identity.
        return entries().any { it == entry }
    }

    override fun handleUiMessage(message: Message) {
    }

    companion object {
        /**
         * NONE mode does no locking, so first access should happen on a single thread.
         */
        @JvmField
        val sharedSlot: Any = lazy(LazyThreadSafetyMode.NONE, IndexedFactory(12))
    }
}
