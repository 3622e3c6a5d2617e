/*
 * Shows one day of breathing records: a ring with the day's total minutes against a 10-minute
 * goal, and a list of that day's sessions. When the fragment loads, and again whenever a sync
 * event of type 7 arrives, the same presenter request is issued, and its result is expected to
 * reach showBreatheData. inflateBinding builds the view binding. setupViews then wires the list
 * and registers for EventBus, and onDestroy unregisters.
 */
package app.device2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentBreatheDayBinding
import com.example.test.R
import com.example.test.ui.device.adapter.BreatheItemAdapter
import com.example.test.ui.main.model.BreatheDayDataModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.CircleProgressView
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import app.ui.contract.BloodPressureSyncView
import app.core.DividerBuilder
import org.greenrobot.eventbus.Subscribe
import app.device.presenter.ResultHandler
import app.device.callback.MessageListFactory
import app.mvp.base.BasePresenter
import base.BaseMvpFragment
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.ActionDispatcher
import app.presenter2.IdlePresenter

/**
 * 呼吸记录展示
 */
class BreatheDayFragment : BaseMvpFragment<IdlePresenter, FragmentBreatheDayBinding>(),
    BloodPressureSyncView {

    /** The list the breathe adapter from PresenterFactory kind 15 is built over. */
    @JvmField
    val breatheItems: Lazy<MutableList<Any?>> = lazy { ArrayList<Any?>() }

    /**
     * Starts with an empty list. showBreatheData replaces its contents with each day's items.
     */
    private val breatheAdapter by lazy { BreatheItemAdapter(R.layout.item_data_breathe, ArrayList()) }

    private val lazyHelper: MessageListFactory by lazy {
        MessageListFactory(21)
    }

    /**
     * Registers this fragment for EventBus so onSyncEvent receives events. onDestroy must
     * unregister it, or the bus keeps a reference to the destroyed fragment.
     */
    override fun setupViews() {
        AppUtils.registerEventBus(this)
        binding?.run {
            // Inside run, the binding is the innermost receiver, so breatheItems here is the
            // binding's RecyclerView, not the lazy list field of the same name.
            breatheItems.addItemDecoration(
                DividerBuilder(context).apply {
                    setColor(breatheItems.resources.getColor(R.color.color_3cfff))
                    setSize(R.dimen.qb_px_1)
                }.build()
            )
            breatheItems.layoutManager = LinearLayoutManager(context)
            breatheItems.adapter = breatheAdapter
            // The "10" matches the 10-minute goal that showBreatheData uses to scale the ring.
            tips.text = "10"+getString(R.string.str_mins)
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so callers must only ask while it is
     * attached.
     */
    override fun getContext2(): Context = requireActivity()

    override fun createPresenter(): BasePresenter {
        return IdlePresenter(this)
    }

    override fun getRootView(): View? {
        return binding?.root
    }


    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Runs on the main thread, so the request and any UI work that follows start there. Only
     * syncType 7 triggers a reload, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        when (syncEvent.syncType) {
            7 -> {
                presenter.subscribeData(
                    "",
                    ActionDispatcher(13),
                    ResultHandler(presenter, 5)
                )
            }
        }
    }

    /**
     * viewId always holds the ID of the most recent lookup. If a lookup yields null, the exception
     * names exactly that view. The lookups run in a fixed order, so the first missing view is the
     * one reported.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        val rootView = inflater.inflate(R.layout.fragment_breathe_day, container, false)
        // 记录当前查找的控件 ID，用于缺失时的报错信息
        var viewId = R.id.breatheItems
        val breatheItems = te_2.a(viewId, rootView) as RecyclerView?
        if (breatheItems != null) {
            viewId = R.id.emptyView
            val emptyView = te_2.a(viewId, rootView) as TextView?
            if (emptyView != null) {
                viewId = R.id.progress
                val progress = te_2.a(viewId, rootView) as CircleProgressView?
                if (progress != null) {
                    viewId = R.id.tips
                    val tips = te_2.a(viewId, rootView) as TextView?
                    if (tips != null) {
                        // The root is cast to NestedScrollView, so the layout's root element must
                        // be one, or this cast throws.
                        return FragmentBreatheDayBinding(
                            rootView as NestedScrollView,
                            breatheItems,
                            emptyView,
                            progress,
                            tips
                        )
                    }
                }
            }
        }
        val missingId = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun initData() {

    }

    /** The day's total against the 10-minute goal on the ring, and its sessions in the list. */
    fun showBreatheData(model: BreatheDayDataModel) {
        // Scales the ring as totalMin / 10, capped at a full ring. For example, 4 minutes gives
        // 0.4 and 15 minutes gives 1. The text is measured before invalidate so the redraw uses
        // the new text width.
        binding?.progress?.let {
            val text = model.totalMin.toString()
            it.progress = if (model.totalMin >= 10) 1f else model.totalMin / 10f
            it.progressText = text
            it.textWidth = it.textPaint.measureText(text)
            it.invalidate()
        }
        // When items is null, the method returns after updating the ring only. The list and the
        // empty view keep whatever they showed before.
        val items = model.items ?: return
        breatheAdapter.setList(items)
        // The empty view shows only for a non-null, empty list.
        binding?.emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Sends the same request as a type-7 sync event, so the first load and later syncs fill the
     * screen the same way.
     */
    override fun loadData() {
        presenter.subscribeData(
            "",
            ActionDispatcher(13),
            ResultHandler(presenter, 5)
        )
    }
}
