/*
 * Exposes close() to web page JavaScript. Because bridge calls arrive off the main thread, it
 * posts a KeepAliveTask built with the activity and 15 to the UI thread.
 */
package app.callback5;

import android.webkit.JavascriptInterface;

import com.example.test.ui.mine.activity.WebContentActivity;

import keeplive.task.KeepAliveTask;

public final class WebJsBridge {
    public final WebContentActivity activity;

    public WebJsBridge(WebContentActivity webcontentactivity) {
        this.activity = webcontentactivity;
    }

    @JavascriptInterface
    public final void close() {
        WebContentActivity webContentActivity = this.activity;
        webContentActivity.runOnUiThread(new KeepAliveTask(webContentActivity, 15));
    }
}
