package app.sport2

import app.mvp.base.BasePresenter
import com.example.database.db.SportImpl
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import presenter.ReminderView
import sport.SportTypeFragment

/**
 * Presenter of the sport start page (sport.SportTypeFragment): it sums the distance of every saved
 * sport of one type for the logged user and bound device, and shows it in the user's unit.
 */
class SportSettingView(view: ReminderView) : BasePresenter(view) {

    override fun detach() {
    }

    fun loadTotalDistance(sportType: Int) {
        subscribeData(sportType, { type ->
            // Stays 0.0 when there is no logged user or no bound device.
            var distances = 0.0
            val store = UserSettingsStore.getInstance()
            val user = store?.loggedUser
            if (user != null) {
                val device = store.boundDevice
                if (device != null) {
                    SportImpl.getSportByType(user.userId, type as Int, device.macAddress)?.forEach {
                        distances += it.totalDistances?.toDoubleOrNull() ?: 0.0
                    }
                }
                // Stored distances are metres: meterUnit 0 shows kilometres, any other value miles.
                distances = if (user.meterUnit == 0) {
                    distances / 1000
                } else {
                    AppUtils.metersToMiles(distances.toFloat()).toDouble()
                }
            }
            distances
        }) { total: Any? ->
            // Cut to two decimals without rounding, e.g. 3.149 shows as 3.14.
            (baseView as SportTypeFragment).binding?.tvTotalDistance?.text =
                String.format("%.2f", ((total as Double).toFloat() * 100).toInt() / 100f)
            Unit
        }
    }
}
