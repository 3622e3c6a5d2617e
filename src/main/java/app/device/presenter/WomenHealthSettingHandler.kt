/*
 * Turns WomenHealthPresenter2 results into HealthSettingView calls. Type 0 converts the stored
 * DataSetting value into one WomenHealthBean and shows it. Any other type treats the data as a
 * Long and reports save success only when it is above zero.
 */
package app.device.presenter

import view.HealthSettingView
import com.google.gson.reflect.TypeToken
import com.example.blesdk.bean.function.WomenHealthBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class WomenHealthSettingHandler(val presenter: WomenHealthPresenter2, val type: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // A null setting returns without showing anything.
                val setting = data as DataSetting? ?: return
                val type = object : TypeToken<WomenHealthBean>() {}.type
                val womenHealthBean = j6_2.a(setting.dataValue, type) as WomenHealthBean
                (presenter.baseView as HealthSettingView).showWomenHealth(womenHealthBean)
            }
            else -> {
                val result = data as Long
                if (result > 0) (presenter.baseView as HealthSettingView).onSaveSuccess() else (presenter.baseView as HealthSettingView).onSaveFailed()
            }
        }
    }
}
