/*
 * Ends a pending alarm operation with an error. It resets the presenter to IDLE and not loaded,
 * posts a KeepAliveTask to the presenter's handler, dismisses loading and shows the error code.
 */
package com.example.test.presenter.device.ring;

import com.example.test.presenter.device.AlarmJLPresenter;

import com.example.test.ui.XXBaseActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import keeplive.task.KeepAliveTask;
import view.AlarmView;

public final class ErrorTask implements Runnable {
    public final AlarmRingPresenter presenter;
    public final int errorCode;

    public ErrorTask(AlarmRingPresenter presenter, int errorCode) {
        this.presenter = presenter;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        AlarmRingPresenter presenter = this.presenter;
        // Skipping when already IDLE means a second error for the same operation is not shown
        // twice.
        if (presenter.getDestroyed() || presenter.getOperation() == AlarmJLPresenter.Operation.IDLE) {
            return;
        }
        // IDLE is set first so that a late ReadTask or WriteDoneTask for this operation is dropped
        // by its own state guard.
        presenter.setOperation(AlarmJLPresenter.Operation.IDLE);
        presenter.setHasLoaded(false);
        int errorCode = this.errorCode;
        l6_2.c("AlarmJLPresenter", "\u95f9\u949f\u9519\u8bef\uff0cerrorCode = " + errorCode);
        // The view must be an XXBaseActivity; the cast on the next line throws otherwise.
        presenter.getHandler().post(new KeepAliveTask(presenter, 10));
        ((XXBaseActivity) ((AlarmView) presenter.baseView)).dismissLoading();
        presenter.showError(errorCode);
    }
}
