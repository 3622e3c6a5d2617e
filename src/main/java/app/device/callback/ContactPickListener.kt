/*
 * Serves as result, swipe, click and permission callback for the contact list of ContactActivity,
 * all working on activity.contactList and activity.contactAdapter. A full grant under
 * activity.maxContacts opens the system contact picker through activity.resultLauncher. The reply
 * lands in onActivityResult, which looks up name and first phone number and appends a ContactModel
 * unless a matching entry exists. A right swipe deletes a row, and a tap opens
 * ContactDetailActivity with the row's position and model.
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
import com.example.test.ui.device.activity.ContactActivity
import com.example.test.ui.device.activity.ContactDetailActivity
import com.example.test.ui.device.model.ContactModel
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.grid.SwipeItemListener
import app.grid.SwipeMenu
import app.grid.SwipeMenuCreator
import app.grid.SwipeMenuItem
import app.grid.SwipeViewHolder
import permission.ImagePickCallback

class ContactPickListener(private val activity: ContactActivity) : ActivityResultCallback<ActivityResult>,
    SwipeMenuCreator, SwipeItemListener, OnItemClickListener, ImagePickCallback {

    /**
     * Nothing happens unless the result is RESULT_OK and carries a contact URI. Each contact row
     * yields its display name and _ID; the _ID filters a second query on the phone table, of which
     * only the first row counts, and a contact with no phone gets "".
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val contactData = result.data?.data
            val cr = activity.contentResolver
            if (null != contactData) {
                // Both cursors sit in use blocks, so they are closed when the block exits,
                // normally or by exception.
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

                            // The number is compared without spaces, e.g. "+86 138 0000" becomes
                            // "+861380000".
                            val formatNumber = if (phoneNumber.isEmpty()) "" else phoneNumber.replace(" ", "")
                            // An existing entry blocks the add only when its space-stripped
                            // contactType equals formatNumber and its name is identical; a
                            // differing name or number leads to a new entry.
                            val checkContact = activity.contactList.firstOrNull {
                                it.contactType.run { if (isEmpty()) "" else replace(" ", "") } == formatNumber && contactName == it.contactName
                            }
                            if (null == checkContact) {
                                ContactModel().apply {
                                    this.contactName = contactName
                                    contactType = if (phoneNumber.isEmpty()) "" else phoneNumber.replace(" ", "")
                                }.let {
                                    activity.contactList.add(it)
                                    // The new model was added at the end, hence position size - 1.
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

    /**
     * One delete item is added on the right side, full row height, with white text (-1 as a color
     * int is 0xFFFFFFFF).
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
     * The row's menu is closed before the item is removed; list and adapter then receive the same
     * position, which must lie within contactList.
     */
    override fun onItemSwiped(viewHolder: SwipeViewHolder, position: Int) {
        viewHolder.close()
        activity.contactList.removeAt(position)
        activity.contactAdapter.notifyItemRemoved(position)
    }

    /**
     * ContactDetailActivity receives the row index as "contact_position" and the model serialized
     * under "data".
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

    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        // Nothing happens unless every permission asked for was granted.
        if (allGranted) {
            // With maxContacts 5, a list of 4 still opens the picker; at 5 the toast appears and
            // no picker is started.
            if (activity.contactList.size < activity.maxContacts) {
                Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).let {
                    activity.resultLauncher?.launch(it)
                }
            } else {
                Toast.makeText(activity, R.string.str_max_contact_count, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
