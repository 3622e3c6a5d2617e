package app.callback2

import android.content.Context
import app.common.ResponseObserver
import com.example.network.base.HttpModel
import com.example.network.bean.FileBean
import com.example.test.utils.CameraCompatHelper

/**
 * The avatar upload answer of UserInfoPresenter: a successful upload puts the file's URL on the
 * user as the avatar, and the profile is saved either way. kind only tells the call sites apart.
 */
class UploadObserver(
    private val presenter: UserInfoPresenter,
    context: Context,
    helper: CameraCompatHelper,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : ResponseObserver(context, helper) {
    override fun onSuccess(data: Any?) {
        val model = data as HttpModel<*>?
        if (model?.isSuccess == true) {
            presenter.user?.avatar = (model.results as FileBean).url
        }
        presenter.updateUserInfo()
    }

    override fun onFailure(code: Int, e: Throwable) {
        presenter.updateUserInfo()
    }
}
