package app.presenter2

import android.content.Context
import app.common.ResponseObserver
import com.example.network.base.HttpModel
import com.example.test.R
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import kotlin.jvm.internal.Ref

/**
 * Results are written into the caller's shared ObjectRef so the caller can read them afterwards.
 * Kind 0 and every other kind behave the same.
 */
class FamilyResultCallback(
    private val presenter: FamilyDataPresenter,
    private val result: Ref.ObjectRef<Any>,
    context: Context,
    helper: CameraCompatHelper,
    private val kind: Int
) : ResponseObserver<HttpModel<Any>>(context, helper) {

    override fun onSuccess(model: HttpModel<Any>?) {
        when (kind) {
            0 -> {
                l6_2.c("onSuccess ->" + j6_2.c(model))
                // Progress is hidden before the success check, so it is dismissed for both
                // outcomes.
                presenter.baseView.hideProgress()
                if (model != null && model.isSuccess == true) {
                    // result.element changes only on success, and on any failure it keeps its
                    // previous value.
                    result.element = model.results
                }else{
                    presenter.baseView.onRequestError(model?.code ?: -1, model?.msg ?: "")
                }
            }

            else -> {
                l6_2.c("onSuccess ->" + j6_2.c(model))
                presenter.baseView.hideProgress()
                if (model != null && model.isSuccess == true) {
                    result.element = model.results
                }else{
                    presenter.baseView.onRequestError(model?.code ?: -1, model?.msg ?: "")
                }
            }
        }
    }

    /**
     * A network failure leaves result.element unchanged and reports the localized network-error
     * text.
     */
    override fun onFailure(code: Int, e: Throwable?) {
        when (kind) {
            0 -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                presenter.baseView.onRequestError(code, presenter.baseView.getString(R.string.str_network_error) ?: "" )
            }

            else -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                presenter.baseView.onRequestError(code, presenter.baseView.getString(R.string.str_network_error) ?: "" )
            }
        }
    }
}
