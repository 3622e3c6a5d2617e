/*
 * Turns synced blood-sugar records into per-day DataBloodSugar rows and saves them all in one
 * BloodSugarImpl.saveDatas call, returning its result. Each row is keyed by the logged-in user,
 * the bound device's MAC and a yyyyMMdd date. When u_2.r is true, items already stored for that
 * key are merged in first. The record's own items are then appended, and min, max and average are
 * computed over the combined list, which is stored as a JSON string of SugarData.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.database.db.BloodSugarImpl
import com.example.database.table.DataBloodSugar
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import java.text.SimpleDateFormat
import java.util.Locale

internal object SaveBloodSugarList :
    (List<BloodSugarSyncBean>) -> Boolean {
    override fun invoke(beans: List<BloodSugarSyncBean>): Boolean {
        val dataBloodSugarList:MutableList<DataBloodSugar> = mutableListOf()
        beans.forEach {
            val dataBloodSugar = DataBloodSugar()
            DataCacheUtils.instance?.loggedUser?.let { user ->
                dataBloodSugar.userId = user.userId
            }
            DataCacheUtils.instance?.boundDevice?.let { device ->
                dataBloodSugar.mac = device.macAddress
            }
            dataBloodSugar.isUpdate = false
            // The timestamp keeps the record's time in seconds. The date below needs milliseconds,
            // which is why time is multiplied by 1000.
            dataBloodSugar.timestamp = it.time.toString()
            val fomat = "yyyyMMdd"
            val time = it.time*1000
            var formate: SimpleDateFormat? = null
            var date: String? = null
            try {
                formate = SimpleDateFormat(fomat,Locale.ENGLISH)
                // DateFormat.format accepts a Number as epoch milliseconds and uses the default
                // time zone, so the date is the local calendar day.
                date = formate.format(time)
            } catch (e: Exception) {
                u_2.h0(u_2.c, ""
                        + time+ " date translate error " + e)
            }
            // If formatting failed, date stays null, and the lookup and saved row both use a null
            // date.
            dataBloodSugar.date = date
            // minSugar starts at Float.MAX_VALUE so the first positive reading replaces it.
            // maxSugar starts at 0, so readings of zero or below never raise it.
            var minSugar = Float.MAX_VALUE
            var maxSugar = 0f
            var count = 0
            var sumSugar = 0f
            val sugarDataList= mutableListOf<SugarData>()
            // merge with the items already stored for this day
            if (u_2.r) {
                val existBloodSugar = BloodSugarImpl.getDataByDate(
                    dataBloodSugar.mac, dataBloodSugar.userId, dataBloodSugar.date
                )
                if (existBloodSugar != null) {
                    // The items stored on the existing row are parsed back from JSON and added
                    // ahead of the new items, so the saved list holds the old and new readings.
                    val items = JsonUtils.fromJson<Any>(existBloodSugar.items, SugarListType().b)
                    if (items != null) {
                        items as MutableList<SugarData>
                        items.forEach {
                            sugarDataList.add(it)
                            // Only readings above zero count toward min, sum and count. Zero
                            // readings are still kept in the list.
                            if (it.sugar > 0) {
                                minSugar = if (it.sugar < minSugar) {
                                    it.sugar
                                } else {
                                    minSugar
                                }
                                sumSugar += it.sugar
                                count++
                            }

                            if (it.sugar > maxSugar) {
                                maxSugar = it.sugar
                            }
                        }
                    }

                }
            }
            it.items?.forEach {
                val sugarData = SugarData()
                sugarData.currentTime = it.timeMills
                sugarData.sugar = it.sugar
                sugarDataList.add(sugarData)
                if (it.sugar > 0) {
                    minSugar = if (it.sugar < minSugar) {
                        it.sugar
                    } else {
                        minSugar
                    }
                    sumSugar += it.sugar
                    count++
                }
                if (it.sugar > maxSugar) {
                    maxSugar = it.sugar
                }
            }

            // Example: readings 0, 5.5 and 7.5 give count 2, sum 13, avgSugar 6.5, minSugar 5.5
            // and maxSugar 7.5. With no positive reading, avgSugar is left unset.
            if (count > 0) {
                dataBloodSugar.avgSugar = sumSugar / count
            }

            // If MAX_VALUE is still here, there was no positive reading, and 0 is stored instead.
            dataBloodSugar.minSugar = if (minSugar == Float.MAX_VALUE) 0f else minSugar
            dataBloodSugar.maxSugar = maxSugar
            dataBloodSugar.items = JsonUtils.toJson(sugarDataList)
            dataBloodSugarList.add(dataBloodSugar)
        }
        // Merging reads only what the database already holds. Two beans for the same date in one
        // call each become their own row, and neither includes the other's items.
        return BloodSugarImpl.saveDatas(dataBloodSugarList)
    }


}
