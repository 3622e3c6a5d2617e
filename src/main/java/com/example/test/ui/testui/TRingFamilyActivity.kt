/*
 * Shows the user's family friend list with pull-to-refresh. initView finds the list and refresh
 * views directly and asks the presenter to load family data. It then sets up a FamilyListAdapter
 * over friendList, with one ActionDispatcher handling clicks from both the list view and the
 * adapter. onRequestError hides the progress indicator and turns a failure code and message into a
 * toast.
 */
package com.example.test.ui.testui

import com.example.test.utils.DeviceSyncHelper
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.BloodOxygenView
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.FamilyFriendRecyclerView
import com.example.test.ui.view.TitleView
import com.example.test.utils.CameraCompatHelper
import family.FamilyListAdapter
import app.mvp.base.BasePresenter
import app.presenter2.FamilyDataPresenter
import app.ring.ui.ActionDispatcher
import app.ui.contract.SleepSyncView
import app.sport.LazyValueProvider
import app.sport.MultiCallbackHandler
import toast.ToastUtils
import app.viewer.EventDispatcher

class TRingFamilyActivity : XXBaseActivity<FamilyDataPresenter, BloodOxygenView>(), SleepSyncView, View.OnClickListener {
    var friendRecyclerView: FamilyFriendRecyclerView? = null
    var refreshLayout: SwipeRefreshLayout? = null
    var friendAdapter: FamilyListAdapter? = null
    /**
     * Assigned to the adapter as its items in initView.
     */
    val friendList = ArrayList<Any>()
    private val familyValue = lazy(LazyValueProvider(this, 13))

    public override fun createPresenter(): BasePresenter {
        return FamilyDataPresenter(this)
    }

    public override fun getContentView(): View {
        return binding.root
    }

    fun getViewContext(): Context {
        throw NullPointerException()
    }

    /**
     * Checks that every view exists, but only four go into the binding; the list and refresh views
     * are looked up again in initView.
     */
    public override fun createViewBinding(): BloodOxygenView {
        val view = layoutInflater.inflate(R.layout.activity_family, null, false)
        var id = R.id.imageView
        run {
            view.findViewById<ImageView>(id) ?: return@run
            id = R.id.no_friend
            view.findViewById<RelativeLayout>(id) ?: return@run
            id = R.id.no_friend_linear
            val noFriendLinear = view.findViewById<LinearLayout>(id) ?: return@run
            id = R.id.no_friend_text
            val noFriendText = view.findViewById<TextView>(id) ?: return@run
            id = R.id.recyclerView
            view.findViewById<FamilyFriendRecyclerView>(id) ?: return@run
            id = R.id.srl_refresh
            view.findViewById<SwipeRefreshLayout>(id) ?: return@run
            id = R.id.titleView
            val titleView = view.findViewById<TitleView>(id) ?: return@run
            return BloodOxygenView(view as LinearLayout, noFriendLinear, noFriendText, titleView)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Requests a reload and then notifies the adapter. friendAdapter is set only in initView, so
     * calling this before initView makes the !! throw.
     */
    fun refreshFriendList() {
        presenter.loadFamilyData()
        friendAdapter!!.notifyDataSetChanged()
    }

    /**
     * Checked in order: code -1 shows the network error; a nonzero resource mapped from the code
     * comes next; then msg if it is not empty; otherwise the network error. For example, an
     * unmapped code with msg "busy" shows "busy".
     */
    fun onRequestError(code: Int, msg: String) {
        hideProgress()
        if (code == -1) {
            showToast(R.string.str_network_error)
            return
        }
        val errorResId: Int = DeviceSyncHelper.errorMessageRes(code)
        if (errorResId != 0) {
            showToast(errorResId)
            return
        }
        if (msg.length > 0) {
            ToastUtils.showMessage(msg)
            return
        }
        showToast(R.string.str_network_error)
    }

    public override fun initData() {
    }

    public override fun initView() {
        binding.titleView.setOnTitleListener(MultiCallbackHandler(this, 28))
        // Found from the activity rather than the binding; each cast throws if the view has a
        // different type.
        friendRecyclerView = findViewById<View>(R.id.recyclerView) as FamilyFriendRecyclerView
        refreshLayout = findViewById<View>(R.id.srl_refresh) as SwipeRefreshLayout
        presenter.loadFamilyData()
        val listAdapter = FamilyListAdapter()
        listAdapter.activity = this
        LayoutInflater.from(this)
        listAdapter.items = friendList
        friendAdapter = listAdapter
        friendRecyclerView!!.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        friendRecyclerView!!.setAdapter(friendAdapter)
        // One dispatcher serves as the click listener for both the list view and the adapter.
        val actionDispatcher = ActionDispatcher(this, 0)
        friendRecyclerView!!.setOnItemClickListener(actionDispatcher)
        friendAdapter!!.setOnItemClickListener(actionDispatcher)
        refreshLayout!!.setOnRefreshListener(EventDispatcher(this, 13))
    }

    override fun onClick(v: View?) {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
