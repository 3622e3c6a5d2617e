/*
 * Shows the recommended dial categories in a vertical list and keeps every dial in it stamped with
 * the watch's current dial info. initView registers for EventBus events, asks the presenter for
 * the local dial info and the recommended dials, and then sets up the RecyclerView. The presenter
 * answers through setDialInfo and setDialTypes, which may arrive in either order, so each one
 * copies the stored dialInfo onto all dials before it notifies the adapter. A home dial event
 * reloads the recommendations only when its dial id is in the current list.
 */
package com.example.test.ui.device.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.blesdk.bean.function.DialInfoBean
import com.example.test.presenter.device.DialRecommendPresenter
import com.example.test.ui.XXBaseFragment
import com.example.test.ui.device.adapter.DialTypeAdapter
import com.example.test.ui.device.model.DialTypeModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.divider.ItemDecoration
import com.example.test.utils.DateUtils
import com.rw.revivalfit.R
import contract.DialRecommendView
import databinding.FragmentDialRecommendBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialRecommendFragment : XXBaseFragment<DialRecommendPresenter, FragmentDialRecommendBinding>(),
    DialRecommendView {
    private var dialInfo: DialInfoBean? = null
    /**
     * The adapter receives this list when it is created; afterwards the list is only cleared and
     * refilled, never reassigned.
     */
    val dialTypes: MutableList<DialTypeModel> by lazy { ArrayList() }

    val adapter: DialTypeAdapter by lazy {
        DialTypeAdapter(dialTypes).apply {
            addChildClickViewIds(R.id.moreTv)
            setOnItemChildClickListener(AppSession(this@DialRecommendFragment))
        }
    }

    override fun createPresenter(): DialRecommendPresenter {
        return DialRecommendPresenter(this)
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // Both requests are sent before the list view is configured; their results come back
        // through setDialInfo and setDialTypes.
        presenter.getLocalDialInfo()
        presenter.loadRecommendDials()
        binding?.dialType?.apply {
            layoutManager = LinearLayoutManager(hostContext)
            addItemDecoration(ItemDecoration(ItemDecoration.Builder(hostContext).apply {
                setColor(resources.getColor(android.R.color.transparent))
                setSize(R.dimen.qb_px_10)
            }))
            adapter = this@DialRecommendFragment.adapter
            // With no item animator, the change notifications from setDialInfo redraw rows without
            // change animations.
            itemAnimator = null
        }
    }

    override fun initData() {
    }

    override fun createLayoutView(): View? {
        return binding?.root
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDialRecommendBinding {
        return FragmentDialRecommendBinding.inflate(inflater, container, false)
    }

    /**
     * If dial info came first, it is applied to every dial of every category here, with null dial
     * lists treated as empty. For example, categories holding 3 dials and none give 3 stamped
     * dials.
     */
    override fun setDialTypes(mDialTypes: ArrayList<DialTypeModel>) {
        dialTypes.clear()
        dialTypes.addAll(mDialTypes)
        dialInfo?.let {
            dialTypes.flatMap { it.dials.orEmpty() }.forEach { dial -> dial.dialInfoBean = it }
        }
        adapter.notifyDataSetChanged()
    }

    override fun loadData() {

    }

    override fun setDialInfo(infoBean: DialInfoBean) {
        this.dialInfo = infoBean
        dialTypes.flatMap { it.dials.orEmpty() }.forEach { it.dialInfoBean = infoBean }
        // Covers positions 0 to dialTypes.size - 1, one position per category.
        adapter.notifyItemRangeChanged(0, dialTypes.size)
    }

    override fun getHostContext(): Context {
        return activity as Context
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeDialRefreshEvent(homeDialEvent: EventBusBeans.HomeDialEvent) {
        // Checks the event's dialId against the dialBean id of every dial in every category. With
        // no match nothing happens; any match reloads the whole recommendation list.
        dialTypes.find { dialTypeModel ->
            dialTypeModel.dials?.find { it.dialBean?.id == homeDialEvent.dialId } != null
        }?.apply {
            presenter.loadRecommendDials()
        }
    }

    private fun unregisterEventBus() {
        DateUtils.unregisterEventBus(this)
    }
}
