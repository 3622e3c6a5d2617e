package app.device.view;

import android.content.Context;

import com.example.test.ui.device.model.BleDeviceModel;

import presenter.ReminderView;

/** A scan screen as BleScanPresenter sees it: each device found, the scan's end, and its context. */
public interface BleScanView extends ReminderView {
    void addDevice(BleDeviceModel model);

    void showIdle();

    Context getViewContext();
}
