/*
 * Shows one sport record in detail with an AMap map and the hrChart chart, and handles a map
 * screenshot that is either saved or used right away. initData loads the record by recordId
 * through the presenter, and initView prepares the map camera and chart. handleMessage sets
 * saveOnShot or shotTimedOut, and onMapScreenShot reads both flags to choose between the
 * SportRecordAction 2/3 and 4/5 pairs. The map view follows this activity's pause, resume, state
 * saving and destroy calls.
 */
package com.example.test.ui.sport.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.os.PersistableBundle
import android.view.View
import sport.SportDetailBean
import app.callback2.SportActionHandler
import app.callback2.SportTaskFunction
import com.github.mikephil.charting.listener.OnChartValueSelectedListener as DateSelectListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MyLocationStyle
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.MyMarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.events.ErrorListener
import app.binding2.SportRecordDetailBinding
import app.dialog.LoadingDialog
import app.handler2.MessageHandler
import app.ui.listener.MultiTypeListener
import app.mvp.base.BasePresenter
import handlers.ActivityHandler
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import okio.internal.a_2
import app.sport2.SportRecordDetailPresenter
import reactive.Observable
import app.sport.SportRecordAction
import app.sport.SportRecordCallback
import app.sport.SportRecordDetailSupplier

/**
 * Implements the AMap screenshot callback, the chart selection listener and MessageHandler;
 * handleMessage below sets the flags the screenshot callback reads.
 */
class SportRecordDetailActivity : XXBaseActivity<SportRecordDetailPresenter, SportRecordDetailBinding>(), ErrorListener,
    View.OnClickListener, AMap.OnMapScreenShotListener, DateSelectListener, MessageHandler {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Supplied on first use; a supplied object that is not an ActivityHandler makes the cast
     * throw. onMapScreenShot removes message 2 from it.
     */
    val handler by lazy { SportRecordDetailSupplier(this, 0).invoke() as ActivityHandler }
    /**
     * Filled in initView from mapView.map; it stays null before that.
     */
    var aMap: AMap? = null
    /**
     * initData casts this to Number and loads the record by its Long value, so the supplier must
     * return a numeric id.
     */
    val recordId by lazy { SportRecordDetailSupplier(this, 1).invoke() }
    /** The record on show, set when it has loaded. */
    @JvmField
    var sportDetail: SportDetailBean? = null
    val pendingState by lazy { SportRecordDetailSupplier(this, 2).invoke() }
    /**
     * Message 1 sets this and message 2 clears it. When it is true, a taken shot is sent to the
     * save actions and progress stays shown here.
     */
    var saveOnShot = false
    /**
     * Message 2 sets this. From then on, onMapScreenShot returns immediately and late shots are
     * discarded.
     */
    var shotTimedOut = false
    /**
     * Lazily created; getSyncLoadingDialog returns it cast to LoadingDialog.
     */
    val syncProgressDialog by lazy { SportRecordDetailSupplier(this, 3).invoke() }

    override fun onMapScreenShot(bitmap: Bitmap?) {

    }

    /**
     * A status of 0 means no shot was taken, so only message 2 is removed. Example: with
     * saveOnShot true, status 1 and a bitmap use SportRecordAction 2 with SportRecordAction 3 as
     * the listener. With saveOnShot false, progress is hidden and actions 4 and 5 are used.
     */
    override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
        if (shotTimedOut) {
            return
        }
        // Removes any queued message 2, the timeout code in handleMessage, before the status is
        // checked.
        handler.removeMessages(2)
        if (status != 0) {
            if (saveOnShot) {
                if (bitmap != null) {
                    l6_2.c("SportRecord", "截图成功")
                    // SportRecordAction 2 and the bitmap go into an Observable passed to
                    // SqlExecutor.execute, with SportRecordAction 3 as the listener. A null bitmap
                    // does nothing here, and progress is left shown.
                    SqlExecutor.execute(
                        a_2(23),
                        f6_2.a(
                            Observable.create(
                                ObservableMapEmitter(
                                    SportRecordAction(this, 2),
                                    bitmap,
                                    1
                                )
                            )
                        ),
                        MultiTypeListener(
                            UnitFunctionAdapter(
                                SportRecordAction(this, 3), 2
                            ), 3
                        )
                    )
                }
            } else {
                // Hidden before the null check, so progress ends even when no bitmap arrived.
                hideProgress()
                if (bitmap != null) {
                    SqlExecutor.execute(
                        a_2(23),
                        f6_2.a(
                            Observable.create(
                                ObservableMapEmitter(
                                    SportRecordAction(this, 4),
                                    bitmap,
                                    1
                                )
                            )
                        ),
                        MultiTypeListener(
                            UnitFunctionAdapter(
                                SportRecordAction(this, 5), 2
                            ), 3
                        )
                    )
                }
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return SportRecordDetailPresenter(this)
    }
    override fun getRootView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    /**
     * The inflated binding supplies getRootView and all views used by initView and the lifecycle
     * overrides.
     */
    override fun createViewBinding(): SportRecordDetailBinding {
        return SportRecordDetailBinding.inflate(layoutInflater)
    }

    /**
     * The AMap MapView must get onCreate with the saved state before its other lifecycle calls.
     */
    override fun onMapCreate(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
    }

    /**
     * The first call creates the dialog through the lazy delegate.
     */
    fun getSyncLoadingDialog(): LoadingDialog {
        return syncProgressDialog as LoadingDialog
    }


    /**
     * Empty selection callback; a selected chart value starts no work.
     */
    override fun Y(e: Entry?) {}

    /**
     * A non-numeric recordId throws ClassCastException before the request. Otherwise the id goes
     * out as a Long with SportTaskFunction 18 and a SportActionHandler for the presenter with code
     * 7.
     */
    override fun initData() {
        val recordPresenter = getPresenter()
        val sportId = recordId as Number
        BasePresenter.subscribeData(
            sportId.toLong(),
            SportTaskFunction(18),
            SportActionHandler(
                recordPresenter,
                7
            )
        )
    }


    /**
     * Sets up the title listener, map and chart. The map object is read once and kept in aMap.
     */
    override fun initView() {
        binding.apply {
            titleView.setOnTitleListener(SportRecordCallback(this@SportRecordDetailActivity))
            val aMap = mapView.map
            this@SportRecordDetailActivity.aMap = aMap
            //自定义定位蓝点图标
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.interval(2000)
            myLocationStyle.strokeColor(android.R.color.transparent)
            myLocationStyle.radiusFillColor(android.R.color.transparent)
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_icon))
            // Hides the zoom buttons and starts the camera at zoom 16. Both are skipped when the
            // map is null.
            aMap?.apply {
                uiSettings?.isZoomControlsEnabled = false
                moveCamera(CameraUpdateFactory.zoomTo(16f))
            }
            mapContainer.setScrollView(content)
            hrChart.apply {
                // Selections go to Y, which has an empty body.
                setOnChartValueSelectedListener(this@SportRecordDetailActivity)
                setDrawGridBackground(false)
                getDescription().a = false
                setTouchEnabled(true)

                // enable dragging, disable scaling
                setDragEnabled(true)
                // Dragging stays on while scaling is off, so the view pans at a fixed zoom.
                setScaleEnabled(false)

                // if disabled, scaling can be done on x- and y-axis separately
                setPinchZoom(false)

                // create a custom MarkerView (extend MarkerView) and specify the layout
                // to use for it
                val mv = MyMarkerView(this@SportRecordDetailActivity, R.layout.custom_marker_view)
                mv.setChartView(hrChart)
                // The marker view gets hrChart before it is installed as the marker.
                marker = mv
                xAxis?.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    g()
                    e = Color.BLACK
                }

                axisLeft?.apply {
                    f(0f)
                    h(6, false)
                    e = Color.BLACK
                    J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                    B = 30f
                }
                axisRight?.a = false

                (getString(R.string.str_no_data)).apply {
                    // This message, in black, is what the chart shows until data is set.
                    setNoDataText(this)
                    setNoDataTextColor(Color.BLACK)
                }
                legend.a = false
                c(1000)
                // Forces a redraw so the configuration applies immediately.
                invalidate()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * The map is torn down only while it is visible. An Error from its onDestroy is caught and
     * handed to l6_2.c with a tag, so it does not escape; Exceptions are not caught here.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.apply {
            try {
                if (mapView.visibility == View.VISIBLE) {
                    mapView.onDestroy()
                }
            } catch (e: Error) {
                l6_2.c("SportRecordDetailActivity", "地图销毁报错")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwarded so the map view pauses and resumes with the activity.
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // The map writes its state into outState only, so onMapCreate can receive it after a
        // restart.
        binding.mapView.onSaveInstanceState(outState)
    }
    /**
     * Message 1 sets saveOnShot before running SportRecordAction 6 with an empty string and
     * SportTaskFunction 8 as the listener, so the shot that follows is saved. Message 2 handles
     * the timeout. Other what values do nothing.
     */
    override fun handleMessage(message: Message) {
        when (message.what) {
            1 -> {
                saveOnShot = true
                SqlExecutor.execute(
                    a_2(23),
                    f6_2.a(
                        Observable.create(
                            ObservableMapEmitter(
                                SportRecordAction(this, 6),
                                "",
                                1
                            )
                        )
                    ),
                    MultiTypeListener(
                        UnitFunctionAdapter(
                            SportTaskFunction(8), 2
                        ), 3
                    )
                )
            }

            2 -> {
                // After the timeout, progress is hidden and shotTimedOut blocks every later
                // screenshot callback. saveOnShot is reset and a toast tells the user the shot
                // timed out.
                l6_2.c("SportRecord", "截图超时")
                hideProgress()
                shotTimedOut = true
                saveOnShot = false
                showToast(R.string.str_map_shot_time_out)
            }
        }
    }

}
