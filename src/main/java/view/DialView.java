package view;

import com.example.blesdk.bean.function.CustomDialInfoBean;
import com.example.blesdk.bean.function.DialInfoBean;
import com.example.network.bean.DeviceModelInfoBean;

import presenter.ReminderView;

/**
 * The custom dial screens as their presenter sees them: the device model and dial facts, the saved
 * custom dial settings and picture, and how sending the dial file to the ring goes.
 */
public interface DialView extends ReminderView {
    void onDeviceModelInfo(DeviceModelInfoBean deviceModelInfoBean);

    void onDialInfo(DialInfoBean dialInfoBean);

    void onCustomDialInfo(CustomDialInfoBean customDialInfoBean);

    void showDialPreview(String url);

    void postDialChangeEvent(boolean remoteSync);

    void onInstallProgress(float progress);

    void onInstallSuccess();

    void onInstallFailed(int errorCode);
}
