/*
 * Handles alarm items read while the presenter is in READ. It stores the list built by k_2.C,
 * shows it as alarm models, then moves to CACHE and subscribes j6_2.c of the alarms with
 * ReadResultCallback, which later sets IDLE.
 */
package com.example.test.presenter.device.ring;

import com.example.test.presenter.device.AlarmJLPresenter;

import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import java.util.List;

import app.device.presenter.ResultHandler;
import app.mvp.base.BasePresenter;
import kotlin.collections.k_2;
import view.AlarmView;

public final class ReadTask implements Runnable {
    public final AlarmRingPresenter presenter;
    public final List items;

    public ReadTask(AlarmRingPresenter presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public final void run() {
        AlarmRingPresenter presenter = this.presenter;
        // Results that arrive after destroy, or outside READ (for example after ErrorTask set
        // IDLE), are ignored.
        if (presenter.getDestroyed() || presenter.getOperation() != AlarmJLPresenter.Operation.READ) {
            return;
        }
        // A null item list or an unbound device goes to presenter.onError(1) instead of showing
        // anything.
        if (this.items == null || !presenter.isDeviceBound()) {
            presenter.onError(1);
            return;
        }
        List alarms = k_2.C(this.items);
        presenter.setAlarms(alarms);
        ((AlarmView) presenter.baseView).showAlarms(AlarmRingPresenter.Companion.toAlarmModels(alarms));
        // CACHE is set before subscribing, so a duplicate ReadTask for the same read fails the
        // READ guard above.
        presenter.setOperation(AlarmJLPresenter.Operation.CACHE);
        BasePresenter.subscribeData(j6_2.c(presenter.getAlarms()), new ResultHandler(presenter, 1), new ReadResultCallback(presenter));
    }
}
