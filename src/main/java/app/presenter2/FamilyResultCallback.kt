package app.presenter2

import android.content.Context
import app.common.ResponseObserver
import com.example.network.base.HttpModel
import com.example.test.R
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import kotlin.jvm.internal.Ref

/**
 * Observer that stores the results of a successful family response into a Ref.ObjectRef it shares
 * with its creator, so the creator reads element after the callback runs. Both kind branches act
 * identically: hide progress, then either store model.results or report the server code and
 * message. A transport failure reports the network error text and leaves element unchanged.
 */
class FamilyResultCallback(
    private val presenter: FamilyDataPresenter,
    private val result: Ref.ObjectRef<*>,
    context: Context,
    helper: CameraCompatHelper,
    private val kind: Int
) : ResponseObserver(context, helper) {
    /** The family screen that the presenter serves. */
    private val page: TRingFamilyActivity
        get() = presenter.baseView as TRingFamilyActivity

    override fun onSuccess(data: Any?) {
        val model = data as HttpModel<*>?
        when (kind) {
            0 -> {
                l6_2.c("onSuccess ->" + j6_2.c(model))
                // Progress is hidden before the success check, so it is cleared on both the stored
                // and the error outcomes.
                page.hideProgress()
                if (model != null && model.isSuccess == true) {
                    @Suppress("UNCHECKED_CAST")
                    (result as Ref.ObjectRef<Any?>).element = model.results
                }else{
                    // A null model gives onRequestError(-1, ""), and element keeps its earlier
                    // value.
                    page.onRequestError(model?.code ?: -1, model?.msg ?: "")
                }
            }

            else -> {
                l6_2.c("onSuccess ->" + j6_2.c(model))
                page.hideProgress()
                if (model != null && model.isSuccess == true) {
                    @Suppress("UNCHECKED_CAST")
                    (result as Ref.ObjectRef<Any?>).element = model.results
                }else{
                    page.onRequestError(model?.code ?: -1, model?.msg ?: "")
                }
            }
        }
    }

    override fun onFailure(code: Int, e: Throwable?) {
        when (kind) {
            0 -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                // This path does not hide progress, so it is left to the page's onRequestError.
                page.onRequestError(code, page.getString(R.string.str_network_error) ?: "" )
            }

            else -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                page.onRequestError(code, page.getString(R.string.str_network_error) ?: "" )
            }
        }
    }
}
