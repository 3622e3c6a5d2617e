/*
 * Handles taps on the family list buttons, with one instance per button per bind holding the row
 * position and action code. Each tap resolves the TRingFamilyActivity through the adapter's
 * itemClickListener, reads the entry at position from the activity's friendList, and does nothing
 * when that entry has the wrong type. Renaming opens a dialog whose confirm button is handled by
 * FamilyNameClickListener; agreeing and rejecting show progress and then run the matching
 * UserRequest call through the presenter, handing the result to FamilyRequestCallback.
 */
package family

import android.app.AlertDialog
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import app.network.request.UserRequest
import app.presenter2.FamilyRequestCallback
import app.ring.ui.ActionDispatcher
import app.ring.ui.FamilyNameClickListener
import com.example.network.bean.MemberFriendApplyBean
import com.example.network.bean.MemberFriendBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.f6_2

/**
 * Click handler for family list rows.
 * action 0: rename a friend, 1: agree to a friend request, anything else: reject it.
 */
class MemberActionListener(
    val adapter: FamilyListAdapter,
    val position: Int,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val parent =
                    ((adapter.itemClickListener as ActionDispatcher).target as TRingFamilyActivity)
                // The as? cast yields null for a header or request entry, so a tap that lands on a
                // mismatched position does nothing.
                val memberFriendBean = parent.friendList[position] as? MemberFriendBean
                if (memberFriendBean != null) {
                    val edit = EditText(parent)
                    val inputTitle = R.string.str_family_friend_edit_name
                    val friendId = memberFriendBean.friendId!!.toInt()
                    val friendName = memberFriendBean.friendName
                    // Caps the new name at 32 characters; assigning this one-element array
                    // replaces any filters the EditText had.
                    val LengthFilter = InputFilter.LengthFilter(32)
                    val newInputFilters = arrayOfNulls<InputFilter>(1);
                    newInputFilters[0] = LengthFilter;
                    edit.filters = newInputFilters
                    edit.isFocusable = true
                    // Prefills the current name; a null name leaves the field empty.
                    edit.setText(friendName)

                    val inputDialog: AlertDialog.Builder =
                        AlertDialog.Builder(parent)
                    inputDialog.setTitle(inputTitle).setView(edit)
                    // A null listener means Cancel only dismisses the dialog.
                    inputDialog.setNegativeButton(R.string.str_cancel, null)
                    // FamilyNameClickListener receives the field itself, the activity and
                    // friendId; nothing else runs on confirm in this listener.
                    inputDialog.setPositiveButton(
                        R.string.str_sure,
                        FamilyNameClickListener(edit, parent, friendId)
                    )
                    inputDialog.show()
                }
            }
            1 -> {
                if (!AppUtils.isDoubleClick()) { // ignore rapid repeated clicks
                    val parent =
                        ((adapter.itemClickListener as ActionDispatcher).target as TRingFamilyActivity)

                    val memberFriendApplyBean = parent.friendList[position] as? MemberFriendApplyBean
                    // An entry without an id is skipped, since the id is the argument passed to
                    // memberFriendAgree.
                    if (memberFriendApplyBean != null && memberFriendApplyBean.id != null) 
                    {
                        parent.getPresenter().apply {
                            (baseView as XXBaseActivity<*, *>).showProgress()
                            // blockingSubscribe holds the calling thread, the UI thread for a
                            // click, until the stream ends. The final 0 passed to
                            // FamilyRequestCallback is its only difference from the reject branch,
                            // which passes 1.
                            f6_2.b(UserRequest.instance.api.memberFriendAgree(memberFriendApplyBean.id!!.toInt()))
                                .blockingSubscribe(
                                    FamilyRequestCallback(
                                        this,
                                        baseView as TRingFamilyActivity,
                                        CameraCompatHelper.getInstance(),
                                        0
                                    )
                                )
                        }
                    }
                }
            }
            else -> {
                // Reached for every action other than 0 and 1; the adapter creates it with 2 for
                // the refuse button.
                if (!AppUtils.isDoubleClick()) { // ignore rapid repeated clicks
                    val parent =
                        ((adapter.itemClickListener as ActionDispatcher).target as TRingFamilyActivity)

                    val memberFriendApplyBean = parent.friendList[position] as? MemberFriendApplyBean
                    if (memberFriendApplyBean != null && memberFriendApplyBean.id != null) {
                        parent.getPresenter().apply {
                            (baseView as XXBaseActivity<*, *>).showProgress()
                            // Same flow as agreeing, with memberFriendReject and callback code 1.
                            f6_2.b(UserRequest.instance.api.memberFriendReject(memberFriendApplyBean.id!!.toInt()))
                                .blockingSubscribe(
                                    FamilyRequestCallback(
                                        this,
                                        baseView as TRingFamilyActivity,
                                        CameraCompatHelper.getInstance(),
                                        1
                                    )
                                )
                        }
                    }
                }
            }
        }
    }
}
