/*
 * Runnable with three uses, chosen by kind. Kind 0 is a timeout for a RingConnectGatt init step,
 * kind 1 forwards progress to a meeting transcription TextView, and other kinds update an upload
 * progress bar on the record detail screen. For kind 0 the two longs hold a session id and an
 * attempt number; for the last kind they hold a total and a done amount.
 */
package app.ble;

import android.view.KeyEvent;
import android.widget.TextView;

import app.binding2.ActivityTrRingRecordDetailBinding;

import com.example.blesdk.blering.GattInitTask;
import com.example.blesdk.blering.RingBleError;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.test.R;
import com.example.test.ui.testui.TRingRecordDetailActivity;
import com.example.test.ui.translate.MeetingAnalysisActivity$startMeetingTranscription$1;

import kotlin.NoWhenBranchMatchedException;

public final class DelayedTask implements Runnable {
    public final long firstValue;
    public final long secondValue;
    public final Object target;
    public final int kind;

    /**
     * The target must match the kind, because run casts it: a TextView for kind 1, or a
     * TRingRecordDetailActivity for other kinds above 1.
     */
    public DelayedTask(long firstValue, long secondValue, KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.target = target;
    }

    /**
     * Always kind 0, with the session id stored as firstValue and the attempt as secondValue.
     */
    public DelayedTask(long sessionId, GattInitTask gattInitTask, long attempt) {
        this.kind = 0;
        this.firstValue = sessionId;
        this.target = gattInitTask;
        this.secondValue = attempt;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                long sessionId = this.firstValue;
                GattInitTask gattInitTask = (GattInitTask) this.target;
                long attempt = this.secondValue;
                // Cleared before any check, so a finished timeout never stays registered.
                RingConnectGatt.gattTaskTimeout = null;
                RingConnectGatt ringConnectGatt = RingConnectGatt.instance;
                // Three guards make an outdated timeout harmless: the session must be current, the
                // same task id must still be running, and the attempt counter must not have moved
                // on since this task was posted.
                if (!RingConnectGatt.isCurrentSession(sessionId)) {
                    return;
                }
                GattInitTask currentTask = RingConnectGatt.currentInitTask;
                if (currentTask == null || currentTask.getTaskId() != gattInitTask.getTaskId() || RingConnectGatt.attemptCounter != attempt) {
                    return;
                }
                switch (gattInitTask.getOperation()) {
                    case DISCOVER_SERVICES:
                        ringConnectGatt.failGattTask("discover_timeout", RingBleError.DISCOVER_TIMEOUT);
                        return;
                    case ENABLE_NOTIFY:
                        ringConnectGatt.failGattTask("notify_descriptor_timeout_" + gattInitTask.getNotifyTarget(), RingBleError.NOTIFY_DESCRIPTOR_TIMEOUT);
                        return;
                    // An MTU timeout is not fatal. The payload size falls back to 20 and the task
                    // finishes as if the request had succeeded, so init continues.
                    case REQUEST_MTU:
                        RingConnectGatt.payloadSize = 20;
                        RingConnectGatt.log("mtu_degraded reason=timeout payload=" + RingConnectGatt.payloadSize);
                        ringConnectGatt.finishGattTask(gattInitTask);
                        return;
                    default:
                        // Raised for an operation with no branch here, matching the exhaustive
                        // when behaviour of Kotlin.
                        throw new NoWhenBranchMatchedException();
                }
            case 1:
                MeetingAnalysisActivity$startMeetingTranscription$1.postProgress(this.firstValue, this.secondValue, (TextView) this.target);
                return;
            default:
                // A zero or negative total skips the update, which also avoids dividing by zero.
                if (this.firstValue > 0) {
                    int initialState = TRingRecordDetailActivity.INITIAL_STATE;
                    TRingRecordDetailActivity tRingRecordDetailActivity = (TRingRecordDetailActivity) this.target;
                    // Multiplies before dividing in long arithmetic, so small ratios do not round
                    // to 0. For example, 30 of 120 gives 3000 / 120 = 25 percent.
                    int percent = (int) ((this.secondValue * 100) / this.firstValue);
                    tRingRecordDetailActivity.getBinding().pbMeeting.setProgress(percent);
                    tRingRecordDetailActivity.getBinding().tvMeetingStatus.setText(tRingRecordDetailActivity.getString(R.string.ring_record_meeting_uploading, Integer.valueOf(percent)));
                    return;
                }
                return;
        }
    }
}
