/*
 * Lists workout records: the presenter loads them, setRecords refills the lazily created backing
 * list and refreshes SportNewRecordAdapter, and healthNoDataLayout appears when the list is empty.
 * initData sets the title, starts a sync and loads records, and an EventBus SyncEvent of type 8
 * loads them again. Item taps and long presses go to SportRecordItemListener. onUnitChosen closes
 * the unit dialog, reloads, and may broadcast a UnitEvent.
 */
package com.example.test.ui.sport.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.SportRecordBinding
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.sport.adapter.SportNewRecordAdapter
import com.example.test.utils.AppUtils
import app.dialog.TipsDialog
import app.core.DividerBuilder
import presenter.ReminderView
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sport2.SportRecordPresenter2
import app.sport.ObjectSupplier
import app.sport.SportNewRecordFactory
import app.sport.SportRecordItemListener
import app.sport.MultiCallbackHandler

class SportNewRecordActivity : XXBaseActivity<SportRecordPresenter2, SportRecordBinding>(), ReminderView {

    val auxiliaryLazy = lazy(ObjectSupplier(7))

    /**
     * Created on first access, and every call to getRecordList returns this same list object.
     */
    private val recordList = lazy(ObjectSupplier(8))


    val adapterLazy = lazy(SportNewRecordFactory(this, 0))
    val adapter: SportNewRecordAdapter get() = adapterLazy.value as SportNewRecordAdapter

    /**
     * Starts at -1, and onUnitChosen resets it to -1.
     */
    var selectedPosition: Int = -1

    val unitDialog = lazy(SportNewRecordFactory(this, 1))

    companion object {
        const val initialIndex = 0
    }

    override fun createPresenter(): BasePresenter {
        return SportRecordPresenter2(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    override fun inflateBinding(): SportRecordBinding {
        return SportRecordBinding.inflate(layoutInflater)
    }

    @Suppress("UNCHECKED_CAST")
    fun getRecordList(): MutableList<Any?> = recordList.value as MutableList<Any?>

    /** Drops the record at position, as after a delete, and shows the list again. */
    fun removeRecord(position: Int) {
        // Builds a new list without that index and passes it to setRecords, and a position outside
        // the list removes nothing. For example, with records at 0..3, position 1 leaves the old
        // 0, 2 and 3.
        setRecords(getRecordList().filterIndexed { index, _ -> index != position })
    }

    fun setRecords(data: List<Any?>) {
        // Clearing and refilling keeps the same list object that getRecordList returns, and the
        // adapter is then told the whole data set changed.
        getRecordList().clear()
        getRecordList().addAll(data)
        adapter.notifyDataSetChanged()

        val items = getRecordList().size
        // Zero records shows healthNoDataLayout, and any record hides it.
        if (items > 0) {
            binding.healthNoDataLayout.visibility = View.GONE
        } else {
            binding.healthNoDataLayout.visibility = View.VISIBLE
        }
    }

    /** The title bar shows the workouts heading; its layout gives no text. */
    private fun initTitle() {
        binding.titleView.setTitle(R.string.str_sport_record)
    }

    override fun initData() {
        initTitle()
        presenter.startSync()
        presenter.loadRecords()
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(MultiCallbackHandler(this, 2))

        binding.sportList.layoutManager = LinearLayoutManager(this)
        val divider = DividerBuilder(this)
        // A transparent divider sized qb_px_10 acts only as spacing between rows.
        divider.setColor(resources.getColor(android.R.color.transparent))
        divider.setSize(R.dimen.qb_px_10)
        binding.sportList.addItemDecoration(divider.build())

        binding.sportList.adapter = adapter

        // Tap and long press each get their own SportRecordItemListener instance.
        adapter.setOnItemClickListener(SportRecordItemListener(this))
        adapter.setOnItemLongClickListener(SportRecordItemListener(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSport(syncSport: EventBusBeans.SyncEvent) {
        // Every other sync type is ignored.
        if (syncSport.getSyncType() == 8) {
            presenter.loadRecords()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after super.onDestroy, followed by the EventBus unregistration
        // that pairs with initView.
        presenter.detach()
        AppUtils.unregisterEventBus(this)
    }

    fun onUnitChosen(unit: Int) {
        // Closing the dialog through the lazy creates it if it was never opened. UnitEvent(0) is
        // posted only for unit values up to 2, so 2 posts it and 3 does not.
        selectedPosition = -1
        (unitDialog.value as TipsDialog).dismiss()
        presenter.loadRecords()

        if (unit <= 2) {
            EventBus.getDefault().post(EventBusBeans.UnitEvent(0))
        }
    }

}
