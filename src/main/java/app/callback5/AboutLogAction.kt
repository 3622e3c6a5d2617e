/*
 * Runs one export step for AboutActivity, chosen by which; the invoke argument is unused. Steps 0
 * and 2 pass a source path and a .zip path under filesDir to i6_2.e. Steps 1 and 3 hide progress
 * and share that .zip, so a step and its share need the same ts.
 */
package app.callback5

import com.example.test.ui.mine.activity.AboutActivity
import com.google.android.gms.internal.mlkit_vision_common.i6_2

class AboutLogAction(val activity: AboutActivity, val ts: String?, val which: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val a = activity; val t = ts
        return when (which) {
            0 -> { i6_2.e(a.filesDir.toString() + "/logger/", a.filesDir.toString() + "/log_" + t + ".zip"); Unit }
            1 -> { a.hideProgress(); AboutActivity.shareFile(a, a.filesDir.toString() + "/log_" + t + ".zip"); Unit }
            2 -> { i6_2.e(a.getDatabasePath("DHouseFit.db").path, a.filesDir.toString() + "/db_" + t + ".zip"); Unit }
            else -> { a.hideProgress(); AboutActivity.shareFile(a, a.filesDir.toString() + "/db_" + t + ".zip"); Unit }
        }
    }
}
