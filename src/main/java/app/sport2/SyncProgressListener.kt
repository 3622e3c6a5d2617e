/*
 * Reacts to progress, status and finish calls from a sport data sync by driving the loading dialog
 * of the record detail activity and then starting a follow-up chain of callbacks. onProgress shows
 * the dialog and later updates its percentage text. onStatus and onFinish each build the same
 * chain around a SportDetailAction on the activity, subscribe to it, close the dialog, show a
 * toast and reset saveOnShot. For every call, the presenter's view must be a
 * SportNewRecordDetailActivity.
 */
package app.sport2

import com.example.test.R
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import app.device.link.ProgressListener
import app.sport.SportDetailAction
import app.callback2.SportTaskFunction
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import ej.l_2
import okio.internal.a_2

/**
 * Progress callback of the sport data sync on the record detail screen.
 *
 * Shows the progress in the activity's dialog; when the sync ends (failed or
 * finished) it starts the follow-up task, dismisses the dialog and shows a toast.
 */
class SyncProgressListener(val presenter: SportNewRecordDetailPresenter) : ProgressListener {

    /**
     * The status value is never read: every status is treated as a failed sync. This path uses
     * action code 2 and task code 4, where onFinish uses 1 and 3.
     */
    override fun onStatus(status: Int) {
        val activity = presenter.view as SportNewRecordDetailActivity
        val action = SportDetailAction(activity, 2)
        val taskFunction = SportTaskFunction(4)
        val observable = l_2.create(
            ObservableMapEmitter(action, "", 1)
        )
        val converted = f6_2.a(observable)
        val adapter = UnitFunctionAdapter(taskFunction, 2)
        val onNext = MultiTypeListener(adapter, 3)
        val errorHandler = a_2(23)
        // The dialog is dismissed right after subscribing, without waiting for the chain to emit
        // anything.
        converted.subscribe(onNext, MultiTypeListener(errorHandler, 4))
        activity.getSyncLoadingDialog().dismiss()
        activity.showToast(R.string.str_syncing_fail)
        activity.saveOnShot = false
    }

    override fun onProgress(progress: Float) {
        // progress is a fraction that toInt truncates, so 0.456 gives 45.
        val progressDes = (progress * 100).toInt()
        val activity = presenter.view as SportNewRecordDetailActivity
        // When the dialog is hidden and the value is below 100, the call only shows the dialog and
        // sets no text; text updates begin with the next call. A value of 100 never reopens a
        // closed dialog, only updates its message.
        if (!activity.getSyncLoadingDialog().isShowing && progressDes < 100) {
            activity.getSyncLoadingDialog().show()
            return
        }
        activity.getSyncLoadingDialog().setMessage(
            "${activity.getString(R.string.str_syncing)}:${progressDes}%"
        )
    }

    override fun onFinish() {
        val activity = presenter.view as SportNewRecordDetailActivity
        val action = SportDetailAction(activity, 1)
        val taskFunction = SportTaskFunction(3)
        val observable = l_2.create(
            ObservableMapEmitter(action, "", 1)
        )
        val converted = f6_2.a(observable)
        val adapter = UnitFunctionAdapter(taskFunction, 2)
        val onNext = MultiTypeListener(adapter, 3)
        val errorHandler = a_2(23)
        converted.subscribe(onNext, MultiTypeListener(errorHandler, 4))
        activity.getSyncLoadingDialog().dismiss()
        activity.showToast(R.string.str_sync_success)
        // Resetting saveOnShot here, as onStatus also does, leaves the activity's flag off after
        // either outcome.
        activity.saveOnShot = false
    }
}
