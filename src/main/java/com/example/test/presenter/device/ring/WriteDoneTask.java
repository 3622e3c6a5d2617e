/*
 * Completes an alarm write while the presenter is in WRITE. The pending alarms become the current
 * alarms, the operation returns to IDLE, and readAlarms is called.
 */
package com.example.test.presenter.device.ring;

import com.example.test.presenter.device.AlarmJLPresenter;

import java.util.List;

public final class WriteDoneTask implements Runnable {
    public final AlarmRingPresenter presenter;

    public WriteDoneTask(AlarmRingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        AlarmRingPresenter presenter = this.presenter;
        // When destroyed or out of WRITE, nothing changes, so a duplicate completion does not
        // replace the alarms again.
        if (presenter.getDestroyed() || presenter.getOperation() != AlarmJLPresenter.Operation.WRITE) {
            return;
        }
        presenter.setAlarms((List) presenter.getPendingAlarms());
        presenter.setOperation(AlarmJLPresenter.Operation.IDLE);
        presenter.readAlarms();
    }
}
