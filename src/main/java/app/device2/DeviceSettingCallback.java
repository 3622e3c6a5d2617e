/*
 * Receives the results of device setting commands. For the date format, anti-loss reminder and
 * incoming call reminder settings, it passes a message to l6_2.c under the tag DeviceFragment.
 * After every result it removes this instance's entry from the BleResultHelper callback list. Both
 * methods share the same lookup and removal.
 */
package app.device2;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.util.Iterator;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.callback.PresenterListener;

public final class DeviceSettingCallback implements PresenterListener {
    @Override
    public final void onCommandFailed(int code, int status) {
        // The code is compared as a signed byte, so only its low 8 bits count: 205 becomes -51,
        // 214 becomes -42 and 215 becomes -41. Other codes produce no message but still reach the
        // removal.
        if (((byte) code) == -51) {
            l6_2.c("DeviceFragment", SqlExecutor.formatWithCode(status, "设置 日期格式 失败，原因:"));
        } else if (((byte) code) == -42) {
            l6_2.c("DeviceFragment", SqlExecutor.formatWithCode(status, "设置 防丢提醒 失败，原因:"));
        } else if (((byte) code) == -41) {
            l6_2.c("DeviceFragment", SqlExecutor.formatWithCode(status, "设置 来电提醒 失败，原因:"));
        }
        BleResultHelper resultHelper = BleResultHelper.getInstance();
        // The search compares getCallback() by identity, skips null entries and removes only the
        // first match. A second channel holding this same instance stays in the list.
        if (resultHelper.hasCallbackOfType(this)) {
            Iterator it = resultHelper.callbacks.iterator();
            Object match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it.next();
                if (next != null && ((DeviceChannel) next).getCallback() == this) {
                    match = next;
                    break;
                }
            }
            DeviceChannel deviceChannel = (DeviceChannel) match;
            // If no channel holds this instance, there is nothing to remove.
            if (deviceChannel == null) {
                return;
            }
            resultHelper.callbacks.remove(deviceChannel);
        }
    }

    @Override
    public final void onCommandSuccess(int code) {
        // Success messages carry no status code, unlike the failure messages.
        if (((byte) code) == -51) {
            l6_2.c("DeviceFragment", "设置 日期格式 成功");
        } else if (((byte) code) == -42) {
            l6_2.c("DeviceFragment", "设置 防丢提醒 成功");
        } else if (((byte) code) == -41) {
            l6_2.c("DeviceFragment", "设置 来电提醒 成功");
        }
        BleResultHelper resultHelper = BleResultHelper.getInstance();
        if (resultHelper.hasCallbackOfType(this)) {
            Iterator it = resultHelper.callbacks.iterator();
            Object match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it.next();
                if (next != null && ((DeviceChannel) next).getCallback() == this) {
                    match = next;
                    break;
                }
            }
            DeviceChannel deviceChannel = (DeviceChannel) match;
            if (deviceChannel == null) {
                return;
            }
            resultHelper.callbacks.remove(deviceChannel);
        }
    }
}
