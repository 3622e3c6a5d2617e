/*
 * View contract with one callback that receives firmware version data.
 */
package app.ui.contract;

import com.example.blesdk.bean.function.FirmVersionBean;

import presenter.ReminderView;

public interface FirmwareVersionView extends ReminderView {
    void onAttachFirmware(FirmVersionBean firmVersionBean);
}
