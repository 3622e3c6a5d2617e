/*
 * Lists contacts and lets the user add, edit or remove them. One contactList backs ContactAdapter,
 * so showContacts refills it in place and notifies the adapter. initData starts an async load and
 * registers a DeviceHandler whose callback is the presenter. The swipe menu, item menu, item
 * clicks and the result launcher all go to ContactPickListener, and the add icon goes to
 * TempMonitorClickListener. An edited contact comes back as an EventBus ContactEvent, which
 * replaces the entry at its position unless it matches an existing contact.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.p0_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.ContactAdapter
import com.example.test.ui.device.model.ContactModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.belsara.xkllmagent.activity.TempMonitorClickListener
import app.device.link.DeviceHandler
import app.ble2.BleResultHelper
import app.util.factory.DeviceActionDispatcher
import view.ContactView
import org.greenrobot.eventbus.ThreadMode
import app.core.DividerBuilder
import app.device.callback.ContactPickListener
import org.greenrobot.eventbus.Subscribe
import app.binding2.ContactBinding
import app.mvp.base.BasePresenter
import app.handler.CallbackHandler
import toast.ToastUtils
import app.device.presenter.SettingActionDispatcher
import app.device.presenter.ContactPresenter2
import app.device.presenter.ContactSettingHandler2

class ContactActivity : XXBaseActivity<ContactPresenter2, ContactBinding>(), ContactView {

    private val contactListLazy = lazy { mutableListOf<ContactModel>() }
    /**
     * The adapter holds the same list instance, so changes to contactList show once a notify call
     * follows.
     */
    private val contactAdapterLazy = lazy { ContactAdapter(contactListLazy.value) }
    val contactList: MutableList<ContactModel> get() = contactListLazy.value
    val contactAdapter: ContactAdapter get() = contactAdapterLazy.value

    /**
     * Null until registerResultLauncher runs; the results it delivers go to ContactPickListener.
     */
    var resultLauncher: ActivityResultLauncher<Any?>? = null

    val maxContacts = 20

    override fun createPresenter(): BasePresenter {
        return ContactPresenter2(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun getContext(): Context {
        throw NullPointerException()
    }

    override fun registerResultLauncher(savedInstanceState: Bundle?) {
        resultLauncher = registerForActivityResult(
            p0_2(5) as ActivityResultContract<Any?, ActivityResult>,
            ContactPickListener(this)
        )
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 15))
        binding.contactList.setLayoutManager(LinearLayoutManager(this))
        binding.contactList.setSwipeMenuCreator(ContactPickListener(this))
        binding.contactList.setOnItemMenuClickListener(ContactPickListener(this))
        binding.contactList.setAdapter(contactAdapter)
        // A transparent divider of qb_px_10 size, which works only as spacing between rows.
        val dividerBuilder = DividerBuilder(this)
        dividerBuilder.color(resources.getColor(android.R.color.transparent))
        dividerBuilder.sizeRes(R.dimen.qb_px_10)
        binding.contactList.addItemDecoration(dividerBuilder.build())
        contactAdapter.setOnItemClickListener(ContactPickListener(this))
        binding.addIv.setOnClickListener(TempMonitorClickListener(this, 11))
    }

    override fun initData() {
        val contactPresenter = presenter
        BasePresenter.runAsync("", SettingActionDispatcher(9), ContactSettingHandler2(contactPresenter, 0))
        val bleService = BleResultHelper.getInstance()
        // Same listener wiring as the other device screens, so BLE results reach the presenter;
        // here no command is sent and no progress is shown.
        val listener = DeviceHandler()
        listener.handler = CallbackHandler(listener)
        listener.callback = contactPresenter
        bleService.addCallback(listener)
    }

    override fun inflateBinding(): Any {
        return ContactBinding.inflate(layoutInflater)
    }

    override fun onSaveSuccess() {
        ToastUtils.showToast(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.showToast(R.string.str_save_fail)
    }

    override fun showContacts(contacts: List<ContactModel>) {
        // Clears and refills the list in place because the adapter holds this list, then redraws
        // everything.
        contactList.clear()
        contactList.addAll(contacts)
        contactAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactEvent(contactEvent: EventBusBeans.ContactEvent) {
        // Events with a negative position are ignored.
        if (contactEvent.position > -1) {
            var repeatContact: ContactModel? = null

            // a contact is a duplicate when the number (ignoring spaces) and the name both match
            for (contact in contactList) {
                var name = ""
                var phone = ""

                if (!contact.contactType.isEmpty()) {
                    // Spaces are removed before comparing, so "123 45" and "12345" match; an empty
                    // number stays "", so two empty numbers match when the names match.
                    val newPhoneNumber = contact.contactType.replace(" ", "")
                    phone = newPhoneNumber
                }

                if (!contactEvent.contactModel.contactType.isEmpty()) {
                    val newPhoneNumber = contactEvent.contactModel.contactType.replace(" ", "")
                    name = newPhoneNumber
                }

                if (phone == name && contact.contactName == contactEvent.contactModel.contactName) {
                    repeatContact = contact
                    break
                }
            }

            if (repeatContact != null) {
                showToast(R.string.str_contact_already_exists)
            } else {
                // The position must be below contactList.size, or the set call throws
                // IndexOutOfBoundsException.
                contactList[contactEvent.position] = contactEvent.contactModel
                // Only the changed row is redrawn.
                contactAdapter.notifyItemChanged(contactEvent.position)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0x0
    }
}
