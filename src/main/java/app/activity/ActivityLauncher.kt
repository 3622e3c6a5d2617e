package app.activity

import android.app.Activity
import android.content.Intent

/**
 * A host that starts an activity for a result and hands the request code, result code and data
 * to the callback: the result fragments that ImagePickClient adds to a screen.
 */
interface ActivityLauncher {
    val activity2: Activity?

    fun startActivityForResult2(intent: Intent, requestCode: Int, callback: (Any?, Any?, Any?) -> Unit)
}
