/*
 * Sends every web page console message to Logcat under the tag WebViewConsole, mapping its level
 * to a log priority and prefixing the source file name and line.
 */
package app.callback5

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

// Web控制台日志拦截
class WebConsoleClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            // DEBUG and all other levels log at INFO.
            val priority = when (it.messageLevel()) {
                ConsoleMessage.MessageLevel.DEBUG -> Log.INFO
                ConsoleMessage.MessageLevel.WARNING -> Log.WARN
                ConsoleMessage.MessageLevel.ERROR -> Log.ERROR
                else -> Log.INFO
            }
            // Only the part after the last slash is kept, so .../js/app.js becomes app.js, and a
            // source with no slash stays whole.
            val name = it.sourceId().substringAfterLast('/')
            Log.println(priority, "WebViewConsole", "[$name:${it.lineNumber()}] ${it.message()}")
        }
        // Returning true marks the message as handled by this client.
        return true
    }

}
