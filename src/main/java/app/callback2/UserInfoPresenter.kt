/*
 * Saves an edited user profile, first uploading the avatar when it is a local file. The user and
 * switches fields must be set before uploadAvatar or updateUserInfo is called. Users on platform
 * 2, and users whose "isPerson" switch equals "0", are saved locally with no request. Otherwise
 * updateUserInfo2 sends the profile, and ResultObserver kind 0 stores it and notifies the view.
 * Avatar uploads go to UploadObserver kind 0.
 */
package app.callback2

import app.ble2.BleResultHelper
import app.ble.RingCallback
import app.mvp.base.BasePresenter
import app.network.request.FileUploadRequest
import app.network.request.UserRequest
import contract.PersonalView
import com.example.database.table.User
import com.example.network.bean.SwitchBean
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import presenter.ReminderView

class UserInfoPresenter (view: ReminderView) : BasePresenter(view), RingCallback {
    var user: User? = null
    /**
     * Searched by paraName "isPerson" to decide whether anything is sent to the server.
     */
    var switches: MutableList<SwitchBean>? = null

    override fun detach() {
        // Unregisters this presenter as a ring callback from BleResultHelper.
        BleResultHelper.getInstance().removeCallback(this)
    }

    fun uploadAvatar() {
        // Checks this user's own platform, while updateUserInfo checks the platform of the
        // logged-in user in UserSettingsStore.
        if (user != null && user!!.platform != 2) {
            // An avatar that is already a remote URL (starting with "http"), null or empty needs
            // no upload. Only any other value, such as a local path, is uploaded.
            if ((user != null && user!!.avatar != null && user!!.avatar.startsWith("http"))
                || (user?.avatar==null || user!!.avatar.isEmpty())
            ) {
                updateUserInfo()
            } else {
                user?.avatar?.run {
                    val list = ArrayList<String>()
                    list.add(this)
                    val switchBean =
                        switches?.find { it.paraName == "isPerson" }
                    // isPerson is true only when the switch exists and its value is exactly "0". A
                    // missing switch gives false.
                    val isPerson = switchBean != null && switchBean.paraValue == "0"
                    if (isPerson) updateUserInfo()
                    else
                        FileUploadRequest.getInstance().uploadFiles(list)
                            .subscribe(
                                UploadObserver(this@UserInfoPresenter, (baseView as PersonalView).context2, CameraCompatHelper.getInstance(),0)
                            )
                }
            }
        }else{
            // This branch runs when user is null or the platform is 2. With a null user nothing
            // happens at all.
            user?.run {
                UserSettingsStore.getInstance().saveUserInfo(this)
                (baseView as XXBaseActivity<*, *>).hideProgress()
                (baseView as PersonalView).onSaveSuccess()
            }
        }


    }



    fun updateUserInfo() {
        if (user == null) {
            return
        }
        // If the logged-in user is on platform 2, the profile is stored locally and success is
        // reported without a server call.
        if (UserSettingsStore.getInstance().loggedUser?.platform == 2) {
            UserSettingsStore.getInstance().saveUserInfo(user!!)
            (baseView as PersonalView?)!!.onSaveSuccess()
            return
        }
        val switchBean = switches?.find { it.paraName == "isPerson" }
        val isPerson = switchBean != null && switchBean.paraValue == "0"
        if (isPerson) {
            UserSettingsStore.getInstance().saveUserInfo(user!!)
            (baseView as PersonalView?)!!.onSaveSuccess()
            return
        }
        // Numeric fields become strings by concatenation, so a height of 170 is sent as "170". The
        // response reaches ResultObserver kind 0 with user as owner and this presenter as target.
        UserRequest.getInstance()
            .updateUserInfo2(
                user!!.getName(), user!!.getBirthday(), "" + user!!.getSex(),
                "" + user!!.getHeight(), "" + user!!.getWeight(), user!!.getAvatar(),
                "" + user!!.getStepsTarget()
            ).subscribe(
                ResultObserver(user, this@UserInfoPresenter, (baseView as PersonalView).context2, CameraCompatHelper.getInstance(),0)
            )
    }
}
