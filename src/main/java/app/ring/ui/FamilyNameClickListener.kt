/*
 * Handles the confirm button of a family nickname dialog. An empty nickname gets a toast and
 * nothing else. Otherwise the code shows loading on the presenter's view and subscribes to a
 * memberFriendUpdate request for memberId with the typed text. The presenter's view is cast both
 * to XXBaseActivity and to TRingFamilyActivity, so it must be both.
 */
package app.ring.ui

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import app.presenter2.FamilyDataPresenter
import app.presenter2.FamilyRequestCallback
import com.example.network.api.UserApi
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingFamilyActivity
import app.network.request.UserRequest
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.f6_2

class FamilyNameClickListener(
    val nicknameInput: EditText,
    val activity: TRingFamilyActivity,
    val memberId: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only a zero-length string is rejected; a nickname made only of spaces passes and is sent
        // as typed.
        if (this.nicknameInput.getText().toString().length == 0) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.str_family_friend_nickname_cannot_empty, Toast.LENGTH_LONG).show()
            return
        }
        val presenter = this.activity.getPresenter() as FamilyDataPresenter
        val nickname = this.nicknameInput.getText().toString()
        val view = presenter.view
        (view as XXBaseActivity<*, *>).showLoading()
        val apiCall = (UserRequest.instance.api as UserApi).memberFriendUpdate(this.memberId, nickname)
        // The API call is wrapped by f6_2.c, and that wrapper is what gets subscribed below.
        val request = f6_2.c(apiCall)
        val familyActivity = view as TRingFamilyActivity
        // subscribe returns without waiting; FamilyRequestCallback with code 3
        // receives the result on the main thread.
        request.subscribe(FamilyRequestCallback(presenter, familyActivity, CameraCompatHelper.getInstance(), 3))
    }
}
