/*
 * Casts both the argument and owner according to type, passes a non-null argument on, and returns
 * Unit.INSTANCE in every branch, so a null argument is simply dropped.
 */
package app.presenter2;

import com.example.blesdk.bean.function.DialInfoBean;
import com.example.blesdk.bean.function.FirmVersionBean;
import com.example.blesdk.bean.function.PowerBean;
import com.example.network.bean.SwitchBean;
import app.ui.contract.FirmwareVersionView;
import app.device2.DeviceFragment;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Routes one kind of result to its presenter. type fixes which kind this handler accepts: 0, 1 and
 * 2 go to the device view of a DevicePresenter, 6 keeps the privacy switches on a MainPresenter2.
 */
public final class ResultHandler implements Function1 {
    /**
     * Must match owner: 6 needs a MainPresenter2 and every other value a DevicePresenter, or the
     * cast in invoke throws ClassCastException.
     */
    public final int type;
    public final Object owner;

    public ResultHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 6:
                // A null result keeps the switches read before.
                if (obj != null) {
                    ((MainPresenter2) this.owner).setSwitchList((java.util.List<SwitchBean>) obj);
                }
                return Unit.INSTANCE;
            case 0:
                DialInfoBean dialInfo = (DialInfoBean) obj;
                if (dialInfo != null) {
                    ((DeviceFragment) ((DevicePresenter) this.owner).baseView).updateDialInfo(dialInfo);
                }
                return Unit.INSTANCE;
            case 1:
                // The bare version string is wrapped in a new FirmVersionBean with only its device
                // number set, so onAttachFirmware receives a bean.
                String firmwareVersion = (String) obj;
                if (firmwareVersion != null) {
                    FirmVersionBean bean = new FirmVersionBean();
                    bean.setDeviceNo(firmwareVersion);
                    ((FirmwareVersionView) ((DevicePresenter) this.owner).baseView).onAttachFirmware(bean);
                }
                return Unit.INSTANCE;
            // Every type other than 0, 1 and 6 lands here, type 2 included, and the argument must
            // then be a PowerBean.
            default:
                PowerBean powerBean = (PowerBean) obj;
                if (powerBean != null) {
                    ((DeviceFragment) ((DevicePresenter) this.owner).baseView).updatePower(powerBean);
                }
                return Unit.INSTANCE;
        }
    }
}
