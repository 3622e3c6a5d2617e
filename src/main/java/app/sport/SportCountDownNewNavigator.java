/*
 * Runnable that moves from the new countdown screen to SportNewDetailJLActivity. It passes the
 * target count as "sport_type" and finishes the countdown activity. For type 0 it always
 * navigates. For any other type it first checks the connection, using the ring manager or the GATT
 * manager depending on the stored ring device. When not connected it shows a disconnected toast
 * instead of navigating.
 */
package app.sport;

import android.content.Intent;

import app.config.AppConfig;
import app.sync.RingConnectManager;
import app.ble3.BleGattManager;
import toast.ToastUtils;
import com.example.test.R;
import com.example.test.ui.sport.activity.SportCountDownNewActivity;
import com.example.test.ui.sport.activity.SportNewDetailJLActivity;
import com.example.test.utils.UserSettingsStore;

public final class SportCountDownNewNavigator implements Runnable {
    public final int type;
    public final SportCountDownNewActivity activity;

    public SportCountDownNewNavigator(SportCountDownNewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Both arms start SportNewDetailJLActivity with the same extra, so the flag has no
                // effect on the target in this case.
                if (AppConfig.isJlDevice) {
                    int targetCount = activity.getTargetCount();
                    Intent intent = new Intent(activity, SportNewDetailJLActivity.class);
                    intent.putExtra("sport_type", targetCount);
                    activity.startActivity(intent);
                } else {
                    int targetCount = activity.getTargetCount();
                    Intent intent = new Intent(activity, SportNewDetailJLActivity.class);
                    intent.putExtra("sport_type", targetCount);
                    activity.startActivity(intent);
                }
                activity.finish();
                return;
            }
            default: {
                // Creates the shared UserSettingsStore on first use, so getRingDevice below has an
                // instance to read.
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore userSettingsStore = UserSettingsStore.instance;
                boolean connected;
                // A ring device value of 1 takes the connection state from
                // RingConnectManager.ready. Any other value, or a null store, falls back to the
                // GATT manager's connected flag.
                if (userSettingsStore != null && userSettingsStore.getRingDevice() == 1) {
                    RingConnectManager manager = RingConnectManager.INSTANCE;
                    connected = RingConnectManager.ready;
                } else {
                    connected = BleGattManager.getInstance().connected;
                }
                // Only a connected device leads to the detail screen. For example, with ring
                // device 1 and ready false, the toast path below runs.
                if (connected) {
                    if (AppConfig.isJlDevice) {
                        int sportMode = SportNewDetailJLActivity.sportMode;
                        int targetCount = activity.getTargetCount();
                        Intent intent = new Intent(activity, SportNewDetailJLActivity.class);
                        intent.putExtra("sport_type", targetCount);
                        activity.startActivity(intent);
                    } else {
                        int sportMode = SportNewDetailJLActivity.sportMode;
                        int targetCount = activity.getTargetCount();
                        Intent intent = new Intent(activity, SportNewDetailJLActivity.class);
                        intent.putExtra("sport_type", targetCount);
                        activity.startActivity(intent);
                    }
                    activity.finish();
                    return;
                }
                // The activity finishes on both paths, so the countdown screen never stays open
                // after the default case runs.
                ToastUtils.show(R.string.str_device_disconnected);
                activity.finish();
                return;
            }
        }
    }
}
