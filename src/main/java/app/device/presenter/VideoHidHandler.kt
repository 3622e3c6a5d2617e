/*
 * Handles video HID results, with type choosing the branch. Type 0 takes a save result, hides
 * loading, then either toasts success and leaves the screen when the result is above zero, or
 * toasts failure. Any other type parses a stored DataSetting's JSON into a VideoHidBean and passes
 * it to the activity.
 */
package app.device.presenter

import toast.ToastUtils
import com.example.blesdk.bean.function.VideoHidBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.VideoHidActivity
import json.JsonUtils

class VideoHidHandler(
    val owner: VideoHidPresenter,
    val type: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // A null p1 throws here, because it is cast to a non-null Long.
                val result = p1 as Long
                (owner.view as XXBaseActivity<*, *>).hideLoading()
                if (result > 0L) {
                    val v = owner.view as VideoHidActivity
                    ToastUtils.show(R.string.str_save_success)
                    v.onBackPressed()
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
            }

            else -> {
                // A null DataSetting leaves the activity untouched.
                val dataSetting = p1 as DataSetting?
                if (dataSetting != null) {
                    val bean = JsonUtils.fromJson<VideoHidBean>(dataSetting.dataValue, VideoHidStore().type)
                    (owner.view as VideoHidActivity).setVideoHidData(bean)
                }
            }
        }
        return Unit
    }
}
