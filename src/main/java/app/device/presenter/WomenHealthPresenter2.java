/*
 * Presenter for the women's-health setting and a device result listener. setWomenHealth keeps the
 * bean, shows loading and sends the setting as command 52, or passes 52 to notifyFlag7 when not
 * connected. onResult stores and shows a received setting, onDone stores the kept one and hides
 * loading, and onCode shows an error. detach drops this presenter's registration.
 */
package app.device.presenter;

import app.device.link.DeviceResultListener;
import view.HealthSettingView;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.WomenHealthBean;
import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import presenter.ReminderView;

import app.ble2.BleResultHelper;
import app.ble2.CommandHandler;
import app.ble3.BleGattManager;
import app.config.ByteUtils;
import app.device.link.DeviceChannel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

public final class WomenHealthPresenter2 extends ErrorPresenter implements DeviceResultListener {

    /**
     * Last value given to setWomenHealth; null until then.
     */
    public WomenHealthBean womenHealth;


    public WomenHealthPresenter2(ReminderView baseView) {
        super(baseView);
    }


    /**
     * Sends the whole setting as command 52, in the layout the device's command 20 answer is read
     * in, and keeps it so that onDone stores it. Disconnected, the code goes to notifyFlag7.
     */
    public void setWomenHealth(WomenHealthBean bean) {
        // The bean is kept and loading is shown before the connection check, so the disconnected
        // path still holds the value.
        womenHealth = bean;
        ((XXBaseActivity) baseView).showLoading();
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7((byte) 52);
            return;
        }
        l6_2.c("CmdHelper", "获取生理周期 " + bean);
        TimeZone timeZone = TimeZone.getDefault();
        // lastDays plus the local offset in seconds, most significant byte first, as the answer
        // is read back.
        long seconds = (timeZone.getRawOffset() + (timeZone.useDaylightTime() ? 3600000L : 0L)) / 1000 + bean.getLastDays();
        byte[] time = ByteUtils.longToBytes(seconds);
        // 14 bytes: type, five switches as 1 or 0, range and mens days, the first four bytes from
        // longToBytes, then the remind hour and minute. Each int cast keeps only its low 8 bits,
        // so 300 becomes 44.
        CommandHandler.getInstance().sendCommand((byte) 52, new byte[]{
                (byte) bean.getType(),
                (byte) (bean.isOpen() ? 1 : 0),
                (byte) (bean.isMensOpen() ? 1 : 0),
                (byte) (bean.isOvulOpen() ? 1 : 0),
                (byte) (bean.isOvulHighOpen() ? 1 : 0),
                (byte) (bean.isOvulOverOpen() ? 1 : 0),
                (byte) bean.getRangeDays(),
                (byte) bean.getMensDays(),
                time[0], time[1], time[2], time[3],
                (byte) bean.getRemindHour(),
                (byte) bean.getRemindMin()});
    }

    @Override
    public final void onCode(int errorCode) {
        l6_2.c("WomenHealthPresenter", "生理周期错误，errorCode = " + errorCode);
        ((XXBaseActivity) baseView).hideLoading();
        showError(errorCode);
    }

    @Override
    public final void onResult(Object data) {

        WomenHealthBean dataBase = (WomenHealthBean) data;

        if (dataBase != null) {


            l6_2.c("WomenHealthPresenter", "获取设置 " + dataBase);

            // The received setting is stored with ErrorHandler(27) before the view shows it.
            BasePresenter.subscribeData(
                    dataBase,
                    SettingOperation.SetWomenHealth.INSTANCE,
                    new ErrorHandler(27)
            );



            ((HealthSettingView) baseView).showWomenHealth(
                    dataBase
            );


        }
    }

    @Override
    public final void onDone() {
        // No null check here, unlike onResult: womenHealth is passed exactly as setWomenHealth
        // last left it.
        subscribeData(
                womenHealth,
                SettingOperation.SetWomenHealth.INSTANCE,
                new WomenHealthSettingHandler(this, 1)
        );
        ((XXBaseActivity) baseView).hideLoading();
    }

    @Override
    public final void detach() {
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallback(this)) {
            // Drop the registration whose callback is this presenter
            LinkedList callbacks = helper.callbacks;
            // Stops at the first non-null channel whose callback is this presenter; with no match,
            // channel ends as null and the method returns.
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
