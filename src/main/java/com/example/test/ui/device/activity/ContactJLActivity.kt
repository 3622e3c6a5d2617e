/*
 * Activity that shows the user's contacts in a swipeable RecyclerView backed by a
 * ContactPresenter. contactAdapter holds the contactList instance itself, so showContacts and
 * onContactEvent change that list in place and then notify the adapter instead of replacing it.
 * initView registers the activity on EventBus and wires the title, swipe menu, row, add-button and
 * divider setup, while initData passes the presenter, wrapped in a ContactSettingHandler, to
 * BasePresenter.execute. Contact edits arrive as ContactEvent posts, and onDestroy unregisters
 * from EventBus so none reach a destroyed activity.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.p0_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.ContactBinding
import app.device.callback.ContactJLListener
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.ContactAdapter
import com.example.test.ui.device.model.ContactModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.belsara.xkllmagent.activity.TempMonitorClickListener
import app.core.DividerBuilder
import view.ContactView
import app.data.store.CallbackDispatcher
import app.device.presenter.ContactPresenter
import app.device.presenter.ContactPresenterCallback
import app.device.presenter.SettingActionDispatcher
import app.device.presenter.ContactSettingHandler
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils

class ContactJLActivity : XXBaseActivity<ContactPresenter, ContactBinding>(),
    ContactView {
    /**
     * Backing list for contactAdapter; because the adapter captures this same instance, whatever
     * is stored here is what the RecyclerView shows.
     */
    val contactList by lazy { ArrayList<ContactModel>() }
    val contactAdapter by lazy { ContactAdapter(contactList) }
    /**
     * Null until registerResultLauncher assigns the launcher built from the result contract and a
     * ContactJLListener callback.
     */
    var resultLauncher: ActivityResultLauncher<Any?>? = null
    val maxContactCount = 20


    fun getContext(): Context {
        throw NullPointerException()
    }


    override fun createPresenter(): ContactPresenter {
        return ContactPresenter(this)
    }

    override fun getContentView(): View {
        return viewBinding.root
    }

    override fun createViewBinding(): ContactBinding {
        return ContactBinding.inflate(layoutInflater)
    }


    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)

    }

    /**
     * After the success toast, onBackPressed leaves the screen, so a successful save also closes
     * the editor.
     */
    override fun onSaveSuccess() {
        ToastUtils.show(R.string.str_save_success)
        onBackPressed()
    }

    /**
     * Clears and refills the existing list rather than assigning a new one, because the adapter
     * keeps a reference to contactList; a full notify then redraws every row.
     */
    override fun showContacts(contacts: List<ContactModel>) {
        contactList.clear()
        contactList.addAll(contacts)
        contactAdapter.notifyDataSetChanged()
    }

    override fun registerResultLauncher(savedInstanceState: Bundle?) {
        resultLauncher = registerForActivityResult(
            p0_2(5) as ActivityResultContract<Any?, ActivityResult>,
            ContactJLListener(this@ContactJLActivity)
        )
    }

    override fun initData() {
        // presenter!! throws if no presenter has been set, so this relies on createPresenter
        // having run first.
        val contactPresenter = presenter!!
        BasePresenter.execute("", SettingActionDispatcher(8), ContactSettingHandler(contactPresenter, 1))
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        viewBinding.titleView.setOnTitleListener(CallbackDispatcher(this@ContactJLActivity, 7))
        viewBinding.contactList.layoutManager = LinearLayoutManager(this@ContactJLActivity)
        // Three separate ContactJLListener instances, all bound to this activity, act as swipe
        // menu creator, swipe menu click handler and row click handler.
        viewBinding.contactList.setSwipeMenuCreator(ContactJLListener(this@ContactJLActivity))
        viewBinding.contactList.setOnItemMenuClickListener(
            ContactJLListener(this@ContactJLActivity)
        )
        viewBinding.contactList.adapter = contactAdapter
        // A transparent divider of qb_px_10 only adds spacing between rows.
        viewBinding.contactList.addItemDecoration(
            DividerBuilder(this@ContactJLActivity)
                .setColor(this@ContactJLActivity.resources.getColor(android.R.color.transparent))
                .setSize(R.dimen.qb_px_10)
                .build()
        )
        contactAdapter.setOnItemClickListener(
            ContactJLListener(this@ContactJLActivity)
        )

        viewBinding.addIv.setOnClickListener(
            TempMonitorClickListener(
                this@ContactJLActivity,
                12
            )
        )
    }

    companion object {
        const val zeroCode = 0


    }


    /**
     * Delivered on the main thread because it edits the adapter's list and notifies the
     * RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactEvent(event: EventBusBeans.ContactEvent) {
        // A negative position means there is no row to replace, so the event is ignored.
        if (event.position > -1) {
            // Spaces in contactType are ignored but contactName must match exactly, e.g. a stored
            // type "138 0000" named "Ann" blocks an event with type "1380000" and name "Ann"; the
            // search also covers the entry at event.position itself.
            val existing = contactList.find {
                it.contactType.replace(" ", "") == event.contactModel.contactType.replace(
                    " ",
                    ""
                ) && it.contactName == event.contactModel.contactName
            }
            if (existing != null) {
                showToast(R.string.str_contact_already_exists)
                return
            }
            // The index must be below contactList.size, otherwise the assignment throws
            // IndexOutOfBoundsException.
            contactList[event.position] = event.contactModel
            contactAdapter.notifyItemChanged(event.position)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this@ContactJLActivity)
    }


}
