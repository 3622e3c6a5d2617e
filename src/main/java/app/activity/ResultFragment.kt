/*
 * Starts an activity for a result and delivers that result to a single stored callback.
 * startActivityForResult2 records the request code and the callback before it launches.
 * onActivityResult calls the callback only if one is set, the request codes match and the host is
 * still available; if the host is gone, it only logs. onDestroy drops the callback, so any result
 * that arrives afterwards is ignored.
 */
package app.activity

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import com.dh.imagepick.DevUtil
import com.dh.imagepick.Utils
import metrics.CountProvider

/**
 * state reads 2 once constructed, 4 after onActivityCreated and 8 once destroyed; getCount() reports
 * it.
 */
class ResultFragment : Fragment(), ActivityLauncher, CountProvider {

    @JvmField
    var callback: ((Any?, Any?, Any?) -> Unit)? = null

    @JvmField
    var requestCode: Int = 0

    @JvmField
    var state: Int = 2

    override val activity2: Activity?
        get() = getActivity()

    override fun getCount(): Int = state

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        state = 4
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val localCallback = callback
        if (localCallback != null && this.requestCode == requestCode) {
            if (!Utils.isHostAvailable(this)) {
                DevUtil.e("ImagePick", " already dead ,did not callback")
            } else {
                localCallback.invoke(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        // Set before super.onDestroy so getCount() already reads 8 during teardown.
        state = 8
        super.onDestroy()
        callback = null
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int, callback: (Any?, Any?, Any?) -> Unit) {
        // Only one pending request is kept: a second call overwrites the first code and callback,
        // so the first result no longer matches.
        this.requestCode = requestCode
        this.callback = callback
        startActivityForResult(intent, requestCode)
    }
}
