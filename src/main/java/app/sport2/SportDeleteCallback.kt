/*
 * Handles the server's reply to deleting one sport record, with type picking which presenter
 * class, which activity class and which activity callback apply. Type 0 and any value other than 1
 * both use SportNewRecordActivity and call onUnitChosen, and differ only in the presenter class
 * they cast to. Type 1 uses SportRecordActivity and calls onSportDeleted instead. On success the
 * local row is removed before the activity hears of the position. The presenter, type and the
 * view's real class must agree, since each branch casts without checking.
 */
package app.sport2

import android.app.Activity
import com.example.database.db.SportImpl
import com.example.network.base.HttpModel
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.example.test.ui.sport.activity.SportRecordActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import app.common.ResponseObserver
import app.mvp.base.BasePresenter
import app.sport3.SportRecordPresenter as SportRecordPresenter3
import toast.ToastUtils

/**
 * Response of a sport record deletion request.
 *
 * On success the local record with [sportId] is removed, the activity is told
 * which list position was deleted and the loading view is hidden.
 * On failure the loading view is hidden and a network error toast is shown.
 */
class SportDeleteCallback(
    val presenter: BasePresenter,
    val position: Int,    // position of the deleted item in the activity's list
    val sportId: Long,
    activity: Activity,
    deviceSyncHelper: CameraCompatHelper,
    val type: Int         // selects the presenter and activity type
) : ResponseObserver(activity, deviceSyncHelper) {

    /**
     * Every branch does the same two steps, hiding the progress view and then showing the network
     * error toast. The branches differ only in their casts, so a presenter or view of a class
     * other than the one the branch expects makes a cast throw ClassCastException.
     */
    override fun onFailure(error: Int, throwable: Throwable) {
        when (type) {
            0 -> {
                val recordPresenter = presenter as SportRecordPresenter2
                (recordPresenter.view as XXBaseActivity<*, *>).hideProgress()
                val activity = recordPresenter.view as SportNewRecordActivity
                ToastUtils.showToast(activity.getString(R.string.str_network_error) ?: "")
            }
            1 -> {
                val recordPresenter = presenter as SportRecordPresenter
                (recordPresenter.view as XXBaseActivity<*, *>).hideProgress()
                val activity = recordPresenter.view as SportRecordActivity
                ToastUtils.showToast(activity.getString(R.string.str_network_error) ?: "")
            }
            else -> {
                val recordPresenter = presenter as SportRecordPresenter3
                (recordPresenter.view as XXBaseActivity<*, *>).hideProgress()
                val activity = recordPresenter.view as SportNewRecordActivity
                ToastUtils.showToast(activity.getString(R.string.str_network_error) ?: "")
            }
        }
    }

    /**
     * result is cast to a nullable HttpModel. A null result, or a model whose isSuccess is not
     * true, runs no step at all: the local record stays and the activity gets no callback.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            0 -> {
                val model = result as HttpModel<*>?
                if (model?.isSuccess == true) {
                    // Because the local delete runs first, the database row is already gone when
                    // the activity learns which position was removed.
                    deleteLocalSport()
                    val recordPresenter = presenter as SportRecordPresenter2
                    val activity = recordPresenter.view as SportNewRecordActivity
                    activity.onUnitChosen(position)
                    (presenter.view as XXBaseActivity<*, *>).hideProgress()
                }
            }
            1 -> {
                val model = result as HttpModel<*>?
                if (model?.isSuccess == true) {
                    deleteLocalSport()
                    val recordPresenter = presenter as SportRecordPresenter
                    val activity = recordPresenter.view as SportRecordActivity
                    // Only type 1 reports the position through onSportDeleted. The other two types
                    // pass the same position to onUnitChosen.
                    activity.onSportDeleted(position)
                    (presenter.view as XXBaseActivity<*, *>).hideProgress()
                }
            }
            else -> {
                val model = result as HttpModel<*>?
                if (model?.isSuccess == true) {
                    deleteLocalSport()
                    val recordPresenter = presenter as SportRecordPresenter3
                    val activity = recordPresenter.view as SportNewRecordActivity
                    activity.onUnitChosen(position)
                    (presenter.view as XXBaseActivity<*, *>).hideProgress()
                }
            }
        }
    }

    /**
     * Returns without deleting anything when either the logged user or the bound device is
     * missing, because the delete call needs the user id, the sport id and the device MAC address
     * together.
     */
    private fun deleteLocalSport() {
        val account = UserSettingsStore.getInstance()?.loggedUser ?: return
        val device = UserSettingsStore.getInstance()?.boundDevice ?: return
        SportImpl.delSportById(account.userId, sportId, device.macAddress)
    }
}
