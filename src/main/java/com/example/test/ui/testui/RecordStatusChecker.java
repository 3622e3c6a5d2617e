/*
 * Polls the ring's record status over BLE while the activity is recording. Each run clears the
 * activity's scheduled flag, and then, only while the phase is RECORDING and checks are not
 * suspended, sends one READ of the record-status key with an empty payload and asks the activity
 * to schedule the next check. Once recording ends or checks are suspended, a run does not
 * reschedule, so polling stops.
 */
package com.example.test.ui.testui;

import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;

import app.ring.ui.RecordStatusCallback;

// 状态查询任务
public final class RecordStatusChecker implements Runnable {

    public final TRingRecordActivity activity;

    public RecordStatusChecker(TRingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cleared at the start of every run, including runs that end without scheduling another
        // check.
        activity.statusCheckScheduled = false;
        if (activity.phase == TRingRecordActivity.Phase.RECORDING && !activity.statusCheckSuspended) {
            BleKey key = BleKey.BLE_KEY_RECORD_STATUS;
            int code = key.getCode();
            // 仅在该指令没有已注册的回调时才发送查询
            if (!SingleSlotCallback.callbackSlots.containsKey(code)) {
                RecordStatusCallback callback = new RecordStatusCallback(activity);
                // The query goes out only if the callback takes the slot; if it doesn't, nothing
                // is sent this round but the next check is still scheduled.
                if (SingleSlotCallback.registerCallback(key.getCode(), callback)) {
                    RingBleDataManager.INSTANCE.send(
                            key, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
                }
            }
            activity.scheduleStatusCheck();
        }
    }
}
