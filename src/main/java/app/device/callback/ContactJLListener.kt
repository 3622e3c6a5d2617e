/*
 * Backs the contact list of ContactJLActivity. It builds the swipe delete menu, removes swiped
 * rows, opens a detail screen on tap, starts the system contact picker once permissions are
 * granted, and turns the picked contact into a new list entry. Every path reads or changes
 * activity.contactList and then notifies activity.contactAdapter, which keeps list and adapter in
 * step. The picker only starts from onGranted through activity.resultLauncher, and its answer
 * comes back to onActivityResult; while resultLauncher is null nothing is launched.
 */
package app.device.callback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.test.R
import com.example.test.ui.device.activity.ContactDetailActivity
import com.example.test.ui.device.activity.ContactJLActivity
import com.example.test.ui.device.model.ContactModel
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.grid.SwipeItemListener
import app.grid.SwipeMenu
import app.grid.SwipeMenuCreator
import app.grid.SwipeMenuItem
import app.grid.SwipeViewHolder
import permission.ImagePickCallback

class ContactJLListener(private val activity: ContactJLActivity) : SwipeMenuCreator,
    SwipeItemListener, OnItemClickListener, ActivityResultCallback<ActivityResult>, ImagePickCallback {

    /**
     * Only the right menu gets an item; leftMenu is left untouched. textColor -1 is the color int
     * 0xFFFFFFFF, opaque white.
     */
    override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu) {
        rightMenu.addMenuItem(
            SwipeMenuItem().apply {
                background = activity.resources.getDrawable(R.drawable.bg_right_red)
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = k6_2.a(activity, 70f)
                icon = activity.resources.getDrawable(R.mipmap.ic_delect)
                text = activity.getString(R.string.str_delete)
                textColor = -1
            }
        )
    }

    /**
     * The open menu is closed first, then the row leaves contactList and the same position goes to
     * the adapter; position must be a valid index or removeAt throws.
     */
    override fun onItemSwiped(viewHolder: SwipeViewHolder, position: Int) {
        viewHolder.close()
        activity.contactList.removeAt(position)
        activity.contactAdapter.notifyItemRemoved(position)
    }

    /**
     * The tapped position goes under "contact_position" and the model as a Serializable under
     * "data", the keys the detail screen's supplier reads back.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = activity.contactList[position]
        Intent(
            activity,
            ContactDetailActivity::class.java
        ).apply {
            putExtra("contact_position", position)
            val bundle = Bundle()
            bundle.putSerializable("data", model)
            putExtras(bundle)
            activity.startActivity(this)
        }
    }

    /**
     * Acts only on RESULT_OK with a non-null contact URI. For each returned row it takes the
     * display name and _ID, then queries the phone table filtered by that id; only the first phone
     * row is used, and a contact without one gets "".
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val contactData = result.data?.data
            val cr = activity.contentResolver
            if (null != contactData) {
                // use closes each cursor when its block ends, also when an exception is thrown.
                cr.query(contactData, null, null, null, null)?.use {
                    while (it.moveToNext()) {
                        val contactName =
                            it.getString(it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        val contactId = it.getString(it.getColumnIndex(ContactsContract.Contacts._ID))
                        cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            arrayOf(contactId ?: ""), null
                        )?.use { phones ->
                            val phoneNumber =
                                if (phones.moveToNext()) phones.getString(phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )) else ""
                            l6_2.c("contact data $contactName phone $phoneNumber")
                            // Spaces are stripped before comparing, so "138 0000 1111" and
                            // "13800001111" count as the same number.
                            val formatNumber =
                                if (phoneNumber.isEmpty()) "" else phoneNumber.replace(" ", "")
                            // A duplicate needs both the space-stripped number and the exact name
                            // to match. Picking the same name with the same number shows the
                            // toast, while the same name with another number, or another name with
                            // the same number, is added.
                            val checkContact = activity.contactList.firstOrNull {
                                it.contactType.run { if (isEmpty()) "" else replace(" ", "") } == formatNumber && contactName == it.contactName
                            }
                            if (null == checkContact) {
                                ContactModel().apply {
                                    this.contactName = contactName
                                    contactType = if (phoneNumber.isEmpty()) "" else phoneNumber.replace(
                                        " ",
                                        ""
                                    )
                                }.let {
                                    activity.contactList.add(it)
                                    // The entry was appended, so its index is size - 1.
                                    activity.contactAdapter.notifyItemInserted(activity.contactList.size - 1)
                                    activity.contactAdapter.notifyDataSetChanged()
                                }
                                phones.close()
                            } else {
                                activity.showToast(R.string.str_contact_already_exists)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        // Nothing happens unless every permission asked for was granted.
        if (allGranted) {
            // The limit is checked only here, before the picker opens: with maxContactCount 10 and
            // 9 entries the picker launches, with 10 the toast shows instead.
            if (activity.contactList.size < activity.maxContactCount) {
                Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).let {
                    activity.resultLauncher?.launch(it)
                }
            } else {
                Toast.makeText(activity, R.string.str_max_contact_count, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
