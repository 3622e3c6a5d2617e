/*
 * Runs one screen for several account flows, chosen by an integer mode that is read once through a
 * lazy provider: registration, account binding, account cancellation, password change and password
 * reset. createViewBinding builds the view holder. initData uses the mode to set titles, button
 * text, editability and which inputs or agreement texts are shown. initView attaches input
 * listeners and the click handler. onClick passes the field texts to the presenter method that
 * matches the mode, and the presenter's outcome comes back through onResetPasswordResult,
 * navigateAfterLogin or showRegisterError, each of which first hides progress.
 */
package com.example.test.ui.mine.activity

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.m0_2

import app.binding2.AccountValidateBinding
import app.callback5.AccountValidateInputWatcher
import app.callback5.AccountValidateProvider
import app.callback5.AccountValidateSubmitWatcher
import app.callback5.AccountValidateWatcher
import contract.AccountValidateView
import listener.ProtocolLinkHandler
import app.mvp.base.BasePresenter
import app.account.AccountValidatePresenter2
import app.sync.DeviceConnectService

import com.example.database.table.User
import com.example.test.MainActivity
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.ui.view.InputView
import com.example.test.ui.view.TitleViewMiddle
import com.example.test.utils.AppUtils
import com.example.test.utils.CenteredImageSpan
import com.example.test.utils.CheckboxSpan
import com.example.test.utils.DeviceSyncHelper
import com.example.test.utils.LinkClickableSpan
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.belsara.xkllmagent.asr.SqlExecutor

/**
 * Acts as the view for AccountValidatePresenter2 and as the click listener of the submit button;
 * the presenter and binding come from createPresenter and createViewBinding.
 */
class AccountValidateActivity : XXBaseActivity<AccountValidatePresenter2, AccountValidateBinding>(), AccountValidateView,
    View.OnClickListener {
    /**
     * Resolved only on the first submit click, the only place that hides the keyboard.
     */
    private val inputMethodManager = lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    @JvmField
    val modeLazy = lazy(AccountValidateProvider(this, 0))
    @JvmField
    var protocolUrl: String? = null
    @JvmField
    var privacyUrl: String? = null
    @JvmField
    var protocolAgreed = false

    companion object {
        /**
         * Registration is also the only mode that shows the has-account login text.
         */
        const val MODE_REGISTER = 0
    }

    override fun createPresenter(): BasePresenter {
        // Passes this activity as the view so the presenter can reach the result methods at the
        // end of the class.
        return AccountValidatePresenter2(this)
    }

    override fun getContentView(): View {
        // Returns the LinearLayout root that createViewBinding inflated.
        return binding.root
    }

    override fun getViewContext(): Context {
        throw NullPointerException()
    }

    override fun createViewBinding(): AccountValidateBinding {
        // The view is inflated without a parent, so the layout's root is not attached here; it is
        // cast to LinearLayout only once every child has been found.
        val view = layoutInflater.inflate(R.layout.activity_account_validate, null, false)
        // viewId is reassigned before each lookup so that, when a lookup returns null, the code
        // after the nested checks reports the id that failed.
        var viewId = R.id.accountIv
        val accountIv: InputView? = te_2.a(viewId, view)
        if (accountIv != null) {
            viewId = R.id.btnRegister
            val btnRegister: Button? = te_2.a(viewId, view)
            if (btnRegister != null) {
                viewId = R.id.pwAgainIv
                val pwAgainIv: InputView? = te_2.a(viewId, view)
                if (pwAgainIv != null) {
                    viewId = R.id.pwIv
                    val pwIv: InputView? = te_2.a(viewId, view)
                    if (pwIv != null) {
                        viewId = R.id.pwNewAgainIv
                        val pwNewAgainIv: InputView? = te_2.a(viewId, view)
                        if (pwNewAgainIv != null) {
                            viewId = R.id.titleView
                            val titleView: TitleViewMiddle? = te_2.a(viewId, view)
                            if (titleView != null) {
                                viewId = R.id.tvHasAccount
                                val tvHasAccount: TextView? = te_2.a(viewId, view)
                                if (tvHasAccount != null) {
                                    viewId = R.id.tvReadProtocol
                                    val tvReadProtocol: TextView? = te_2.a(viewId, view)
                                    if (tvReadProtocol != null) {
                                        viewId = R.id.verifyCodeIv
                                        val verifyCodeIv: InputView? = te_2.a(viewId, view)
                                        if (verifyCodeIv != null) {
                                            // Reached only when all nine child views were found;
                                            // the argument order must match the
                                            // AccountValidateBinding constructor.
                                            return AccountValidateBinding(
                                                view as LinearLayout, accountIv, btnRegister, pwAgainIv, pwIv,
                                                pwNewAgainIv, titleView, tvHasAccount, tvReadProtocol, verifyCodeIv
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if btnRegister is missing, viewId still holds R.id.btnRegister, so the
        // exception message names that resource entry.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // 0 注册, 1 绑定账号, 2 注销账号, 3 修改密码, 4 忘记密码
    fun getMode(): Int? {
        // This is a cast, not a conversion: a null value yields null and matches no mode branch,
        // while a non-Int value throws ClassCastException.
        return modeLazy.value as Int?
    }

    override fun initData() {
        // Creates the shared settings store on first use so that the logged-in user can be read
        // below.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {  // 使用 synchronized 代码块
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val userSettingsStore: UserSettingsStore? = UserSettingsStore.instance
        // user may be null; in modes 2 and 3 the account field is then filled with an empty
        // string.
        val user: User? = userSettingsStore?.loggedUser
        // 计算协议URL的逻辑
        val locale = if (AppUtils.getSystemLanguageTag() == "zh-cn") "zh" else "en"
        protocolUrl = String.format("https://www.vendor-site.example/userProtocol_%s.html", locale)
        privacyUrl = String.format("https://www.vendor-site.example/privacyPolicy_%s.html", locale)

        // A null mode or a value outside 0 to 4 leaves the layout defaults untouched.
        when (getMode()) {
            // Binding shows the agreement text but, unlike mode 0, not the has-account link.
            1 -> {
                binding.titleView.setTitle(R.string.str_account_bind)
                binding.btnRegister.setText(R.string.str_sure)
                binding.tvReadProtocol.setVisibility(View.VISIBLE)
                setupAgreementText()
            }

            // The account is prefilled from the logged-in user and locked; onClick sends only
            // pwAgainIv and verifyCodeIv for this mode.
            2 -> {
                binding.titleView.setTitle(R.string.str_account_cancel)
                binding.accountIv.setText(user?.account ?: "")
                binding.accountIv.setEditable(false)
                binding.btnRegister.setText(R.string.str_sure)
            }

            // Password change hides the code field and shows a third password field, so pwIv,
            // pwAgainIv and pwNewAgainIv line up with the three arguments onClick passes to
            // updatePw.
            3 -> {
                binding.titleView.setTitle(R.string.str_update_pw)
                binding.accountIv.setText(user?.account ?: "")
                binding.accountIv.setEditable(false)
                binding.verifyCodeIv.setVisibility(View.GONE)
                binding.pwNewAgainIv.setVisibility(View.VISIBLE)
                binding.btnRegister.setText(R.string.str_sure)
                binding.pwIv.setHint(R.string.str_please_input_opw) // 原密码
                binding.pwAgainIv.setHint(R.string.str_please_input_npw) // 新密码
            }

            // Reset keeps every default field visible and only relabels the title and the button.
            4 -> {
                binding.titleView.setTitle(R.string.str_forget_pw)
                binding.btnRegister.setText(R.string.str_sure)
            }

            // Registration keeps the button's default text from the layout.
            0 -> {
                binding.titleView.setTitle(R.string.str_register)
                binding.tvReadProtocol.setVisibility(View.VISIBLE)
                binding.tvHasAccount.setVisibility(View.VISIBLE)
                setupAgreementText()
            }
        }
    }

    /**
     * 设置带超链接的协议勾选文本以及"已有账号"登录文本
     */
    fun setupAgreementText() {
        // 创建基础文本内容，包含"阅读并同意"提示以及用户协议和隐私政策名称
        val baseText = getString(R.string.str_read_agree) + "《" + getString(R.string.str_user_protocol) +
                "》、《" + getString(R.string.str_privacy_policy) + "》"

        // 构建带有超链接的文本构建器，用户协议和隐私政策为可点击部分
        val textBuilder = m0_2(1)
        // The last two arguments are built from the same resource strings and brackets used in
        // baseText, so each occurs verbatim inside it.
        textBuilder.a(
            baseText,
            resources.getColor(R.color.colorAccent),
            ProtocolLinkHandler(this, 7),
            SqlExecutor.concat("《", getString(R.string.str_user_protocol), "》"),
            SqlExecutor.concat("《", getString(R.string.str_privacy_policy), "》")
        )
        val readProtocolView = binding.tvReadProtocol
        // The same AccountValidateWatcher type, with argument 1, also serves as the account input
        // listener in initView.
        val checkboxCallback = AccountValidateWatcher(this, 0)

        // 文本开头的第一个字符用于显示复选框
        val spannable = textBuilder.b as SpannableStringBuilder
        // 设置复选框图标
        spannable.setSpan(
            CenteredImageSpan(
                this,
                R.mipmap.ic_checkbox_unselect,
                2
            ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 为第一个字符设置点击监听器，用于处理复选框的选中状态变化
        spannable.setSpan(
            CheckboxSpan(textBuilder, this, readProtocolView, checkboxCallback),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 配置文本视图以支持超链接和复选框功能
        val protocolView = binding.tvReadProtocol
        // Without a movement method, the clickable spans in this text get no taps.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance())

        // 移除高亮颜色，保持原始颜色
        protocolView.setHighlightColor(Color.TRANSPARENT)

        // 应用文本构建器到文本视图
        protocolView.setText(spannable)

        // 创建登录文本构建器，包含不可点击的"已有账号"提示文本
        val loginText = SpannableStringBuilder(getString(R.string.str_has_account))

        // 添加可点击的登录文本
        val loginLabel = getString(R.string.str_login)
        val loginColor = resources.getColor(R.color.colorAccent)
        // Uses argument 1, unlike the 0 given for modeLazy; its invoke runs from the lambda passed
        // to LinkClickableSpan.
        val loginCallback = AccountValidateProvider(this, 1)
        val loginSpan: SpannableStringBuilder?
        if (loginLabel.length == 0) {
            loginSpan = null
        } else {
            // The span covers the whole label, from 0 to its length; for a five-character label
            // that is 0 to 5, so every character is clickable.
            loginSpan = SpannableStringBuilder(loginLabel)
            loginSpan.setSpan(
                LinkClickableSpan(this, loginColor) { loginCallback.invoke() },
                0,
                loginLabel.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The label is appended after the has-account prompt, so only the trailing label carries
        // the link.
        loginText.append(loginSpan)

        // 配置登录文本视图以支持超链接功能
        binding.tvHasAccount.setMovementMethod(LinkMovementMethod.getInstance())
        // 应用登录文本构建器到登录文本视图
        binding.tvHasAccount.setText(loginText)
    }

    override fun initView() {
        // Callback types are reused with different integer arguments on different fields, for
        // example AccountValidateInputWatcher with 0 for the title, 1 for the code and 2 for the
        // second new password.
        binding.titleView.setOnTitleListener(AccountValidateInputWatcher(this, 0))
        binding.btnRegister.setOnClickListener(this)
        binding.verifyCodeIv.setOnViewChildListener(AccountValidateSubmitWatcher(this))
        binding.verifyCodeIv.setActionEnable(false)
        binding.accountIv.setOnInputResultListener(AccountValidateWatcher(this, 1))
        binding.verifyCodeIv.setOnInputResultListener(AccountValidateInputWatcher(this, 1))
        binding.pwIv.setOnInputResultListener(AccountValidateSubmitWatcher(this))
        binding.pwAgainIv.setOnInputResultListener(AccountValidateWatcher(this, 2))
        binding.pwNewAgainIv.setOnInputResultListener(AccountValidateInputWatcher(this, 2))
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btnRegister -> {
                // The keyboard is hidden for every mode, including mode 0 when the agreement check
                // then returns early.
                inputMethodManager.value.hideSoftInputFromWindow(
                    window.decorView.windowToken,
                    0
                )
                val mode = getMode()
                // Binding has two paths, registerAndBind when DeviceSyncHelper reports device
                // support and bindAccount otherwise; both receive the same four fields in the same
                // order.
                if (mode == 1) {
                    if (DeviceSyncHelper.isDeviceSupported()) {
                        presenter.registerAndBind(
                            binding.accountIv.getText(),
                            binding.pwIv.getText(),
                            binding.pwAgainIv.getText(),
                            binding.verifyCodeIv.getText()
                        )
                    } else presenter.bindAccount(
                        binding.accountIv.getText(),
                        binding.pwIv.getText(),
                        binding.pwAgainIv.getText(),
                        binding.verifyCodeIv.getText()
                    )
                } else if (mode == 2) {
                    // Cancellation sends only the second password field and the code, because the
                    // account is locked and prefilled in initData.
                    presenter.cancelAccount(
                        binding.pwAgainIv.getText(),
                        binding.verifyCodeIv.getText()
                    )
                } else if (mode == 3) {
                    // Neither the account nor the code is passed for a password change.
                    presenter.updatePw(
                        binding.pwIv.getText(),
                        binding.pwAgainIv.getText(),
                        binding.pwNewAgainIv.getText()
                    )
                } else if (mode == 4) {
                    presenter.forgetPw(
                        binding.accountIv.getText(),
                        binding.pwIv.getText(),
                        binding.pwAgainIv.getText(),
                        binding.verifyCodeIv.getText()
                    )
                } else if (mode == 0) {
                    // Mode 1 also shows the agreement text, but only registration checks
                    // protocolAgreed before calling the presenter.
                    if (!protocolAgreed) {
                        showToast(R.string.str_protocol_tips)
                        return
                    }
                    presenter.registerAccount(
                        binding.accountIv.getText(),
                        binding.pwIv.getText(),
                        binding.pwAgainIv.getText(),
                        binding.verifyCodeIv.getText()
                    )
                }
            }

            else -> {}
        }
    }

    fun onResetPasswordResult(resultCode: Int) {
        hideProgress()
        // Code 1010 shows the account-not-found message and leaves all local state alone; any
        // other code is treated as success.
        if (resultCode == 1010) {
            showToast(R.string.str_account_not_exit)
            return
        }
        showToast(R.string.str_reset_pw_success)
        // On success, the session, the device connection and the stored ring and theme settings
        // are cleared before goToSplash, so no login or ring device setting is left behind.
        presenter.clearLocalSession()
        // The connect state is reset before the service is released.
        DeviceConnectService.getInstance().resetConnectState()
        DeviceConnectService.getInstance().release()
        u_2.a().onDeviceForgotten()
        AppUtils.getSharedInstance()?.logout()
        AppUtils.getSharedInstance()?.setRingDevice(0)
        AppUtils.getSharedInstance()?.enableThemeFlag()
        DeviceSyncHelper.goToSplash()
    }

    /**
     * 登录成功后的统一导航处理
     */
    fun navigateAfterLogin(resultCode: Int, ringDevice: Int?) {
        hideProgress()
        // Code 1020 shows its mapped error and stays on this screen without calling finish.
        if (resultCode == 1020) {
            showToast(DeviceSyncHelper.errorMessageRes(resultCode))
            return
        }
        // With a bound device, the ring flag picks the main screen; without one, the device scan
        // screen opens.
        if (AppUtils.getSharedInstance()?.boundDevice != null) {
            val storedRingDevice: Int? = AppUtils.getSharedInstance()?.ringDevice
            var deviceType = ringDevice
            // A caller value of 1 is stored and used, and any other value, including null, falls
            // back to the stored one; for example, ringDevice 0 with a stored 1 still opens
            // TMainRingActivity.
            if (ringDevice != null && ringDevice == 1) {
                AppUtils.getSharedInstance()?.setRingDevice(ringDevice)
            } else {
                deviceType = storedRingDevice
            }
            // The theme flag is disabled only for the ring main screen; both other targets enable
            // it.
            if (deviceType == null || deviceType != 1) {
                AppUtils.getSharedInstance()?.enableThemeFlag()
                // All three targets receive the same two extras.
                startActivity(Intent(this, MainActivity::class.java).apply {
                    putExtra("login_platform", 0)
                    putExtra("is_need_info", true)
                })
            } else {
                AppUtils.getSharedInstance()?.disableThemeFlag()
                startActivity(Intent(this, TMainRingActivity::class.java).apply {
                    putExtra("login_platform", 0)
                    putExtra("is_need_info", true)
                })
            }
        } else {
            AppUtils.getSharedInstance()?.enableThemeFlag()
            startActivity(Intent(this, TRingDeviceScanActivity::class.java).apply {
                putExtra("login_platform", 0)
                putExtra("is_need_info", true)
            })
        }
        // Runs after every navigation branch, so this screen leaves the back stack once the next
        // screen starts.
        finish()
    }

    fun showRegisterError(resultCode: Int, accountMode: Int) {
        hideProgress()
        // A non-zero mapped message wins; 0 means there is no mapping, and then accountMode 0
        // shows the register failure and any other value the bind failure, so an unmapped code
        // with accountMode 1 shows str_bind_account_fail.
        val messageRes = DeviceSyncHelper.errorMessageRes(resultCode)
        if (messageRes != 0) {
            showToast(messageRes)
        } else if (accountMode == 0) {
            showToast(R.string.str_register_fail)
        } else {
            showToast(R.string.str_bind_account_fail)
        }
    }
}
