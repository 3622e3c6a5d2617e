/*
 * Builds the personal-center screen. It shows the logged-in user's avatar and name, opens settings
 * and profile screens from a row of click targets, and starts an app-version request when the view
 * is set up. The user comes first from UserSettingsStore in loadData. After that, any User object
 * posted on EventBus refreshes the header on the main thread. createBinding must build the binding
 * before initView, because initView and updateUserInfo read its views.
 */
package app.device2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import app.base.BaseFragment
import databinding.FragmentMineBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.callback2.RequestCallback
import app.network.request.UserRequest
import com.bumptech.glide.Glide
import com.example.database.table.User
import com.example.network.api.UserApi
import com.example.test.R
import com.example.test.ui.mine.activity.AboutActivity
import com.example.test.ui.mine.activity.FeedBackActivity
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.ui.mine.activity.PersonalActivity
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.example.test.ui.mine.activity.SettingActivity
import com.example.test.ui.view.ActionItemView
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import app.config.AppConfig
import org.greenrobot.eventbus.Subscribe
import app.device.presenter.PresenterFactory
import app.device.callback.CommonHelpers
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import presenter.ReminderView
import app.presenter2.DeviceListPresenter

/**
 *  个人中心页面
 */
class MineFragment : BaseFragment<DeviceListPresenter, FragmentMineBinding>(), View.OnClickListener,
    ReminderView {
    private val presenterHelper : PresenterFactory by lazy { PresenterFactory(this, 17) }


    /**
     * Casts the hosting activity. When the fragment is detached, the activity is null and this
     * cast throws, so this property and everything that uses it need an attached fragment.
     */
    val hostContext: Context
        get() = activity as Context

    override fun getContext2(): Context = hostContext

    fun getViewContext(): Context = hostContext

    override fun createPresenter(): BasePresenter {
        return DeviceListPresenter(this)
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * Every click target sends its clicks to this fragment's onClick, which tells them apart by
     * view ID.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        binding?.qrCodeAv?.setOnClickListener(this)
        binding?.personalAv?.setOnClickListener(this)
        binding?.aboutAv?.setOnClickListener(this)
        binding?.settingAv?.setOnClickListener(this)
        binding?.suggestAv?.setOnClickListener(this)
        binding?.checkVersionAv?.setOnClickListener(this)
        binding?.avatarIv?.setOnClickListener(this)

        // 检查应用版本
        val versionPresenter = presenter
        // The presenter was built with this fragment in createPresenter, so its view is this same
        // MineFragment and the cast holds.
        val presenterView = versionPresenter.view as MineFragment
        val versionInfo = AppUtils.getAppVersionInfo(presenterView.hostContext)
        // The app's current versionName goes with the version request. The response is handled by
        // RequestCallback, which is given the presenter, the host activity and the value 7.
        val appVersion = (UserRequest.instance.api as UserApi).getAppVersion("0", versionInfo.versionName)
        f6_2.c(appVersion).subscribe(
            RequestCallback(
                versionPresenter,
                presenterView.hostContext as FragmentActivity,
                CameraCompatHelper.getInstance(),
                7
            )
        )
    }

    // 更新用户信息
    fun updateUserInfo(user: User?) {
        // When the user is null, the avatar field is replaced before loading. Because this uses
        // binding!!, it must run only while the view binding exists.
        Glide.with(hostContext)
            .load(user?.avatar ?: "")
            .o(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .i(R.mipmap.ic_avatar)
            .let { CommonHelpers.buildGlideRequest(it, R.mipmap.ic_avatar) }
            .into(binding!!.avatarIv)
        // Shows the name when non-empty, otherwise the account when non-empty, otherwise the
        // "unset" string. For example, an empty name with account "a1" shows "a1", and a null user
        // shows the unset string.
        binding!!.userNameTv.text = if (!user?.name.isNullOrEmpty()) user?.name else if (!user?.account.isNullOrEmpty()) user?.account else getString(R.string.str_unset)
    }

    /**
     * AppUtils.lastSyncTime is a shared timestamp that is updated only when a click is accepted.
     * For example, if the last accepted click was at 1000 ms, a click at 1800 ms is dropped and
     * one at 2300 ms goes through. If the clock now reads earlier than the stored time, the second
     * condition fails and the click is accepted.
     */
    override fun onClick(v: View?) {
        // 1.2 秒内的重复点击忽略
        if (System.currentTimeMillis() - AppUtils.lastSyncTime < 1200 && System.currentTimeMillis() >= AppUtils.lastSyncTime) {
            return
        }
        AppUtils.lastSyncTime = System.currentTimeMillis()
        when (v?.id) {
            R.id.qrCodeAv -> {
                startActivity(Intent(hostContext, MyQrCodeActivity::class.java))
            }
            // The personal entry and the avatar open the same screen. AppConfig.isJlLayout chooses
            // between the two personal activities.
            R.id.personalAv -> {
                if (AppConfig.isJlLayout) {
                    startActivity(Intent(hostContext, PersonalJLActivity::class.java))
                } else {
                    startActivity(Intent(hostContext, PersonalActivity::class.java))
                }
            }
            R.id.aboutAv -> {
                startActivity(Intent(hostContext, AboutActivity::class.java))
            }
            R.id.settingAv -> {
                startActivity(Intent(hostContext, SettingActivity::class.java))
            }
            R.id.suggestAv -> {
                startActivity(Intent(hostContext, FeedBackActivity::class.java))
            }
            R.id.checkVersionAv -> {
            }
            R.id.avatarIv -> {
                if (AppConfig.isJlLayout) {
                    startActivity(Intent(hostContext, PersonalJLActivity::class.java))
                } else {
                    startActivity(Intent(hostContext, PersonalActivity::class.java))
                }
            }
        }
    }

    /**
     * Pairs with the registration in initView, so the bus stops delivering User events to a
     * destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * viewId tracks the lookup in progress so the exception names the first missing view. The
     * order of the lookups decides which ID is reported.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        val rootView = inflater.inflate(R.layout.fragment_mine, container, false)
        // 记录当前查找的控件 ID，用于缺失时的报错信息
        var viewId = R.id.aboutAv
        val aboutAv = te_2.a(viewId, rootView) as ActionItemView?
        if (aboutAv != null) {
            viewId = R.id.avatarIv
            val avatarIv = te_2.a(viewId, rootView) as ImageView?
            if (avatarIv != null) {
                viewId = R.id.checkVersionAv
                val checkVersionAv = te_2.a(viewId, rootView) as ActionItemView?
                if (checkVersionAv != null) {
                    viewId = R.id.personalAv
                    val personalAv = te_2.a(viewId, rootView) as ActionItemView?
                    if (personalAv != null) {
                        viewId = R.id.qrCodeAv
                        val qrCodeAv = te_2.a(viewId, rootView) as ActionItemView?
                        if (qrCodeAv != null) {
                            viewId = R.id.settingAv
                            val settingAv = te_2.a(viewId, rootView) as ActionItemView?
                            if (settingAv != null) {
                                viewId = R.id.suggestAv
                                val suggestAv = te_2.a(viewId, rootView) as ActionItemView?
                                if (suggestAv != null) {
                                    viewId = R.id.userNameTv
                                    val userNameTv = te_2.a(viewId, rootView) as TextView?
                                    if (userNameTv != null) {
                                        // The root must be a NestedScrollView, or this cast
                                        // throws.
                                        return FragmentMineBinding(
                                            rootView as NestedScrollView,
                                            aboutAv,
                                            avatarIv,
                                            checkVersionAv,
                                            personalAv,
                                            qrCodeAv,
                                            settingAv,
                                            suggestAv,
                                            userNameTv
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun initData() {
    }

    /**
     * Receives a User posted on EventBus and redraws the header on the main thread. The header is
     * drawn through binding!!, so the view must exist when an event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userInfoEvent(user:User){
        updateUserInfo(user)
    }

    /**
     * Creates the UserSettingsStore instance if none exists yet, then shows its logged-in user.
     * When there is no logged-in user, the header shows the unset name.
     */
    override fun loadData() {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        updateUserInfo(UserSettingsStore.instance?.loggedUser)
    }
}
