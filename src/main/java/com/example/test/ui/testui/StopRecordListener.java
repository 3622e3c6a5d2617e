/*
 * Handles the stop-recording confirmation dialog; cancel does nothing. On confirm it stops the
 * timer, sends a record-control UPDATE with a single zero byte to the ring if the callback slot
 * can be taken, moves the activity to DONE, refreshes the UI, and 200 ms later posts a
 * RecordRunnable built with argument 2.
 */
package com.example.test.ui.testui;

import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;

import app.callback4.CancelableCallback;

import app.ring.ui.IntegerResultCallback;
import app.ring.ui.RecordRunnable;

// 停止录音确认监听器
public final class StopRecordListener implements CancelableCallback {

    public final TRingRecordActivity activity;

    public StopRecordListener(TRingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        // empty
    }

    @Override
    public final void onConfirm() {
        activity.stopRecordTimer();
        IntegerResultCallback callback = new IntegerResultCallback(0);
        BleKey key = BleKey.BLE_KEY_RECORD_CONTROL;
        // If another callback already holds this slot the stop command is not sent, yet the phase
        // still moves to DONE below.
        if (SingleSlotCallback.registerCallback(key.getCode(), callback)) {
            RingBleDataManager.INSTANCE.send(
                    key, BleKeyFlag.UPDATE, new byte[]{0}, SendDataType.SET_ACK);
        }
        activity.phase = TRingRecordActivity.Phase.DONE;
        activity.refreshPhaseUi();
        activity.handler.postDelayed(new RecordRunnable(activity, 2), 200L);
    }
}
