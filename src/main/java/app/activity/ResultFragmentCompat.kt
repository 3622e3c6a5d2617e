/*
 * Runs an activity-for-result round trip on an androidx Fragment, with one callback per request.
 * startActivityForResult2 must run first, because it stores the request code and the callback.
 * onActivityResult forwards to the callback only when a callback is stored, its code equals the
 * stored one and Utils.isHostAvailable passes; otherwise it drops the result, logging if the host
 * is gone. Nulling the callback in onDestroy ends delivery after teardown.
 */
package app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dh.imagepick.DevUtil
import com.dh.imagepick.Utils
import metrics.CountProvider

/**
 * state reads 2 once constructed, 4 after onActivityCreated and 8 once destroyed, as getCount()
 * reports.
 */
class ResultFragmentCompat : Fragment(), ActivityLauncher, CountProvider {

    @JvmField
    var callback: ((Any?, Any?, Any?) -> Unit)? = null

    @JvmField
    var requestCode: Int = 0

    @JvmField
    var state: Int = 2

    override val activity2: Activity?
        get() = activity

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
        // Set before super.onDestroy so getCount() reads 8 throughout teardown.
        state = 8
        super.onDestroy()
        callback = null
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int, callback: (Any?, Any?, Any?) -> Unit) {
        // Calling again before a result arrives replaces both fields, so only the latest request
        // can still be answered.
        this.requestCode = requestCode
        this.callback = callback
        startActivityForResult(intent, requestCode)
    }
}
