/*
 * Runs one step of a ring settings exchange chosen by commandId and always returns Unit. A query
 * step first registers a reply callback with DeviceSyncSession.startCommand, together with a
 * follow-up CommandTask for the same token. It then adds a handler to BleResultHelper and sends
 * the BLE request. The follow-up's id selects a failure step that reports the matching setting
 * through failWithCode. Any id outside 0 to 14 is an OTA stall check, which acts only while the
 * token still matches the installing firmware session.
 */
package app.sync;

import android.text.format.DateFormat;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.test.R;
import com.example.test.service.RingOtaService;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ble2.BleResultHelper;
import app.ble.CommandHandler;
import app.ble.DelayedAction;
import app.ble.ReplyHandler;
import app.ble.RingBleDataManager;
import app.ring.ui.ServiceObjectProvider;
import app.sync2.OtaSessionManager;
import app.sync2.SyncSessionManager;

public final class CommandTask implements function.ObjectProvider {
    /**
     * Picks the switch branch. Ids 0 and 7 to 12 send requests; 1 to 6, 13 and 14 report failures.
     */
    public final int commandId;
    /**
     * Passed to every DeviceSyncSession call and copied into each follow-up task, so a step and
     * its failure step carry the same token.
     */
    public final int token;

    public CommandTask(int token, int commandId) {
        this.commandId = commandId;
        this.token = token;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.token;
        switch (this.commandId) {
            case 0:
                SessionStepCallback replyCallback = new SessionStepCallback(i);
                // The follow-up uses id 14, the time-format failure step.
                DeviceSyncSession.startCommand(replyCallback, i, new CommandTask(i, 14));
                // 1 when the phone uses the 12-hour clock
                int twelveHourFlag = !DateFormat.is24HourFormat(u_2.a()) ? 1 : 0;
                l6_2.b(l6_2.d, new Object[]{"CmdHelper", SqlExecutor.concatInt(twelveHourFlag, "getTimeFontCmd ")});
                BleResultHelper bleResultHelper = BleResultHelper.getInstance();
                BleKey bleKey = BleKey.BLE_KEY_HOUR_SYSTEM;
                bleResultHelper.addCallback(new ReplyHandler(bleKey.getCode(), replyCallback));
                // The payload is one byte: 1 for the 12-hour clock, 0 otherwise, and the mask
                // leaves either value unchanged. Unlike the reads below, this is a write sent with
                // UPDATE and SET_ACK.
                RingBleDataManager.INSTANCE.send(bleKey, BleKeyFlag.UPDATE, new byte[]{(byte) (twelveHourFlag & 255)}, SendDataType.SET_ACK);
                return unit;
            case 1:
                // Each failure step passes -1 as the code and a label naming the setting. Here the
                // label is HID, the failure step for the case 10 query.
                DeviceSyncSession.failWithCode(i, -1, "HID");
                return unit;
            case 2:
                DeviceSyncSession.failWithCode(i, -1, "版本");
                return unit;
            case 3:
                DeviceSyncSession.failWithCode(i, -1, "亮度");
                return unit;
            case 4:
                DeviceSyncSession.failWithCode(i, -1, "佩戴方向");
                return unit;
            case 5:
                DeviceSyncSession.failWithCode(i, -1, "赞念开关");
                return unit;
            case 6:
                // Unlike the other failure steps, this one reports through failSession with a
                // timeout message for the sport-status query, not through failWithCode.
                DeviceSyncSession.failSession(i, "查询运动状态超时");
                return unit;
            case 7:
                FirmwareVersionCallback2 replyCallback2 = new FirmwareVersionCallback2(i);
                // Pairs with case 2, the version failure step. Cases 8 to 12 follow the same
                // pattern with follow-up ids 13, 3, 1, 4 and 5.
                DeviceSyncSession.startCommand(replyCallback2, i, new CommandTask(i, 2));
                BleResultHelper.getInstance().addCallback(new CommandHandler(replyCallback2));
                // Reads send an empty payload with READ and GET_ACK.
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_FIRMWARE_VERSION, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
                return unit;
            case 8:
                PowerSettingCallback replyCallback3 = new PowerSettingCallback(i);
                DeviceSyncSession.startCommand(replyCallback3, i, new CommandTask(i, 13));
                BleResultHelper.getInstance().addCallback(new CommandHandler(replyCallback3));
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_POWER, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
                return unit;
            case 9:
                BrightnessCallback replyCallback4 = new BrightnessCallback(i);
                DeviceSyncSession.startCommand(replyCallback4, i, new CommandTask(i, 3));
                BleResultHelper.getInstance().addCallback(new CommandHandler(replyCallback4));
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_RING_LED_LIGHT, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
                return unit;
            case 10:
                VideoHidCallback replyCallback5 = new VideoHidCallback(i);
                DeviceSyncSession.startCommand(replyCallback5, i, new CommandTask(i, 1));
                BleResultHelper.getInstance().addCallback(new CommandHandler(replyCallback5));
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_RING_HID, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
                return unit;
            case 11:
                WearDirectionCallback replyCallback6 = new WearDirectionCallback(i);
                DeviceSyncSession.startCommand(replyCallback6, i, new CommandTask(i, 4));
                BleResultHelper.getInstance().addCallback(new CommandHandler(replyCallback6));
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_RING_WEAR_HAND, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
                return unit;
            case 12:
                LikeSwitchCallback replyCallback7 = new LikeSwitchCallback(i);
                DeviceSyncSession.startCommand(replyCallback7, i, new CommandTask(i, 5));
                BleResultHelper.getInstance().addCallback(new CommandHandler(replyCallback7));
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_SET_COUNT_SWITCH, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
                return unit;
            case 13:
                DeviceSyncSession.failWithCode(i, -1, "电量");
                return unit;
            case 14:
                DeviceSyncSession.failWithCode(i, -1, "时间制式");
                return unit;
            default:
                // A task built with an older token does nothing, and so does one that runs after
                // the updater has left INSTALLING.
                if (i == FirmwareUpdater.sessionId && FirmwareUpdater.INSTANCE.getState() == RingOtaService.State.INSTALLING) {
                    OtaSessionManager.mainHandler.post(new DelayedAction(13));
                    SyncSessionManager.mainHandler.post(new DelayedAction(12));
                    RingConnectManager.runOnMainThread(new ServiceObjectProvider(8));
                    // Posts two DelayedActions and queues a main-thread task first. It then fails
                    // the update with the upgrade-failure string and a log message holding the
                    // last progress and the token.
                    FirmwareUpdater.instance.fail(R.string.str_upgrade_fail, "OTA进度停滞90秒: progress=" + FirmwareUpdater.INSTANCE.getLastProgress() + " token=" + i + "，已请求断开");
                }
                return unit;
        }
    }
}
