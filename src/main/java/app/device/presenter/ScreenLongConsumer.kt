package app.device.presenter

import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScreenLongActivity
import com.google.gson.reflect.TypeToken
import json.JsonUtils
import toast.ToastUtils

/**
 * Kind 0 handles a save result as a Long. Any other kind applies a stored DataSetting to the
 * screen-on duration screen.
 */
class ScreenLongConsumer(val presenter: ScreenLongPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val rowId = value as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideLoading()
                // A positive value means saved and closes the screen. Zero or negative keeps it
                // open.
                if (rowId > 0L) {
                    ToastUtils.show(R.string.str_save_success)
                    (presenter.baseView as ScreenLongActivity).onBackPressed()
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
            }
            else -> {
                // A null setting leaves the current values in place.
                val dataSetting = value as DataSetting? ?: return
                val bean = JsonUtils.fromJson<BrightScreenTimeBean>(dataSetting.dataValue, object : TypeToken<BrightScreenTimeBean>() {}.type)
                (presenter.baseView as ScreenLongActivity).applyBrightScreenTimeBean(bean)
            }
        }
    }
}
