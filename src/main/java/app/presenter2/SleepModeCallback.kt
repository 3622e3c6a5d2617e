/*
 * Handles results for the sleep mode screen. Type 0 receives a save result as a Long. Any other
 * type receives a stored DataSetting and turns it into the screen's bright screen time.
 */
package app.presenter2

import com.google.gson.reflect.TypeToken
import toast.ToastUtils
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingSleepModeActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class SleepModeCallback(val sleepModePresenter: SleepModePresenter, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (type) {
            // Progress is hidden on both outcomes. A result of 0 or below counts as a failure: for
            // example, 0 shows the fail toast and the screen stays open.
            0 -> {
                (data as Long).let { result ->
                    sleepModePresenter.apply {
                        (view as XXBaseActivity<*, *>).hideProgress()
                        (view as TRingSleepModeActivity).apply {

                            if (result > 0L) {
                                ToastUtils.showToast(R.string.str_save_success)
                                // The screen is left only after a successful save.
                                onBackPressed()
                            } else {
                                ToastUtils.showToast(R.string.str_save_fail)
                            }

                        }
                    }

                }
            }

            else -> {
                (data as DataSetting?)?.let { record ->
                    val token = object : TypeToken<BrightScreenTimeBean>() {}
                    val bean: BrightScreenTimeBean = j6_2.a<BrightScreenTimeBean>(record.dataValue, token.type)
                    (sleepModePresenter.view as TRingSleepModeActivity).apply {
                        updateBrightScreenTime(bean)
                    }
                }

            }
        }


    }
}
