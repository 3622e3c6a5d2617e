/*
 * Lists dial categories in a RecyclerView, using a category list and an adapter that are both
 * built lazily by factories. setupViews registers for EventBus, subscribes, asks DialListPresenter
 * to load the list, and then sets up the RecyclerView. A HomeDialEvent triggers a fresh load, but
 * only when its dial id matches a dial in the current category list.
 */
package ui.dial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.AdapterFactory
import base.BaseMvpFragment
import app.binding2.RecommendDialBinding
import app.callback2.SportActionHandler
import com.example.blesdk.bean.function.DialInfoBean
import com.example.test.R
import com.example.test.ui.device.adapter.DialTypeAdapter
import com.example.test.ui.device.model.DialModel
import com.example.test.ui.device.model.DialTypeModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import app.device.callback.MessageListFactory
import contract.RecommendDialView
import app.core.DividerBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.DialListPresenter
import app.device.presenter.SettingActionDispatcher

class RecommendDialFragment : BaseMvpFragment<DialListPresenter, RecommendDialBinding>(),
    RecommendDialView {
    /**
     * Built once, on first access, from MessageListFactory(21); the cast is unchecked, so a wrong
     * element type only fails when the list is used.
     */
    private val dialTypeList: List<DialTypeModel> by lazy { MessageListFactory(
        21
    ).invoke() as List<DialTypeModel> }
    /**
     * Created lazily by AdapterFactory with this fragment and 26; it is first touched when it is
     * attached to the RecyclerView below.
     */
    val adapter: DialTypeAdapter by lazy { AdapterFactory(this,
        26).invoke() as DialTypeAdapter }

    @JvmField
    var selectedDial: DialInfoBean? = null

    fun getDialTypes(): List<DialTypeModel> {
        return dialTypeList
    }

    override fun setupViews() {
        AppUtils.registerEventBus(this)

        // The subscription and loadDialList run before the binding null check, so they happen even
        // when the view is missing.
        BasePresenter.subscribeData(
            "", SettingActionDispatcher(
                19
            ), SportActionHandler(
                presenter, 29
            )
        )
        presenter.loadDialList()
        val binding = binding
        if (binding == null) {
            return
        }

        binding.dialType.layoutManager = LinearLayoutManager(getViewContext())
        val build = DividerBuilder(getViewContext())
        // A transparent divider of qb_px_10 only adds spacing between the category rows.
        build.setColor(binding.dialType.resources.getColor(android.R.color.transparent))
        build.setSize(R.dimen.qb_px_10)
        binding.dialType.addItemDecoration(build.build())
        binding.dialType.adapter = adapter
        // With no item animator, a reloaded list is redrawn without change animations.
        binding.dialType.itemAnimator = null
    }

    override fun getViewContext(): Context {
        return activity as Context
    }

    override fun createPresenter(): BasePresenter {
        return DialListPresenter(this)
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    override fun loadData() {
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * 刷新首页展示正在使用的表盘图片
     *
     * @param homeDialEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeDialRefreshEvent(homeDialEvent: EventBusBeans.HomeDialEvent) {
        var bean: DialModel? = null
        // The scan stops at the first match: the break ends the inner loop, and the bean null
        // guard skips every later category. For example, a match in the first category means the
        // second and third are never examined.
        for (dialType in getDialTypes()) {
            if (bean == null) {
                val dials = dialType.dials
                if (dials != null) {
                    for (dialModel in dials) {
                        val dialBean = dialModel.dialBean
                        // Categories with a null dials list and dials with a null dialBean are
                        // skipped.
                        if (dialBean != null && dialBean.id == homeDialEvent.dialId) {
                            bean = dialModel
                            break
                        }
                    }
                }
            }
        }
        // The matched DialModel is used only as a flag, so a reload happens just when the event's
        // id is already known locally.
        if (bean != null) {
            presenter.loadDialList()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        val rootView = inflater.inflate(R.layout.fragment_dial_recommend, container, false)
        val dialType = te_2.a(R.id.dialType, rootView) as RecyclerView?
        if (dialType == null) {
            val id = R.id.dialType
            throw NullPointerException(
                "Missing required view with ID: " +
                        rootView.resources.getResourceName(id)
            )
        }
        // The layout root must be a NestedScrollView, otherwise this cast throws.
        return RecommendDialBinding(rootView as NestedScrollView, dialType)
    }
}
