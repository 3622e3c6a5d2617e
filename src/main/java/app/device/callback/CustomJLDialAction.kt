/*
 * Acts as a one-argument callback for CustomJLDialActivity, with its behaviour fixed by the type
 * it is built with. Type 1 ignores the string and hands each direct entry of filesDir/dial to
 * i6_2.d. Every other type treats the string as an image URL. It clears the selection on every
 * background and inserts a new selected BackgroundSelectModel at index 1 of the activity's
 * backgroundList. It then makes that model the current background, redraws the list and refreshes
 * selections.
 */
package app.device.callback

import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.model.dial.BackgroundSelectModel
import com.google.android.gms.internal.mlkit_vision_common.i6_2
import java.io.File

/**
 * 自定义表盘回调 通过type区分操作
 */
class CustomJLDialAction(
    private val activity: CustomJLDialActivity,
    private val type: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (type) {
            // 自选图片
            0 -> {
                with(activity) {
                    backgroundList.forEach { it.isSelected = false } // 先全部设置成false
                    val select = BackgroundSelectModel()
                    select.isSelected = true
                    select.url = p1
                    select.dialType = dialInfo.dialType
                    // Index 1 keeps the item at index 0 in first place. backgroundList must
                    // already hold at least one item, or add throws IndexOutOfBoundsException.
                    backgroundList.add(1, select)
                    backgroundSelectModel = select
                    // The range covers every row, so the rows whose isSelected was just cleared
                    // redraw along with the new one.
                    backgroundAdapter.notifyItemRangeChanged(
                        0,
                        backgroundList.size
                    )
                    refreshSelections(true, false, false)
                }
            }
            // 清理缓存
            1 -> {
                with(activity) {
                    val dial = File("${this.filesDir}/dial")
                    if (dial.exists() && dial.isDirectory) {
                        // listFiles returns null if the directory can't be read, and the ?. then
                        // skips the loop. Only direct children are visited.
                        dial.listFiles()?.forEach {
                            i6_2.d(it)
                        }
                    }
                }
            }
            else -> {
                with(activity) {
                    backgroundList.forEach { it.isSelected = false } // 先全部设置成false
                    val select = BackgroundSelectModel()
                    select.isSelected = true
                    select.url = p1
                    select.dialType = dialInfo.dialType
                    backgroundList.add(1, select)
                    backgroundSelectModel = select
                    backgroundAdapter.notifyItemRangeChanged(
                        0,
                        backgroundList.size
                    )
                    refreshSelections(true, false, false)
                }
            }
        }

    }
}
