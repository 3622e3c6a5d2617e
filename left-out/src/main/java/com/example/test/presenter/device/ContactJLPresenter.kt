/*
 * Keeps an address book in contacts and stores it as JSON under "setting_address_book" for the
 * logged-in user and current device. initData reads the stored list and maps each AddressBookBean
 * to a ContactModel for the view. saveDB first normalizes every contact number in place, then
 * writes the whole list. Both the presenter's own onFinish and FileTransferCallback.onFinish save
 * and hide progress. Both failure paths log the code, hide progress and pass it to handleError.
 * Callers fill contacts before any save.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import callback.FileTransferListener
import com.example.blesdk.bean.function.AddressBookBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.ui.device.model.ContactModel
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import contract.ResultCallback
import json.JsonUtils
import manager.CallbackRegistry
import com.google.gson.reflect.TypeToken
import view.ContactView

class ContactJLPresenter(contactView: ContactView) : BasePresenter<ContactView>(contactView),
    ResultCallback {

    /**
     * Public and mutable; saveDB serializes exactly what is here and rewrites each entry's
     * contactNum in place.
     */
    val contacts = ArrayList<AddressBookBean>()

    /**
     * Created lazily; unregisterCallbacks removes it from CallbackRegistry and creates it there if
     * it was never used.
     */
    private val fileTransferCallback by lazy {
        FileTransferCallback(this)
    }

    override fun unregisterCallbacks() {
        CallbackRegistry.getInstance().unregister(fileTransferCallback)
    }

    override fun onFailure(errorCode: Int) {
        u_2.h0(u_2.c, "ContactPresenter", "errorCode $errorCode")
        baseView.hideProgress()
        handleError(errorCode)
    }

    fun initData() {
        startAsyncTask("", {
            val get = DataCacheUtils.getInstance()?.loggedUser
            var data: DataSetting? = null
            if (null != get) {
                data = SettingImpl.getData(
                    get.userId, DeviceManager.getService().currentDevice.bleMac, "setting_address_book"
                )
            }
            data
        }, {
            if (null != it) {
                val contactsData = JsonUtils.fromJsonArray<AddressBookBean>(
                    it.dataValue,
                    object : TypeToken<List<AddressBookBean>>() {}.type
                )
                val listData = ArrayList<ContactModel>()
                // The number is carried into contactType; the index is ignored.
                contactsData.forEachIndexed { _, it ->
                    listData.add(ContactModel().apply {
                        contactName = it.contactName
                        contactType = it.contactNum
                    })
                }
                baseView.showContacts(listData)
            }
        })
    }

    fun saveDB() {
        startAsyncTask(contacts, {
            // A null or empty number becomes "", and any other loses every space, e.g. "12 34 56"
            // becomes "123456"; the beans in contacts are changed, not copies.
            it.forEach { address ->
                // 处理数据
                address.contactNum = if (address.contactNum.isNullOrEmpty()) {
                    ""
                } else {
                    address.contactNum!!.replace(" ", "")
                }
            }
            val setting = DataSetting()
            setting.mac = DeviceManager.getService().currentDevice.bleMac
            setting.dataKey = "setting_address_book"
            setting.dataValue = JsonUtils.toJson(it)
            // The row is still written without a logged-in user; userId then keeps the DataSetting
            // default.
            val get = DataCacheUtils.getInstance()?.loggedUser
            if (null != get) {
                setting.userId = get.userId
            }
            SettingImpl.saveData(setting)
        }, {
            // A saveData result above zero counts as success; 0 or below reports failure.
            if (it > 0) baseView.onSaveSuccess()
            else baseView.onSaveFailed()
        })
    }

    /**
     * hideProgress runs right after the save task starts, before its outcome is known; the outcome
     * arrives later as onSaveSuccess or onSaveFailed.
     */
    override fun onFinish() {
        saveDB()
        baseView.hideProgress()
    }

    override fun onResult(data: Any?) {
        val backCode = data as Int?
    }

    private class FileTransferCallback(private val presenter: ContactJLPresenter) :
        FileTransferListener {
        override fun onProgress(progress: Float) {
        }

        override fun onFailure(errorCode: Int) {

            u_2.h0(u_2.c, "ContactPresenter", "errorCode $errorCode")
            presenter.baseView.hideProgress()
            presenter.handleError(errorCode)
        }

        /**
         * Same steps as the presenter's onFinish: a finished transfer triggers a save of the
         * current contacts, then progress is hidden.
         */
        override fun onFinish() {
            presenter.saveDB()
            presenter.baseView.hideProgress()
        }
    }
}
