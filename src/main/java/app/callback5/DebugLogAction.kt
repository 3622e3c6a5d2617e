/*
 * Performs the same export steps for DebugActivity, selected by which while the argument is
 * ignored. Step 0 hands the logger directory, and step 2 the DHouseFit.db path, to i6_2.e with a
 * .zip target in filesDir.
 */
package app.callback5

import com.example.test.ui.mine.activity.DebugActivity
import com.google.android.gms.internal.mlkit_vision_common.i6_2

class DebugLogAction(val activity: DebugActivity, val time: String?, val which: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val a = activity; val t = time
        return when (which) {
            0 -> {
                i6_2.e(a.filesDir.toString() + "/logger/", a.filesDir.toString() + "/log_" + t + ".zip")
                Unit
            }
            // Sharing rebuilds the file name from time alone, so it finds the archive only when
            // step 0 ran with the same time.
            1 -> { a.hideProgress(); DebugActivity.shareFile(a, a.filesDir.toString() + "/log_" + t + ".zip"); Unit }
            2 -> {
                i6_2.e(a.getDatabasePath("DHouseFit.db").path, a.filesDir.toString() + "/db_" + t + ".zip")
                Unit
            }
            else -> { a.hideProgress(); DebugActivity.shareFile(a, a.filesDir.toString() + "/db_" + t + ".zip"); Unit }
        }
    }
}
