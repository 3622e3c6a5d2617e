/*
 * Fills TRingHealthDetailActivity with a list of health records, choosing the handling by a caseId
 * fixed at construction. Cases 0, 1, 2, 3 and any other value drop each record whose healthTime
 * equals the one before it. They then give the recycler view a linear layout, a transparent
 * divider, a TRingHealthDetailAdapter over the kept records and no item animator, and hide the
 * no-data layout; case 3 reads the records as TRingBpModel. Cases 4 and 5 hand the whole list to
 * showHealthData, and an empty list in every case calls showLoading instead.
 */
package app.presenter2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.DividerBuilder
import com.example.test.R
import com.example.test.ui.adapter.TRingHealthDetailAdapter
import com.example.test.ui.model.TRingBpModel
import com.example.test.ui.model.TRingHealthItemModel
import com.example.test.ui.testui.TRingHealthDetailActivity

/**
 * presenter.baseView must be a TRingHealthDetailActivity whenever a list arrives, or the casts
 * below throw ClassCastException.
 */
class HealthDetailCallback(
    val presenter: SyncPresenter,
    val caseId: Int
) : (List<Any>) -> Unit {
    /**
     * Runs the branch chosen by caseId on the given list; nothing is returned, and the only effect
     * is on the activity.
     */
    override fun invoke(it: List<Any>) {
        when (caseId) {
            0 -> {
                // An empty list shows the loading state without touching the recycler view or the
                // no-data layout.
                if (it.size > 0) {
                    // The with blocks below make this activity and then its binding's recycler
                    // view the receiver.
                    val activity = presenter.baseView as TRingHealthDetailActivity
                    val bpModelList = java.util.ArrayList<TRingHealthItemModel>()
                    // Keep only items whose time differs from the previous one
                    it.forEachIndexed { index, any ->
                        val tRingBpModel = any as TRingHealthItemModel
                        // Only neighbours are compared: healthTime values 10, 10, 12, 10 keep
                        // indexes 0, 2 and 3, so an equal time further back still passes.
                        if (index != 0 && tRingBpModel.healthTime != (it[index - 1] as TRingHealthItemModel).healthTime) {
                            bpModelList.add(tRingBpModel)
                        } else if (index == 0) {
                            bpModelList.add(tRingBpModel)
                        }
                    }
                    with(activity) {
                        with(binding.recyclerView) {
                            // Each call replaces the layout manager and adapter, so the list shown
                            // is only the latest input.
                            layoutManager = LinearLayoutManager(activity)
                            val builder = DividerBuilder(activity)
                            // The color is transparent, so the divider only adds a gap of qb_px_10
                            // between rows.
                            builder.setColor(activity.resources.getColor(android.R.color.transparent))
                            builder.setSize(R.dimen.qb_px_10)
                            // addItemDecoration appends, so every invocation adds one more
                            // decoration to the same recycler view.
                            addItemDecoration(builder.build())
                            adapter = TRingHealthDetailAdapter(bpModelList)
                            // With the item animator removed, rows from the new adapter appear
                            // without item animations.
                            itemAnimator = null
                        }
                        // Hidden once at least one record is present.
                        binding.noDataLayout.visibility = View.GONE
                    }
                } else
                    (presenter.baseView as TRingHealthDetailActivity).showLoading()
            }

            // Same filtering and recycler setup as case 0.
            1 -> {
                if (it.size > 0) {
                    val activity = presenter.baseView as TRingHealthDetailActivity
                    val bpModelList = java.util.ArrayList<TRingHealthItemModel>()
                    it.forEachIndexed { index, any ->
                        val tRingBpModel = any as TRingHealthItemModel
                        if (index != 0 && tRingBpModel.healthTime != (it[index - 1] as TRingHealthItemModel).healthTime) {
                            bpModelList.add(tRingBpModel)
                        } else if (index == 0) {
                            bpModelList.add(tRingBpModel)
                        }
                    }
                    with(activity) {
                        with(binding.recyclerView) {
                            layoutManager = LinearLayoutManager(activity)
                            val builder = DividerBuilder(activity)
                            builder.setColor(activity.resources.getColor(android.R.color.transparent))
                            builder.setSize(R.dimen.qb_px_10)
                            addItemDecoration(builder.build())
                            adapter = TRingHealthDetailAdapter(bpModelList)
                            itemAnimator = null
                        }
                        binding.noDataLayout.visibility = View.GONE
                    }
                } else
                    (presenter.baseView as TRingHealthDetailActivity).showLoading()
            }

            // Same filtering and recycler setup as case 0.
            2 -> {
                if (it.size > 0) {
                    val activity = presenter.baseView as TRingHealthDetailActivity
                    val bpModelList = java.util.ArrayList<TRingHealthItemModel>()
                    it.forEachIndexed { index, any ->
                        val tRingBpModel = any as TRingHealthItemModel
                        if (index != 0 && tRingBpModel.healthTime != (it[index - 1] as TRingHealthItemModel).healthTime) {
                            bpModelList.add(tRingBpModel)
                        } else if (index == 0) {
                            bpModelList.add(tRingBpModel)
                        }
                    }
                    with(activity) {
                        with(binding.recyclerView) {
                            layoutManager = LinearLayoutManager(activity)
                            val builder = DividerBuilder(activity)
                            builder.setColor(activity.resources.getColor(android.R.color.transparent))
                            builder.setSize(R.dimen.qb_px_10)
                            addItemDecoration(builder.build())
                            adapter = TRingHealthDetailAdapter(bpModelList)
                            itemAnimator = null
                        }
                        binding.noDataLayout.visibility = View.GONE
                    }
                } else
                    (presenter.baseView as TRingHealthDetailActivity).showLoading()
            }

            // Same steps as case 0, but each element must be a TRingBpModel; adding it to the
            // TRingHealthItemModel list compiles only because it is a subtype.
            3 -> {
                if (it.size > 0) {
                    val activity = presenter.baseView as TRingHealthDetailActivity
                    val bpModelList = java.util.ArrayList<TRingHealthItemModel>()
                    it.forEachIndexed { index, any ->
                        val tRingBpModel = any as TRingBpModel
                        // healthTime is compared on the TRingBpModel view of both neighbours; an
                        // element of any other type throws ClassCastException.
                        if (index != 0 && tRingBpModel.healthTime != (it[index - 1] as TRingBpModel).healthTime) {
                            bpModelList.add(tRingBpModel)
                        } else if (index == 0) {
                            bpModelList.add(tRingBpModel)
                        }
                    }
                    with(activity) {
                        with(binding.recyclerView) {
                            layoutManager = LinearLayoutManager(activity)
                            val builder = DividerBuilder(activity)
                            builder.setColor(activity.resources.getColor(android.R.color.transparent))
                            builder.setSize(R.dimen.qb_px_10)
                            addItemDecoration(builder.build())
                            adapter = TRingHealthDetailAdapter(bpModelList)
                            itemAnimator = null
                        }
                        binding.noDataLayout.visibility = View.GONE
                    }
                } else
                    (presenter.baseView as TRingHealthDetailActivity).showLoading()
            }

            4 -> {
                // The list goes to showHealthData as it is, with no dropping of repeated times;
                // the cast to List<TRingHealthItemModel> is unchecked, so wrong element types
                // surface only when elements are read.
                if (it.size > 0) {
                    (presenter.baseView as TRingHealthDetailActivity).showHealthData(it as List<TRingHealthItemModel>)
                } else
                    (presenter.baseView as TRingHealthDetailActivity).showLoading()
            }

            // Same as case 4.
            5 -> if (it.size > 0) {
                (presenter.baseView as TRingHealthDetailActivity).showHealthData(it as List<TRingHealthItemModel>)
            } else
                (presenter.baseView as TRingHealthDetailActivity).showLoading()

            else -> {
                // Any other caseId, including negative values, takes the case 0 path.
                if (it.size > 0) {
                    val activity = presenter.baseView as TRingHealthDetailActivity
                    val bpModelList = java.util.ArrayList<TRingHealthItemModel>()
                    it.forEachIndexed { index, any ->
                        val tRingBpModel = any as TRingHealthItemModel
                        if (index != 0 && tRingBpModel.healthTime != (it[index - 1] as TRingHealthItemModel).healthTime) {
                            bpModelList.add(tRingBpModel)
                        } else if (index == 0) {
                            bpModelList.add(tRingBpModel)
                        }
                    }
                    with(activity) {
                        with(binding.recyclerView) {
                            layoutManager = LinearLayoutManager(activity)
                            val builder = DividerBuilder(activity)
                            builder.setColor(activity.resources.getColor(android.R.color.transparent))
                            builder.setSize(R.dimen.qb_px_10)
                            addItemDecoration(builder.build())
                            adapter = TRingHealthDetailAdapter(bpModelList)
                            itemAnimator = null
                        }
                        binding.noDataLayout.visibility = View.GONE
                    }
                } else
                    (presenter.baseView as TRingHealthDetailActivity).showLoading()
            }
        }
    }
}
