package watch

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.ble.device.BleDevice
import app.ble3.BleGattManager
import app.sync.DeviceConnectService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Puts a [StandInWatch] where BleGattManager connects under Robolectric: the watch's address
 * answers a GATT connect with service fee7 (write fec7, notify fec8), and each frame written there
 * comes back as the watch's notified replies. [unlink] drops the link and puts back the link
 * state that [attach] found.
 */
object WatchShadowLink {
    private var saved: Array<Any?>? = null

    fun attach(watch: StandInWatch) {
        val service = DeviceConnectService.instance
        val manager = BleGattManager.getInstance()
        if (saved == null) {
            saved = arrayOf(service.currentDevice, service.autoConnect, service.deviceStatus, manager.mtu)
        }
        // A connect that an earlier test began with no device to reach is no longer under way
        // (the app's start reconnects only from status 0).
        if (manager.gatt == null && !manager.connected) service.deviceStatus = 0
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(watch.address)
        shadowOf(device).setName(watch.name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> wire(gatt, watch) }
    }

    /**
     * Puts the watch in the LE scanner's results: flags, then manufacturer data d6 05 02 00 and
     * its address (which the app's scanner takes for a watch), then its name.
     */
    fun advertise(watch: StandInWatch) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val name = watch.name.toByteArray()
        val mac = watch.address.split(":").map { it.toInt(16).toByte() }.toByteArray()
        val record = byteArrayOf(2, 0x01, 0x06, 11, 0xFF.toByte(), 0xD6.toByte(), 0x05, 0x02, 0x00) + mac +
            byteArrayOf((name.size + 1).toByte(), 0x09) + name
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(adapter.getRemoteDevice(watch.address), ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos())
        )
    }

    private fun wire(gatt: BluetoothGatt, watch: StandInWatch) {
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(BleGattManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(
            BleGattManager.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
        )
        notify.addDescriptor(BluetoothGattDescriptor(BleGattManager.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        val write = BluetoothGattCharacteristic(
            BleGattManager.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        service.addCharacteristic(notify)
        service.addCharacteristic(write)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        val app = shadow.gattCallback
        val main = Handler(Looper.getMainLooper())
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(g, status, newState)

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(g, d, status)

            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)

            @Deprecated("the app hears the two-argument form")
            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) =
                app.onCharacteristicChanged(g, c)

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val frame = c.value.copyOf()
                app.onCharacteristicWrite(g, c, status)
                // Replies come after the write's own callback, as they do over the air.
                for (reply in watch.answer(frame)) {
                    main.post {
                        notify.value = reply
                        app.onCharacteristicChanged(g, notify)
                    }
                }
            }
        })
        main.post { shadow.notifyConnection(watch.address) }
    }

    /** Connects the bound watch as the app does when it comes to the front, and waits for the link. */
    fun connect() {
        DeviceConnectService.getInstance().scheduleReconnect()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
    }

    /** The watch sends a frame of its own accord, as a notification on its link. */
    fun watchSends(frame: ByteArray) {
        val gatt = BleGattManager.getInstance().gatt
        val notify = gatt.getService(BleGattManager.SERVICE_UUID).getCharacteristic(BleGattManager.NOTIFY_UUID)
        notify.value = frame
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
    }

    /** The watch goes out of reach: the link drops, as Bluetooth reports it to the app. */
    fun drop(watch: StandInWatch) {
        shadowOf(BleGattManager.getInstance().gatt).notifyDisconnection(watch.address)
    }

    /** Drops the link with no reconnect and restores what [attach] found. */
    fun unlink() {
        val service = DeviceConnectService.instance
        val manager = BleGattManager.getInstance()
        service.autoConnect = false
        if (manager.gatt != null || manager.connected) {
            manager.disconnect(true)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        val found = saved ?: return
        service.currentDevice = found[0] as BleDevice?
        service.autoConnect = found[1] as Boolean
        service.deviceStatus = found[2] as Int
        manager.mtu = found[3] as Int
        saved = null
    }
}
