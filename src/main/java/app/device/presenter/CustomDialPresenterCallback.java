/*
 * One-shot listener for a custom-dial info request made by CustomDialPresenter. onResult hands the
 * info to the DialView and then removes its own registration from BleResultHelper's shared list.
 * onCode logs the code and hands null to the same view method, and onDone does nothing.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import view.DialView;
import com.example.blesdk.bean.function.CustomDialInfoBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.Iterator;
import java.util.LinkedList;

public final class CustomDialPresenterCallback implements DeviceResultListener {

    public final CustomDialPresenter presenter;


    @Override
    public final void onResult(Object payload) {
        CustomDialInfoBean customDialInfoBean = (CustomDialInfoBean) payload;
        ((DialView) presenter.baseView).onCustomDialInfo(customDialInfoBean);

        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallback(this)) {
            // One-shot listener: drop its registration once the result arrived
            LinkedList callbacks = helper.callbacks;
            // Stops at the first non-null channel whose callback is this listener; with no match,
            // channel ends as null and nothing is removed.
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

    @Override
    public final void onCode(int errorCode) {
        l6_2.c(presenter.getTAG(), "ERROR CODE " + errorCode);
        ((DialView) presenter.baseView).onCustomDialInfo(null);
    }

    @Override
    public final void onDone() {
    }


    public CustomDialPresenterCallback(CustomDialPresenter presenter) {
        this.presenter = presenter;
    }
}
