/*
 * Handles results for InputPresenter's view, choosing by kind: kind 0 takes a saved row count, and
 * any other kind takes a stored DataSetting used to fill the input field.
 */
package app.account

import app.binding2.InputBinding
import toast.ToastUtils
import com.example.blesdk.bean.function.BtNameBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.InputActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class ActionHandler(private val owner: InputPresenter, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p0: Any?): Any = when (kind) {
        0 -> {
            val result = p0 as Long
            (owner.baseView as XXBaseActivity<*, *>).hideLoading()
            // A result above 0 counts as saved, so a success toast is shown and the screen closes.
            // A value of 0 or less only shows the failure toast and keeps the screen open.
            if (result > 0L) {
                val activity = owner.baseView as InputActivity
                ToastUtils.showToast(R.string.str_save_success)
                activity.onBackPressed()
            } else {
                ToastUtils.showToast(R.string.str_save_fail)
            }
            Unit
        }
        else -> {
            val setting = p0 as DataSetting?
            if (setting != null) {
                val typeHolder = BtNameResultHandler()
                // The result of j6_2.a on dataValue and BtNameResultHandler's type is cast to
                // BtNameBean, and its btName fills the edit field. A null setting leaves the field
                // untouched.
                val bean = j6_2.a(setting.dataValue, typeHolder.type) as BtNameBean
                val activity = owner.baseView as InputActivity
                (activity.bindingLazy.value as InputBinding).editEt.setText(bean.btName)
            }
            Unit
        }
    }
}
