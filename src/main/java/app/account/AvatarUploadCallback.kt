/*
 * Handles the reply to an avatar upload and then always saves the profile through updateProfile,
 * passing extra along. A failed upload or an unsuccessful reply keeps the current avatar, while a
 * successful reply first replaces it with the returned file URL.
 */
package app.account

import android.content.Context
import app.common.ResponseObserver
import com.example.database.table.User
import com.example.network.base.HttpModel
import com.example.network.bean.FileBean
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class AvatarUploadCallback(private val user: User, private val presenter: AccountValidatePresenter2, private val extra: Int?, context: Context, userHelper: CameraCompatHelper) : ResponseObserver(context, userHelper) {
    override fun onFailure(i: Int, e: Throwable) { e.toString(); presenter.updateProfile(user, extra) }
    override fun onSuccess(value: Any?) {
        val result = value as HttpModel<*>?
        j6_2.c(result)
        if (result?.isSuccess == true) { user.setAvatar((result.results as FileBean).url) }; presenter.updateProfile(user, extra)
    }
}
