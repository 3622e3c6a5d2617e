/*
 * Acts as the callback for two stages of body-temperature handling, chosen by classId. With
 * classId 0 it takes a TempChartData and shows it on TRingTempStatisticsActivity. It fills or
 * clears the line chart, highlights the latest positive entry and writes the current, max, min and
 * average labels. With any other classId it turns synced BodyTempSyncBean records into one
 * DataBodyTemp row each and saves them through BodyTempImpl. If a date is selected, it then
 * subscribes again with SyncMapperFunction(9) and a classId 0 instance, so the screen redraws from
 * the saved rows.
 */
package app.presenter2

import android.view.View
import app.sport.ChartAxisMinProvider
import app.config.AppConfig
import app.device.callback.CommonHelpers
import app.mvp.base.BasePresenter
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.database.db.BodyTempImpl
import com.example.database.table.DataBodyTemp
import com.example.test.R
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.gson.reflect.TypeToken
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

class TempSyncFunction(
    private val presenter: TempStatisticsPresenter,
    private val classId: Int
) : Function1<Any?, Any> {

  override fun invoke(p0: Any?): Any {
    when (classId) {
      0 -> {
        val data = p0 as TempChartData
        val fragment = presenter.baseView as TRingTempStatisticsActivity
        val dateType = fragment.dateType

        // With dateType 0, the time row follows the same test as the chart: it is visible only if
        // data.items holds an entry whose e() is above 0.
        if (dateType == 0) {
          // 检查今日是否只有 0°C 数据
          var hasValidData = !data.items.isNullOrEmpty() && data.items.find { it.e() > 0f } != null
          if (hasValidData) {
            fragment.binding?.llTime?.setVisibility(View.VISIBLE)
          } else {
            fragment.binding?.llTime?.setVisibility(View.GONE)
          }
        }
        val binding = fragment.binding
        if (binding != null) {
          val dailyChart: LineChart = binding.chart1
          // When the chart already holds data with c() above 0, dataset 0 is reused instead of
          // rebuilt. With no positive entry, that dataset is passed to h and the chart data
          // becomes null.
          if (dailyChart.data != null && dailyChart.data.c() > 0) {
            val dataSet = dailyChart.data.b(0) as LineDataSet
            // 检查今日是否只有 0°C 数据
            var hasValidData =
              !data.items.isNullOrEmpty() && data.items.find { it.e() > 0f } != null
            // 判断当前图表的数据集
            if (hasValidData) {
              dataSet.m(data.items)
              dailyChart.data.a()
            } else {
              dailyChart.data.h(dataSet)
              dailyChart.data = null
            }
            dailyChart.m()
          } else {
            // 检查今日是否只有 0°C 数据
            var hasValidData =
              !data.items.isNullOrEmpty() && data.items.find { it.e() > 0f } != null
            // 判断当前图表的数据集
            if (hasValidData) {
              // Styling is applied only on this first build; the in-place branch above keeps the
              // existing dataset and its settings.
              var dataSet: LineDataSet = LineDataSet(data.items)
              dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
              dataSet.G = 0.2f
              dataSet.A = true
              dataSet.I = false
              dataSet.t = CommonHelpers.setupColorStyle(dataSet, 73, 224, 247)
              dataSet.l(fragment.getResources().getColor(R.color.temp_chart_color))
              dataSet.x = fragment.getResources().getColor(R.color.temp_chart_color)
              dataSet.y = 60
              dataSet.v = false
              dataSet.H = ChartAxisMinProvider(dailyChart, 10)
              val lineData = LineData(dataSet)
              lineData.j()
              lineData.i()
              dailyChart.data = lineData
            } else {
              dailyChart.data = null
              dailyChart.m()
            }
          }
          // findLast picks the latest entry above 0; for example, e() values [36.5, 36.8, 0] pick
          // the 36.8 entry. If there is no such entry or no chart data, null is passed as the
          // highlight.
          val lastPositiveEntry = data.items?.findLast { it.e() > 0f }

          if (lastPositiveEntry != null && dailyChart.data != null) {
            dailyChart.k(
              Highlight(lastPositiveEntry.h(), lastPositiveEntry.e()),
              false
            )
          } else {
            dailyChart.k(
              null,
              false
            )
          }

          dailyChart.invalidate()
        }

        // Zero or negative values show "--". The values come in the user's unit (the chart builder
        // converts them for a Fahrenheit user) and are rounded by %.1f in the default locale, so
        // the separator may be a comma.
        var currentTempStr = "--"
        if (data.currentTemp > 0) {
          currentTempStr = String.format("%.1f", data.currentTemp)
        }
        var maxTempStr = "--"
        if (data.maxTemp > 0) {
          maxTempStr = String.format("%.1f", data.maxTemp)
        }
        var minTempStr = "--"
        if (data.minTemp > 0) {
          minTempStr = String.format("%.1f", data.minTemp)
        }
        var avgTempStr = "--"
        if (data.avgTemp > 0) {
          avgTempStr = String.format("%.1f", data.avgTemp)
        }

        fragment.binding?.tvCurrentTemp?.setText(currentTempStr)
        fragment.binding?.tvTempUnit?.setText(
          if (TRingTempStatisticsActivity.isFahrenheit()) "℉" else "℃"
        )
        fragment.binding?.tvMaxTemp?.setText(maxTempStr)
        fragment.binding?.tvMinTemp?.setText(minTempStr)
        fragment.binding?.tvAvgTemp?.setText(avgTempStr)
        // For the day view, the labels fall back to 00:00 and 24:00, so a day without start or end
        // times still shows the full-day range.
        if (fragment.dateType == 0) {
          fragment.binding?.tvStartTime?.setText("00:00")
          fragment.binding?.tvEndTime?.setText("24:00")
          val startTime = data.startTime
          if (startTime != null) {
            fragment.binding?.tvStartTime?.setText(startTime)
          }
          val endTime = data.endTime
          if (endTime != null) {
            fragment.binding?.tvEndTime?.setText(endTime)
          }
        }
        return Unit
      }

      else -> {
        val list = p0 as List<BodyTempSyncBean>
        val tempList = ArrayList<DataBodyTemp>()
        for (bean in list) {
          val temp = DataBodyTemp()
          // The logged user and bound device are read for each record; when either is missing, the
          // row keeps DataBodyTemp's default for that field.
          val user = UserSettingsStore.getInstance()?.getLoggedUser()
          if (user != null) {
            temp.setUserId(user.getUserId())
          }
          val devices = UserSettingsStore.getInstance()?.getBoundDevice()
          if (devices != null) {
            temp.setMac(devices.getMacAddress())
          }
          var count = 0
          temp.setIsUpdate(false)
          temp.setTimestamp(bean.time.toString())
          // bean.time is saved as text and multiplied by 1000 for the date, so it is read as
          // seconds; for example, 86400 becomes 86400000 ms. The 1000L literal makes the product a
          // Long, so it cannot overflow as an Int.
          val millis = bean.time * 1000L
          // SimpleDateFormat uses the device's default time zone, so the key is the local day. If
          // formatting throws, the date is saved as null.
          val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
          val date: String? = try {
            format.format(millis)
          } catch (e: Exception) {
            l6_2.c("$millis date translate error ${e.message}")
            null
          }
          temp.setDate(date)
          val tempDataList = ArrayList<TempData>()
          var sum = 0f
          var max = 0f
          // min starts at Float.MAX_VALUE so the first positive reading replaces it; if no reading
          // is positive, it is saved as 0 below.
          var min = Float.MAX_VALUE
          // Merge the values already stored for the same day
          if (AppConfig.mergeStoredData) {
            // The lookup uses the mac, user and date just set on temp. Stored items go first in
            // the list and count toward sum, count, min and max like new readings.
            val dataByDate = BodyTempImpl.getDataByDate(temp.getMac(), temp.getUserId(), temp.getDate())
            if (dataByDate != null) {
              val type = object : TypeToken<List<TempData>>() {}.type
              val storedList: List<TempData>? = j6_2.b(dataByDate.getItems(), type)
              if (storedList != null) {
                for (stored in storedList) {
                  tempDataList.add(stored)
                  if (stored.getTemp() > 0f) {
                    if (stored.getTemp() < min) {
                      min = stored.getTemp()
                    }
                    sum += stored.getTemp()
                    count++
                  }
                  if (stored.getTemp() > max) {
                    max = stored.getTemp()
                  }
                }
              }
            }
          }
          val items = bean.getItems()
          if (items != null) {
            for (itemBean in items) {
              val tempData = TempData()
              tempData.setCurrentTime(itemBean.getTimeMills())
              tempData.setTemp(itemBean.getTemp())
              tempDataList.add(tempData)
              // Only positive readings feed min, sum and count, so zeros don't pull the minimum or
              // average down; max needs no filter because it starts at 0.
              if (itemBean.getTemp() > 0f) {
                if (itemBean.getTemp() < min) {
                  min = itemBean.getTemp()
                }
                sum += itemBean.getTemp()
                count++
              }
              if (itemBean.getTemp() > max) {
                max = itemBean.getTemp()
              }
            }
          }
          // For example, readings 36.0, 0 and 37.0 give count 2, average 36.5, min 36.0 and max
          // 37.0. With no positive reading, avgTemp is left unset.
          if (count > 0) {
            temp.setAvgTemp(sum / count)
          }
          temp.setMinTemp(if (min == Float.MAX_VALUE) 0f else min)
          temp.setMaxTemp(max)
          temp.setItems(j6_2.c(tempDataList))
          tempList.add(temp)
        }
        BodyTempImpl.saveDatas(tempList)
        val fragment = presenter.baseView as TRingTempStatisticsActivity
        // The redraw runs only for a non-blank selected date, through the activity's own presenter
        // and a new classId 0 instance.
        if (!fragment.selectedDate.isBlank()) {
          val tempPresenter = fragment.getPresenter() as TempStatisticsPresenter
          val date = fragment.selectedDate
          BasePresenter.subscribeData(date, SyncMapperFunction(9), TempSyncFunction(tempPresenter, 0))
        }
        return Unit
      }
    }
  }

}
