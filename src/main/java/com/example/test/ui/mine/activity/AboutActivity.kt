/*
 * Shows the app's about page: the logo, the version text and three entries that open the user
 * protocol, privacy policy and help pages in WebContentActivity. The three document URLs are
 * filled by showDocUrls, which initData calls with the entry cached under "doc_url_info". It falls
 * back to language-based defaults when there is no entry. Repeated taps on the logo open
 * DebugActivity. The share-log and share-database branches show a loading state and hand an
 * observable and a listener to SqlExecutor.execute. The companion shareFile sends a file path
 * through the system chooser via FileProvider.
 */
package com.example.test.ui.mine.activity

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import app.binding2.AboutBinding
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.callback5.AboutLogAction
import com.bumptech.glide.Glide
import com.example.network.bean.DocUrlBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppInfo
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import contract.AboutView
import ej.l_2
import app.ble3.BleGattManager
import com.bumptech.glide.request.RequestOptions
import app.ui.listener.MultiTypeListener
import app.mvp.base.BasePresenter
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.account.EmptyStatePresenter
import app.account.ResultAdapter
import app.sync.DeviceConnectService
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class AboutActivity : XXBaseActivity<EmptyStatePresenter, AboutBinding>(), AboutView, View.OnClickListener {
    /**
     * These three lateinit URLs are assigned only in showDocUrls, so it must run (initData does
     * this) before any document item is tapped; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userProtocolUrl: String
    private lateinit var privacyPolicyUrl: String
    private lateinit var helpUrl: String

    // 设备调试页面
    private var debugClickCount = 0
    /**
     * Each logo tap restarts this 2000 ms window. If no further tap arrives within it,
     * resetClickCountTask sets the counter back to 0, so the six taps must come with gaps shorter
     * than two seconds.
     */
    private val clickResetDelayMillis = 2000L
    private val resetClickCountTask = Runnable {
        debugClickCount = 0
    }

    override fun createPresenter(): EmptyStatePresenter {
        return EmptyStatePresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Inflates the layout without a parent and looks up every child by id. A missing id throws
     * NullPointerException with the resource name. The root must be a LinearLayout or the cast
     * throws, and the argument order must match the AboutBinding constructor.
     */
    override fun createViewBinding(): AboutBinding {
        val root: View = layoutInflater.inflate(R.layout.activity_about, null, false)
        val ivLogo = root.findViewById<ImageView>(R.id.appLogo)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.appLogo))
        val tvName = root.findViewById<TextView>(R.id.appName)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.appName))
        val helpAv = root.findViewById<ActionItemView>(R.id.av_help)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.av_help))
        val privacyPolicyAv = root.findViewById<ActionItemView>(R.id.avPrivacyPol)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.avPrivacyPol))
        val userProtocolAv = root.findViewById<ActionItemView>(R.id.avUserPro)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.avUserPro))
        val title = root.findViewById<TitleView>(R.id.titleView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.titleView))
        val version = root.findViewById<TextView>(R.id.version)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.version))
        return AboutBinding(
            root as LinearLayout, ivLogo, helpAv, privacyPolicyAv,
            userProtocolAv, title, version
        )
    }

    override fun initData() {
        val presenter = getPresenter()
        // Subscribes through the presenter with two ResultAdapter instances tagged 0 and 1, then
        // shows the cached URLs. If the store instance or the parcelable is absent, showDocUrls
        // receives null and uses the defaults.
        BasePresenter.subscribeData("", ResultAdapter(presenter, 0), ResultAdapter(presenter, 1))
        showDocUrls(
            UserSettingsStore.getInstance()?.store?.decodeParcelable(
                "doc_url_info",
                DocUrlBean::class.java
            )
        )
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(listener.TitleListener {
            finish()
        })
        Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.bg_dial_item)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
            .error(R.drawable.bg_dial_item)
            .into(binding.appLogo)
        binding.appLogo.setOnClickListener(this)
        binding.avUserPro.setOnClickListener(this)
        binding.avPrivacyPol.setOnClickListener(this)
        binding.avHelp.setOnClickListener(this)
    }

    override fun showDocUrls(docUrl: DocUrlBean?) {
        if (docUrl == null) {
            // Only the exact tag "zh-cn" selects the "zh" page. Any other tag, for example "zh-tw"
            // or "en-us", gets the "en" suffix.
            val defLang = if (AppUtils.getContextLanguageTag(this) == "zh-cn") "zh" else "en"
            userProtocolUrl = String.format("https://www.appvendor.example/userProtocol_%s.html", defLang)
            privacyPolicyUrl = String.format("https://www.appvendor.example/privacyPolicy_%s.html", defLang)
            helpUrl = String.format("https://www.appvendor.example/help/help_%s.html", defLang)
        } else {
            userProtocolUrl = docUrl.getUserProtocolUrl()
            privacyPolicyUrl = docUrl.getPrivacyPolicyUrl()
            helpUrl = docUrl.getHelpUrl()
        }
        // When the stored ring device value is above 0, the help URL is replaced by the ring help
        // page even if docUrl supplied one. The protocol and privacy URLs keep whatever was set
        // above.
        val ringDevice: Int = UserSettingsStore.getInstance()?.ringDevice!!
        if (ringDevice > 0) {
            val defLang = if (AppUtils.getContextLanguageTag(this) == "zh-cn") "zh" else "en"
            helpUrl = String.format("https://www.appvendor.example/help_ring/help_%s.html", defLang)
        }
    }

    override fun showAppInfo(appInfo: AppInfo) {
        // Prefixes the version name, so "1.4.0" is shown as "v 1.4.0".
        binding.version.text = "v " + appInfo.versionName
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each document entry opens WebContentActivity with the same three extras: a localized
            // title, the matching URL and immersive set to false.
            R.id.av_help -> {
                val title = getString(R.string.str_help)
                val intent = Intent(this, WebContentActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", helpUrl)
                intent.putExtra("immersive", false)
                startActivity(intent)
            }
            R.id.avPrivacyPol -> {
                val privacyTitle = getString(R.string.str_privacy_policy)
                val privacyIntent = Intent(this, WebContentActivity::class.java)
                privacyIntent.putExtra("title", privacyTitle)
                privacyIntent.putExtra("url", privacyPolicyUrl)
                privacyIntent.putExtra("immersive", false)
                startActivity(privacyIntent)
            }
            R.id.avUserPro -> {
                val userProTitle = getString(R.string.str_user_protocol)
                val userProIntent = Intent(this, WebContentActivity::class.java)
                userProIntent.putExtra("title", userProTitle)
                userProIntent.putExtra("url", userProtocolUrl)
                userProIntent.putExtra("immersive", false)
                startActivity(userProIntent)
            }
            R.id.appLogo -> {
                // 连续点击6次进入调试页面
                debugClickCount++
                if (debugClickCount == 6) {
                    debugClickCount = 0
                    val intent2 = Intent(this, DebugActivity::class.java)
                    startActivity(intent2)
                }
                // Removing the pending reset before posting a new one leaves at most one reset
                // queued on the logo view, so the two-second window always counts from the latest
                // tap.
                v?.removeCallbacks(resetClickCountTask)
                v?.postDelayed(resetClickCountTask, clickResetDelayMillis)
            }
            R.id.av_share_device_log -> {
                val file = File("${filesDir}/logger/")
                var isSaved = false
                // Sharing goes ahead only if the logger directory exists and lists at least one
                // entry; otherwise a toast is shown and the handler returns before any loading
                // state.
                if (file.exists()) {
                    val fileList = file.list()
                    if (fileList.isNotEmpty()) {
                        isSaved = true
                    }
                }
                if (!isSaved) {
                    Toast.makeText(this, "暂无设备日志", Toast.LENGTH_SHORT).show()
                    return
                }
                // The loading state is shown before the asynchronous work starts. The date is
                // formatted as yyyy-MM-dd with an English locale, for example "2024-03-05" for a
                // time in that day; if formatting throws, tempDate stays null and is passed on as
                // null.
                showLoading()
                val now = System.currentTimeMillis()
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                var tempDate: String? = null
                try {
                    tempDate = sdf.format(now)
                } catch (e: Exception) {
                    l6_2.c("$now date translate error ${e.message}")
                }
                // The action tagged 0 goes into the emitter that builds the observable, and the
                // one tagged 1 is wrapped into the listener, so both see the same date string.
                val action = AboutLogAction(this, tempDate, 0)
                val action1 = AboutLogAction(this, tempDate, 1)
                val observable = l_2.create(ObservableMapEmitter(action, tempDate, 1))
                val convert = f6_2.a(observable)
                SqlExecutor.execute(
                    okio.internal.a_2(23),
                    convert,
                    MultiTypeListener(UnitFunctionAdapter(action1, 2), 3)
                )
            }
            R.id.av_share_device_db -> {
                // Follows the same pipeline as the log branch with action tags 2 and 3. It is
                // gated only on the DHouseFit.db database file existing.
                val dbPath = getDatabasePath("DHouseFit.db")
                val file = File(dbPath.path)
                var isSaved = false
                if (file.exists()) {
                    isSaved = true
                }
                if (!isSaved) {
                    Toast.makeText(this, "暂无设备日志", Toast.LENGTH_SHORT).show()
                    return
                }

                showLoading()
                val now = System.currentTimeMillis()
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                var tempDate: String? = null
                try {
                    tempDate = sdf.format(now)
                } catch (e: Exception) {
                    l6_2.c("$now date translate error ${e.message}")
                }
                val action = AboutLogAction(this, tempDate, 2)
                val action1 = AboutLogAction(this, tempDate, 3)
                val observable = l_2.create(ObservableMapEmitter(action, tempDate, 1))
                val convert = f6_2.a(observable)
                SqlExecutor.execute(
                    okio.internal.a_2(23),
                    convert,
                    MultiTypeListener(UnitFunctionAdapter(action1, 2), 3)
                )
            }
            R.id.av_share_device_synclog -> {
                l6_2.b(l6_2.d, "===============睡眠日志同步开始===============")
                // When isWriteCallback is false, the same command byte is passed to
                // BleResultHelper.notifyFlag7 and nothing is sent. Otherwise the byte and the
                // three-byte payload go to CommandQueue.sendCommand.
                if (!BleGattManager.getInstance().isWriteCallback) {
                    BleResultHelper.getInstance().notifyFlag7((-106).toByte())
                } else {
                    CommandQueue.getInstance().sendCommand((-106).toByte(),
                        byteArrayOf(
                            0x5,
                            0xb,
                            0x10,
                        )
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun shareFile(context: Context, subject: String) {
            // The MIME type is a wildcard. If the path does not exist, it is created as a
            // directory before its content URI is built.
            val intent = Intent(Intent.ACTION_SEND)
            val myFileIntent = File(subject)
            intent.type = "*/*"
            if (!myFileIntent.exists()) {
                myFileIntent.mkdir()
            }
            // The authority is the package name plus ".provider". FileProvider.getUriForFile
            // throws IllegalArgumentException when no provider with that authority covers the
            // path.
            intent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    context, context.applicationInfo.packageName
                        + ".provider", myFileIntent
                )
            )
            intent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TITLE, context.resources.getString(R.string.app_name))
            // 设定调起系统的 activity 栈
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(
                Intent.createChooser(
                    intent, context.resources.getString(
                        R.string.app_name
                    )
                )
            )
        }
    }
}
