package app.callback5

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

// Web控制台日志拦截
class WebConsoleClient : WebChromeClient() {
    override fun onConsoleMessage(c: ConsoleMessage?): Boolean {
        c?.let {
            // 4, 5 and 6 are the android.util.Log priorities INFO, WARN and ERROR. DEBUG and all
            // other levels log at INFO.
            val pr = when (it.messageLevel()) {
                ConsoleMessage.MessageLevel.DEBUG -> 4
                ConsoleMessage.MessageLevel.WARNING -> 5
                ConsoleMessage.MessageLevel.ERROR -> 6
                else -> 4
            }
            val name = it.sourceId().substringAfterLast('/')
            Log.println(pr, "WebViewConsole", "[$name:${it.lineNumber()}] ${it.message()}")
        }
        // Returning true marks the message as handled, so the WebView does not log it a second
        // time.
        return true
    }

}
