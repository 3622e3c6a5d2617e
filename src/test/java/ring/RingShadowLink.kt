package ring

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf

/**
 * Puts a [StandInRing] where the app looks for a ring under Robolectric: its advertisement in the
 * LE scanner's results, and on connect a GATT link whose writes the ring answers as notifications.
 */
object RingShadowLink {

    fun attach(ring: StandInRing): BluetoothDevice {
        // Robolectric restarts the clock for each test, so an earlier test's GATT close time would
        // lie in this test's future and hold the next connect back.
        com.example.blesdk.blering.RingConnectGatt.lastCloseTime = Long.MIN_VALUE
        // A link that an earlier test left up is ended first, through the app's disconnect request.
        if (app.sync.RingConnectManager.ready || app.sync.RingConnectManager.connecting) {
            app.ring.ui.ServiceObjectProvider(8).invoke()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
            com.example.blesdk.blering.RingConnectGatt.lastCloseTime = Long.MIN_VALUE
        }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // the link keeps the adapter of the test that first loaded it; this test's is the one enabled
        com.example.blesdk.blering.RingConnectGatt.bluetoothAdapter = adapter
        val device = adapter.getRemoteDevice(ring.address)
        shadowOf(device).setName(ring.name)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(device, ScanRecord.parseFromBytes(advertisement(ring)), -55, SystemClock.elapsedRealtimeNanos())
        )
        shadowOf(device).setGattConnectionInterceptor { gatt -> wire(gatt, ring) }
        return device
    }

    /**
     * Flags, the ring's manufacturer data (d6 06 02 00 and its address, which the app's scanner
     * takes for a ring), the ring service's 16-bit UUID (0xA00A), then the name.
     */
    private fun advertisement(ring: StandInRing): ByteArray {
        val name = ring.name.toByteArray()
        val mac = ring.address.split(":").map { it.toInt(16).toByte() }.toByteArray()
        return byteArrayOf(2, 0x01, 0x06, 11, 0xFF.toByte(), 0xD6.toByte(), 0x06, 0x02, 0x00) + mac +
            byteArrayOf(3, 0x03, 0x0A, 0xA0.toByte(), (name.size + 1).toByte(), 0x09) + name
    }

    private fun wire(gatt: BluetoothGatt, ring: StandInRing) {
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(StandInRing.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(
            StandInRing.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
        )
        notify.addDescriptor(BluetoothGattDescriptor(StandInRing.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        val write = BluetoothGattCharacteristic(
            StandInRing.WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        service.addCharacteristic(notify)
        service.addCharacteristic(write)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        if (ring.telinkOta) {
            val telink = BluetoothGattService(StandInRing.TELINK, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            val data = BluetoothGattCharacteristic(StandInRing.TELINK_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE)
            data.addDescriptor(BluetoothGattDescriptor(StandInRing.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
            telink.addCharacteristic(data)
            shadow.addDiscoverableService(telink)
            shadow.allowCharacteristicNotification(data)
        }
        val app = shadow.gattCallback
        val main = Handler(Looper.getMainLooper())
        // the ring's frames reach the app as notifications on the main looper, its own pushes as its replies
        val send = { frame: ByteArray -> main.post { notify.value = frame; app.onCharacteristicChanged(gatt, notify) } }
        ring.push = { send(it) }
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(g, status, newState)

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(g, d, status)

            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)

            // a frame the ring sends of its own accord (see ringSends)
            @Deprecated("the app hears the two-argument form")
            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) =
                app.onCharacteristicChanged(g, c)

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                // a firmware write the ring refuses fails
                if (c.uuid == StandInRing.TELINK_DATA) return app.onCharacteristicWrite(g, c,
                    if (ring.otaWrite(c.value)) status else BluetoothGatt.GATT_FAILURE)
                app.onCharacteristicWrite(g, c, status)
                if (c.uuid != StandInRing.WRITE) return
                // Replies come after the write's own callback, as they do over the air.
                ring.answer(c.value).forEach { send(it) }
            }
        })
        main.post { shadow.notifyConnection(ring.address) }
    }

    /** The ring sends a frame of its own accord, as a notification on its link. */
    fun ringSends(gatt: BluetoothGatt, frame: ByteArray) {
        val notify = gatt.getService(StandInRing.SERVICE).getCharacteristic(StandInRing.NOTIFY)
        notify.value = frame
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
    }

    /** Drops the link from the ring's side. */
    fun disconnect(gatt: BluetoothGatt) {
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
    }
}
