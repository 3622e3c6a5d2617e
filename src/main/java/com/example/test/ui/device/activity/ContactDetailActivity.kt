/*
 * Shows one contact's name and number in two InputViews, each limited to 24 characters. The
 * contact comes from contactModel, which ContactDetailSupplier fills on first access.
 * inflateBinding builds the binding by hand, looking up each required view in turn and throwing if
 * one is missing. Title actions go to ContactDetailListener, number edits go to a text watcher,
 * and initData does nothing.
 */
package com.example.test.ui.device.activity

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.EditTextWatcher as TextChangeWatcher
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.ContactModel
import com.example.test.ui.view.InputView
import com.example.test.ui.view.TitleView
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import app.device.callback.ContactDetailListener
import app.device.callback.ContactDetailSupplier
import app.binding2.ContactDetailBinding
import app.mvp.base.BasePresenter
import presenter.ReminderView

class ContactDetailActivity : XXBaseActivity<DialMarketPresenter, ContactDetailBinding>(), ReminderView {

    val extraLazy = lazy(ContactDetailSupplier(this, 0))
    /**
     * Filled on first access, which is initView here; a value that is not a ContactModel throws
     * ClassCastException.
     */
    private val contactModelLazy = lazy(ContactDetailSupplier(this, 1))
    val contactModel: ContactModel get() = contactModelLazy.value as ContactModel

    override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 2)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(ContactDetailListener(this))
        binding.nameIv.setText(contactModel.contactName)
        binding.numberIv.setText(contactModel.contactType)
        binding.nameIv.setLimit(24)
        binding.numberIv.setLimit(24)
        // The watcher is attached to the inner EditText of the number field, so it sees each edit.
        binding.numberIv.etInputET.addTextChangedListener(TextChangeWatcher(this, 3))
    }

    override fun initData() {}

    override fun inflateBinding(): Any {
        val view = layoutInflater.inflate(R.layout.activity_contact_detail, null, false)
        // viewId always holds the last id looked up, so the exception names the view that was
        // missing; for example, a missing numberIv puts numberIv's resource name in the message.
        var viewId = R.id.nameIv
        val nameIv = te_2.a<View>(viewId, view) as InputView?
        if (nameIv != null) {
            viewId = R.id.numberIv
            val numberIv = te_2.a<View>(viewId, view) as InputView?
            if (numberIv != null) {
                viewId = R.id.titleView
                val titleView = te_2.a<View>(viewId, view) as TitleView?
                if (titleView != null) {
                    // The layout root must be a LinearLayout, or this cast throws.
                    return ContactDetailBinding(view as LinearLayout, nameIv, numberIv, titleView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_VALUE = 0x0
    }
}
