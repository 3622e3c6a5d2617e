/*
 * Mirrors device sync progress in SportRecordDetailActivity's loading dialog. On finish, it runs
 * SportRecordAction(activity, 1) through an Observable chain with SportTaskFunction(7) and shows
 * the success toast. onStatus runs SportRecordAction(activity, 0) with SportTaskFunction(6) and
 * shows the failure toast, whatever value i has. Both dismiss the dialog and clear saveOnShot.
 */
package app.sport2

import app.callback2.SportTaskFunction
import app.device.link.ProgressListener
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.sport.SportRecordAction
import app.ui.listener.MultiTypeListener
import com.example.test.R
import com.example.test.ui.sport.activity.SportRecordDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import okio.internal.a_2
import reactive.Observable

class SyncProgressCallback( val presenter: SportRecordDetailPresenter):ProgressListener {
    /**
     * f is a fraction turned into a truncated percent; for example, 0.456 gives 45. The first
     * report below 100 while the dialog is hidden only shows the dialog and returns, without
     * setting the message. A report of 100 or more updates the message even if the dialog is
     * hidden.
     */
    override fun onProgress(f: Float) {
        val progress=(f*100).toInt()
        val activity=presenter.baseView as SportRecordDetailActivity
        if (!activity.getSyncLoadingDialog().isShowing && progress<100){
            activity.getSyncLoadingDialog().show()
            return
        }
        activity.getSyncLoadingDialog().setMessage(activity.getString(R.string.str_syncing)+":"+progress+"%")
    }

    override fun onFinish() {
        val activity=presenter.baseView as SportRecordDetailActivity
        f6_2.a(
            Observable.create(
                ObservableMapEmitter(SportRecordAction(activity, 1), "", 1)
            )
        ).subscribe(
                MultiTypeListener(UnitFunctionAdapter(SportTaskFunction(7), 2), 3),
                MultiTypeListener(a_2(23), 4)
            )
        activity.getSyncLoadingDialog().dismiss()
        activity.showToast(R.string.str_sync_success)
        activity.saveOnShot=false
    }

    override fun onStatus(i: Int) {
        val activity=presenter.baseView as SportRecordDetailActivity
        f6_2.a(
            Observable.create(
                ObservableMapEmitter(SportRecordAction(activity, 0), "", 1)
            )
        ).subscribe(
                MultiTypeListener(UnitFunctionAdapter(SportTaskFunction(6), 2), 3),
                MultiTypeListener(a_2(23), 4)
            )

        activity.getSyncLoadingDialog().dismiss()
        activity.showToast(R.string.str_syncing_fail)
        // Cleared after a failure just as after a finish, so no later save depends on this sync.
        activity.saveOnShot=false
    }

}
