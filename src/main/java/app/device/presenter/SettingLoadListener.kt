/*
 * Receives WomenHealthPresenter results. Action 0 treats the result as a save outcome, where a
 * Long above zero means success. Every other action passes a stored DataSetting's dataValue and
 * JLWomenHealthTypeToken().b to j6_2.a and shows the resulting JLWomenHealthBean on the view.
 */
package app.device.presenter

import view.HealthSettingView
import com.example.blesdk.bean.function.JLWomenHealthBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class SettingLoadListener(
    val presenter: WomenHealthPresenter,
    val action: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (action) {
            0 -> {
                val result = p1 as Long
                if (result > 0L) {
                    (presenter.baseView as HealthSettingView).onSaveSuccess()
                } else {
                    (presenter.baseView as HealthSettingView).onSaveFailed()
                }
            }
            else -> {
                // A null setting is ignored, so the view gets nothing when no value is stored.
                val dataSetting = p1 as DataSetting?
                if (dataSetting != null) {
                    val result = j6_2.a(dataSetting.dataValue, JLWomenHealthTypeToken().b) as JLWomenHealthBean
                    (presenter.baseView as HealthSettingView).showJLWomenHealth(result)
                }
            }
        }
        return Unit
    }
}
