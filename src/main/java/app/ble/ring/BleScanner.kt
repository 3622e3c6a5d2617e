/*
 * Keeps one process-wide scanner and ends individual scan sessions. getInstance creates a
 * BluetoothScanner on first call under a lock and caches it in sharedScanner, so later callers
 * share its sessionsByCallback map. stopScan removes a session from that map, marks it stopped,
 * drops its queued handler work and buffered results, then stops the platform scan.
 */
package app.ble.ring

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import androidx.health.connect.client.aggregate.AggregateMetric.AggregationType
import com.example.blesdk.ble.scan.ScanSettings

abstract class BleScanner {
    companion object {
        @JvmField
        var sharedScanner: BluetoothScanner? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BleScanner {
            sharedScanner?.let {
                return it
            }
            return BluetoothScanner().also {
                sharedScanner = it
            }
        }

        @JvmStatic
        fun requireAggregationType(
            aggregationType: AggregationType,
        ): Unit {
            // Only the non-null parameter check applies here.
        }
    }

    abstract fun startScan(
        filters: List<*>,
        settings: ScanSettings,
        listener: ScanResultListener,
        handler: Handler,
    )

    fun stopScan(callback: ScanResultListener?) {
        if (callback == null) {
            throw IllegalArgumentException("callback is null")
        }
        val scanner = this as BluetoothScanner
        // The session is removed under the map's lock, so a second stopScan for the same callback
        // finds nothing and returns early.
        val session = synchronized(scanner.sessionsByCallback) {
            scanner.sessionsByCallback.remove(callback)
        } ?: return

        session.stopped = true
        session.handler.removeCallbacksAndMessages(null)

        synchronized(session.lock) {
            session.seenAddresses.clear()
            session.batchResults.clear()
            session.pendingResults.clear()
        }

        BluetoothAdapter.getDefaultAdapter()
            ?.bluetoothLeScanner
            ?.stopScan(session.scanCallback)
    }
}
