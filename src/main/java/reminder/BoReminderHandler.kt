/*
 * One callback type serves the results of BoReminderPresenter, and _index picks the reaction.
 * Index 0 shows a stored reminder setting as a BoReminderBean. Index 1 hides progress and reports
 * a save outcome. Any other index only hides the progress view.
 */
package reminder

import com.example.blesdk.bean.function.BoReminderBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.BoReminderActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import toast.ToastUtils

class BoReminderHandler (
    @JvmField val owner: BoReminderPresenter,
    @JvmField val `_index`: Int,
) : (Any?) -> Unit {

    override fun invoke(raw: Any?) {
        when (`_index`) {
            0 -> {
                // When no setting is stored, the call ends without touching the view.
                val it = raw as DataSetting? ?: return
                val bean = j6_2.a<BoReminderBean>(
                    it.dataValue,
                    object : TypeToken<BoReminderBean>() {}.type )
                (owner.baseView as BoReminderActivity).applyReminder(bean)
            }
            1 -> {
                val it = raw as Long
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                // A positive Long counts as a successful save, and zero or below takes the failure
                // path.
                if (it > 0) {
                    // On success only a toast is shown, and the screen stays open.
                    owner.baseView as BoReminderActivity
                    ToastUtils.show(R.string.str_save_success)
                } else
                    (owner.baseView as BoReminderActivity).showSaveFailed()
            }
            else -> {
                raw as Long
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
            }
        }
    }
}
