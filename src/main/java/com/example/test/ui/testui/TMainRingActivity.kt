/*
 * Hosts the main ring screen: a drawer layout whose content is a non-swipeable view pager driven
 * by one of two bottom tab bars, plus a navigation drawer that shows the logged-in user's avatar,
 * name and ID. createViewBinding builds the binding, initView picks the pager mode and tab bar
 * from the bind info, and initData asks the presenter for user data and starts a server download.
 * EventBus subscribers registered in initView react to theme, foreground, device connect, device
 * status, sync and heart-rate or oxygen reminder events. Most reactions post RingTabRefresher
 * tasks through uiHandler or onto the root view. The deviceConnectPending flag links the connect
 * event to the status event that later hides the progress display.
 */
package com.example.test.ui.testui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentPagerAdapter

import com.bumptech.glide.Glide
import com.example.database.table.User
import com.example.test.R
import com.example.test.ui.RingBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.translate.TranslateFloatView
import com.example.test.ui.view.NoScrollViewPager
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.ae_2
import com.google.android.gms.internal.mlkit_vision_barcode.nb_2
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.material.navigation.NavigationView

import app.ring.ui.MainRingExtraProvider
import app.ring.ui.MainRingPageListener
import app.ring.ui.RingPagerAdapter
import app.ring.ui.RingTabRefresher

import app.sync.BluetoothActionTask
import app.sync.DeviceSyncSession
import app.sync.RingConnectManager

import app.dispatch2.EglContextHolder
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.device.callback.CommonHelpers
import app.binding2.DrawerNavigationBinding
import app.device.link.DeviceHandler
import app.viewer.EventDispatcher
import app.ble3.BleGattManager
import app.handler2.MessageHandler
import app.keeplive2.KeepLiveManager as BaseKeepL
import app.mvp.base.BasePresenter
import app.presenter2.MainPresenter2
import app.user.UserView

import com.bumptech.glide.load.engine.DiskCacheStrategy as h_2

import app.handler.CallbackHandler
import toast.ToastUtils

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.text.r_2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主界面
 */
class TMainRingActivity : RingBaseActivity<MainPresenter2, DrawerNavigationBinding>(), UserView, MessageHandler {

    companion object {
        @JvmField
        val defaultTab = 0
    }

    override fun createPresenter(): BasePresenter {
        return MainPresenter2(this)
    }

    override fun createContentView(): View {
        return bindingLazy.value.rootView
    }

    /**
     * Time of the last back press that showed the exit tip, in milliseconds; 0 means no such press
     * yet, and onBackPressed measures a 5000 ms window from it.
     */
    var lastBackPressTime = 0L

    /**
     * Set by onDeviceConnectEvent and cleared by onDeviceStatusEvent, so the binding progress
     * display is shown and hidden only for a connect this screen started.
     */
    var deviceConnectPending = false

    lateinit var mainPagerAdapter: FragmentPagerAdapter


    override fun getContext2() : Context {
        return this
    }
    /**
     * Built by MainRingExtraProvider with index 0; initData casts it to Number and passes its Int
     * value to fetchUserInfo, so a value of any other type throws ClassCastException.
     */
    private val tabIndexArg by lazy(MainRingExtraProvider(this, 0))

    /**
     * Index 1 of the same provider; initData casts it to Boolean as the second fetchUserInfo
     * argument.
     */
    private val sleepModeArg by lazy(MainRingExtraProvider(this, 1))


    lateinit var mainViewPager: NoScrollViewPager

    /**
     * Index 2 of the provider; every subscriber casts it to CallbackHandler before posting
     * RingTabRefresher tasks to it.
     */
    val uiHandler by lazy(MainRingExtraProvider(this, 2))

    /**
     * Inflates the layout and looks up each required view by ID, throwing a NullPointerException
     * that names the missing resource, so a layout change fails here at creation rather than later
     * in initView.
     */
    override fun createViewBinding(): DrawerNavigationBinding {
        val bindingObject = layoutInflater.inflate(R.layout.activity_tring_main, null, false)

        val contentViewMain =
                te_2.a(R.id.contentViewMain, bindingObject) as View?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                        bindingObject.resources.getResourceName(R.id.contentViewMain)
                ))
        val mainTabView =
                te_2.a(R.id.mainTabView, contentViewMain) as TMainBottomTabView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                        contentViewMain.resources.getResourceName(R.id.mainTabView)
                ))
        val mainTabViewSleep =
                te_2.a(R.id.mainTabViewSleep, contentViewMain) as TMainBottomSleepTabView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                        contentViewMain.resources.getResourceName(R.id.mainTabViewSleep)
                ))

        // The pager is only checked for presence here and not kept; initView fetches it again with
        // findViewById.
        te_2.a(R.id.view_pager, contentViewMain) as NoScrollViewPager?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                        contentViewMain.resources.getResourceName(R.id.view_pager)
                ))

        // Both tab views go into this holder, and initView later reads them back as
        // toolbar.mainTabView and toolbar.mainTabViewSleep to choose which one is shown.
        val toolbar = EglContextHolder(
                contentViewMain as LinearLayout,
                13,
                mainTabView,
                mainTabViewSleep)

        // The inflated root is the drawer itself, so it is passed both as the root view and as the
        // drawerLayout field of the binding.
        val drawerLayout = bindingObject as DrawerLayout

        val navigationView =
                te_2.a(R.id.nav_view, bindingObject) as NavigationView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                        bindingObject.resources.getResourceName(R.id.nav_view)
                ))

        te_2.a(R.id.translateFloatView, bindingObject) as TranslateFloatView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                        bindingObject.resources.getResourceName(R.id.translateFloatView)
                ))

        return DrawerNavigationBinding(
                drawerLayout,
                toolbar,
                drawerLayout,
                navigationView
        )

    }

    /**
     * Closes only when the start-side drawer is open, so calling it with the drawer shut does
     * nothing.
     */
    fun closeDrawer() {
        if (bindingLazy.value.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            bindingLazy.value.drawerLayout.closeDrawers()
        }
    }

    override fun showLoading() {
        ToastUtils.show(R.string.str_network_error)
    }

    /**
     * Casts the lazily read extras, asks the presenter for user info and a data refresh, then
     * starts the server download.
     */
    override fun initData() {
        val sleepMode = sleepModeArg as Boolean
        presenter.fetchUserInfo((tabIndexArg as Number).toInt(), sleepMode)
        presenter.refreshData()

        nb_2.a().c(true)
        // as the other version's ring main screen (MainRingActivity.initData): the server download
        com.example.test.service.SyncServerService.instance.startDownload(true)
    }

    override fun initView() {

        //注册EventBus
        AppUtils.registerEventBus(this)

        ToastUtils.context = this
        ToastUtils.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)


        // Stays false when there is no store instance or no bind info; it turns true only when
        // getIsSleep() is not 1, and that selects the sleep tab layout below.
        var showSleep = false
        UserSettingsStore.getInstance()?.getBindInfo()?.let {
            if (it.getIsSleep().toInt() != 1) {
                showSleep = true
            }
        }


        mainViewPager = findViewById(R.id.view_pager)
        mainViewPager.setCanScroll(false)

        // Sleep layout: the adapter gets mode 1 and three offscreen pages, and only the sleep tab
        // bar is visible and linked to the pager; otherwise mode 0, four offscreen pages and the
        // normal tab bar.
        if(showSleep){
            mainPagerAdapter = RingPagerAdapter(this, supportFragmentManager, 1)

            mainViewPager.offscreenPageLimit = 3

            (bindingLazy.value.toolbar.mainTabView as TMainBottomTabView).visibility = View.GONE
            (bindingLazy.value.toolbar.mainTabViewSleep as TMainBottomSleepTabView).visibility = View.VISIBLE
            (bindingLazy.value.toolbar.mainTabViewSleep as TMainBottomSleepTabView).setViewPager(mainViewPager)
        }else{
            mainPagerAdapter = RingPagerAdapter(this, supportFragmentManager, 0)
            //设置缓存页面
            mainViewPager.offscreenPageLimit = 4
            (bindingLazy.value.toolbar.mainTabView as TMainBottomTabView).visibility = View.VISIBLE
            (bindingLazy.value.toolbar.mainTabViewSleep as TMainBottomSleepTabView).visibility = View.GONE
            (bindingLazy.value.toolbar.mainTabView as TMainBottomTabView).setViewPager(mainViewPager)

        }

        // The adapter is attached after the visible tab bar has been given the pager.
        mainViewPager.adapter =mainPagerAdapter



        mainViewPager.addOnPageChangeListener(MainRingPageListener(this))


        // After a failed OTA the pager opens on the first page.
        if(UserSettingsStore.getInstance()?.getJlOtaFailed() == true){

            mainViewPager.currentItem = 0

        }



        // A null tint list makes the drawer show each menu icon in its own colors instead of a
        // shared tint.
        bindingLazy.value.navigationView.itemIconTintList = null//图标颜色

        bindingLazy.value.navigationView.setNavigationItemSelectedListener(EventDispatcher(this, 12))

        //获取右侧滑动头像
        refreshUserInfo()
    }

    /**
     * Fills the drawer header from the logged-in user; with no user the avatar URL is empty, so
     * Glide falls back to the default header image set as the error resource.
     */
    fun refreshUserInfo() {
        val iv_user_header =
                bindingLazy.value.navigationView.c().findViewById<ImageView>(R.id.iv_userheader)
        val tv_username =
                bindingLazy.value.navigationView.c().findViewById<TextView>(R.id.tv_username)
        val tv_user_id =
                bindingLazy.value.navigationView.c().findViewById<TextView>(R.id.tv_user_id)

        val errorResId = R.mipmap.ic_header_default


        val avatarUrl = AppUtils.getSharedInstance()?.getLoggedUser()?.avatar ?: ""

        CommonHelpers.buildGlideRequest(
                Glide.with(this).load(avatarUrl).o(true)
                    .d(h_2.b)
                  .i(errorResId)
                ,
                errorResId
        )
                .into(iv_user_header)



        // The name falls back in order: a non-empty name, else a non-empty account, else the
        // str_unset text.
        val userName =
                AppUtils.getSharedInstance()?.getLoggedUser()?.name.let { userNameFromServer ->
                    if (userNameFromServer.isNullOrEmpty()) {
                        AppUtils.getSharedInstance()?.getLoggedUser()?.account.let {
                            if (it.isNullOrEmpty()) {
                                getString(R.string.str_unset)
                            } else AppUtils.getSharedInstance()?.getLoggedUser()?.account

                        }
                    } else AppUtils.getSharedInstance()?.getLoggedUser()?.name
                }
        tv_username.text = userName

        // The ID is shown only when the whole user ID is digits: userId 12345 gives "ID:12345",
        // while "12a" or a null userId gives an empty label.
        val id =
                AppUtils.getSharedInstance()?.getLoggedUser()?.userId?.let { _ ->

                    val userIdText = AppUtils.getSharedInstance()?.getLoggedUser()?.userId.toString()

                    val pattern: Pattern = Pattern.compile("\\d+")

                    val matcher: Matcher =
                            pattern.matcher(userIdText)

                    if (matcher.matches()) {
                        "ID:$userIdText"
                    } else {
                        ""
                    }
                } ?: ""
        tv_user_id.text = id

    }

    /**
     * Passes the user on to other EventBus subscribers instead of drawing it here.
     */
    override fun showUser(user: User) {
        EventBus.getDefault().post(user)
    }


    /**
     * The first press, or any press more than 5000 ms after the last recorded one, shows the tip
     * and records the time; a press within 5000 ms opens the home screen without finishing this
     * activity. For example, presses at 0 s and 3 s go home, while presses at 0 s and 6 s show the
     * tip twice.
     */
    override fun onBackPressed() {
        if ((lastBackPressTime == 0L) || ((lastBackPressTime > 0) && (System.currentTimeMillis() - lastBackPressTime) > 5000)) {

            showToast(R.string.str_back_desktop_tips)

            lastBackPressTime = System.currentTimeMillis()

        } else if (System.currentTimeMillis() - lastBackPressTime <= 5000) {

            // 创建一个跳转到主屏的Intent对象
            val intent = Intent(Intent.ACTION_MAIN)

            // 设置Intent的类别为HOME，即主屏
            intent.addCategory(Intent.CATEGORY_HOME)

            // 启动新活动
            startActivity(intent)

        }

    }

    /**
     * Returning to the foreground schedules a tab refresh of kind 2 on the UI handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeBackToFrontEvent(changeBackToFrontEvent: EventBusBeans.ChangeBackToFrontEvent) {

        (uiHandler as CallbackHandler).post(RingTabRefresher(this,2))

    }



    /**
     * A theme change schedules a tab refresh of kind 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeThemeEvent(changeThemeEvent: EventBusBeans.ChangeThemeEvent) {


        (uiHandler as CallbackHandler).post(RingTabRefresher(this,0))


    }

    /**
     * ToastUtils is moved back to the application context only if it still holds this activity, so
     * its static fields do not keep a destroyed activity reachable and a newer activity's setup is
     * left alone.
     */
    override fun onDestroy() {
        super.onDestroy()
        l6_2.c("TMainRingActivity", "onDestroy")

        AppUtils.unregisterEventBus(this)

        if (ToastUtils.context === this) {
            ToastUtils.context = applicationContext
            ToastUtils.toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Marks that this screen began a connect, then runs a tab refresh of kind 1 after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectEvent(deviceConnectEvent: EventBusBeans.DeviceConnectEvent) {

        deviceConnectPending = true


        (uiHandler as CallbackHandler).postDelayed(RingTabRefresher(this,1),500)


    }

    //状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {


        // Statuses 1, 4, 5 and any value not listed clear the pending flag and hide progress; 3
        // shows the binding progress only while a connect is pending; 2 does nothing. Status 1
        // also calls onDeviceConnected, and any unlisted status also calls onDeviceDisconnected.
        when (deviceStatusEvent.getStatus()) {
            1 -> {
                if (deviceConnectPending) {
                    hideProgress()  // 隐藏进度条
                    deviceConnectPending = false
                }

                u_2.a().onDeviceConnected()
            }

            2 -> {
            }

            3 -> {
                if (deviceConnectPending) {
                    showProgress(R.string.str_binding)
                }
            }

            4 -> {
                if (deviceConnectPending) {
                    hideProgress()  // 隐藏进度条
                    deviceConnectPending = false
                }
            }

            5 -> {
                if (deviceConnectPending) {
                    hideProgress()  // 隐藏进度条
                    deviceConnectPending = false
                }
            }

            else -> {
                if (deviceConnectPending) {
                    hideProgress()  // 隐藏进度条
                    deviceConnectPending = false
                }

                u_2.a().onDeviceDisconnected()
            }
        }


    }


    /**
     * Type 0 passes the reminder value with "bpm" added, so 120 gives "120bpm", and type 1 adds
     * "%". Each type builds its text from its own string resource and then shows both a
     * notification and a toast. Other types do nothing, and any exception is only printed and
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHrBoActualReminderEvent(hrBoActualReminderEvent: EventBusBeans.HrBoActualReminderEvent) {

        try {

            hrBoActualReminderEvent.getHrBoActualReminderBean()?.let {

                if (it.getType() == 0) {

                    val str = r_2.m(

                            getString(R.string.str_hr_reminder_real_time),

                            "\uff5b\uff5d",
                            hrBoActualReminderEvent.getHrBoActualReminderBean().getRemindValue().toString() + "bpm"
                    )
                    showNotification(str)
                    ToastUtils.showText(str)
                }

                if (it.getType() == 1) {

                    val str = r_2.m(

                            getString(R.string.str_bo_reminder_real_time),

                            "\uff5b\uff5d",
                            hrBoActualReminderEvent.getHrBoActualReminderBean().getRemindValue().toString() + "%"
                    )
                    showNotification(str)
                    ToastUtils.showText(str)
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let {

                Log.d("onHrBoActualReminderEvent", it)
            }

        }

    }

    /**
     * The channel is created on every call, which leaves an existing channel with the same ID in
     * place. The fixed notification ID 1001 means each new reminder replaces the previous one
     * instead of stacking. Tapping the notification opens this activity through an immutable
     * PendingIntent.
     */
    fun showNotification(message: String) {
        val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "channel_id"

        val channelName = "Important notice"

        val channel =

                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)

        channel.description = "Application important message notification"

        notificationManager.createNotificationChannel(channel)

        val intent = Intent(this, TMainRingActivity::class.java)

        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val builder =

                NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setContentTitle(

                                getString(R.string.str_title_reminder_real_time)

                        )
                        .setContentText(

                                message
                        )
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)

                        .setPriority(NotificationCompat.PRIORITY_HIGH)

                        .setWhen(System.currentTimeMillis())

        val notification = builder.build()

        notificationManager.notify(1001, notification)
    }

    /**
     * Only runs the sport data command when the menu reports isNewSport; in that case a new
     * DeviceHandler wired to the presenter's model is added on every event before the connection
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncStatusEvent(syncStatusEvent: EventBusBeans.SyncStatusEvent) {

        // A ring device value of 1 uses the session sync path and skips the command sequence
        // below. Status 1 reports a sync that has ended, so it starts none.
        if (UserSettingsStore.getInstance()?.getRingDevice() == 1) {

            if (syncStatusEvent.syncStatus != 1) DeviceSyncSession.startSync(false)
            return
        }

        if (AppUtils.getSupportMenuChecker().supportMenu?.isNewSport == true) {

            val bleDataCallback = presenter.lazyModel.value

            BleResultHelper.getInstance().addCallback(
                    DeviceHandler().also {
                        it.handler = CallbackHandler(it)
                        it.callback = bleDataCallback
                    }
            )

            // When the GATT link is down, notifyFlag7 is called with the same 0x47 command byte
            // and nothing is sent.
            if (!BleGattManager.getInstance().isConnected) {

                BleResultHelper.getInstance().notifyFlag7(0x47.toByte())

                return
            }

            val commandQueue = CommandQueue.getInstance()

            l6_2.b(l6_2.d, "CmdHelper", "getControlSportCmdJLData")

            //控制运动数据同步指令
            commandQueue.sendCommand(
                    0x47.toByte(),
                    byteArrayOf(6, 4, 16, 0)
            )

        }

    }

    /**
     * The refresh of kind 3 is posted to the root view so it runs after the current layout pass.
     * If the keep-alive service is not running, a Bluetooth action task tagged "main_ring_resume"
     * is handed to the main thread.
     */
    override fun onResume() {
        super.onResume()
        bindingLazy.value.rootView.post(RingTabRefresher(this,3))

        ae_2.a()

        val keepLiveIsRunning = BaseKeepL.isServiceRunning(
                    this,

                )

        l6_2.c(
                "TMainRingActivity",
                "onResume keepLiveIsRunning = ${keepLiveIsRunning}"
        )



        if(!keepLiveIsRunning){


            RingConnectManager.runOnMainThread(
                BluetoothActionTask(
                        "main_ring_resume",
                        0
                ))

        }

    }

    override fun onStop() {
        super.onStop()

        l6_2.c("TMainRingActivity", "onStop")
    }

    override fun handleMessage(msg: Message) {


    }


}
