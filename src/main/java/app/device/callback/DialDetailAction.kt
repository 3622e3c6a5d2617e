/*
 * Callback for DialDetailActivity that ignores its string argument and hands each direct entry of
 * the activity's filesDir/dial directory to i6_2.d. Both branches run the same steps, so the truth
 * value makes no difference. Nothing happens when the directory is missing or is a plain file, and
 * a null from listFiles is skipped.
 */
package app.device.callback

import com.example.test.ui.device.activity.DialDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.i6_2
import java.io.File

class DialDetailAction(
    private val activity: DialDetailActivity,
    private val truth: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (truth) {
            // 清理裁剪和压缩的图片
            0 -> {
                activity.apply {
                    val dial = File("${this.filesDir}/dial")
                    if (dial.exists() && dial.isDirectory) {
                        dial.listFiles()?.forEach {
                            i6_2.d(it)
                        }
                    }
                }
            }
            else -> {
                activity.apply {
                    val dial = File("${this.filesDir}/dial")
                    if (dial.exists() && dial.isDirectory) {
                        dial.listFiles()?.forEach {
                            i6_2.d(it)
                        }
                    }
                }
            }
        }
    }
}
