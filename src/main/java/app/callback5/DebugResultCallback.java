/*
 * Listens for a device result and makes DebugActivity refresh its data when one arrives. Codes and
 * completion events are ignored.
 */
package app.callback5;

import com.example.test.ui.mine.activity.DebugActivity;

import app.device.link.DeviceResultListener;

import java.util.List;

public final class DebugResultCallback implements DeviceResultListener {

    public final DebugActivity activity;

    public DebugResultCallback(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public final void onCode(int i) {
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onResult(Object obj) {
        // The result must be a List, or the cast throws ClassCastException before the refresh
        // runs.
        List list = (List) obj;
        this.activity.refreshData();
    }
}
