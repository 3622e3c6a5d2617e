package app.callback2

import android.graphics.Color
import app.ble.ring.DispatchRunnable
import app.binding2.SportRecordDetailBinding
import app.mvp.base.BasePresenter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.PolylineOptions
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.ui.device.activity.DialListActivity
import com.example.test.ui.device.adapter.DialListAdapter
import com.example.test.ui.device.model.DialModel
import com.example.test.ui.sport.activity.SportCountDownActivity
import com.example.test.ui.sport.activity.SportCountDownNewActivity
import com.example.test.ui.sport.activity.SportDetailActivity
import com.example.test.ui.sport.activity.SportDetailJLActivity
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.example.test.ui.sport.activity.SportRecordActivity
import com.example.test.ui.sport.activity.SportRecordDetailActivity
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import sport.SportDetailBean
import ui.dial.RecommendDialFragment
import java.util.ArrayList
import java.util.Locale

/**
 * The main-thread side of a SportTaskFunction job: type picks what is done with the job's result
 * on the target (a presenter, whose view is the screen). The sport types are:
 * 1, 4 the stored sport target arrives, so the countdown starts with its vibration setting;
 * 2, 13 and 3 a sport was saved under the given id, and the screen opens its record;
 * 5, 7 one record arrives for the record detail screen, which shows its figures and route;
 * 6, 14 and 8 the record list arrives for the record screen.
 * Dial types: 27 and 29 the saved dial info arrives for the dial list and the dial market.
 */
class SportActionHandler(@JvmField val target: Any?, @JvmField val type: Int) : Function1<Any?, Any> {

    constructor(type: Int) : this(null, type)

    private val view: Any? get() = (target as BasePresenter).baseView

    override fun invoke(p1: Any?): Any {
        when (type) {
            1 -> {
                val activity = view as SportCountDownActivity
                (p1 as SportTargetBean?)?.let { activity.sportTarget.setVibrator(it.isVibrator) }
                activity.startCountDown()
            }

            4 -> {
                val activity = view as SportCountDownNewActivity
                (p1 as SportTargetBean?)?.let { activity.sportTarget.setVibrator(it.isVibrator) }
                activity.startCountDown()
            }

            2, 13 -> (view as SportDetailJLActivity).onPosition(p1 as Long)

            3 -> (view as SportDetailActivity).onPosition(p1 as Long)

            5 -> {
                val activity = view as SportNewRecordDetailActivity
                val bean = p1 as SportDetailBean
                activity.sportDetail = bean
                showRecord(activity.bindingLazy.value as SportRecordDetailBinding, bean)
                val points = bean.latLngs
                if (!points.isNullOrEmpty()) {
                    DispatchRunnable(2, activity, ArrayList(points)).run()
                }
            }

            7 -> {
                val activity = view as SportRecordDetailActivity
                val bean = p1 as SportDetailBean
                activity.sportDetail = bean
                showRecord(activity.bindingLazy.value as SportRecordDetailBinding, bean)
                val points = bean.latLngs
                if (!points.isNullOrEmpty()) drawTrack(activity.aMap, points)
            }

            6, 14 -> {
                @Suppress("UNCHECKED_CAST")
                (view as SportNewRecordActivity).setRecords(p1 as List<Any?>)
            }

            8 -> {
                val activity = view as SportRecordActivity
                @Suppress("UNCHECKED_CAST")
                val items = activity.getItemList() as MutableList<Any?>
                items.clear()
                @Suppress("UNCHECKED_CAST")
                items.addAll(p1 as List<Any?>)
                activity.getAdapter().notifyDataSetChanged()
            }

            // The saved dial info sizes the tiles: kept for the pages still to come and given to
            // those already shown.
            27 -> {
                val activity = view as DialListActivity
                activity.dialInfo = p1 as DialInfoBean?
                p1?.let { info -> activity.getDialList().forEach { (it as DialModel).setDialInfoBean(info) } }
                (activity.adapterLazy.value as DialListAdapter).notifyDataSetChanged()
            }

            29 -> {
                val fragment = view as RecommendDialFragment
                fragment.selectedDial = p1 as DialInfoBean?
                p1?.let { info -> fragment.getDialTypes().forEach { type -> type.dials?.forEach { it?.setDialInfoBean(info) } } }
                fragment.adapter.notifyDataSetChanged()
            }
        }
        return Unit
    }

    /**
     * The record's figures as the detail screens show them: distance in the user's unit with two
     * decimals, time as hh:mm:ss, pace as m'ss'' per unit.
     */
    private fun showRecord(binding: SportRecordDetailBinding, bean: SportDetailBean) {
        val time = bean.totalTime ?: 0L
        binding.distanceTv.text = String.format(Locale.ENGLISH, "%.2f", bean.distance ?: 0.0)
        binding.totalTimeTv.text =
            String.format(Locale.ENGLISH, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)
        binding.caloriesTv.text = String.format(Locale.ENGLISH, "%.2f", bean.calories ?: 0.0)
        binding.stepsTv.text = (bean.totalSteps ?: 0L).toString()
        binding.avgPace.text = pace(bean.avgPace)
        binding.maxPace.text = pace(bean.maxPace)
        binding.minPace.text = pace(bean.minPace)
        binding.avgStep.text = bean.avgSteps.toString()
        binding.maxStep.text = bean.maxSteps.toString()
        binding.minStep.text = bean.minSteps.toString()
        binding.avgHr.text = bean.avgHr.toString()
        binding.maxHr.text = bean.maxHr.toString()
        binding.minHr.text = bean.minHr.toString()
        val hr = bean.hrEntries
        if (!hr.isNullOrEmpty()) {
            binding.hrChart.setData(LineData(LineDataSet(hr, "")))
            binding.hrChart.invalidate()
        }
    }

    private fun pace(seconds: Long): String =
        String.format(Locale.ENGLISH, "%d'%02d''", seconds / 60, seconds % 60)

    /** The same line and framing as the newer detail screen's track. */
    private fun drawTrack(aMap: AMap?, points: List<LatLng>) {
        aMap?.addPolyline(
            PolylineOptions().addAll(points).width(10f).color(Color.argb(235, 1, 180, 247))
        )
        val bounds = LatLngBounds.builder()
        points.forEach { bounds.include(it) }
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 10))
    }
}
