/*
 * Lists sport records in a vertical RecyclerView and reloads them on three paths: initData,
 * onSportDeleted and an EventBus SyncEvent of type 8. Each reload is the same subscribeData call,
 * with an empty string, SportTaskFunction 19 and a SportActionHandler for the presenter with code
 * 8. The activity registers with EventBus in initView and unregisters in onDestroy, so onSyncSport
 * receives events only between those two calls.
 */
package com.example.test.ui.sport.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.SportActionHandler
import app.callback2.SportTaskFunction
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.sport.adapter.SportRecordAdapter
import com.example.test.ui.sport.model.SportRecordModel
import com.example.test.utils.AppUtils
import app.events.RenderListener
import app.binding2.SportRecordBinding
import app.core.DividerBuilder
import app.dialog.TipsDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.extras.DispatchHandler
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import app.sport2.SportRecordPresenter
import app.sport.ObjectSupplier
import app.sport.SportRecordItemListener2
import app.sport.SportRecordSupplier

class SportRecordActivity : XXBaseActivity<SportRecordPresenter, SportRecordBinding>(), RenderListener {
    companion object {
        const val DEFAULT_TAB = 0
    }

    val adapterLazy = lazy { ObjectSupplier(9).invoke() }
    /**
     * Kept as a Lazy object, not a delegate, so it is read through value. getItemList casts that
     * value to MutableList<SportRecordModel> without a check.
     */
    val itemListLazy = lazy { ObjectSupplier(10).invoke() }
    /**
     * A value of -1 means no record is selected; onSportDeleted resets it to -1.
     */
    var selectedPosition = -1
    /**
     * The adapter attached to sportList; getAdapter casts it to SportRecordAdapter, so it must be
     * one.
     */
    val adapterLazyHolder by lazy { SportRecordSupplier(this, 0).invoke() }
    /**
     * Reading value creates the dialog, so onSportDeleted builds it if it was never created.
     */
    val loadingDialogLazy = lazy { SportRecordSupplier(this, 1).invoke() }

    override fun createPresenter(): BasePresenter {
        return SportRecordPresenter(this)
    }
    override fun getRootView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    override fun createViewBinding(): SportRecordBinding {
        return SportRecordBinding.inflate(layoutInflater)
    }

    @Suppress("UNCHECKED_CAST")
    fun getItemList(): MutableList<SportRecordModel> {
        return itemListLazy.value as MutableList<SportRecordModel>
    }

    fun getAdapter(): SportRecordAdapter {
        return adapterLazyHolder as SportRecordAdapter
    }

    /**
     * Clears the selection, dismisses the TipsDialog and reloads the list. It posts UnitEvent(0)
     * only when position is 2 or less. Example: deleting position 2 posts the event and deleting
     * position 3 does not. Any negative position also posts it.
     */
    fun onSportDeleted(position: Int) {
        selectedPosition = -1
        (loadingDialogLazy.value as TipsDialog).dismiss()
        val sportRecordView = getPresenter()
        BasePresenter.subscribeData(
            "", SportTaskFunction(19), SportActionHandler(
                sportRecordView, 8
            )
        )
        if (position <= 2) {
            EventBus.getDefault().post(EventBusBeans.UnitEvent(0))
        }
    }


    override fun initData() {
        val sportRecordView = getPresenter()
        BasePresenter.subscribeData(
            "", SportTaskFunction(19), SportActionHandler(
                sportRecordView, 8
            )
        )
    }

    override fun initView() {
        // Paired with the unregister call in onDestroy. EventBus holds its subscribers, so leaving
        // out the unregister would keep the activity reachable after it ends.
        AppUtils.registerEventBus(this)
        binding.apply {
            titleView.setOnTitleListener(DispatchHandler(this@SportRecordActivity, 5))
            sportList.apply {
                layoutManager = LinearLayoutManager(this@apply.context, RecyclerView.VERTICAL, false)
                val divider = DividerBuilder(this@SportRecordActivity)
                // A transparent divider of height qb_px_10 adds spacing between records.
                divider.setColor(resources.getColor(android.R.color.transparent))
                divider.setHeight(R.dimen.qb_px_10)
                addItemDecoration(divider.build())
                adapter = this@SportRecordActivity.getAdapter()
            }
            getAdapter().apply {
                // Click and long click each get their own SportRecordItemListener2 bound to this
                // activity.
                setOnItemClickListener(SportRecordItemListener2(this@SportRecordActivity))
                setOnItemLongClickListener(SportRecordItemListener2(this@SportRecordActivity))
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread. Only sync type 8 reloads the list; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSport(syncSport: EventBusBeans.SyncEvent) {
        if (syncSport.getSyncType() == 8) {
            // 数据更新
            val sportRecordView = getPresenter()
            BasePresenter.subscribeData(
                "", SportTaskFunction(19), SportActionHandler(
                    sportRecordView, 8
                )
            )
        }
    }


}
