package app.sport2

import app.mvp.base.BasePresenter
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.w6_2

/**
 * Presenter of the newer record detail screen; like SportRecordDetailPresenter it keeps the file
 * transfer progress callback that the share step registers.
 */
class SportNewRecordDetailPresenter(activity: SportNewRecordDetailActivity) : BasePresenter(activity) {

    /** Built on first use. */
    val fileTransferCallback = lazy { SyncProgressListener(this) }

    override fun detach() {
        if (fileTransferCallback.isInitialized()) {
            w6_2.d(fileTransferCallback.value)
        }
    }
}
