/*
 * Saves an edited User either only on the phone, through UserSettingsStore, or also on the server.
 * The device-side result arrives through onSuccess or onFailed: a platform value of 2 ends in a
 * local save, and any other value calls updateProfile. updateProfile first uploads a local avatar
 * path with FileUploadRequest when needed. uploadAvatar then sends the profile fields with
 * UserRequest, unless platform 2 or an isPerson switch of "0" keeps the save local. Callers must
 * set user first, because every save path returns early while it is null.
 */
package app.account

import com.example.database.table.User
import com.example.network.bean.SwitchBean
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.network.request.UserRequest
import app.network.request.FileUploadRequest
import app.device.callback.PersonalContract
import app.mvp.base.BasePresenter
import contract.PersonalView
import app.ble2.BleResultHelper
import app.device.link.DeviceChannel
import app.callback2.RequestCallback
import app.callback2.ResultObserver

class PersonalPresenter2(view: PersonalView)
    : BasePresenter(view), PersonalContract {

    var user: User? = null
    /**
     * Privacy switches read by updateProfile and uploadAvatar; while null, neither finds an
     * isPerson value, so both take the server route.
     */
    var switches: List<SwitchBean>? = null

    /** Loads the stored privacy switches, whose "isPerson" entry keeps the profile off the server. */
    fun updateUserInfo() {
        // Switches are replaced only inside this callback, so a save started before it fires still
        // uses the previous list.
        subscribeData("", UserCallback(1)) { result ->
            @Suppress("UNCHECKED_CAST")
            switches = result as List<SwitchBean>?
            Unit
        }
    }

    override fun onSuccess() {
        val user = user ?: return
        // Here the platform of the edited user decides; onFailed reads the platform of the
        // logged-in user from the store instead.
        if (user.platform != 2) {
            updateProfile()
            return
        }else{

                // Platform 2 keeps the profile local: it is stored, progress is hidden and the
                // view is told the save succeeded.
                UserSettingsStore.getInstance()?.saveUserInfo(user)
                (baseView as XXBaseActivity<*, *>).hideProgress()

                (baseView as PersonalView).onSaveSuccess()
        }
    }

    override fun onFailed(errorCode: Int) {
        l6_2.c("PersonalPresenter", "保存用户信息到设备失败 errorCode $errorCode")
        val user = user ?: return
        // A failed device save still completes: with no logged-in user nothing happens, platform 2
        // saves locally and any other platform submits to the server.
        val currentUser = UserSettingsStore.getInstance()?.loggedUser ?: return
        if (currentUser.platform == 2) {

                UserSettingsStore.getInstance()?.saveUserInfo(user)
                (baseView as XXBaseActivity<*, *>).hideProgress()

                (baseView as PersonalView).onSaveSuccess()
        } else {
            updateProfile()
        }
    }

    // 提交用户资料到服务器
    fun updateProfile() {
        val user = user ?: return

        // 检查头像是否需要上传
        if (user.avatar?.startsWith("http") == true) {
            // An avatar already given as an http URL needs no upload, so the profile fields are
            // sent at once.
            uploadAvatar()
        } else if (user.avatar?.isNotEmpty() == true) {
            val paths = arrayListOf(user.avatar!!)
            // An isPerson value of "0" skips the file upload, and uploadAvatar then saves locally
            // as well.
            val isPersonValue = switches?.find { it.paraName == "isPerson" }?.paraValue
            if (isPersonValue == "0") {
                uploadAvatar()
                return
            }

            // The local file goes to the file-upload request, and RequestCallback with code 12
            // handles the reply.
            FileUploadRequest.instance.uploadFiles(paths)
                .subscribe(RequestCallback(
                    this,
                    (baseView as PersonalView).context2,
                    CameraCompatHelper.getInstance(),
                    12
                ))
        } else {
            // A null or empty avatar has nothing to upload.
            uploadAvatar()
        }
    }

    /**
     * Sends the profile fields, not an image; platform 2 and an isPerson of "0" both end in a
     * local save and onSaveSuccess, without the hideProgress call that onSuccess and onFailed
     * make.
     */
    fun uploadAvatar() {
        val user = user ?: return

        if (UserSettingsStore.getInstance()?.loggedUser?.platform == 2) {
            UserSettingsStore.getInstance()?.saveUserInfo(user)
            (baseView as PersonalView).onSaveSuccess()
            return
        }

        val isPersonValue = switches?.find { it.paraName == "isPerson" }?.paraValue
        if (isPersonValue == "0") {
            UserSettingsStore.getInstance()?.saveUserInfo(user)
            (baseView as PersonalView).onSaveSuccess()
            return
        }

        // Numeric fields are sent as strings; ResultObserver receives the user and code 5 to
        // handle the reply.
        UserRequest.getInstance().updateUserInfo(
            user.name,
            user.birthday,
            user.sex.toString(),
            user.height.toString(),
            user.weight.toString(),
            user.avatar,
            user.stepsTarget.toString()
        ).subscribe(
            ResultObserver(
                user,
                this,
                (baseView as PersonalView).context2,
                CameraCompatHelper.getInstance(),
                5
            )
        )
    }

    override fun detach() {
        val helper = BleResultHelper.getInstance()
        // Only the first entry whose getCallback() returns this presenter is removed; null entries
        // are skipped.
        if (helper.hasCallbackOfType(this)) {
            helper.callbacks.find {
                it != null && it.getCallback() == this
            }?.let {
                helper.callbacks.remove(it)
            }
        }
    }
}
