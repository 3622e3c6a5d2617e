/*
 * Hosts the main screen: a bottom tab view linked to a non-swipeable view pager, with the
 * presenter loading user data on start. The view binding is built by hand and throws if either
 * required view is absent. EventBus delivers device connect and status events on the main thread.
 * A connect event sets connectPending and posts a KeepAliveTask after 500 ms, and later status
 * events clear that flag and hide the progress indicator. On every resume the band service is
 * restarted if the keep-alive service is not running.
 */
package com.example.test

import app.main.pager.MainPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import band.BandClientManager
import com.example.database.table.User
import com.example.test.ui.RingBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.MainBottomTabView
import com.example.test.ui.view.NoScrollViewPager
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.ae_2
import com.google.android.gms.internal.mlkit_vision_barcode.nb_2
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.user.UserView
import app.binding2.MainBinding
import app.handler2.MessageHandler
import app.handler.CallbackHandler
import toast.ToastUtils
import app.keeplive2.KeepLiveManager
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.MainPresenter2
import keeplive.task.KeepAliveTask

class MainActivity : RingBaseActivity<MainPresenter2, MainBinding>(), UserView, MessageHandler {
    /**
     * Zero means no press has been seen yet; otherwise it holds the time, in milliseconds, of the
     * press that showed the tip.
     */
    private var lastBackPressTime = 0L
    /**
     * True from a connect event until a status event other than 2 or 3 arrives; status events show
     * or hide progress only while it is set.
     */
    private var connectPending = false

    /**
     * Both extras are read from the launch intent on first use, defaulting to 0 and false, and are
     * passed to the presenter's fetchUserInfo.
     */
    private val initialTabIndex by lazy {
        intent.getIntExtra("login_platform", 0)
    }
    private val autoSwitch by lazy {
        intent.getBooleanExtra("is_need_info", false)
    }

    lateinit var mainPagerAdapter: MainPagerAdapter
    lateinit var mainViewPager: NoScrollViewPager

    /**
     * Created lazily with this activity as its argument; runs the KeepAliveTask posted by
     * onDeviceConnectEvent.
     */
    private val deviceHandler by lazy {
        CallbackHandler(this)
    }

    /** The handler that runs the connection's delayed steps; cleared when the device is unbound. */
    fun getConnectionHelper(): CallbackHandler = deviceHandler
    override fun getContext2(): Context {
        return this
    }

    override fun createPresenter(): BasePresenter {
        return MainPresenter2(this)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun showLoading() {
        ToastUtils.show(R.string.str_network_error)
    }

    override fun initData() {
        presenter.fetchUserInfo(initialTabIndex, autoSwitch)
        presenter.refreshData()
        nb_2.a().c(true)
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        u_2.a().setMainActivityName(MainActivity::class.java.name)
        // The pager gets its adapter before the tab view is linked to it and the adapter's tabs
        // are refreshed.
        mainPagerAdapter = MainPagerAdapter(this, supportFragmentManager)
        mainViewPager = findViewById(R.id.view_pager)
        mainViewPager.setCanScroll(false)
        mainViewPager.adapter = mainPagerAdapter
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        mainViewPager.offscreenPageLimit = 4
        binding.mainTabView.setViewPager(mainViewPager)
        mainPagerAdapter.refreshTabs()
        if (UserSettingsStore.getInstance()?.isLoggedIn() == true){
            mainViewPager.currentItem = 0
        }
    }

    override fun createViewBinding(): MainBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // missingId follows the lookup, first the tab view and then the pager, so the exception
        // names the view that was not found.
        var missingId = R.id.mainTabView
        val mainTabView = te_2.a(missingId, view) as MainBottomTabView?
        if(mainTabView !=null){
            missingId = R.id.view_pager
            if((te_2.a(missingId, view) as NoScrollViewPager?) != null){
                // The pager lookup only checks that the view exists; the binding keeps the root
                // and the tab view.
                return  MainBinding(view as LinearLayout, mainTabView)
            }
        }
        val resourceName = "Missing required view with ID: ".plus(
            view.resources.getResourceName(
                missingId
            )
        )
        // For example, a layout without view_pager yields "Missing required view with ID: "
        // followed by that resource's full name.
        throw NullPointerException(resourceName)
    }

    override fun showUser(user: User?) {
        EventBus.getDefault().post(user)
    }

    // A second back press within 5 seconds sends the app to the home screen.
    override fun onBackPressed() {
        // Example: a press at 10 000 ms shows the tip. A press at 13 000 ms is within 5 000 ms and
        // opens the home screen. A press at 16 000 ms instead shows the tip again and starts a new
        // window.
        if (lastBackPressTime == 0L || (lastBackPressTime > 0 && System.currentTimeMillis() - lastBackPressTime > 5000L)) {
            showToast(R.string.str_back_desktop_tips)
            lastBackPressTime = System.currentTimeMillis()
        } else if ((System.currentTimeMillis() - lastBackPressTime) <= 5000L) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView.
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectEvent(deviceConnectEvent: EventBusBeans.DeviceConnectEvent) {
        connectPending = true
        deviceHandler.postDelayed(KeepAliveTask(this, 2),500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 1 clears a pending connect and reports the connection. Status 3 shows binding
        // progress only while a connect is pending. Statuses 4 and 5, and any value outside 1 to
        // 5, clear a pending connect; the last case also reports a disconnect.
        when(deviceStatusEvent.status){
            1->{
                if(connectPending) {
                    hideProgress()
                    connectPending = false
                }
                u_2.a().onDeviceConnected()
            }
            2->{
            }
            3->{
                if(connectPending) showProgress(R.string.str_binding)
            }
            4->{
                if(connectPending) {
                    hideProgress()
                    connectPending = false
                }
            }
            5->{
                if(connectPending) {
                    hideProgress()
                    connectPending = false
                }
            }
            else->{
                if(connectPending) {
                    hideProgress()
                    connectPending = false
                }
                u_2.a().onDeviceDisconnected()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ae_2.a()
        // Because this check runs on each resume, a stopped keep-alive service is restarted
        // whenever the user comes back to this screen.
        val keepAliveRunning = KeepLiveManager.isServiceRunning(this)
        l6_2.c("MainActivity", "onResume keepLiveIsRunning = $keepAliveRunning")
        if(!keepAliveRunning){
            //如果没有运行，则重启
            BandClientManager.getInstance().restartBandService()
        }
    }

    override fun handleMessage(message: Message) {

    }
}
