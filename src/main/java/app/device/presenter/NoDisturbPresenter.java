/*
 * Presenter for the do-not-disturb screen. requestDeviceStatus registers a DeviceHandler wrapping
 * this presenter when needed, then sends command 13, or passes 13 to notifyFlag7 when not
 * connected. Answers arrive through the CommandE7Callback methods: onResult updates the activity,
 * onDone stores dndModel, and onCode shows an error. detach drops this presenter's registration.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DNDModelBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.NoDisturbActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import presenter.ReminderView;
import app.tokens.CommandE7Callback;
import app.device.link.DeviceHandler;
import app.ble2.CommandHandler;
import app.ble3.BleGattManager;

import java.util.Iterator;
import java.util.LinkedList;

public final class NoDisturbPresenter extends ErrorPresenter implements CommandE7Callback {

    /**
     * Pending model that onDone stores; it is null until assigned, and then onDone does nothing.
     */
    public DNDModelBean dndModel;


    public NoDisturbPresenter(ReminderView baseView) {
        super(baseView);
    }


    /** Asks the device for its do-not-disturb setting (read command 13); the answer reaches onResult. */
    public final void requestDeviceStatus() {
        BleResultHelper helper = BleResultHelper.getInstance();
        // The wrapper is added only when hasCallbackOfType returns false, so repeated requests do
        // not rely on adding another handler.
        if (!helper.hasCallbackOfType(this)) {
            helper.addCallback(new DeviceHandler(this));
        }
        if (BleGattManager.getInstance().isConnected()) {
            // When connected, command 13 goes out with no payload bytes; otherwise the same code
            // goes to notifyFlag7 and nothing is sent.
            CommandHandler.getInstance().sendCommand((byte) 13, new byte[0]);
        } else {
            helper.notifyFlag7((byte) 13);
        }
    }

    @Override
    public final void onCode(int errorCode) {
        // Loading is hidden before logging and before the toast, so the screen is unblocked
        // whichever error arrives.
        XXBaseActivity activity = (XXBaseActivity) baseView;
        activity.hideLoading();
        l6_2.c("NoDisturbPresenter", "errorCode = " + errorCode);
        showError(errorCode);

    }


    @Override
    public final void onDone() {
        DNDModelBean entity = dndModel;
        if (entity != null) {
            // subscribeData gets ErrorHandler(17) and NoDisturbResultHandler tag 0; loading is not
            // hidden on this path.
            BasePresenter.subscribeData(
                    entity,
                    new ErrorHandler(17),
                    new NoDisturbResultHandler(this, 0)
            );
        }
    }

    @Override
    public final void onResult(Object data) {

        DNDModelBean bean = (DNDModelBean) data;

        // A non-null model goes to the activity; onResult never hides the loading indicator.
        if (bean != null) {


            ((NoDisturbActivity) baseView).updateDndModel(
                    bean
            );


        }
    }

    @Override
    public final void detach() {
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallback(this)) {
            // Drop the registration whose callback is this presenter
            LinkedList callbacks = helper.callbacks;
            // Stops at the first non-null channel whose callback is this presenter; if none
            // exists, channel ends as null and the method returns.
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel == null) {
                return;
            }
            callbacks.remove(channel);
        }
    }
}
