/*
 * Lets the user send a friend request by entering a numeric friend id. A tap on the search button
 * checks the text, shows progress and calls memberFriendApply on the user API. That request passes
 * through RxConverter.applySchedulers, and a RequestCallback built with the presenter and this
 * activity receives the result. onRequestError maps a failure code and message to a toast after
 * hiding progress.
 */
package com.example.test.ui.testui

import com.example.test.utils.DeviceSyncHelper
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.network.request.UserRequest
import bindings.FamilyAddFriendBinding
import app.callback2.RequestCallback
import com.example.network.api.UserApi
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import app.mvp.base.BasePresenter
import app.presenter2.LoadingScreenPresenter
import app.ring.ui.SwitchListener
import app.ui.contract.ViperPowerSyncView
import toast.ToastUtils

class TRingFamilyAddFriendActivity :
    XXBaseActivity<LoadingScreenPresenter, FamilyAddFriendBinding>(), ViperPowerSyncView,
    View.OnClickListener {

    public override fun createPresenter(): BasePresenter {
        return LoadingScreenPresenter(this)
    }

    public override fun getContentView(): View {
        return binding.root
    }

    fun getViewContext(): Context {
        throw NullPointerException()
    }

    public override fun createViewBinding(): FamilyAddFriendBinding {
        val view = layoutInflater.inflate(R.layout.activity_family_add_friend, null, false)
        var id = R.id.friendSearchButton
        run {
            val friendSearchButton = view.findViewById<Button>(id) ?: return@run
            id = R.id.friendSearchText
            val friendSearchText = view.findViewById<EditText>(id) ?: return@run
            id = R.id.titleView
            val titleView = view.findViewById<TitleView>(id) ?: return@run
            return FamilyAddFriendBinding(view as LinearLayout, friendSearchButton, friendSearchText, titleView)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Priority: -1 shows the network error, then a nonzero resource mapped from the code, then a
     * non-empty msg, and finally the network error.
     */
    fun onRequestError(code: Int, msg: String) {
        hideProgress()
        if (code == -1) {
            showToast(R.string.str_network_error)
            return
        }
        val errorResId: Int = DeviceSyncHelper.errorMessageRes(code)
        if (errorResId != 0) {
            showToast(errorResId)
            return
        }
        if (msg.length > 0) {
            ToastUtils.showMessage(msg)
            return
        }
        showToast(R.string.str_network_error)
    }

    public override fun initData() {
    }

    public override fun initView() {
        binding.titleView.setOnTitleListener(SwitchListener(this, 7))
        binding.friendSearchButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // id is null when v is null, so a null view does nothing.
        if (id != null && id == R.id.friendSearchButton) {
            val text: CharSequence? = binding.friendSearchText.getText()
            // Null or empty input skips to the illegal-id toast at the end.
            if (text != null && text.length != 0) {
                val friendPresenter: BasePresenter = presenter
                // Input that is not a valid number counts as an illegal id
                val friendId = binding.friendSearchText.getText().toString().toIntOrNull() ?: 0
                // The presenter's baseView is cast back to this activity type, and the cast throws
                // if the view is of another type.
                val presenterView = friendPresenter.baseView
                // Zero and negative numbers such as "-3" are rejected as well.
                if (friendId <= 0) {
                    (presenterView as TRingFamilyAddFriendActivity).showToast(R.string.str_please_input_legal_friend_id)
                    return
                }
                val activity = presenterView as TRingFamilyAddFriendActivity
                // Progress is shown before the request; onRequestError hides it on failure.
                activity.showProgress()
                val request = UserRequest.instance.api.memberFriendApply(friendId)
                RxConverter.applySchedulers(request)
                    .subscribe(RequestCallback(friendPresenter, activity, CameraCompatHelper.getInstance(), 4))
                return
            }
            showToast(R.string.str_please_input_legal_friend_id)
        }
    }
}
