/*
 * Delivers the result of a presenter's contact-list work to the owner's ContactView, branching on
 * kind. Kind 0 expects the saved row id and reports success or failure. Other kinds expect the
 * stored DataSetting; its value goes with a List<AddressBookBean> type token to j6_2.b, and each
 * returned entry becomes a ContactModel passed to showContacts. A null setting shows nothing.
 */
package app.device.presenter

import com.example.blesdk.bean.function.AddressBookBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.ContactModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import view.ContactView

class ContactSettingHandler : Function1<Any?, Any> {

    @JvmField
    val owner: ContactPresenter

    @JvmField
    val kind: Int

    constructor(owner: ContactPresenter, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // A null or non-Long value makes this cast throw.
                val rowId = value as Long
                // The saved row id tells how the save went: above zero it was stored.
                if (rowId > 0) {
                    (owner.baseView as ContactView).onSaveSuccess()
                } else {
                    (owner.baseView as ContactView).onSaveFailed()
                }
                return Unit
            }
            else -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    // The type token keeps the List<AddressBookBean> element type, which erasure
                    // would otherwise drop.
                    val listType = object : TypeToken<List<AddressBookBean>>() {}.type
                    val list = j6_2.b(setting.getDataValue(), listType) as List<AddressBookBean>
                    val arrayList = ArrayList<ContactModel>()
                    // Order is kept: models are added in the same order as the stored entries.
                    for (addressBookBean in list) {
                        val contactModel = ContactModel()
                        contactModel.setContactName(addressBookBean.getContactName())
                        contactModel.setContactType(addressBookBean.getContactNum())
                        arrayList.add(contactModel)
                    }
                    (this.owner.baseView as ContactView).showContacts(arrayList)
                }
                return Unit
            }
        }
    }
}
