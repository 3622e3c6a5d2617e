package presenters

import com.example.database.db.SleepImpl
import com.example.database.table.DataSleep
import com.example.test.ui.model.chart.chart.SleepStaChartData
import com.example.test.utils.AppUtils
import com.example.test.utils.CommonUtils
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Builds the sleep summary of the days from start to end ("yyyy/MM/dd"), for the bound device and
 * the logged-in user. kind 2 is the week of the sleep statistics screen: the week is seven days
 * counted from start, and end only bounds the query. Any failure still hands on an empty summary.
 */
class RangeQueryBuilder(
    @JvmField val start: String?,
    @JvmField val end: String?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val data = SleepStaChartData()
        val firstDate = CommonUtils.parseToDate(start, "yyyy/MM/dd") ?: return data
        val lastDate = CommonUtils.parseToDate(end, "yyyy/MM/dd") ?: return data
        val firstStr = CommonUtils.formatTime(firstDate.time, "yyyyMMdd") ?: return data
        val lastStr = CommonUtils.formatTime(lastDate.time, "yyyyMMdd") ?: return data
        val store = AppUtils.getSharedInstance()
        val user = store?.getLoggedUser() ?: return data
        val items = ArrayList<DataSleep>()
        items.addAll(SleepImpl.getDataByDate(store.getBoundMacAddress(), user.userId, firstStr, lastStr))
        // Days without a row get an empty one at their place, but only when some rows exist.
        if (items.size > 0 && items.size < 7) {
            val calendar = Calendar.getInstance()
            calendar.time = firstDate
            for (index in 0 until 7) {
                val timeInMillis = calendar.timeInMillis
                val dayStr = try {
                    SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(timeInMillis)
                } catch (e: Exception) {
                    l6_2.c("$timeInMillis date translate error ${e.message}")
                    null
                }
                if (dayStr != null && items.none { it.date == dayStr }) {
                    items.add(index, DataSleep())
                }
                calendar.add(Calendar.DATE, 1)
            }
        }
        val entries = ArrayList<BarEntry>()
        var totalTime = 0L
        var deepTime = 0L
        var lightTime = 0L
        var wakeTimes = 0
        items.forEachIndexed { index, item ->
            totalTime += item.sleepDeepTime + item.sleepLightTime + item.wakeupCount
            deepTime += item.sleepDeepTime
            lightTime += item.sleepLightTime
            wakeTimes += item.wakeupCount
            entries.add(BarEntry(index.toFloat(), item.totalSleepTime.toFloat() / 60f))
        }
        data.setItems(entries)
        data.setTotalTime(String.format("%02dH%02dM", totalTime / 60, totalTime % 60))
        data.setDeepTime(String.format("%02dH%02dM", deepTime / 60, deepTime % 60))
        data.setLightTime(String.format("%02dH%02dM", lightTime / 60, lightTime % 60))
        data.setWakeTimes(wakeTimes)
        return data
    }
}
