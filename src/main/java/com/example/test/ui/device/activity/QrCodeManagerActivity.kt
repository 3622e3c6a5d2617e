/*
 * Shows a list of entries in a RecyclerView with a title bar that closes the screen. The items
 * come from MessageListFactory(9) and the adapter from AdapterFactory, both created lazily, and
 * item clicks go to QrCodeManagerClickListener. createBinding binds the two views by hand, and
 * initData does nothing.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.callback.MessageListFactory
import app.device.callback.QrCodeManagerClickListener
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.MessageAdapter
import com.example.test.ui.view.TitleView
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import app.core.DividerBuilder
import app.binding2.RecyclerTitleBinding
import app.factory.AdapterFactory
import app.mvp.base.BasePresenter
import presenter.ReminderView

class QrCodeManagerActivity : XXBaseActivity<DialMarketPresenter, RecyclerTitleBinding>(), ReminderView {
    /**
     * Lazily built item list; initView uses its size as the RecyclerView's view cache size.
     */
    val messages = lazy(MessageListFactory(9))
    val adapter = lazy(AdapterFactory(this, 21))

    companion object {
        @JvmField
        val defaultValue = 0

    }

    override fun createPresenter(): BasePresenter {
        // Uses DialMarketPresenter with mode 4.
        return DialMarketPresenter(this, 4)
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun getViewContext(): Context {
        throw NullPointerException()
    }


    override fun initView() {
        binding.titleView.setOnTitleListener {
            finish()
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        val recyclerView = binding.recyclerView
        val dividerBuilder = DividerBuilder(this)
        // A transparent colour means the dividers only add qb_px_10 of spacing between rows.
        dividerBuilder.setColor(resources.getColor(android.R.color.transparent))
        dividerBuilder.setSizeRes(R.dimen.qb_px_10)
        recyclerView.addItemDecoration(dividerBuilder.build())
        // A cache as large as the list keeps every row view that has already been built instead of
        // rebinding it when it scrolls back.
        binding.recyclerView.setItemViewCacheSize((messages.value as List<*>).size)
        binding.recyclerView.setAdapter(adapter.value as MessageAdapter)
        (adapter.value as MessageAdapter).setOnItemClickListener(QrCodeManagerClickListener(this));
    }

    /**
     * Same binding pattern as the detail screen: `id` tracks the view being looked up, so the
     * exception names whichever of messageList or titleView is missing.
     */
    override fun createBinding(): Any? {
        val view = layoutInflater.inflate(R.layout.activity_qr_code_manager, null, false)
        var id = R.id.messageList
        val messageList = te_2.a(id, view) as RecyclerView?
        if (messageList != null) {
            id = R.id.titleView
            val titleView = te_2.a(id, view) as TitleView?
            if (titleView != null) {
                return RecyclerTitleBinding(view as LinearLayout, messageList, titleView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun initData() {
    }

}
