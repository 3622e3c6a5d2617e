/*
 * Handles the acknowledgement of a workout control command by reading the status of its
 * NewSportBean. Status 4 calls stopSport on the presenter's view cast to SportNewDetailJLActivity.
 * Statuses 2 and 3 only require the view to be non-null, and status 1 or any other value does
 * nothing.
 */
package app.sport3

import app.ring.listener.WorkoutControlAckListener
import com.example.blesdk.bean.sync.NewSportBean
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class SportControlCallback(val presenter: SportNewDetailPresenter) : WorkoutControlAckListener {
    override fun onResult(result: Any?) {
        // The cast is unchecked, so a null or differently typed result throws before any branch
        // runs.
        val data = result as NewSportBean
        l6_2.c("sportGetControlCallback", "运动结果同步")
        // A null status maps to null and matches no branch.
        when (data.status?.toByte()) {
            1.toByte() -> {
            }
            3.toByte() -> {
                // Nothing to do beyond requiring the view.
                presenter.baseView!!
            }
            2.toByte() -> {
                // Nothing to do beyond requiring the view.
                presenter.baseView!!
            }
            4.toByte() -> {
                (presenter.baseView as SportNewDetailJLActivity).stopSport()
            }
        }

    }

    override fun onError(code: Int) {
        l6_2.c("sportCallback", "运动同步失败[$code]")
    }

    fun onSyncCancelled() {

    }
}
