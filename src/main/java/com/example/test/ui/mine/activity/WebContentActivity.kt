/*
 * Shows a web page below an optional title bar. initView picks the mode from the "immersive"
 * extra: either transparent status bar with a keyboard layout listener, or a visible title with a
 * listener. It then creates a WebView with a JavaScript bridge named appBridge and a chrome
 * client, adds it to the content area and loads the URL from the argument provider. onDestroy
 * removes the layout listener, detaches and destroys the WebView and clears the field.
 */
package com.example.test.ui.mine.activity

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import app.binding2.TitleContentBinding
import app.callback5.WebConsoleClient
import app.callback5.WebContentArgsProvider
import app.callback5.WebContentKeyboardListener
import app.callback5.WebJsBridge
import app.device2.PresenterBridge
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import presenter.ReminderView

class WebContentActivity : XXBaseActivity<DialMarketPresenter, TitleContentBinding>(), ReminderView {

    /**
     * Created in code in initView rather than inflated, and set back to null in onDestroy once
     * destroyed.
     */
    private var webView: WebView? = null
    private val layoutListener = WebContentKeyboardListener(this)
    /**
     * Read once in initView; a null title leaves the title view unchanged and a null URL means no
     * page is loaded.
     */
    private val titleStr: String? by lazy { WebContentArgsProvider(this, 0).invoke() as String? }
    private val urlStr: String? by lazy { WebContentArgsProvider(this, 1).invoke() as String? }

    override fun createPresenter(): DialMarketPresenter = DialMarketPresenter(this, 18)

    override fun inflateBinding(): TitleContentBinding {
        val view = layoutInflater.inflate(R.layout.activity_web_content, null, false)
        var id = R.id.titleView
        val titleView = te_2.a(id, view) as TitleView?
        if (titleView != null) {
            id = R.id.webContent
            val webContent = te_2.a(id, view) as LinearLayout?
            if (webContent != null) {
                return TitleContentBinding(view as LinearLayout, titleView, webContent)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getRootView(): View = binding.root

    override fun initData() {}

    override fun initView() {
        // A missing extra counts as false, which selects the title-bar mode.
        val isImmersion = intent.getBooleanExtra("immersive", false)

        if (isImmersion) {
            window.statusBarColor = Color.TRANSPARENT
            // These flags let content draw behind the transparent status bar; the keyboard
            // listener is attached only in this mode.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            binding.titleView.visibility = View.GONE
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        } else {
            binding.titleView.setOnTitleListener(PresenterBridge(this, 16))
            titleStr?.let { title ->
                binding.titleView.setTitle(title)
            }
        }

        webView = WebView(this)
        webView?.addJavascriptInterface(WebJsBridge(this), "appBridge")
        webView?.webChromeClient = WebConsoleClient()
        // Height 0 with weight 1 makes the WebView take all height left in the content layout
        // after its other children.
        binding.contentLayout.addView(
            webView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
            )
        )
        webView?.apply {
            // JavaScript is switched on before loadUrl, so the first page can already run scripts
            // that use appBridge.
            settings.javaScriptEnabled = true
            urlStr?.let { url ->
                loadUrl(url)
            }
        }
    }

    override fun onDestroy() {
        // Runs in both modes, although in title-bar mode the listener was never added.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroy()
        webView?.let {
            // The WebView is removed from the layout before destroy is called on it.
            binding.contentLayout.removeView(it)
            it.destroy()
            webView = null
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
