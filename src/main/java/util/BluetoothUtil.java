package util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Helpers the Bluetooth link code uses to check the adapter and to describe a device in logs. */
public final class BluetoothUtil {
    private BluetoothUtil() {
    }

    /** True when this phone has a Bluetooth adapter and it is switched on. */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The device's name, address and bond state for a log line. The name is read only when the
     * BLUETOOTH_CONNECT permission is held (Android 12 and later), else it shows as null.
     */
    public static String printDeviceInfo(Context context, BluetoothDevice device) {
        if (device == null) {
            return "null";
        }
        String name = null;
        boolean canConnect = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (context != null
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
        if (canConnect) {
            try {
                name = device.getName();
            } catch (SecurityException ignored) {
                name = null;
            }
        }
        return "name : " + name + ", address : " + device.getAddress() + ", bondState : "
                + (canConnect ? device.getBondState() : -1);
    }

    /** True when both are the same device (same address), or both null. */
    public static boolean isSame(BluetoothDevice a, BluetoothDevice b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getAddress().equals(b.getAddress());
    }
}
