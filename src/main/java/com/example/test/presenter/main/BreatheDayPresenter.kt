/*
 * Loads today's breathing record for the logged-in user and the last bound device, and passes it
 * to the view. getBreatheData formats the current time as yyyyMMdd and looks up that day's record.
 * It builds a BreatheDayDataModel from the record's total time and its JSON item list, and calls
 * the view only when a model was built.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.database.db.BreatheImpl
import com.example.test.ui.main.model.BreatheDayDataModel
import com.example.test.utils.DataCacheUtils
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import json.JsonUtils
import view.BreatheDayView

class BreatheDayPresenter(breatheDayView: BreatheDayView) :
    BasePresenter<BreatheDayView>(breatheDayView) {

    fun getBreatheData() {
        // Whatever the first lambda returns reaches the second lambda as b; a missing user, an
        // unformattable date or a missing record all fall through to the null at the end, so
        // nothing is shown.
        startAsyncTask("", {
            DataCacheUtils.getInstance()?.loggedUser?.let {
                val c = Calendar.getInstance().timeInMillis
                var date: String? = null
                try {
                    date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c)
                } catch (e: Exception) {
                    loge("$c date translate error ${e.message}")
                }
                if (date != null) {
                    val dataBreathe = BreatheImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), it.userId, date)
                    if (dataBreathe != null) {
                        return@startAsyncTask BreatheDayDataModel().apply {
                            totalMin = dataBreathe.totalTime.toInt()
                            // items is stored as a JSON string; the anonymous TypeToken keeps the
                            // ArrayList<BreatheItemBean> element type so the parser knows what to
                            // build.
                            items = JsonUtils.fromJson<ArrayList<BreatheItemBean>>(
                                dataBreathe.items,
                                object : TypeToken<ArrayList<BreatheItemBean>>() {}.type
                            )
                        }
                    }
                }
            }
            null
        }, { b ->
            if (b != null) {
                baseView.showBreatheData(b)
            }
        })
    }

    override fun release() {

    }
}
