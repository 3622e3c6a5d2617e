/*
 * Keeps at most one result callback per command key. The first registration for a key is wrapped
 * and added to the result helper. Later registrations are refused, and their reject action runs.
 * Each check-and-insert holds the slot map's lock, and removal frees a slot only when the stored
 * handler holds the given callback.
 */
package app.ble

import app.ble2.BleResultHelper

import function.ObjectProvider
import app.sport.LazyValueProvider
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.util.concurrent.ConcurrentHashMap

/** 单命令回调去重：同一 bleKey 并发多次调用 → 首次注册，后续拒绝 */
internal object SingleSlotCallback {
    @JvmField
    val callbackSlots = ConcurrentHashMap<Int, CommandHandler>()

    @JvmStatic
    fun registerCallback(key: Int, callback: BleResultCallback): Boolean {
        return registerOrReject(key, OneShotCallback(key, callback), LazyValueProvider(callback, 2))
    }

    fun registerOrReject(
        key: Int,
        callback: BleResultCallback,
        onReject: ObjectProvider
    ): Boolean {
        synchronized(callbackSlots) {
            if (!callbackSlots.containsKey(key)) {
                val wrapper = SingleIdSource(key, callback)
                BleResultHelper.getInstance().addCallback(wrapper)
                callbackSlots[key] = wrapper
                return true
            }
        }
        l6_2.b(l6_2.d, "SingleSlotCallback", "key=0x${Integer.toHexString(key)} slot busy, reject new callback")
        // The reject action runs outside the lock, so it does not hold up registrations for other
        // keys.
        onReject.invoke()
        return false
    }

    @JvmStatic
    fun removeCallback(key: Int, callback: BleResultCallback) {
        synchronized(callbackSlots) {
            if (callbackSlots[key]?.callback === callback) {
                callbackSlots.remove(key)
            }
        }
    }

}
