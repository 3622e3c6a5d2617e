/*
 * Runnable posted to a handler that, by mode, either reports a failed password check through the
 * GATT layer or asks the Bluetooth stack to bond with the device at the stored address.
 */
package app.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import com.example.blesdk.blering.RingBleError
import com.example.blesdk.blering.RingConnectGatt
import java.lang.reflect.InvocationTargetException

internal class DeviceAuthTask(
    val mac: String,
    val mode: Int,
) : Runnable {
    @SuppressLint("WrongConstant", "MissingPermission")
    override fun run() {
        when (mode) {
            0 -> RingConnectGatt.failConnect(
                "password_auth_failed_$mac",
                RingBleError.PASSWORD_AUTH_FAILED,
                null
            )

            else -> {
                val bt = BluetoothAdapter.getDefaultAdapter()
                val device = bt.getRemoteDevice(mac)
                // Any mode other than 0 bonds, but with the adapter off it returns without bonding
                // and without reporting anything.
                if (!bt.isEnabled) return
                try {
                    device.createBond()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
