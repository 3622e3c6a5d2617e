/*
 * Turns on notifications for one characteristic of a connected GATT. It looks up the service and
 * then the characteristic, enables notification locally, and writes the matching descriptor
 * through the BleScanner's write helper. On success it re-arms the scanner handler's message 4115,
 * which carries the device and fires after 6000 ms. On failure with a non-null gatt, it passes the
 * device to the scanner's failure handler. It relies on the scanner's context, handler and
 * descriptor-write method.
 */
package ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.google.android.gms.internal.mlkit_vision_barcode.kc_2;

import java.util.Locale;
import java.util.UUID;

import logging.Logger2;

public final class EnableNotificationTask implements Runnable {
    public final UUID characteristicUuid;
    public final UUID serviceUuid;
    public final UUID descriptorUuid;
    public final BluetoothGatt gatt;
    public int attempts;
    public final BleScanner manager;

    public EnableNotificationTask(BleScanner bleScanner, BluetoothGatt bluetoothGatt, UUID serviceUUID, UUID characteristicUUID) {
        this.manager = bleScanner;
        // Always set to the scanner's notify-descriptor constant, whatever is passed in; run
        // compares against that constant directly.
        this.descriptorUuid = BleScanner.NOTIFY_DESCRIPTOR_UUID;
        this.attempts = 0;
        this.gatt = bluetoothGatt;
        this.serviceUuid = serviceUUID;
        this.characteristicUuid = characteristicUUID;
    }

    @Override
    public final void run() {
        // Starts false so every early exit (null gatt, missing service or characteristic) ends up
        // in the failure branch below.
        boolean ret = false;
        BleScanner bleScanner = this.manager;
        BluetoothGatt bluetoothGatt = this.gatt;
        UUID serviceUUID = this.serviceUuid;
        UUID characteristicUUID = this.characteristicUuid;
        if (bluetoothGatt != null) {
            if (kc_2.a(bleScanner.context)) {
                BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
                if (service == null) {
                    Logger2.log(4, "o", "BluetoothGattService is null. uuid = " + serviceUUID);
                } else {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
                    if (characteristic == null) {
                        Logger2.log(4, "o", "BluetoothGattCharacteristic is null. uuid = " + characteristicUUID);
                    } else {
                        ret = bluetoothGatt.setCharacteristicNotification(characteristic, true);
                        if (ret) {
                            // Reset because enabling notification locally is not enough: success
                            // now depends on a descriptor write, and a characteristic with no
                            // matching descriptor leaves ret false.
                            ret = false;
                            for (BluetoothGattDescriptor next : characteristic.getDescriptors()) {
                                UUID descriptorUuid = next.getUuid();
                                if (BleScanner.NOTIFY_DESCRIPTOR_UUID.equals(descriptorUuid)) {
                                    // Stops at the first matching descriptor whose write call
                                    // returns true; a failed write only logs, and the loop keeps
                                    // checking later descriptors.
                                    if (bleScanner.tryToWriteDescriptor(bluetoothGatt, next, 0, false)) {
                                        ret = true;
                                        break;
                                    }
                                    Logger2.log(4, "o", "tryToWriteDescriptor failed....");
                                }
                            }
                        } else {
                            Logger2.log(4, "o", "setCharacteristicNotification is failed....");
                        }
                        Logger2.log(4, "o", "enableBLEDeviceNotification ret : " + ret + ", serviceUUID : " + serviceUUID + ", characteristicUUID : " + characteristicUUID);
                    }
                }
            } else {
                Logger2.log(4, "o", "Bluetooth gatt is null.");
            }
        } else {
            Logger2.log(4, "o", "Bluetooth gatt is null.");
        }
        Locale.getDefault();
        Logger2.log(4, "o", "enableBLEDeviceNotification ===> " + ret + ", service uuid = " + serviceUUID + ", characteristic uuid = " + characteristicUUID);
        // With a null gatt there is no device to report, so the failure is only logged.
        if (!ret) {
            if (bluetoothGatt != null) {
                bleScanner.handleNotificationFailure(bluetoothGatt.getDevice());
                return;
            }
            return;
        }
        // Removing any pending 4115 first keeps a single pending message, so a repeated success
        // restarts the timer instead of stacking: two successes 2 s apart give one message 6 s
        // after the second.
        bleScanner.handler.removeMessages(4115);
        // bluetoothGatt is non-null here because ret can only become true after the null check
        // passed.
        bleScanner.handler.sendMessageDelayed(bleScanner.handler.obtainMessage(4115, bluetoothGatt.getDevice()), 6000L);
    }
}
