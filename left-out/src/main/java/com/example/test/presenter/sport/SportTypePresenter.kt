/*
 * Sums the stored distance of one sport type for the logged-in user on the bound device in a
 * background task, then shows the total with two decimals. The sum stays 0.0 when there is no
 * logged-in user, no bound device or no records.
 */
package com.example.test.presenter.sport

import b6.SportTypeView
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils

class SportTypePresenter(sportTypeView: SportTypeView) : BasePresenter<SportTypeView>(sportTypeView) {

    fun getSportTotalDistance(sportType: Int) {
        startAsyncTask(sportType, {
            var distances = 0.0
            val user = DataCacheUtils.getInstance()?.loggedUser
            user?.let {
                val data = ArrayList<DataSport>()
                DataCacheUtils.getInstance()?.getBoundDevice()?.let { device ->
                    val result = SportImpl.getSportByType(user.userId, sportType, device.macAddress)
                    result?.let {
                        data.addAll(it)
                    }
                }
                for (temp in data) {
                    distances += temp.totalDistances.toDouble()
                }

                // A meterUnit of 0 divides meters by 1000, so 2500 m becomes 2.5; any other value
                // goes through metersToMiles.
                distances = if (user.meterUnit == 0) {
                    distances / 1000
                } else {
                    DateUtils.metersToMiles(distances.toFloat())
                }
            }
            distances
        }) {
            // Truncates rather than rounds: 2.567 becomes 256.7, then 256, then 2.56.
            baseView.showTotalDistance((it.toFloat() * 100).toInt()/100f)
        }
    }

    override fun release() {
    }
}
