/*
 * Loads family data for TRingFamilyActivity. It fetches pending friend applications, then the
 * friend list, blocking on each request in turn. It then rebuilds the activity's friendList from
 * both results and shows or hides the empty placeholders.
 */
package app.presenter2

import android.view.View
import app.mvp.base.BasePresenter
import presenter.ReminderView
import app.network.request.UserRequest
import com.example.network.api.UserApi
import com.example.network.bean.MemberFriendApplyBean
import com.example.network.bean.MemberFriendBean
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import kotlin.jvm.internal.Ref

class FamilyDataPresenter(view: ReminderView) : BasePresenter(view) {
    override fun detach() {
    }

    fun loadFamilyData() {
        // Each holder starts with an empty list, so a request whose callback sets nothing leaves
        // its section out.
        val applyList = Ref.ObjectRef<List<MemberFriendApplyBean>>()
        applyList.element = ArrayList()
        val friendList = Ref.ObjectRef<List<MemberFriendBean>>()
        friendList.element = ArrayList()

        val userService = UserRequest.instance
        val applyObservable = f6_2.b((userService.api as UserApi).memberFriendGetDoApplyList())
        val activity = view as TRingFamilyActivity
        // blockingSubscribe keeps the calling thread waiting until the request completes. The
        // friend request starts only after the application request has finished.
        applyObservable.blockingSubscribe(
            FamilyResultCallback(this, applyList, activity, CameraCompatHelper.getInstance(), 0)
        )

        val friendObservable = f6_2.b((userService.api as UserApi).memberFriendGetList())
        friendObservable.blockingSubscribe(
            FamilyResultCallback(this, friendList, activity, CameraCompatHelper.getInstance(), 1)
        )

        val applyBeans = applyList.element
        val friendBeans = friendList.element
        // Header markers: 1 precedes the pending applications, 2 precedes the friends
        val items = activity.friendList
        items.clear()
        // For example, two applications and no friends give [1, a1, a2]. No friends header is
        // added.
        if (applyBeans.isNotEmpty()) {
            items.add(1)
            items.addAll(applyBeans)
        }
        if (friendBeans.isNotEmpty()) {
            items.add(2)
            items.addAll(friendBeans)
        }
        val empty = items.isEmpty()
        // When both lists are empty, both placeholders are shown and the method returns. Otherwise
        // both are hidden.
        if (empty) {
            activity.binding.noFriendLinear.visibility = View.VISIBLE
            activity.binding.noFriendText.visibility = View.VISIBLE
            return
        }
        activity.binding.noFriendLinear.visibility = View.GONE
        activity.binding.noFriendText.visibility = View.GONE
    }
}
