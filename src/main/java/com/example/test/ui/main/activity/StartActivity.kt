/*
 * Decides where the app goes at launch. On a first launch it shows an agreement dialog: accepting
 * stores is_init_launcher, initializes the application and schedules message 1 after three
 * seconds, while declining closes the activity. Later launches skip the dialog and schedule the
 * same message directly. handleMessage then reads the saved login token, user and bound device,
 * copies the token and platform into the shared ObjectWrapper, starts the matching screen and
 * finishes this one.
 */
package com.example.test.ui.main.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.RootConstraintBinding
import app.common.ObjectWrapper
import app.dialog.AgreementDialog
import app.start.ui.StartDialogProvider
import app.handler2.MessageHandler
import app.mvp.base.BasePresenter
import handlers.ActivityHandler
import com.example.test.MainActivity
import com.example.test.XXApplication
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import presenter.ReminderView

/*
进入 app
 */
class StartActivity : XXBaseActivity<DialMarketPresenter, RootConstraintBinding>(), ReminderView, MessageHandler, View.OnClickListener {

    /**
     * Lazy, so the handler is only created when the first delayed message is posted, from either
     * initView or the dialog's accept path.
     */
    val handler = lazy { ActivityHandler(this) }
    /**
     * Lazy so the dialog is only built when initView finds no launch flag. The listener receives
     * true on accept and false on decline.
     */
    private val loadingDialog = lazy { (StartDialogProvider(this, 1).invoke() as AgreementDialog).setCheckListener { param ->
        if (param) {
            // The flag is stored before initialize() runs, so the next launch skips the dialog.
            AppUtils.getSharedInstance()?.saveValue(true, "is_init_launcher")
            XXApplication.instance.initialize()
            handler.value.sendEmptyMessageDelayed(1, 3000)
        } else {
            finish()
        }
    } }

    override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 14)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initData() {
    }

    override fun initView() {
        // 检查Intent标志位
        if (intent != null && intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0){
            finish()
            return
        }

        // Creates the shared settings store if none exists yet, so the launch flag can be read
        // below.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val settingsStore = UserSettingsStore.instance
        // A missing or non-Boolean stored value counts as false, which shows the dialog.
        val isOpInit = settingsStore?.readValue(Boolean::class.java, "is_init_launcher") as? Boolean ?: false
        if (isOpInit) {
            handler.value.sendEmptyMessageDelayed(1, 3000L)
        } else {
            loadingDialog.value.show()
        }
    }

    override fun onClick(v: View?) {

    }

    override fun inflateBinding(): RootConstraintBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_start, null, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        return RootConstraintBinding(rootView as ConstraintLayout)
    }

    /**
     * First clears every pending callback and message on the handler, so no queued message can run
     * this routing a second time. With no token the user goes to SplashSelectActivity. With a
     * token but no bound device the user goes to TRingDeviceScanActivity. Otherwise ringDevice 1
     * opens TMainRingActivity and any other value opens MainActivity.
     */
    override fun handleMessage(message: Message) {
        (handler.value as Handler).removeCallbacksAndMessages(null)

        val token = AppUtils.getSharedInstance()?.loginToken

        // A null shared instance and an empty token are both treated as not logged in.
        if (!token.isNullOrEmpty()) {
            if (ObjectWrapper.instance == null) {
                synchronized(ObjectWrapper::class.java) {
                    ObjectWrapper.instance = ObjectWrapper()
                }
            }
            ObjectWrapper.instance?.let { wrapper ->
                wrapper.value = token
            }

            // The user may be null; then no platform is stored in the wrapper and the main screens
            // below receive platform 0.
            val loggedUser = AppUtils.getSharedInstance()?.loggedUser

            loggedUser?.let { user ->
                if (ObjectWrapper.instance == null) {
                    synchronized(ObjectWrapper::class.java) {
                        ObjectWrapper.instance = ObjectWrapper()
                    }
                }
                ObjectWrapper.instance?.let { wrapper ->
                    wrapper.number = user.platform
                }
            }

            // 判断是否绑定了设备
            if (AppUtils.getSharedInstance()?.boundDevice != null) {
                val ringDevice = AppUtils.getSharedInstance()?.ringDevice

                // Only the value 1 picks the ring screen; null or any other number goes to
                // MainActivity.
                if (ringDevice != null && ringDevice == 1) {
                    AppUtils.getSharedInstance()?.disableThemeFlag()

                    val platform = loggedUser?.platform ?: 0

                    val intent = Intent(this, TMainRingActivity::class.java).apply {
                        putExtra("login_platform", platform)
                        putExtra("is_need_info", false)
                    }
                    startActivity(intent)
                } else {

                    // 获取平台信息
                    val platform = loggedUser?.platform ?: 0

                    val intent = Intent(this, MainActivity::class.java).apply {
                        putExtra("login_platform", platform)
                        putExtra("is_need_info", false)
                    }
                    startActivity(intent)
                }



            } else {
                // 未绑定设备跳转到设备扫描
                startActivity(Intent(this, TRingDeviceScanActivity::class.java))
            }
        } else {
            // 未登录跳转到登录注册选择页面
            startActivity(Intent(this, SplashSelectActivity::class.java))
        }

        // Every branch reaches this call, so the start screen leaves the back stack once the next
        // screen is started.
        finish()
    }

    companion object {
        const val NONE = 0
    }
}
