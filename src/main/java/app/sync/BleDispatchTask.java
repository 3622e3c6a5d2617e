/*
 * Runs one of two jobs chosen by kind, which the constructor sets. In kind 0 a pushed JSON record
 * is handed to a SaveRecordTask on RingConnectManager.singleThreadExecutor. That happens only if
 * the listener captured at creation is still the registered one, the link is ready and no
 * disconnect or unbind is under way. A logged-in user with an id and a bound device must also
 * exist, and the bound MAC must match the current device's MAC. In kind 1 one block of
 * bleManager.transferFile is read at a given position, and the outcome is posted to
 * bleManager.handler for the transfer listener.
 */
package app.sync;

import app.bluetooth3.BlockReadErrorRunnable;
import app.ble.ring.CallbackTask;
import app.core.ResultMessage;
import app.ble.device.BleDevice;
import transfer.FileTransferListener;
import bluetooth.callback.BleManager;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.utils.UserSettingsStore;

import java.io.IOException;

public final class BleDispatchTask implements Runnable {

    public final int kind;
    // kind 0：推送监听器快照；kind 1：BleManager
    public final Object source;
    /**
     * Holds dataType in kind 0 and the block size in bytes in kind 1.
     */
    public final int length;
    /**
     * Holds the offset forwarded to SaveRecordTask in kind 0 and the file position to seek to in
     * kind 1.
     */
    public final int offset;
    /**
     * Holds the JSON string in kind 0 and the FileTransferListener in kind 1.
     */
    public final Object target;

    public BleDispatchTask(DeviceEventListener registeredListener, String json, int dataType, int offset) {
        this.kind = 0;
        this.source = registeredListener;
        this.target = json;
        this.length = dataType;
        this.offset = offset;
    }

    public BleDispatchTask(BleManager bleManager, int blockSize, int position, FileTransferListener fileTransferListener) {
        this.kind = 1;
        this.source = bleManager;
        this.length = blockSize;
        this.offset = position;
        this.target = fileTransferListener;
    }

    /**
     * Only kind 0 takes the first branch. Any other value, including 1, falls to default and is
     * read as a file block.
     */
    @Override public final void run() {
        switch (kind) {
            case 0 -> {
                DeviceEventListener registeredListener = (DeviceEventListener) source;
                String json = (String) target;
                int dataType = length;
                // 使用快照校验，过滤旧代推送
                if (RingConnectManager.devicePushListener == registeredListener
                        && RingConnectManager.ready
                        && !RingConnectManager.disconnecting
                        && !RingConnectManager.unbinding) {
                    // The settings singleton is created lazily with a second null check under the
                    // class lock, so two threads racing here build only one instance.
                    if (UserSettingsStore.instance == null) {
                        synchronized (UserSettingsStore.class) {
                            if (UserSettingsStore.instance == null) {
                                UserSettingsStore.instance = new UserSettingsStore();
                            }
                        }
                    }
                    UserSettingsStore settings = UserSettingsStore.instance;
                    if (settings != null) {
                        User user = settings.getLoggedUser();
                        if (user != null) {
                            String userId = user.getUserId();
                            if (userId != null) {
                                Devices bound = settings.getBoundDevice();
                                if (bound != null) {
                                    String mac = bound.getMacAddress();
                                    if (mac != null) {
                                        BleDevice current = RingConnectManager.currentDevice;
                                        String curMac = current != null ? current.bleMac : null;
                                        // The MACs are compared ignoring case, so the same address
                                        // in upper and lower case still counts as the current
                                        // device. A null current device or MAC drops the record.
                                        if (curMac != null && curMac.equalsIgnoreCase(mac)) {
                                            RingConnectManager.singleThreadExecutor.execute(
                                                    new SaveRecordTask(userId, mac, json, dataType, offset, settings));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            default -> {
                BleManager bleManager = (BleManager) source;
                int blockSize = length;
                int position = offset;
                FileTransferListener fileTransferListener = (FileTransferListener) target;
                try {
                    // The buffer is exactly blockSize long, so a full read fills it completely.
                    byte[] buffer = new byte[blockSize];
                    bleManager.transferFile.seek(position);
                    int read = bleManager.transferFile.read(buffer);
                    // A short read counts as an error. For example, with blockSize 20 near the end
                    // of a file, read may return 12, or -1 at end of file. The error runnable then
                    // gets the position, the requested size, the actual count and the file length.
                    if (read != blockSize) {
                        bleManager.handler.post(new BlockReadErrorRunnable(fileTransferListener, position, blockSize, read, bleManager.transferFile.length()));
                    } else {
                        // Only a complete block reaches the listener callback, with the buffer,
                        // its byte count and code 8.
                        bleManager.handler.post(new CallbackTask(fileTransferListener, buffer, read, 8));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Seek, read and length failures are reported to the listener through the
                    // handler with code 11 and the exception, instead of being thrown to the
                    // executor.
                    bleManager.handler.post(new ResultMessage(11, fileTransferListener, e));
                }
            }
        }
    }
}
