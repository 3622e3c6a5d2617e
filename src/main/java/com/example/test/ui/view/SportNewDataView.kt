/*
 * Shows a workout's live figures (elapsed time, calories, distance, pace) and a GPS signal level
 * inside an inflated layout. The constructor picks the distance unit label once from the logged
 * user's meterUnit. setSportData is the per-update entry point and reads meterUnit again each call
 * to choose kilometres or miles, so the number and the label agree while the setting stays the
 * same.
 */
package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import com.example.test.utils.UserSettingsStore
import java.util.Locale

class SportNewDataView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr){
    private var distanceUnitTv: TextView
    private var distanceView: TextView
    private var currentPaceView: TextView
    private var caloriesView: TextView
    private var totalTimeView: TextView
    private var gpsSingleView: GpsView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_new_data, this)
        distanceUnitTv = this.findViewById(R.id.distanceUnitTv)
        distanceView = this.findViewById(R.id.distanceTv)
        currentPaceView = this.findViewById(R.id.currentPaceTv)
        caloriesView = this.findViewById(R.id.caloriesTv)
        totalTimeView = this.findViewById(R.id.totalTimeTv)
        gpsSingleView = this.findViewById(R.id.gpsSingleView)

        val userPref = UserSettingsStore.getInstance().loggedUser
        // With no logged user the label is left as the layout sets it, and setSportData then falls
        // back to kilometres.
        userPref?.let {
            if (it.meterUnit==0){
                distanceUnitTv.setText(context.getString(R.string.str_km))
            }else{
                distanceUnitTv.setText( context.getString(R.string.str_mile))
            }
        }

    }

    /**
     * The device's pushed figures: time in seconds, distance in metres. The layout has no heart-rate
     * or step view, so hr and steps are not shown; the pace is the time per kilometre or mile.
     */
    fun setSportData(time: Long, calorie: Int, distance: Double, hr: Long, steps: Long) {
        val inMiles = UserSettingsStore.getInstance().loggedUser?.meterUnit?.let { it != 0 } ?: false
        // Hours are not wrapped at 24, so 90000 s shows as 25:00:00.
        totalTimeView.text = String.format(Locale.ENGLISH, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)
        caloriesView.text = calorie.toString()
        // A mile is 1609.344 m, so 5000 m gives 5.00 km or 3.11 mi.
        val shown = if (inMiles) distance / 1609.344 else distance / 1000
        distanceView.text = String.format(Locale.ENGLISH, "%.2f", shown)
        // The pace uses the unrounded distance, and zero distance gives a 0'00" pace instead of a
        // division by zero. For example, 1800 s over 5 km is 360 s per km, shown as 6'00".
        val pace = if (shown > 0) (time / shown).toLong() else 0L
        currentPaceView.text = String.format(Locale.ENGLISH, "%d'%02d\"", pace / 60, pace % 60)
    }

    fun setSingle(level: Int){
        gpsSingleView.setLevel(level)
    }
}
