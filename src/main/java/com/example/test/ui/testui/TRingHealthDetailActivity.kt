/*
 * Lists one day's entries for a single health data type, with both the day and the type read from
 * the launching intent. initView hides the no-data layout and stores date and dataType. initData
 * then picks a loader and a HealthDetailCallback code from dataType and passes them, with the
 * date, to BasePresenter.loadByDate. The screen ends in one of two states: showHealthData fills a
 * vertical list with entries whose time differs from their neighbour's, or showNoData reveals the
 * empty layout.
 */
package com.example.test.ui.testui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.HealthDetailBinding
import app.core.DividerBuilder
import app.mvp.base.BasePresenter
import app.presenter2.ChartDataLoader
import app.presenter2.HealthDetailCallback
import app.presenter2.SyncMapperFunction
import app.presenter2.SyncPresenter
import app.ring.ui.ActionListener
import app.ring.ui.SwitchListener
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.adapter.TRingHealthDetailAdapter
import com.example.test.ui.model.TRingHealthItemModel
import com.google.android.gms.internal.mlkit_vision_barcode.te_2

class TRingHealthDetailActivity : XXBaseActivity<SyncPresenter, HealthDetailBinding>(), ActionListener {
    var date = "2024/03/27"
    /**
     * Selects the loader in initData. Values without a branch of their own, such as 2 and 6, use
     * the final branch.
     */
    var dataType = 0

    override fun createPresenter(): BasePresenter {
        return SyncPresenter(this)
    }

    override fun getContext2(): Context = throw NullPointerException()

    override fun getContentView(): View {
        return binding.getRoot()
    }

    // Binds the inflated layout, failing on the first required view that is missing
    override fun createViewBinding(): Any {
        val view = layoutInflater.inflate(R.layout.activity_health_detail, null, false)
        var id = R.id.healthDataList
        val recyclerView = te_2.a(id, view) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.iv_health_nodata
            // Unlike the other views, the no-data image is only tested for presence and is not
            // kept in the binding.
            if (te_2.a(id, view) as ImageView? != null) {
                id = R.id.ll_health_nodata
                val noDataLayout = te_2.a(id, view) as RelativeLayout?
                if (noDataLayout != null) {
                    id = R.id.toolbar
                    val toolbar = te_2.a(id, view) as TRingToolBarView?
                    if (toolbar != null) {
                        id = R.id.tv_healthdata_date
                        val dateText = te_2.a(id, view) as TextView?
                        if (dateText != null) {
                            return HealthDetailBinding(view as LinearLayout, recyclerView, noDataLayout, toolbar, dateText)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // date and dataType are filled from the intent in initView, so this choice reflects the
        // intent only if initView has run first. Otherwise the field defaults are used.
        if (dataType == 0) {
            BasePresenter.loadByDate(date, SyncMapperFunction(0), HealthDetailCallback(presenter, 4))
        } else if (dataType == 1) {
            BasePresenter.loadByDate(date, SyncMapperFunction(2), HealthDetailCallback(presenter, 6))
        } else if (dataType == 3) {
            BasePresenter.loadByDate(date, ChartDataLoader(27), HealthDetailCallback(presenter, 0))
        } else if (dataType == 4) {
            BasePresenter.loadByDate(date, ChartDataLoader(28), HealthDetailCallback(presenter, 1))
        } else if (dataType == 5) {
            BasePresenter.loadByDate(date, ChartDataLoader(29), HealthDetailCallback(presenter, 3))
        } else if (dataType == 7) {
            BasePresenter.loadByDate(date, ChartDataLoader(26), HealthDetailCallback(presenter, 2))
        } else {
            // Fallback for every dataType not matched above, including 2, 6 and any unknown value.
            BasePresenter.loadByDate(date, SyncMapperFunction(1), HealthDetailCallback(presenter, 5))
        }
    }

    override fun initView() {
        // Hidden at start. showNoData makes it visible and showHealthData hides it again.
        binding.noDataLayout.visibility = View.GONE
        // A missing healthDate extra becomes an empty string, which is both displayed and passed
        // to loadByDate.
        date = getIntent().getStringExtra("healthDate") ?: ""
        // An absent extra gives 0, which selects the first loader branch in initData.
        dataType = getIntent().getIntExtra("healthDataType", 0)
        binding.dateText.text = date

        binding.toolbar.setOnViewChildListener(SwitchListener(this, 8))
    }

    fun showNoData() {
        binding.noDataLayout.visibility = View.VISIBLE
    }

    fun showHealthData(healthItems: List<TRingHealthItemModel>) {
        // Skip entries that share their time with the previous entry
        val distinctItems: List<TRingHealthItemModel> =
            healthItems.filterIndexed { i, item -> i == 0 || item.healthTime != healthItems[i - 1].healthTime }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider = DividerBuilder(this)
        divider.setColor(getResources().getColor(android.R.color.transparent))
        divider.setSize(R.dimen.qb_px_10)
        binding.recyclerView.addItemDecoration(divider.build())

        // The adapter gets a copy of the filtered items. Only neighbours are compared, so times
        // 08:00, 08:00, 09:00, 08:00 reduce to 08:00, 09:00, 08:00.
        binding.recyclerView.adapter = TRingHealthDetailAdapter(ArrayList(distinctItems))
        // Removing the item animator turns off the RecyclerView's default item change animations
        // for this list.
        binding.recyclerView.setItemAnimator(null)
        binding.noDataLayout.visibility = View.GONE
    }
}
