/*
 * Shows a live workout map fed from two sources: HealthDetailPresenter callbacks supply the track
 * polyline and accuracy, and EventBus SportMapDataPushEvent messages supply the figures shown in
 * sportNewDataView. initView switches the shared SportMapBinding over to sportNewDataView,
 * registers the EventBus subscriber and sets up the AMap, and onDestroy undoes both registrations.
 * onStart launches an ActionRunner thread, and onStop calls presenter.enterMultiSport(0) before
 * stopping. A SyncSportEvent closes the screen, and the wake lock follows onResume and onPause.
 */
package com.example.test.ui.sport.activity

import app.action.ActionRunner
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
import com.example.blesdk.bean.sync.SportDataPushBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.MultiPurposeHolder
import app.sync.HealthDetailPresenter
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import contract.SportView
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sport2.MultiSportPresenter
import app.sport.LazyValueProvider
import app.sport.ObjectSupplier
import app.sport.SportMapLocationListener
import app.sport.SportMapTouchListener

class SportNewMapActivity : XXBaseActivity<MultiSportPresenter, SportMapBinding>(), SportView, View.OnClickListener,
    SportCallback {

    companion object {
        const val defaultValue = 0
    }

    val aMapLazy = lazy(LazyValueProvider(this, 1))
    val aMap: AMap get() = aMapLazy.value as AMap

    var followLocation = true

    val targetLazy = lazy(ObjectSupplier(6))
    /**
     * Nullable, and initView treats a missing target as keeping the screen on.
     */
    val target: SportTargetBean? get() = targetLazy.value as SportTargetBean?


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
        // Each call adds another polyline and earlier ones stay on the map.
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

    /**
     * Left empty because this screen takes its figures from onSportDataPushEvent instead.
     */
    override fun onSportUpdate(
        totalTime: Long, calories: Double,
        distance: Double, cp: Long, preP: Long
    ) {
    }

    override fun onAccuracy(mode: Int) {
        // Writes to sportNewDataView, the only data view this screen makes visible.
        binding.sportNewDataView.setSingle(mode)
    }

    override fun initData() {
        val manager = HealthDetailPresenter.instance
        // The contains check keeps repeated initData calls from adding this activity to the list
        // twice.
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this)
        }
    }

    override fun initView() {
        // Unregistered in onDestroy, and the two @Subscribe methods receive nothing before this
        // runs.
        AppUtils.registerEventBus(this@SportNewMapActivity)

        // The layout holds both data views, and only sportNewDataView is shown here.
        binding.sportDataView.visibility = View.GONE
        binding.sportNewDataView.visibility = View.VISIBLE

        // Keep the screen on unless a loaded target turns it off
        screenLockHolder.createWakeLock(target == null || target?.isScreenLight() == 1)
        val locationStyle = MyLocationStyle().apply {
            // Location updates are requested every 2000 ms, and the transparent stroke and fill
            // leave only the icon visible.
            myLocationType(5)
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
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19F))
        aMap.setOnMapTouchListener(SportMapTouchListener(this, 1))
        aMap.setOnMyLocationChangeListener(SportMapLocationListener(this, 1))
        binding.mapLocationIv.setOnClickListener(this)
        binding.mapBackIv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mapLocationIv -> {
                val loc = HealthDetailPresenter.instance.locationPoints
                // With no recorded points the camera stays put. Otherwise it jumps to the last
                // point, and zoom 19 is restored either way.
                if (loc.size > 0) {
                    aMap.moveCamera(
                        CameraUpdateFactory
                            .newCameraPosition(CameraPosition(loc[loc.size - 1], 19f, 0F, 0F))
                    )
                }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(19F))
                // Re-enables following after the user has recentered.
                followLocation = true
            }

            R.id.mapBackIv -> {
                finish()
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        // Here super.onDestroy runs before the listener and the EventBus subscription are removed.
        super.onDestroy()
        HealthDetailPresenter.instance.listeners.remove(this)
        AppUtils.unregisterEventBus(this)
        // Only Error is caught, so a failing map teardown is logged, while exceptions still
        // propagate.
        try {
            binding.mapView.onDestroy()
        } catch (e: Error) {
            l6_2.c("SportMapActivity", "地图销毁报错")
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // The wake lock is released here and taken again in onResume.
        screenLockHolder.releaseWakeLock()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        screenLockHolder.acquireWakeLock()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // A new thread starts on every onStart, so returning to the screen runs ActionRunner
        // again.
        Thread(ActionRunner(this, 3))
            .start()
    }

    override fun onStop() {
        // Called before super.onStop each time the activity leaves the foreground, not only when
        // it finishes.
        presenter.enterMultiSport(0)
        super.onStop()
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread so views can be written directly. Calories
     * are passed as Int here, and the other four values are converted to Long or Double.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSportDataPushEvent(sportDataPushEvent: EventBusBeans.SportMapDataPushEvent) {
        val sportDataPushBean: SportDataPushBean = sportDataPushEvent.sportDataPushBean
        binding.sportNewDataView.setSportData(
            sportDataPushBean.gettActivityTime().toLong(),
            sportDataPushBean.gettActivityCalorie().toInt(),
            sportDataPushBean.gettActivityDistance().toDouble(),
            sportDataPushBean.gettActivityHr().toLong(),
            sportDataPushBean.gettActivitySteps().toLong()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSportEvent(syncEvent: EventBusBeans.SyncSportEvent) {
        // Any SyncSportEvent received while registered closes the screen.
        finish()
    }

    private val screenLockHolder get() = MultiPurposeHolder.getScreenLockHolder()

}
