/*
 * Shows one page of dials in a three-column grid with pull-to-refresh and load-more. initData
 * registers a subscription through BasePresenter and then asks the presenter for page `page` of
 * `pageSize` items, for the type id held in dialTypeIdLazy. initView builds the refresh header and
 * footer, the grid, its item decoration and the adapter. The title, type id, adapter and item list
 * all come from lazies, so each is created on first read and cached after that. handleMessage ends
 * both the refresh and the load-more animation, whatever the message holds.
 */
package com.example.test.ui.device.activity

import app.callback2.SportActionHandler
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.device.callback.DialListRefreshListener
import app.device.callback.DialListProvider
import com.example.blesdk.bean.function.DialInfoBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.DialListAdapter
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import contract.DialListCallback
import databinding.DialListBinding
import decoration.ItemOffsetDecoration
import app.handler2.MessageHandler
import app.device.callbacks.MultiPurposeHandler
import app.mvp.base.BasePresenter
import app.device.presenter.DialPagePresenter
import app.device.presenter.SettingActionDispatcher
import app.factory.ServiceFactory
import refresh.RefreshFooter
import refresh.RefreshHeader

class DialListActivity : XXBaseActivity<DialPagePresenter, DialListBinding>(), DialListCallback, MessageHandler {
    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    var dialInfo: DialInfoBean? = null
    /**
     * Starts at 1 and is passed unchanged to loadDialPage, so the first request is page 1 of 18
     * items, which is six full rows in the three-column grid.
     */
    var page = 1
    val pageSize = 18
    /**
     * The int passed to DialListProvider selects which value the lazy yields. The casts at each
     * read (String, Number, DialListAdapter) throw ClassCastException if a different type comes
     * back.
     */
    val titleLazy = lazy(DialListProvider(this, 0))
    val dialTypeIdLazy = lazy(DialListProvider(this, 1))

    init {
        // created but not kept
        lazy(DialListProvider(this, 2))
    }

    val dialItemsLazy = lazy(ServiceFactory(28))
    val adapterLazy = lazy(DialListProvider(this, 3))

    /**
     * Only the MutableList type is checked at runtime; element types are erased, so a wrong
     * element type fails later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDialList(): MutableList<Any?> {
        return dialItemsLazy.value as MutableList<Any?>
    }

    override fun createPresenter(): DialPagePresenter {
        return DialPagePresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun getContext(): Context {
        throw NullPointerException()
    }

    override fun createBinding(): DialListBinding {
        return DialListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val presenter = getPresenter()
        BasePresenter.subscribeData("", SettingActionDispatcher(17), SportActionHandler(presenter, 27))
        // dialTypeIdLazy.value must be a Number; toInt truncates any fractional value.
        getPresenter().loadDialPage(
            (dialTypeIdLazy.value as Number).toInt(),
            page,
            pageSize
        )
    }

    override fun initView() {
        binding.titleView.setTitle(titleLazy.value as String)
        binding.titleView.setOnTitleListener(MultiPurposeHandler(this, 22))

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)

        val header = RefreshHeader()
        Handler(Looper.getMainLooper())
        header.activity = this
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied.
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_refresh_head, null)
        header.view = headerView
        header.icon = headerView.findViewById<ImageView>(R.id.headRefreshImageView)
        header.content = headerView.findViewById<TextView>(R.id.headContentTv)
        header.progress = headerView.findViewById<ProgressBar>(R.id.headProgressBar)
        binding.refreshLayout.setRefreshHeader(header)

        val footer = RefreshFooter()
        val footerView = LayoutInflater.from(this).inflate(R.layout.layout_refresh_foot, null)
        footer.view = footerView
        // These lookups use headContentTv and headProgressBar inside the footer layout; if that
        // layout lacks these ids, findViewById returns null.
        footer.content = footerView.findViewById<TextView>(R.id.headContentTv)
        footer.progress = footerView.findViewById<ProgressBar>(R.id.headProgressBar)
        binding.refreshLayout.setRefreshFooter(footer)

        // Refresh and load-more each get their own DialListRefreshListener instance.
        binding.refreshLayout.setOnRefreshListener(DialListRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(DialListRefreshListener(this))
        binding.dialList.layoutManager = GridLayoutManager(this, 3)
        val decoration = ItemOffsetDecoration(k6_2.a(this, 20f))
        decoration.excludeFromEnd = 0
        binding.dialList.addItemDecoration(decoration)
        binding.dialList.adapter = adapterLazy.value as DialListAdapter
    }

    override fun handleMessage(message: Message) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

}
