/*
 * Shows the user's own screen: avatar and display name, plus rows that open the profile, about,
 * settings, feedback and QR code screens. createBinding inflates the layout and binds it by hand.
 * initView wires one shared click listener and starts a server version check, and the MineView
 * callbacks showLatestVersion and showTips update the version row. User details come from the
 * cache in loadData and from User events delivered to userInfoEvent between DateUtils.register in
 * initView and DateUtils.unregister in onDestroy.
 */
package com.example.test.ui.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.table.User
import com.example.test.presenter.main.MinePresenter
import com.example.test.presenter.main.VersionCheckObserver
import app.dialog.TipsDialog
import com.example.test.ui.mine.activity.AboutActivity
import com.example.test.ui.mine.activity.FeedBackActivity
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.ui.mine.activity.PersonalActivity
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.example.test.ui.mine.activity.SettingActivity
import com.example.test.ui.view.ActionItemView
import com.example.test.utils.AppInfoUtils
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.example.test.utils.RequestHelper
import app.config.AppConfig
import com.rw.revivalfit.R
import databinding.FragmentMineBinding
import json.JsonUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import api.ApiService
import contract.MineView

class MineFragment : BaseFragment<FragmentMineBinding>(), MineView, View.OnClickListener {

    /**
     * Lazy, so the dialog is built on first access, when requireActivityContext can cast the
     * attached activity.
     */
    private val tipsDialog by lazy { TipsDialog(requireActivityContext() as Activity) }

    override fun initView() {
        // Paired with unregister in onDestroy; while registered, userInfoEvent can receive User
        // objects.
        DateUtils.register(this)

        // Every row shares this fragment as listener and onClick dispatches on the view id; the
        // safe calls skip wiring when binding is null.
        binding?.personalAv?.setOnClickListener(this)
        binding?.aboutAv?.setOnClickListener(this)
        binding?.avatarIv?.setOnClickListener(this)
        binding?.settingAv?.setOnClickListener(this)
        binding?.suggestAv?.setOnClickListener(this)
        binding?.checkVersionAv?.setOnClickListener(this)
        binding?.qrCodeAv?.setOnClickListener(this)

        // Ask the server whether a newer app version is available
        val minePresenter = presenter as MinePresenter
        // createPresenter passes this fragment, so the view here is the fragment itself and its
        // context is the host activity.
        val mineView = minePresenter.view
        val appInfo = AppInfoUtils.getAppInfo(mineView.requireActivityContext())
        val userModel = ApiService.userModel
        // Sends the installed version name read from the package info, with "0" as the first
        // argument.
        val appVersion = userModel.retrofitService.getAppVersion("0", appInfo.versionName)
        // The observable is wrapped by applySchedulers before subscribing; results go to
        // VersionCheckObserver, which holds the presenter, context and RequestHelper.
        JsonUtils.applySchedulers(appVersion)
            .subscribe(VersionCheckObserver(minePresenter, mineView.requireActivityContext(), RequestHelper.getInstance()))

    }

    override fun initData() {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        val rootView = inflater.inflate(R.layout.fragment_mine, container, false)

        // Bind every required view; fail with the id of the first one that is missing
        var missingId = R.id.aboutAv
        val aboutAv = rootView.findViewById<ActionItemView>(R.id.aboutAv)
        if (aboutAv != null) {
            missingId = R.id.avatarIv
            val avatarIv = rootView.findViewById<ImageView>(R.id.avatarIv)
            if (avatarIv != null) {
                missingId = R.id.checkVersionAv
                val checkVersionAv = rootView.findViewById<ActionItemView>(R.id.checkVersionAv)
                if (checkVersionAv != null) {
                    missingId = R.id.personalAv
                    val personalAv = rootView.findViewById<ActionItemView>(R.id.personalAv)
                    if (personalAv != null) {
                        missingId = R.id.qrCodeAv
                        val qrCodeAv = rootView.findViewById<ActionItemView>(R.id.qrCodeAv)
                        if (qrCodeAv != null) {
                            missingId = R.id.settingAv
                            val settingAv = rootView.findViewById<ActionItemView>(R.id.settingAv)
                            if (settingAv != null) {
                                missingId = R.id.suggestAv
                                val suggestAv = rootView.findViewById<ActionItemView>(R.id.suggestAv)
                                if (suggestAv != null) {
                                    missingId = R.id.userNameTv
                                    val userNameTv = rootView.findViewById<TextView>(R.id.userNameTv)
                                    if (userNameTv != null) {
                                        // The layout's root must be a NestedScrollView or this
                                        // cast throws.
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
        // getResourceName returns the full package:type/entry form of the id.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    override fun createPresenter(): BasePresenter {
        return MinePresenter(this)
    }

    /**
     * Throws if the fragment is not attached, because activity is then null and the cast is to a
     * non-null Context.
     */
    override fun requireActivityContext(): Context {
        return activity as Context
    }

    override fun onClick(view: View?) {
        // Ignore clicks that follow the last accepted one within 1.2 seconds
        val isFastClick = if (System.currentTimeMillis() - DateUtils.lastClickTime < 1200L
            && System.currentTimeMillis() >= DateUtils.lastClickTime
        ) {
            true
        } else {
            DateUtils.lastClickTime = System.currentTimeMillis()
            false
        }
        if (isFastClick) return
        when (view?.id) {
            R.id.avatarIv, R.id.personalAv -> {
                // The avatar and the personal row lead to the same screen, chosen by this config
                // flag.
                if (AppConfig.supportPandaAgent) {
                    startActivity(Intent(requireActivityContext(), PersonalJLActivity::class.java))
                } else {
                    startActivity(Intent(requireActivityContext(), PersonalActivity::class.java))
                }

            }
            R.id.aboutAv -> {
                startActivity(Intent(requireActivityContext(), AboutActivity::class.java))
            }
            R.id.settingAv -> {
                startActivity(Intent(requireActivityContext(), SettingActivity::class.java))
            }
            R.id.suggestAv -> {
                startActivity(Intent(requireActivityContext(), FeedBackActivity::class.java))
            }
            R.id.checkVersionAv -> {


            }
            R.id.qrCodeAv -> {
                startActivity(Intent(requireActivityContext(), MyQrCodeActivity::class.java))
            }

            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregister(this)
    }

    /**
     * binding!! throws if this runs when no binding exists; a null user passes an empty avatar
     * string.
     */
    fun updateUserInfo(loggedUser: User?) {
        DateUtils.loadAvatar(requireActivityContext(), binding!!.avatarIv, loggedUser?.avatar ?: "")
        // Falls back from name to account to the unset label; name "" with account "abc" shows
        // "abc", and a null user shows the unset label.
        binding!!.userNameTv.text = if (!loggedUser?.name.isNullOrEmpty()) loggedUser?.name else if (!loggedUser?.account.isNullOrEmpty()) loggedUser?.account else getString(R.string.str_unset)
    }

    override fun showLatestVersion() {
        binding!!.checkVersionAv.setHintStr(getString(R.string.str_current_laster))
    }

    /**
     * An empty string leaves the version row unchanged; otherwise the hint is shown highlighted.
     */
    override fun showTips(tips: String) {
        if (tips.isNotEmpty()) {
            binding!!.checkVersionAv.setHighTips(true)
            binding!!.checkVersionAv.setHintStr(tips)
        }
    }


    /**
     * MAIN thread mode keeps the view updates in updateUserInfo on the UI thread whatever thread
     * posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userInfoEvent(user: User) {
        updateUserInfo(user)
    }

    override fun loadData() {
        // If the cache instance or logged user is null, updateUserInfo receives null and shows the
        // unset name.
        updateUserInfo(DataCacheUtils.instance?.getLoggedUser())
    }
}
