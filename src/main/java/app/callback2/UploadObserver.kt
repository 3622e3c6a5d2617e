package app.callback2

import android.content.Context
import app.account.PersonalPresenter
import app.common.ResponseObserver
import com.example.network.base.HttpModel
import com.example.network.bean.FileBean
import com.example.test.utils.CameraCompatHelper

/**
 * The avatar upload answer of UserInfoPresenter (kind 0) or of the JL profile's PersonalPresenter
 * (kind 11): a successful upload puts the file's URL on the user as the avatar, and the profile is
 * saved either way.
 */
class UploadObserver(
    private val presenter: Any,
    context: Context,
    helper: CameraCompatHelper,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : ResponseObserver(context, helper) {
    override fun onSuccess(data: Any?) {
        val model = data as HttpModel<*>?
        if (model?.isSuccess == true) {
            val url = (model.results as FileBean).url
            if (presenter is PersonalPresenter) presenter.user?.avatar = url
            else (presenter as UserInfoPresenter).user?.avatar = url
        }
        save()
    }

    override fun onFailure(code: Int, e: Throwable) {
        save()
    }

    private fun save() {
        if (presenter is PersonalPresenter) presenter.saveUserInfo()
        else (presenter as UserInfoPresenter).updateUserInfo()
    }
}
