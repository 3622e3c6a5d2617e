/*
 * Watches classic Bluetooth discovery broadcasts for the device saved in UserSettingsStore and
 * starts bonding when that device is found. The saved device is loaded on the first ACTION_FOUND
 * and cached in boundDevice. The receiver unregisters itself through u_2.a() after starting a bond
 * or when discovery finishes, so each registration serves at most one scan.
 */
package com.example.test.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.AppConfig;
import com.example.blesdk.bean.function.BlueToothBean;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;

public class BTBroadcastReceiver extends BroadcastReceiver {

    /**
     * Stays null until a found event loads it. If the store has no device, it is looked up again
     * on the next event.
     */
    public BlueToothBean boundDevice;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            // UserSettingsStore.instance is created on first use under the class lock.
            if (this.boundDevice == null) {
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore userSettingsStore = UserSettingsStore.instance;
                if (userSettingsStore != null) {
                    this.boundDevice = userSettingsStore.getBlueToothInfo();
                }
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                BlueToothBean bleBean = this.boundDevice;
                // Matching is exact string equality between the saved MAC and the found address,
                // so a difference only in letter case does not match.
                if (bleBean != null && bleBean.getMac().equals(device.getAddress())) {
                    // An already bonded device is only reported, and the receiver stays registered
                    // for the rest of the scan.
                    if (AppConfig.isBonded(this.boundDevice.getMac())) {
                        l6_2.c("BTBroadcastReceiver", "\u8bbe\u5907\u5df2\u88ab\u7ed1\u5b9a " + this.boundDevice.getMac() + " name = " + this.boundDevice.getName());
                        return;
                    }
                    l6_2.c("BTBroadcastReceiver", "\u53d1\u8d77\u7ed1\u5b9a " + this.boundDevice.getMac() + " name = " + this.boundDevice.getName());
                    // Unregistering right after createBond stops later found events for the same
                    // device from starting a second bond.
                    AppConfig.createBond(1, this.boundDevice.getMac());
                    u_2.a().unregisterReceiver(this);
                    return;
                }
                return;
            }
            return;
        }
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
            return;
        }
        // A scan that ends without a match also unregisters the receiver.
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
            l6_2.c("BTBroadcastReceiver", "\u626b\u63cf\u7ecf\u5178\u84dd\u7259\u7ed3\u675f");
            u_2.a().unregisterReceiver(this);
        }
    }
}
