/*
 * Turns a server download of daily breathing records into DataBreathe rows and saves them locally
 * in one batch. onSuccess converts each BreatheServerDailyBean into owner, device, day, shifted
 * sample items and their summed total, and skips a day whose stored row is still marked not
 * uploaded; onFailure only logs. SyncEvent(7) is issued at the end of every onSuccess call,
 * whatever the response held.
 */
package app.sync

import android.app.Activity
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.database.db.BreatheImpl
import com.example.database.table.DataBreathe
import com.example.network.base.HttpModel
import com.example.network.bean.BreatheServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.common.ResponseObserver
import pl.d_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class BreatheSyncCallback(
  val syncService: SyncServerService,
  activity: Activity?,
  userHelper: CameraCompatHelper
) : ResponseObserver(activity, userHelper) {

		override fun onSuccess(data: Any?) {
			val model = data as HttpModel<*>?
			l6_2.c("SyncServerService", "downloadBreathes onSuccess ->" + j6_2.c(model))
      // A null or failed model skips saving but still reaches the SyncEvent at the end, as does a
      // null results list.
      if (model?.isSuccess == true) {
        val result = model.results as List<BreatheServerDailyBean>?
        if (result != null) {
          val dataLst: MutableList<DataBreathe> = java.util.ArrayList()
          for (breatheBean in result) {
            val dataBreathe = DataBreathe()
            dataBreathe.userId = breatheBean.memberId
            dataBreathe.mac = breatheBean.deviceId
            // Server rows count as uploaded, so a stored row whose isUpdate is false is what marks
            // pending local data for the check below.
            dataBreathe.isUpdate = true
            try {
              val unixtime: String = breatheBean.date
              val timeStamp = unixtime.toLong()
						  // The date is read as epoch seconds, and the zone's raw offset is
						  // subtracted in seconds, plus an hour whenever the zone has
						  // daylight-saving rules: UTC+8 without such rules subtracts 28,800. In
						  // zones without daylight saving, formatting the result in the default
						  // zone then gives the UTC day of the original value.
						  var millis =
							  timeStamp - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime())
                  3600 * 1000
                else 0) / 1000
              dataBreathe.timestamp = millis.toString()
              millis *= 1000
              val sdf: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
              val date = try {sdf.format(millis)} catch (e: Exception) {
                l6_2.c("$millis date translate error ${e.message}")
                null
              }
              dataBreathe.date = date
              val oldData = BreatheImpl.getDataByDate(
							  dataBreathe.mac,
							  dataBreathe.userId,
							  dataBreathe.date
						  )
              if (oldData != null && !oldData.isUpdate) {
                //本地存在未上传的数据，不覆盖本地
                l6_2.c("ServerDataTransform", "invokeLocalBreatheData 本地存在未上传的数据")
                continue
              }
            } catch (e: Throwable) {
              l6_2.c("ServerDataTransform", "invokeLocalBreatheData error ${e.message}")
            }
					  val listItems: MutableList<BreatheItemBean> = java.util.ArrayList()
					  // Sample times are shifted the same way, and the values are summed into
					  // totalTime, which is 0 when details is null.
					  val totalStep = breatheBean.details?.map {
              val itemBean = BreatheItemBean()
              itemBean.timeLen = it.value
              try {
                itemBean.timeMills = it.timestamp - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000
              } catch (e: Throwable) {
                l6_2.c("ServerDataTransform", "invokeLocalStepData error ${e.message}")
              }
						  listItems.add(itemBean)
              it.value
            }?.sum() ?: 0
					  dataBreathe.totalTime = totalStep
					  dataBreathe.items = j6_2.c(listItems)
					  dataLst.add(dataBreathe)
				  }
          BreatheImpl.saveDatas(dataLst)
        }
      }
      d_2.b().e(EventBusBeans.SyncEvent(7))
		}

		override fun onFailure(code: Int, error: Throwable) {
			l6_2.c("SyncServerService", "downloadBreathes onServeError error ->" + j6_2.c(error))
		}

	}
