/*
 * Logs the outcome of each settings command. When AppConfig.featureEnabled is set and the opcode's
 * low byte is 0xED, it also removes its own channel from BleResultHelper. For every other opcode
 * the channel is left in place for further replies.
 */
package app.sync;

import app.ble2.BleResultHelper;
import app.config.AppConfig;
import app.device.link.DeviceChannel;
import app.device.callback.PresenterListener;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.Iterator;
import java.util.LinkedList;

public final class SettingWriteCallback implements PresenterListener {
    public final SyncService service;

    public SettingWriteCallback(SyncService service) {
        this.service = service;
    }


    @Override
    public void onCommandSuccess(int optcode) {
        l6_2.c("SyncService", "设置 " + optcode + " 成功");
        // The byte cast keeps only the low 8 bits, so optcode 237 (0xED) and 493 (0x1ED) both
        // become -19 and match, while 19 does not.
        if (AppConfig.featureEnabled && ((byte) optcode) == -19) {
            BleResultHelper helper = BleResultHelper.getInstance();
            if (helper.containsCallback(this)) {
                // drop the first channel registered for this callback
                LinkedList channels = helper.callbacks;
                Iterator iterator = channels.iterator();
                DeviceChannel channel;
                // Null entries are skipped; when no entry's getCallback is this object, channel
                // ends null and nothing is removed.
                do {
                    if (!iterator.hasNext()) {
                        channel = null;
                        break;
                    }
                    channel = (DeviceChannel) iterator.next();
                } while (channel == null || channel.getCallback() != this);
                if (channel != null) {
                    channels.remove(channel);
                }
            }
        }
    }

    @Override
    public void onCommandFailed(int optcode, int errorCode) {
        l6_2.c("SyncService", "设置 " + optcode + " 失败，原因:" + errorCode);
        // (byte) 0xed is -19, so this is the same test as in onCommandSuccess, and a failure
        // removes the channel under the same condition.
        if (AppConfig.featureEnabled && ((byte) optcode) == (byte) 0xed) {
            BleResultHelper helper = BleResultHelper.getInstance();
            if (helper.containsCallback(this)) {
                // drop the first channel registered for this callback
                LinkedList channels = helper.callbacks;
                Iterator iterator = channels.iterator();
                DeviceChannel channel;
                do {
                    if (!iterator.hasNext()) {
                        channel = null;
                        break;
                    }
                    channel = (DeviceChannel) iterator.next();
                } while (channel == null || channel.getCallback() != this);
                if (channel != null) {
                    channels.remove(channel);
                }
            }
        }
    }
}
