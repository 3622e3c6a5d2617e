/*
 * Serves as one callback whose work is chosen by mode. Mode 0 loads a stored HrReminderBean from a
 * DataSetting into HrReminderActivity. Mode 1 hides progress and shows a save success or failure
 * toast based on a Long. Any other mode only hides progress.
 */
package reminder

import toast.ToastUtils
import app.device.presenter.ErrorPresenter
import com.example.blesdk.bean.function.HrReminderBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.HrReminderActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken

class HrReminderCallback(
    val owner: ErrorPresenter,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    // A null DataSetting leaves the activity as it is; otherwise dataValue is
                    // converted with a TypeToken for HrReminderBean.
                    val hrReminderBean = j6_2.a<HrReminderBean>(
                        it.dataValue,
                        object : TypeToken<HrReminderBean>() {}.type
                    )
                    (owner.baseView as HrReminderActivity).updateReminder(hrReminderBean)
                }
            }
            1 -> {
                val result = data as Long
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                // Only a positive result counts as success; for example, 0 or -1 shows the failure
                // toast.
                if (result > 0) {
                    ToastUtils.show(R.string.str_save_success)
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
            }
            else -> {
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
            }
        }
    }
}
