/*
 * Runs the main two-tab screen, where a home tab and a device tab switch a pager, and loads user
 * info and privacy state through MainPresenter while starting a server download at init. A device
 * connect event marks a connection as pending and shows a toast 500 ms later. Later status events
 * end that pending state, and some statuses also notify the application or start KeepLive. A back
 * press only leaves for the launcher if it comes within 5000 ms of the previous one. onResume
 * restarts DeviceManager whenever KeepLive is not running.
 */
package com.example.test

import app.main.pager.MainPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.View
import com.dh.keeplive.KeepLive
import com.dh.keeplive.ext.isKeepLiveRunning
import com.example.baselibrary.preseneter.BasePresenter
import toast.ToastUtils
import com.example.baselibrary.utils.WeakHandler
import com.example.database.table.User
import com.example.test.presenter.main.MainPresenter
import com.example.test.service.DeviceManager
import com.example.test.service.SyncServerService
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.NoScrollViewPager
import com.example.test.utils.DateUtils
import com.rw.revivalfit.R
import contract.MainView
import databinding.ActivityRingMainBinding
import handler.HandlerCallback
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import vg.j_2

class MainRingActivity : XXBaseActivity(), MainView, HandlerCallback, View.OnClickListener {

    override fun handleMessage(msg: Message) {

    }

    /**
     * Read from the launch intent on first access, in initData; it is 0 when the intent or the
     * extra is missing.
     */
    private val loginPlatform: Int by lazy {
        intent?.getIntExtra("login_platform", 0) ?: 0
    }

    private val isNeedInfo: Boolean by lazy {
        intent?.getBooleanExtra("is_need_info", false) ?: false
    }

    private lateinit var mainPagerAdapter: MainPagerAdapter

    private lateinit var mainViewPager: NoScrollViewPager

    /**
     * Time in ms of the back press that showed the exit tip; 0 means no press yet.
     */
    private var lastBackPressTime: Long = 0

    companion object {
        /**
         * 默认显示 “首页”
         */
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun createPresenter(): BasePresenter {
        return MainPresenter(this)
    }


    override fun inflateBinding(): Any {
        return ActivityRingMainBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return (binding as ActivityRingMainBinding).root
    }


    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.color_293040)
    }


    override fun initData() {
        (presenter as MainPresenter).loadUserInfo(loginPlatform, isNeedInfo)
        (presenter as MainPresenter).initPrivacy()
        SyncServerService.instance.startDownload(true)
    }


    override fun initView() {
        DateUtils.register(this)
        XXApplication.instance.setMainActivityName(MainRingActivity::class.java.name)
        Log.e("qob", "MainRingActivity initView")
        (binding as ActivityRingMainBinding).let {
            it.tabRingHome.setTabName("")
            it.tabRingDevice.setTabName("")

            it.tabRingHome.setTabIcons(R.mipmap.ring_tab_home_on , R.mipmap.ring_tab_home_un)
            it.tabRingDevice.setTabIcons(R.mipmap.ring_tab_device_on,R.mipmap.ring_tab_device_un)

            it.tabRingHome.setOnClickListener(this)
            it.tabRingDevice.setOnClickListener(this)
        }

        // selectTab only touches the binding's tab views, so it can run before the pager exists;
        // index 0 highlights home.
        selectTab(DEFAULT_TAB_INDEX)

        mainPagerAdapter = MainPagerAdapter(this, supportFragmentManager)
        mainViewPager = findViewById(R.id.view_pager)
        // Paging by swipe is turned off here, so onClick changes the page with setCurrentItem (no
        // animation) and calls selectTab to keep the highlight in step.
        mainViewPager.setCanScroll(false)
        mainViewPager.setAdapter(mainPagerAdapter)
        // A limit of 2 keeps up to two pages on each side of the current one, so both tab pages
        // stay alive.
        mainViewPager.setOffscreenPageLimit(2)

        mainPagerAdapter.notifyDataSetChanged()
    }

    override fun showNetworkError() {
        ToastUtils.show(R.string.str_network_error)
    }

    /**
     * 获取内容ViewPager
     */
    fun getMainViewPager(): NoScrollViewPager {
        return mainViewPager
    }

    /**
     * The User from the presenter is reposted on the default EventBus for other listeners.
     */
    override fun showUserInfo(event: User) {
        EventBus.getDefault().post(event)
    }


    /**
     * Index 0 selects home and 1 selects device; any other index clears both tabs.
     */
    fun selectTab(index: Int) {
        (binding as ActivityRingMainBinding).tabRingHome.setTabSelected(index == 0)
        (binding as ActivityRingMainBinding).tabRingDevice.setTabSelected(index == 1)
    }

    override fun getContext(): Context {
        return this
    }

    override fun onBackPressed() {
        // For example, a first press at t=10000 shows the tip. A second press at 13000 is 3000 ms
        // later, which is within 5000, so the app goes home. A press at 16000 instead is 6000 ms
        // later, so it shows the tip again and resets the time to 16000.
        if ((lastBackPressTime != 0L) && (lastBackPressTime <= 0 || System.currentTimeMillis() - lastBackPressTime <= 5000)) {
            if (System.currentTimeMillis() - lastBackPressTime <= 5000) {
                val i = Intent(Intent.ACTION_MAIN)
                i.addCategory(Intent.CATEGORY_HOME)
                // Sends the launcher to the front; this activity is not finished.
                startActivity(i)
            }
            return
        }
        ToastUtils.show(R.string.str_back_desktop_tips)
        lastBackPressTime = System.currentTimeMillis()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tabRingHome -> {
                getMainViewPager().setCurrentItem(0, false)
                selectTab(0)
            }

            R.id.tabRingDevice -> {
                getMainViewPager().setCurrentItem(1, false)
                selectTab(1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initView.
        DateUtils.unregister(this)
    }

    /**
     * Set by a connect event. Status 1, 4, 5 or any value outside 1 to 5 clears it. Status 3
     * leaves it set, so each status 3 shows the binding toast again.
     */
    private var isConnectPending = false
    private val weakHandler by lazy { WeakHandler(this) }

    @j_2(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectEvent(event: EventBusBeans.DeviceConnectEvent) {
        isConnectPending = true
        // showToast runs 500 ms later whatever status has arrived by then.
        weakHandler.postDelayed({ showToast() }, 500)
    }

    @j_2(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        when (event.status) {
            1 -> {
                if (isConnectPending) {
                    connectFinished()
                    isConnectPending = false
                }
                // Status 1 notifies the application whether or not a connection was pending.
                XXApplication.instance.onDeviceStatusChanged()
            }
            2 -> {
            }
            3 -> {
                if (isConnectPending) {
                    showToastBinding(R.string.str_binding)
                }
            }
            4 -> {
                if (isConnectPending) {
                    connectFinished()
                    isConnectPending = false
                }
            }
            5 -> {
                if (isConnectPending) {
                    connectFinished()
                    isConnectPending = false
                }
            }
            else -> {
                if (isConnectPending) {
                    connectFinished()
                    isConnectPending = false
                }
                val application = XXApplication.instance
                // Any status outside 1 to 5 also starts KeepLive with the application instance.
                KeepLive.instance.start(application)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val keepLiveIsRunning: Boolean = KeepLive.instance.isKeepLiveRunning(this)
        loge("MainActivity", "keepLiveIsRunning = $keepLiveIsRunning")
        // Checked on every resume, so DeviceManager is restarted each time the app returns while
        // KeepLive is down.
        if (!keepLiveIsRunning) {
            DeviceManager.getInstance().restart()
        }
    }
}
