/*
 * Receives the HTTP response for two device-page requests, with kind choosing between them. Kind 0
 * clears DeviceConnectService's isRequesting flag and refreshes the presenter, on success and on
 * failure alike. Any other kind turns the results of a successful HttpModel into DialModel
 * objects. It stores them in the DialInfoModel found at the market option's position in the
 * DeviceFragment's option adapter, then redraws that row.
 */
package app.presenter2

import androidx.fragment.app.FragmentActivity
import app.device2.DeviceFragment
import app.common.ResponseObserver
import app.sync.DeviceConnectService
import com.example.network.base.HttpModel
import com.example.network.bean.DialBean
import com.example.test.R
import com.example.test.ui.device.model.DialInfoModel
import com.example.test.ui.device.model.DialModel
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import java.util.Objects

class DialListCallback(
    val presenter: DevicePresenter,
    activity: FragmentActivity,
    helper: CameraCompatHelper,
    val kind: Int,
) : ResponseObserver(activity, helper) {

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                j6_2.c(result as HttpModel<*>?)
                // The flag is cleared before refresh here and in onFailure, so neither outcome
                // leaves it set.
                DeviceConnectService.getInstance().isRequesting = false
                presenter.refresh()
            }
            else -> {
                val model = result as HttpModel<*>?
                j6_2.c(model)
                // A null model, an unsuccessful model, or a null or empty results collection
                // leaves the fragment unchanged.
                if (model != null && model.isSuccess) {
                    val results = model.results as Collection<*>?
                    if (!results.isNullOrEmpty()) {
                        val dials = arrayListOf<DialModel>()
                        (model.results as Iterable<DialBean>).forEach { dialBean ->
                            val dialModel = DialModel()
                            dialModel.setDialBean(dialBean)
                            dials.add(dialModel)
                        }
                        // The presenter's view must be a DeviceFragment, or this cast throws.
                        val fragment = (presenter.baseView as DeviceFragment)
                        val marketPosition = fragment.optionAdapter.findPositionById(R.id.dv_market)
                        j6_2.c(dials)
                        // A position of -1 or lower is treated as no market option, and the built
                        // list is dropped.
                        if (marketPosition > -1) {
                            fragment.options?.let {
                                // The option at that position must be a DialInfoModel. It receives
                                // the new dial list and becomes the fragment's dialInfo before the
                                // row is redrawn.
                                val info = it[marketPosition] as DialInfoModel
                                info.setDialModels(dials)
                                fragment.dialInfo = info
                                fragment.optionAdapter.notifyItemChanged(marketPosition)
                                val item = it[marketPosition]
                                j6_2.c(it[marketPosition])
                                Objects.toString(item)
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onFailure(code: Int, cause: Throwable?) {
        when (kind) {
            0 -> {
                cause?.message
                DeviceConnectService.getInstance().isRequesting = false
                presenter.refresh()
            }
            else -> {
                cause?.message
            }
        }
    }
}
