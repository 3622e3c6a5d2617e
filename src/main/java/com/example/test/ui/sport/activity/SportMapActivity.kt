/*
 * Shows a live workout map that registers with SportService2 as a callback, draws each received
 * track as a polyline on the AMap, and forwards time, calorie, distance and accuracy updates to
 * sportDataView. The map view follows the activity lifecycle, from onMapCreate through onResume,
 * onPause, onSaveInstanceState and onDestroy. The screen wake lock is acquired in onResume and
 * released in onPause. A location button recenters on the newest recorded point, and a back button
 * closes the screen.
 */
package com.example.test.ui.sport.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import sport.SportDetailBean
import app.binding2.SportMapBinding
import app.sport.SportCallback
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.MultiPurposeHolder
import app.sync.SportService2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import contract.SportView
import app.mvp.base.BasePresenter
import app.sport2.MultiSportPresenter
import app.sport.LazyValueProvider
import app.sport.ObjectSupplier
import app.sport.SportMapLocationListener
import app.sport.SportMapTouchListener

class SportMapActivity : XXBaseActivity<MultiSportPresenter, SportMapBinding>(), SportView, View.OnClickListener,
    SportCallback {

    /**
     * Resolved on the first read of aMap, and each later read returns the same cached value cast
     * to AMap.
     */
    val aMapLazy = lazy(LazyValueProvider(this, 0))
    val aMap: AMap get() = aMapLazy.value as AMap

    /**
     * Starts as true, and the location button in onClick sets it back to true.
     */
    var followLocation = true

    val targetLazy = lazy(ObjectSupplier(4))
    /**
     * Nullable, and initView treats a missing target the same as one that keeps the screen lit.
     */
    val target: SportTargetBean? get() = targetLazy.value as SportTargetBean?

    companion object {
        const val defaultValue = 0
    }

    override fun createPresenter(): BasePresenter {
        return MultiSportPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun inflateBinding(): SportMapBinding {
        return SportMapBinding.inflate(layoutInflater)
    }

    override fun onMapCreate(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun onPauseChanged(paused: Boolean) {
    }

    override fun onPath(trackPoints: List<LatLng>) {
        // Each call adds a new polyline of width 10 and keeps the earlier ones, so the drawn track
        // is every list passed in. The colour's alpha is 235 of 255, so the line is almost opaque.
        aMap.addPolyline(
            PolylineOptions()
                .addAll(trackPoints)
                .width(10f)
                .color(Color.argb(235, 1, 180, 247))
        )
    }

    override fun onTimeLimit() {
    }

    override fun onSummary(data: SportDetailBean) {
    }

    override fun onSportUpdate(
        totalTime: Long, calories: Double,
        distance: Double, cp: Long, preP: Long
    ) {
        binding.sportDataView.setSportData(totalTime, calories, distance, cp, preP)
    }

    override fun onAccuracy(mode: Int) {
        binding.sportDataView.setSingle(mode)
    }

    override fun initData() {
        // Paired with the removal from SportService2's listeners in onDestroy.
        SportService2.instance.addListener(this)
    }

    override fun initView() {
        // Keep the screen on unless a loaded target turns it off
        screenLockHolder.createWakeLock(target == null || target?.isScreenLight() == 1)
        val locationStyle = MyLocationStyle().apply {
            myLocationType(5)
            // Location updates are requested every 2000 ms, and the transparent stroke and fill
            // hide the accuracy circle so only the icon shows.
            interval(2000)
            strokeColor(android.R.color.transparent)
            radiusFillColor(android.R.color.transparent)
            myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_icon)
            )
        }

        aMap.setMyLocationStyle(locationStyle)
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.isMyLocationEnabled = true
        // Starts at zoom 19, the same level the location button restores.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19F))
        aMap.setOnMapTouchListener(SportMapTouchListener(this, 0))
        aMap.setOnMyLocationChangeListener(SportMapLocationListener(this, 0))
        binding.mapLocationIv.setOnClickListener(this)
        binding.mapBackIv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mapLocationIv -> {
                val loc = SportService2.instance.locationPoints
                // With no recorded points the camera does not move. Otherwise it jumps to the last
                // point with tilt and bearing 0.
                if (loc.size > 0) {
                    aMap.moveCamera(
                        CameraUpdateFactory
                            .newCameraPosition(CameraPosition(loc[loc.size - 1], 19f, 0F, 0F))
                    )
                }
                // Runs in both cases, so a tap with an empty point list still restores zoom 19.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(19F))
                followLocation = true
            }

            R.id.mapBackIv -> {
                finish()
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        // The listener is dropped before super.onDestroy, so service callbacks stop before
        // teardown begins.
        SportService2.instance.listeners.remove(this)
        super.onDestroy()
        // Only Error is caught, so a failing map teardown is logged instead of crashing, while
        // exceptions still propagate.
        try {
            binding.mapView.onDestroy()
        } catch (e: Error) {
            l6_2.c("SportMapActivity", "地图销毁报错")
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // The wake lock is held only between onResume and onPause, so the display can sleep once
        // the screen is left.
        screenLockHolder.releaseWakeLock()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        screenLockHolder.acquireWakeLock()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map state goes into the same bundle that onMapCreate later receives.
        binding.mapView.onSaveInstanceState(outState)
    }

    private val screenLockHolder get() = MultiPurposeHolder.getScreenLockHolder()

}
