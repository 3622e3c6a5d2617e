/*
 * Drives the login screen. initData builds the language-specific protocol URLs and two spannable
 * texts: an agreement line starting with a checkbox image, and a register link. initView points
 * the shared ToastUtils at this activity, loads the logo and attaches listeners. onClick passes
 * account and password to the presenter only once protocolAgreed is true. onDestroy hands
 * ToastUtils back to the application context.
 */
package com.example.test.ui.mine.activity

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.m0_2
import listener.ProtocolLinkHandler

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.CenteredImageSpan
import com.example.test.utils.CheckboxSpan
import com.example.test.utils.LinkClickableSpan
import app.account.AlarmPresenter
import app.adapter2.DelegateAdapter
import binding.LoginBinding
import app.callback5.LoginAction
import app.callback5.LoginWatcher
import contract.LoginView
import app.device2.PresenterBridge
import app.handler2.MessageHandler
import toast.ToastUtils

class LoginActivity : XXBaseActivity<AlarmPresenter, LoginBinding>(), LoginView, View.OnClickListener, MessageHandler {

    private val inputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    init {
        lazy(LoginAction(this, 0))
        ArrayList<Any>()
    }

    /**
     * Public Java fields, filled by initData with the protocol page address for the current
     * language suffix.
     */
    @JvmField
    var userProtocolUrl: String? = null

    @JvmField
    var privacyPolicyUrl: String? = null

    /**
     * Read by onClick before login; no code in this class assigns it.
     */
    @JvmField
    var protocolAgreed = false

    override fun createPresenter(): AlarmPresenter = AlarmPresenter(this)

    override fun getContext(): Context = this

    override fun getRootView(): View = binding.root

    override fun createBinding(): LoginBinding = LoginBinding.inflate(layoutInflater)

    companion object {
        const val defaultCode = 0
    }

    override fun initData() {
        val curLang = AppUtils.getSystemLanguageTag()
        // The match is exact and case-sensitive, so only "zh-cn" yields "zh"; tags such as "zh-CN"
        // or "zh-tw" fall back to "en".
        val suffix = if (curLang.equals("zh-cn")) "zh" else "en"
        userProtocolUrl = String.format("https://www.vendor.example/userProtocol_%s.html", suffix)
        privacyPolicyUrl = String.format("https://www.vendor.example/privacyPolicy_%s.html", suffix)
        // Assembled as the agree text followed by 《user protocol》、《privacy policy》; the bracketed
        // titles passed on the next call must match these pieces.
        val spannableBuilder = getString(R.string.str_read_agree) + "《" + getString(R.string.str_user_protocol) + "》" + "、" + "《" + getString(R.string.str_privacy_policy) + "》"
        val spannableContentBuilder = m0_2(1)
        val keywordsColor = resources.getColor(R.color.colorAccent)
        // Receives the full text, the accent color, a click handler and both bracketed keywords.
        spannableContentBuilder.a(spannableBuilder, keywordsColor, ProtocolLinkHandler(this, 9), "《" + getString(R.string.str_user_protocol) + "》", "《" + getString(R.string.str_privacy_policy) + "》")

        val span = binding.tvReadProtocol
        val callback = LoginWatcher(this)
        val stringBuilder = spannableContentBuilder.b as SpannableStringBuilder
        // Both spans cover index 0 to 1, so the first character is drawn as an unselected checkbox
        // and also carries the CheckboxSpan handling it; EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge outside the spans.
        stringBuilder.setSpan(CenteredImageSpan(
            this,
            R.mipmap.ic_checkbox_unselect,
            DynamicDrawableSpan.ALIGN_CENTER
        ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(CheckboxSpan(spannableContentBuilder, this, span, callback), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without a LinkMovementMethod the TextView does not dispatch taps to clickable spans.
        binding.tvReadProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvReadProtocol.highlightColor = Color.TRANSPARENT;//设置点击后的颜色为透明，否则会一直出现高亮
        binding.tvReadProtocol.text = stringBuilder


        val spb = SpannableStringBuilder(getString(R.string.str_has_not_account))
        val register = getString(R.string.str_register)
        // The register word is linked only if the string resource is non-empty, and the link spans
        // its whole length.
        val spc = if (register.isEmpty()) null else SpannableStringBuilder(register).apply {
            setSpan(LinkClickableSpan(
                this@LoginActivity,
                resources.getColor(R.color.colorAccent),
                { LoginAction(this@LoginActivity, 1).invoke() }
            ), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spb.append(spc)
        binding.tvHasNotAccount.movementMethod = LinkMovementMethod.getInstance()
        binding.tvHasNotAccount.text = spb
    }

    override fun initView() {
        // ToastUtils is a shared holder; it keeps referencing this activity until onDestroy swaps
        // it out.
        ToastUtils.context = this
        ToastUtils.toast = Toast.makeText(this,"", Toast.LENGTH_SHORT)
        // The icon bypasses both the memory and disk caches, is clipped with rounded corners of
        // radius 20, and shows bg_dial_item while loading or on failure.
        Glide.with(this).load(R.mipmap.ic_launcher)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.bg_dial_item)
            .apply(RequestOptions.bitmapTransform(
                RoundedCorners(
                    20
                )
            ))
            .error(R.drawable.bg_dial_item)
            .into(binding.appLogo)
        binding.run {
            titleView.run {
                setOnTitleListener(PresenterBridge(this@LoginActivity, 11))
            }
            btnLogin.setOnClickListener(this@LoginActivity)
            tvForgetPw.setOnClickListener(this@LoginActivity)
            accountInput.setOnInputResultListener(DelegateAdapter(this@LoginActivity, 21))
            pwInput.setOnInputResultListener(LoginWatcher(this@LoginActivity))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLogin -> {
                // The keyboard is hidden before the agreement check, so it is closed even when
                // login is refused with a toast.
                inputMethodManager.hideSoftInputFromWindow(
                    window.decorView.windowToken,
                    0
                )
                val isAgree = protocolAgreed
                if (!isAgree) {
                    showToast(R.string.str_protocol_tips)
                    return
                }
                presenter.login(binding.accountInput.text, binding.pwInput.text)
            }
            R.id.tvForgetPw -> {
                val intent = Intent(this, AccountValidateActivity::class.java)
                // Opens account validation in mode 4 for password recovery.
                intent.putExtra("select_type", 4)
                startActivity(intent)
            }
        }
    }

    override fun handleMessage(message: Message) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reset happens only if no other screen has since claimed ToastUtils, so the holder no
        // longer references this destroyed activity.
        if (ToastUtils.context === this) {
            ToastUtils.context = applicationContext
            ToastUtils.toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT)
        }
    }

}
