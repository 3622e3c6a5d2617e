/*
 * Shows one day's breathing summary: a progress ring of minutes measured against a 10-minute goal,
 * and a list of sessions underneath. loadData asks the presenter made by createPresenter for the
 * data, and the presenter answers through showBreatheData, which fills both the ring and the list.
 * DateUtils.register in initView is paired with DateUtils.unregister in onDestroy. The onSyncEvent
 * subscriber asks for the data again when a sync of type 7 arrives.
 */
package com.example.test.ui.main.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.test.presenter.main.BreatheDayPresenter
import com.example.test.ui.XXBaseFragment
import com.example.test.ui.device.adapter.BreatheItemAdapter
import com.example.test.ui.main.model.BreatheDayDataModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.divider.ItemDecoration
import com.example.test.utils.DateUtils
import com.rw.revivalfit.R
import view.BreatheDayView
import databinding.FragmentBreatheDayBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BreatheDayFragment : XXBaseFragment<BreatheDayPresenter, FragmentBreatheDayBinding>(), BreatheDayView {

    /**
     * The adapter holds this same list, so showBreatheData changes it in place and then notifies
     * the adapter instead of creating a new one.
     */
    private val items by lazy {
        mutableListOf<BreatheItemBean>()
    }
    private val breathAdapter by lazy {
        BreatheItemAdapter(items)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBreatheDayBinding {
        return FragmentBreatheDayBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        DateUtils.register(this)
        // Runs only when the binding exists. Each call to initView adds another divider decoration
        // to the RecyclerView.
        binding?.breatheItems?.apply {
            this.addItemDecoration(
                ItemDecoration.Builder(this@BreatheDayFragment.context).color(resources.getColor(R.color.color_3cfff))
                    .size(R.dimen.qb_px_1)
                    .build()
            )
            layoutManager = LinearLayoutManager(this@BreatheDayFragment.context)
            adapter = breathAdapter
        }
        // The hint shows the same 10-minute goal that showBreatheData uses to cap the ring.
        binding?.tips?.text = "10"+getString(R.string.str_mins)

    }

    override fun initData() {
    }

    override fun loadData() {
        (getPresenter() as BreatheDayPresenter).getBreatheData()
    }

    override fun createPresenter(): BreatheDayPresenter {
        return BreatheDayPresenter(this)
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun showBreatheData(breatheDayDataModel: BreatheDayDataModel) {
        binding?.progress?.let {
            val total = breatheDayDataModel.totalMin
            // Fraction of the 10-minute goal, capped at full. For example, 4 min gives 0.4f, while
            // 10 or 15 min gives 1f.
            val progress =
                if (total >= 10) 1f else breatheDayDataModel.totalMin.toFloat() / 10
            val text = total.toString()
            it.progress = progress
            it.text = text
            // The text width is measured again on every update because the number of digits
            // changes, for example "5" against "12".
            it.textWidth = it.paint.measureText(text)
            it.invalidate()
        }
        val itemData = breatheDayDataModel.items
        // A null list leaves the old rows and the empty view as they were. An empty list clears
        // the rows and shows the empty view.
        if (itemData != null) {
            items.clear()
            items.addAll(itemData)
            breathAdapter.notifyDataSetChanged()
            if (itemData.isEmpty()) {
                binding?.emptyView?.visibility = View.VISIBLE
            } else {
                binding?.emptyView?.visibility = View.GONE
            }
        }
    }

    override fun createLayoutView(): View? {
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Only sync type 7 reloads the day's data. All other sync types are ignored here.
        if (syncEvent.syncType == 7) {
            (getPresenter() as BreatheDayPresenter).getBreatheData()
        }
    }
}
