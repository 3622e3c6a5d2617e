/*
 * Account-security screen that shows the logged-in account and opens AccountValidateActivity for
 * binding, cancelling the account or changing the password. onResume hides entries based on the
 * user's platform. Logout clears the bound device and unbinds the connection service, requests a
 * server logout for users whose platform is not 2, and resets local app state before going to the
 * splash screen. handleMessage, reached through the MessageHandler interface, dismisses the
 * loading dialog, opens SplashSelectActivity and finishes this screen.
 */
package com.example.test.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.network.request.UserRequest
import app.binding2.ToolPanelBinding
import com.example.network.api.UserApi
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.main.activity.SplashSelectActivity
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.DeviceSyncHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import contract.AccountView
import app.dialog.LoadingDialog
import app.handler2.MessageHandler
import app.device.presenter.LogoutCallback
import app.account.ScanPresenter
import app.sync.DeviceConnectService

class AccountSafeActivity : XXBaseActivity<ScanPresenter, ToolPanelBinding>(), AccountView, View.OnClickListener,
    MessageHandler {
    /**
     * Created on first access. Because onDestroy calls dismiss, the dialog is constructed there
     * even if it was never shown.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    companion object {
        const val defaultValue = 0
    }

    override fun createPresenter(): ScanPresenter {
        return ScanPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Inflates without a parent and throws NullPointerException naming any missing id. The root
     * must be a LinearLayout, and the argument order must match the ToolPanelBinding constructor.
     */
    override fun createViewBinding(): ToolPanelBinding {
        val root = layoutInflater.inflate(R.layout.activity_account_safe, null, false)
        val avBindAccount: ActionItemView = root.findViewById<ActionItemView>(R.id.accountBindAv)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.accountBindAv))
        val avCancelAccount: ActionItemView = root.findViewById<ActionItemView>(R.id.accountCancelAv)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.accountCancelAv))
        val accountTv: TextView = root.findViewById<TextView>(R.id.accountTv)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.accountTv))
        val loginOutBtn: Button = root.findViewById<Button>(R.id.loginOutBtn)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.loginOutBtn))
        val title: TitleView = root.findViewById<TitleView>(R.id.titleView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.titleView))
        val updatePwAv: ActionItemView = root.findViewById<ActionItemView>(R.id.updatePwAv)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.updatePwAv))
        return ToolPanelBinding(
            root as LinearLayout,
            avBindAccount,
            avCancelAccount,
            accountTv,
            loginOutBtn,
            title,
            updatePwAv
        )
    }

    override fun initData() {
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(listener.TitleListener { finish() })
        binding.button.setOnClickListener(this)
        binding.firstItemView.setOnClickListener(this)
        binding.secondItemView.setOnClickListener(this)
        binding.thirdItemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.loginOutBtn -> {
                val presenter = getPresenter()
                // The server logout is only requested and not waited for. Clearing the device,
                // resetting and releasing the connection service, resetting AppUtils state and
                // going to splash all run right away in this handler. The response is delivered to
                // LogoutCallback along with this activity.
                loadingDialog.show()
                UserSettingsStore.getInstance()?.clearBoundDevice()
                DeviceConnectService.getInstance().unbind()
                val user = UserSettingsStore.getInstance()?.loggedUser
                // Users with platform 2 skip the server call but still get the full local teardown
                // below.
                if (user != null && user.platform != 2) {
                    f6_2.c(UserRequest.instance.api.logout(""))
                        .subscribe(LogoutCallback(presenter.baseView as AccountSafeActivity, CameraCompatHelper.getInstance(), 1))
                }
                DeviceConnectService.getInstance().resetConnectState()
                DeviceConnectService.getInstance().release()
                XXApplication.instance
                u_2.a().onDeviceForgotten()
                AppUtils.getSharedInstance()?.logout()
                // Resetting the ring device to 0 matters elsewhere: AboutActivity uses the ring
                // help page only while this value is above 0.
                AppUtils.getSharedInstance()?.setRingDevice(0)
                AppUtils.getSharedInstance()?.enableThemeFlag()
                DeviceSyncHelper.goToSplash()
            }
            R.id.accountBindAv -> {
                val intent = Intent(this, AccountValidateActivity::class.java)
                // select_type tells AccountValidateActivity which flow to run: 1 for the bind
                // item, 2 for the cancel item and 3 for the password item.
                intent.putExtra("select_type", 1)
                startActivity(intent)
            }
            R.id.accountCancelAv -> {
                val intent = Intent(this, AccountValidateActivity::class.java)
                intent.putExtra("select_type", 2)
                startActivity(intent)
            }
            R.id.updatePwAv -> {
                val intent = Intent(this, AccountValidateActivity::class.java)
                intent.putExtra("select_type", 3)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing after super.onDestroy keeps the dialog window from outliving the activity.
        loadingDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the views refresh when returning from
        // AccountValidateActivity. Platform 0 hides only the first entry. Any other platform shows
        // the first entry and hides the other two. With no logged user, the views keep their
        // current state.
        val user = UserSettingsStore.getInstance()?.loggedUser
        if (user != null) {
            binding.textView.text = user.account
            if (user.platform == 0) {
                binding.firstItemView.visibility = View.GONE
            } else {
                binding.firstItemView.visibility = View.VISIBLE
                binding.thirdItemView.visibility = View.GONE
                binding.secondItemView.visibility = View.GONE
            }
        }
    }

    override fun handleMessage(message: Message) {
        // Every message gets the same handling, whatever its content.
        loadingDialog.dismiss()
        val intent = Intent(this, SplashSelectActivity::class.java)
        startActivity(intent)
        finish()
    }
}
