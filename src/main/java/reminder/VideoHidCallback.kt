/*
 * Serves as one callback whose work is chosen by mode. Mode 0 hides progress and reports a Long
 * save result to VideoHidActivity. Every other mode converts a stored DataSetting's value into a
 * VideoHidBean and gives it to the activity.
 */
package reminder

import com.example.blesdk.bean.function.VideoHidBean
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.VideoHidActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken

class VideoHidCallback(
    val owner: VideoHidPresenter,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                // Casting to Long throws for any other type; only a value above 0 leads to
                // onWriteSuccess.
                val result = data as Long
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                val view = owner.baseView as VideoHidActivity
                if (result > 0) {
                    view.onWriteSuccess()
                } else {
                    view.onWriteFailure()
                }
            }
            else -> {
                // This branch covers every nonzero mode; a null DataSetting leaves the activity
                // untouched.
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    val videoHidBean = j6_2.a<VideoHidBean>(
                        it.dataValue,
                        object : TypeToken<VideoHidBean>() {}.type
                    )
                    (owner.baseView as VideoHidActivity).setVideoHidData(videoHidBean)
                }
            }
        }
    }
}
