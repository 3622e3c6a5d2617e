/*
 * Runs one of three Bluetooth connection actions for a MAC string, chosen by kind, and returns
 * Unit. Kind 0 passes the MAC and false to RingConnectManager.requestConnect. Kind 1 either starts
 * a connect at once or schedules one 2000 ms later, depending on AppConfig.delayedConnect. Every
 * other kind puts RingConnectManager into its Bluetooth-disabled, paused state. All three read and
 * write RingConnectManager's static fields, so the outcome depends on their values at call time.
 */
package app.sync;

import android.bluetooth.BluetoothAdapter;

import com.example.database.table.User;
import com.example.test.utils.UserSettingsStore;
import app.config.AppConfig;
import function.ObjectProvider;
import kotlin.Unit;

public final class ErrorHandler implements ObjectProvider {
    public final int kind;
    public final String mac;

    public ErrorHandler(String string2, int n) {
        this.kind = n;
        this.mac = string2;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                RingConnectManager.INSTANCE.requestConnect(this.mac, false);
                return Unit.INSTANCE;
            case 1: {
                String mac = this.mac;
                RingConnectManager bleConnectManager = RingConnectManager.INSTANCE;
                // Kind 1 does nothing unless isTargetMac accepts the MAC,
                // BluetoothAdapter.checkBluetoothAddress finds it well formed, and no delayed
                // connect task is already pending.
                if (RingConnectManager.isTargetMac(mac) && BluetoothAdapter.checkBluetoothAddress(mac) && RingConnectManager.pendingConnectTask == null) {
                    if (AppConfig.delayedConnect) {
                        long sessionToken = RingConnectManager.sessionToken;
                        if (UserSettingsStore.instance == null) {
                            synchronized (UserSettingsStore.class) {
                                UserSettingsStore.instance = new UserSettingsStore();
                            }
                        }
                        UserSettingsStore userSettingsStore = UserSettingsStore.instance;
                        String userId;
                        User user;
                        // The user id is null when the store or its logged user is missing, and
                        // the task is still created.
                        if (userSettingsStore != null && (user = userSettingsStore.getLoggedUser()) != null) {
                            userId = user.getUserId();
                        } else {
                            userId = null;
                        }
                        // The task is stored before it is posted, so a repeat call during the 2000
                        // ms wait fails the pendingConnectTask null check and does nothing.
                        PendingConnectTask task = RingConnectManager.pendingConnectTask = new PendingConnectTask(sessionToken, userId, mac);
                        RingConnectManager.mainHandler.postDelayed(task, 2000L);
                    } else {
                        RingConnectManager.startConnect(mac);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                String source = this.mac;
                RingConnectManager bleConnectManager = RingConnectManager.INSTANCE;
                // In this branch the mac field is used as a source label and logged as
                // source=<value>.
                RingConnectManager.logEvent("bluetooth_disabled", "source=".concat(source));
                RingConnectManager.bluetoothDisabled = true;
                RingConnectManager.paused = true;
                RingConnectManager.resumePending = false;
                bleConnectManager.resetState();
                // resetState has already run at this point; disconnect follows only if a connect
                // is under way or the link is ready.
                if (RingConnectManager.connecting || RingConnectManager.ready) {
                    bleConnectManager.disconnect();
                }
                RingConnectManager.logEvent("bluetooth_paused", "source=".concat(source));
                return Unit.INSTANCE;
            }
        }
    }
}
