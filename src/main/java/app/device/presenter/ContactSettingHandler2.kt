/*
 * Turns results for ContactPresenter2 into ContactView calls. Type 0 rebuilds the contact list
 * from a stored DataSetting and shows it. Any other type reads a Long record id and reports save
 * success when it is positive, failure otherwise.
 */
package app.device.presenter

import view.ContactView
import com.google.gson.reflect.TypeToken
import com.example.blesdk.bean.function.AddressBookBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.ContactModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class ContactSettingHandler2(val presenter: ContactPresenter2, val type: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // A null setting ends the call without updating the view.
                val setting = data as DataSetting? ?: return
                val type = object : TypeToken<List<AddressBookBean>>() {}.type
                val list = j6_2.b(setting.dataValue, type) as List<AddressBookBean>
                val result = ArrayList<ContactModel>()
                list.forEach {
                    result.add(ContactModel().apply {
                        contactName = it.contactName
                        // contactType is filled from the bean's contactNum.
                        contactType = it.contactNum
                    })
                }
                (presenter.baseView as ContactView).showContacts(result)
            }
            else -> if (data as Long > 0) (presenter.baseView as ContactView).onSaveSuccess() else (presenter.baseView as ContactView).onSaveFailed()
        }
    }
}
