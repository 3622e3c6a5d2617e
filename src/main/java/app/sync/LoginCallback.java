/*
 * Handles the reply to a device login request for the DeviceConnectService singleton. A status
 * code of 0 marks the service busy, sends handler message 1 and unregisters the service's
 * loginDataCallback. Any other status calls bindDevice() instead. An error code is ignored while
 * the service is disabled; otherwise it sends message 8 unless the code is 7, then unregisters the
 * callback. Unregistering removes the first DeviceChannel in BleResultHelper.callbacks whose
 * callback is that object, compared by identity.
 */
package app.sync;

import com.example.blesdk.bean.function.BaseAnswerBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;

import java.util.Iterator;
import java.util.LinkedList;

public final class LoginCallback implements DeviceResultListener {
    @Override // app.device.link.DeviceResultListener
    public final void onCode(int code) {
        DeviceConnectService deviceConnectService = DeviceConnectService.getInstance();
        if (!deviceConnectService.enabled) {
            return;
        }
        l6_2.c("DeviceConnectService", SqlExecutor.appendCode(code, "\u767b\u5f55\u8bbe\u5907\u5931\u8d25 "));
        // Code 7 is still passed to l6_2.c and still unregisters the callback, but sends no
        // message.
        if (code != 7) {
            deviceConnectService.handler.sendEmptyMessage(8);
        }
        // The service's loginDataCallback field is removed from the list, not this instance; if
        // that field is null, nothing is removed.
        LoginCallback loginDataCallback = deviceConnectService.loginDataCallback;
        if (loginDataCallback != null) {
            BleResultHelper bleResultHelper = BleResultHelper.getInstance();
            if (bleResultHelper.containsCallback(loginDataCallback)) {
                LinkedList callbacks = bleResultHelper.callbacks;
                Iterator iterator = callbacks.iterator();
                DeviceChannel channel;
                do {
                    if (!iterator.hasNext()) {
                        channel = null;
                        break;
                    }
                    channel = (DeviceChannel) iterator.next();
                } while (channel == null || channel.getCallback() != loginDataCallback);
                if (channel != null) {
                    callbacks.remove(channel);
                }
            }
        }
    }

    @Override // app.device.link.DeviceResultListener
    public final void onDone() {
    }

    @Override // app.device.link.DeviceResultListener
    public final void onResult(Object object) {
        // Unlike onCode, this path runs without checking the enabled flag.
        if (((BaseAnswerBean) object).getStatusCode() == 0) {
            DeviceConnectService.getInstance().busy = true;
            DeviceConnectService deviceConnectService = DeviceConnectService.getInstance();
            l6_2.c("DeviceConnectService", "\u767b\u5f55\u8bbe\u5907\u6210\u529f\uff0c\u8bbe\u5907\u5df2\u7ed1\u5b9a");
            deviceConnectService.handler.sendEmptyMessage(1);
            LoginCallback loginDataCallback = deviceConnectService.loginDataCallback;
            if (loginDataCallback != null) {
                BleResultHelper bleResultHelper = BleResultHelper.getInstance();
                if (bleResultHelper.containsCallback(loginDataCallback)) {
                    LinkedList callbacks = bleResultHelper.callbacks;
                    Iterator iterator = callbacks.iterator();
                    DeviceChannel channel;
                    do {
                        if (!iterator.hasNext()) {
                            channel = null;
                            break;
                        }
                        channel = (DeviceChannel) iterator.next();
                    } while (channel == null || channel.getCallback() != loginDataCallback);
                    if (channel != null) {
                        callbacks.remove(channel);
                    }
                }
            }
            return;
        }
        // A nonzero status leaves the login callback registered and starts a bind instead.
        DeviceConnectService.getInstance().bindDevice();
    }
}
