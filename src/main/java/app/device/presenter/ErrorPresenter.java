/*
 * Base presenter for the device-setting screens here. showError turns an integer device error code
 * into one string resource and shows it as a toast through the view.
 */
package app.device.presenter;

import app.mvp.base.BasePresenter;
import com.example.test.R;
import presenter.ReminderView;

public abstract class ErrorPresenter extends BasePresenter {
    public ErrorPresenter(ReminderView baseView) {
        super(baseView);
    }

    public final void showError(int code) {
        // Map the device error code to a message; anything unknown falls back to the generic setting error
        int resId;
        // Codes 2 to 7 each map to their own message; for example, 5 gives the command-timeout
        // text, while 0, 1, 8 or a negative code gives the generic setting error.
        switch (code) {
            case 7:
                resId = R.string.str_device_disconnected;
                break;
            case 5:
                resId = R.string.str_error_cmd_time_out;
                break;
            case 6:
                resId = R.string.str_error_data_time_out;
                break;
            case 3:
                resId = R.string.str_error_device_un_support;
                break;
            case 4:
                resId = R.string.str_error_device_data;
                break;
            case 2:
                resId = R.string.str_error_device;
                break;
            default:
                resId = R.string.str_error_seting;
                break;
        }
        baseView.showToast(resId);
    }
}
