/*
 * Shows cards in a vertical RecyclerView that the user can reorder by dragging. The adapter is
 * created on first use and fetched through getAdapter, so the list, the drag helper and the
 * item-select listener all share one instance. Toolbar and item-select events go to handler
 * objects built with this activity, and initData and onClick do nothing.
 */
package com.example.test.ui.testui

import app.ui.adapter.CardAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import presenter.ReminderView
import app.binding2.RingToolBarListBinding
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import app.mvp.base.BasePresenter
import app.ring.ui.ItemMoveCallback
import app.ring.ui.SwitchListener
import app.sport.LazyValueProvider
import app.sport.MultiCallbackHandler

class TRingEditCardActivity :
    XXBaseActivity<DialMarketPresenter, RingToolBarListBinding>(), ReminderView,
    View.OnClickListener {
    var cardList: ArrayList<Any>? = null
    /**
     * Created on first access; getAdapter reads it as a CardAdapter.
     */
    private val cardAdapter = lazy(LazyValueProvider(this, 12))

    public override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 8)
    }

    public override fun getContentView(): View {
        return binding.root
    }

    /**
     * Same lookup pattern as the other screens: a missing view throws a NullPointerException that
     * names its resource, and the root must be a LinearLayout.
     */
    public override fun createViewBinding(): RingToolBarListBinding {
        val view = layoutInflater.inflate(R.layout.activity_editcard, null, false)
        var id = R.id.cards
        run {
            val cards = view.findViewById<RecyclerView>(id) ?: return@run
            id = R.id.toolbar
            val toolbar = view.findViewById<TRingToolBarView>(id) ?: return@run
            return RingToolBarListBinding(view as LinearLayout, cards, toolbar)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun getAdapter(): CardAdapter {
        return cardAdapter.value as CardAdapter
    }

    public override fun initData() {
    }

    public override fun initView() {
        binding.toolbar.setOnViewChildListener(MultiCallbackHandler(this, 27))
        binding.cards.setAdapter(getAdapter())
        binding.cards.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // The drag callback gets the same adapter the list displays, so drag moves act on the
        // cards shown.
        val itemTouchHelperCallback = ItemMoveCallback(getAdapter())
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding.cards)
        getAdapter().setOnItemSelectClickListener(SwitchListener(this, 6))
    }

    override fun onClick(v: View?) {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
