/*
 * Completion callback for the CACHE step that ReadTask subscribes. It takes a Long, returns the
 * presenter to IDLE and loaded, and tells the view whether the save succeeded.
 */
package com.example.test.presenter.device.ring;

import com.example.test.presenter.device.AlarmJLPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import view.AlarmView;

public final class ReadResultCallback implements Function1 {
    public final AlarmRingPresenter presenter;

    public ReadResultCallback(AlarmRingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p) {
        long result = (Long) p;
        AlarmRingPresenter presenter = this.presenter;
        // A destroyed presenter gets no state change and no view call, but Unit is still returned.
        if (!presenter.getDestroyed()) {
            presenter.setOperation(AlarmJLPresenter.Operation.IDLE);
            presenter.setHasLoaded(true);
            // Only a strictly positive result counts as success; 0 or a negative value such as -1
            // calls onSaveFailed.
            if (result > 0) {
                ((AlarmView) presenter.baseView).onSaveSuccess();
            } else {
                ((AlarmView) presenter.baseView).onSaveFailed();
            }
        }
        return Unit.INSTANCE;
    }
}
