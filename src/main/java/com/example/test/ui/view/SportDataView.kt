package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import com.example.test.utils.AppUtils
import java.util.Locale

/**
 * The live figures of a phone-tracked sport on the map screen: time, calories, distance and the
 * current pace, in kilometres or, for a user whose meter unit is 1, in miles.
 */
class SportDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val distanceUnitTv: TextView
    private val distanceView: TextView
    private val currentPaceView: TextView
    private val caloriesView: TextView
    private val totalTimeView: TextView
    private val gpsSingleView: GpsView
    private val inMiles: Boolean = AppUtils.getSharedInstance()?.loggedUser?.meterUnit == 1

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_new_data, this)
        distanceUnitTv = findViewById(R.id.distanceUnitTv)
        distanceView = findViewById(R.id.distanceTv)
        currentPaceView = findViewById(R.id.currentPaceTv)
        caloriesView = findViewById(R.id.caloriesTv)
        totalTimeView = findViewById(R.id.totalTimeTv)
        gpsSingleView = findViewById(R.id.gpsSingleView)
        distanceUnitTv.text = context.getString(if (inMiles) R.string.str_mile else R.string.str_km)
    }

    /**
     * totalTime in seconds, distance in metres, paceKm and paceMile in seconds per kilometre and
     * per mile. For example 3725 s shows 01:02:05 and a pace of 330 s shows 5'30".
     */
    fun setSportData(totalTime: Long, calories: Double, distance: Double, paceKm: Long, paceMile: Long) {
        totalTimeView.text = String.format(Locale.ENGLISH, "%02d:%02d:%02d", totalTime / 3600, totalTime % 3600 / 60, totalTime % 60)
        caloriesView.text = String.format(Locale.ENGLISH, "%.1f", calories)
        val shown = if (inMiles) distance / 1609.344 else distance / 1000
        distanceView.text = String.format(Locale.ENGLISH, "%.2f", shown)
        val pace = if (inMiles) paceMile else paceKm
        currentPaceView.text = String.format(Locale.ENGLISH, "%d'%02d\"", pace / 60, pace % 60)
    }

    /** The GPS signal level, passed on unchanged. */
    fun setSingle(level: Int) {
        gpsSingleView.setLevel(level)
    }
}
