/*
 * Routes many unrelated callbacks through one object. Each constructor fixes an integer kind and a
 * target, and callbacks cast target to the type they need, branching on kind where one interface
 * serves several screens. The work covers ZXing-style alignment-mark search and module-size
 * estimation over a BitMatrix, barcode field access, relaying permission results to a
 * PickerFragment, and loading blood-pressure or breathing chart data for a chosen period. It also
 * handles photo zoom limits, swipe dismissal, health-monitor and launch-screen callbacks,
 * camera-open dispatch and Glide loader factories. A target of the wrong type for the callback
 * invoked fails with ClassCastException, so kind and target must be chosen together.
 */
package app.scan

import accessibility.ViewCommand
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.core.impl.w0_2
import barcode.BarcodeData
import barcodeoptions.ClientOptionsBuilder
import com.google.zxing.common.BitMatrix
import ble.BleCallback
import builders.OptionsBuilder
import cache.DiskCacheProvider
import camera.CameraLogger
import camera.CameraOptions
import cameraconfig.TargetOptions
import app.device.presenter.ChartDataTask
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.ui.main.activity.BPDetailActivity
import com.example.test.ui.main.activity.BreatheDetailActivity
import com.example.test.ui.main.activity.StartActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.jd_2
import com.google.android.gms.internal.mlkit_vision_barcode.wf_2
import com.google.android.gms.internal.mlkit_vision_barcode.yb_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.zxing.NotFoundException
import com.google.zxing.common.detector.MathUtils
import com.otaliastudios.cameraview.CameraView
import app.mvp.base.BasePresenter
import detector.AlignmentMark
import detector.AlignmentScanner
import com.google.zxing.ResultPoint
import app.callback4.CancelableCallback
import app.camera.CameraEngine
import factory.InstanceFactory
import app.device2.BpStatisticsFragment
import app.device2.BreatheStatisticsFragment
import futures.FutureListener
import handlers.ActivityHandler
import imaging.FrameSpec
import imaging.ImageFrame
import java.util.ArrayList
import java.util.Arrays
import java.util.UUID
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.LoaderSource
import loader.SourceLoader
import loader.UriFetcherFactory
import loader.UriLoader
import permission.ImagePickCallback
import wf.PickerFragment
import photoview.PhotoAttacher
import listener.DateSelectListener
import pools.ObjectPool
import reminder.ChartDataFunction
import reminder.HealthMonitorPresenter
import quirks.QuirkRegistry
import app.ble.callback.DeviceTask
import runtime.ModuleCheck
import app.presenter2.BpChartCallback
import app.presenter2.ScreenPresenterE
import app.presenter2.BreatheChartCallback
import app.presenter2.ActionDispatcher
import app.presenter2.SettingsPresenter
import app.tasks2.TaskImpl
import app.tasks2.Task
import app.tasks2.TaskContinuation
import app.tasks2.SuccessListener
import textviews.TextViewHelper
import listener.TitleListener
import viewsupport.ViewDirections
import viewsupport.ViewRegistry
import views.HealthMonitorView

/**
 * No method checks that target matches the cast it performs, so a wrong kind and target pair only
 * shows up when that particular callback fires.
 */
class TaggedDelegate : com.lxj.xpopup.widget.d_2, TaskContinuation, InstanceFactory, androidx.camera.core.impl.i1,
    ViewCommand, SuccessListener, FutureListener, DateSelectListener, TitleListener, wf_2,
    BarcodeData, CancelableCallback, BleCallback, ImagePickCallback, LoaderFactory, UriFetcherFactory {
    /**
     * Read by the when-branches below. For example, 28 selects the blood-pressure paths in the
     * date listeners, 4 bounds zoom on both sides, 14 forwards equality to FrameSpec, 16 picks
     * BPDetailActivity and 25 picks the source loader.
     */
    val kind: Int
    /**
     * Set once by a constructor and never reassigned, so its runtime type stays fixed for the
     * object's life.
     */
    val target: Any?

    constructor(delegate: Any?, kind: Int) {
        // The caller supplies target directly and is responsible for pairing it with a kind whose
        // callbacks cast it correctly.
        this.kind = kind
        target = delegate
    }

    constructor(kind: Int) {
        this.kind = kind
        // Builds the target from kind alone. 5 looks up the ExtraCroppingQuirk, which may be null.
        // 12 builds and fills a w0_2 option bundle, 25 makes a LoaderSource, and any other value
        // gets a jd_2 bound to the main looper.
        when (kind) {
            5 -> target = QuirkRegistry.quirks.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
            12 -> {
                val bundle = w0_2.b()
                target = bundle
                // An IllegalArgumentException from the lookup is treated as "no class set", so a
                // fresh bundle passes the check below.
                val targetClass: Class<*>? = try {
                    bundle.e(TargetOptions.TARGET_CLASS) as Class<*>?
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // A class that is already configured must be androidx.camera.core.b. Anything else
                // is rejected, and the option is then pinned to that class.
                if (targetClass != null && targetClass != androidx.camera.core.b::class.java) {
                    throw IllegalArgumentException(
                        "Invalid target class configuration for $this: $targetClass")
                }
                (target as w0_2).m(TargetOptions.TARGET_CLASS, androidx.camera.core.b::class.java)
                var targetName: Any? = try {
                    (target as w0_2).e(TargetOptions.TARGET_NAME)
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // A missing name is generated as the canonical class name, a dash and a random
                // UUID, so each bundle built this way gets a distinct default name.
                if (targetName == null) {
                    targetName = (androidx.camera.core.b::class.java).canonicalName + "-" +
                            UUID.randomUUID()
                    (target as w0_2).m(TargetOptions.TARGET_NAME, targetName)
                }
            }
            25 -> target = LoaderSource(7)
            else -> target = jd_2.a(Looper.getMainLooper())
        }
    }

    constructor(format: Int, cropRect: Rect, size: Size) {
        // Kind 14 wraps a FrameSpec, and equals, hashCode and toString below forward to it for
        // this kind.
        kind = 14
        target = FrameSpec(format, cropRect, size)
    }

    constructor(view: TextView) {
        kind = 24
        target = TextViewHelper(view)
    }

    private fun doNothing() {}

    private fun doNothingElse() {}

    override fun getText(): String? {
        // Like getFormat, getType and getCornerPoints, this requires a zzyb target and returns its
        // value unchanged.
        return (target as zzyb).e()
    }

    override fun createFetcher(uri: Uri?): com.bumptech.glide.load.data.e_2 {
        // Requires a ContentResolver target. build() hands this delegate to UriLoader for kinds
        // other than 25.
        return com.bumptech.glide.load.data.a_2(
            target as ContentResolver,
            uri,
            0
        )
    }

    /**
     * Results line up index by index with the requested permissions. Background location gets
     * PERMISSION_DENIED and every other entry gets PERMISSION_GRANTED. Nothing is delivered
     * once the fragment is no longer added.
     */
    override fun onDenied(denied: ArrayList<String>, never: Boolean) {
        // The DeviceTask target carries the PickerFragment, the requested permission list as
        // payload, and the code passed back as limit.
        val originWrapper = target as DeviceTask
        val originContext = originWrapper.target as PickerFragment
        if (!originContext.isAdded) {
            return
        }
        val requested = originWrapper.payload as ArrayList<*>
        val results: IntArray = IntArray(requested.size)
        // The result is decided per requested name, not by the denied list. For example, requested
        // [CAMERA, ACCESS_BACKGROUND_LOCATION] yields [PERMISSION_GRANTED (0), PERMISSION_DENIED
        // (-1)].
        for (i in requested.indices) {
            if ("android.permission.ACCESS_BACKGROUND_LOCATION" == requested[i]) {
                results[i] = PackageManager.PERMISSION_DENIED
            } else {
                results[i] = PackageManager.PERMISSION_GRANTED
            }
        }
        @Suppress("UNCHECKED_CAST")
        val originPermissions = requested.toArray(arrayOfNulls<String>(0)) as Array<String>
        originContext.onRequestPermissionsResult(
            originWrapper.limit,
            originPermissions,
            results
        )
    }

    override fun onDateSelected(date: String) {
        // Only kind 28 handles a single date. Across the date listeners, kind 28 passes
        // BpChartCallback 2 for a day, 1 for a week, 0 for a year and 3 for a month. The breathing
        // path passes BreatheChartCallback 0 for a week, 2 for a year and 1 for a month.
        when (kind) {
            28 -> {
                val bpStatisticsFragment = target as BpStatisticsFragment
                val presenter = bpStatisticsFragment.getPresenter() as ScreenPresenterE
                BasePresenter.loadByDate(date, ChartDataFunction(20), BpChartCallback(presenter, 2))
            }

            else -> {}
        }
    }

    override fun onFailure(error: Throwable?) {
        (target as ImageFrame).close()
    }

    override fun getCornerPoints(): Array<Point>? {
        return (target as zzyb).f()
    }

    override fun onWeekSelected(start: String, end: String) {
        // Kind 28 loads blood-pressure data from start, with end carried in ChartDataTask. Every
        // other kind must hold a BreatheStatisticsFragment.
        when (kind) {
            28 -> {
                val bpStatisticsFragment = target as BpStatisticsFragment
                val presenter = bpStatisticsFragment.getPresenter() as ScreenPresenterE
                BasePresenter.loadByDate(start, ChartDataTask(end, 3), BpChartCallback(presenter, 1))
            }

            else -> {
                val breatheStatisticsFragment = target as BreatheStatisticsFragment
                val presenter = breatheStatisticsFragment.presenter as SettingsPresenter
                BasePresenter.loadByDate(start, ChartDataTask(end, 6), BreatheChartCallback(presenter, 0))
            }
        }
    }

    override fun build(registry: LoaderRegistry?): Loader {
        // Kind 25 reads from the LoaderSource made by the kind-only constructor. Any other kind
        // returns a UriLoader that wraps this delegate.
        return when (kind) {
            25 -> SourceLoader(target as LoaderSource, 1)
            else -> UriLoader(this)
        }
    }

    /**
     * Each runLengthBothWays spans the 7 modules of a finder pattern, counting both directions.
     * One valid run is therefore divided by 7 and two runs by 14; runs of 70 and 77 pixels give
     * 147 / 14 = 10.5. If both runs are NaN, the result is NaN.
     */
    fun estimateModuleSize(first: ResultPoint, second: ResultPoint): Float {
        // Point coordinates are truncated to whole pixels before the line walks.
        val firstX = first.x.toInt()
        val firstY = first.y.toInt()
        val secondX = second.x.toInt()
        val secondY = second.y.toInt()

        val transitions1: Float = runLengthBothWays(firstX, firstY, secondX, secondY)

        val transitions2: Float = runLengthBothWays(
            second.x.toInt(), secondY,
            first.x.toInt(), firstY
        )
        if (transitions1.isNaN()) {
            return transitions2 / 7.0f
        }
        if (transitions2.isNaN()) {
            return transitions1 / 7.0f
        }
        return (transitions1 + transitions2) / 14.0f
    }

    @Throws(NotFoundException::class)
    fun findAlignmentMark(moduleSize: Float, allowanceFactor: Float, estX: Int, estY: Int): AlignmentMark {
        // The window extends allowanceFactor * moduleSize on each side of the estimate and is
        // clamped to the grid. For moduleSize 4 and factor 4 the allowance is 16, so estX 10 gives
        // minX 0 and a width of 26 on a wide grid.
        val allowance = (allowanceFactor * moduleSize).toInt()
        val minX = Math.max(0, estX - allowance)
        val grid = target as BitMatrix
        val searchWidth = Math.min(grid.width - 1, estX + allowance) - minX
        val minSize = 3.0f * moduleSize
        // A window smaller than three modules cannot hold the mark, so the search fails without
        // scanning.
        if (searchWidth < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val minY = Math.max(0, estY - allowance)
        val searchHeight = Math.min(grid.height - 1, estY + allowance) - minY
        if (searchHeight < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val scanner = AlignmentScanner(target as BitMatrix, minX, minY, searchWidth, searchHeight, moduleSize)
        val width = scanner.width
        val startX = scanner.startX
        val endX = width + startX
        val height = scanner.height
        val middleY = height / 2 + scanner.startY
        val stateCount = IntArray(3)
        // For a height of 5 and a middle row m, the rows visited are m, m-1, m+1, m-2 and m+2 in
        // that order.
        for (i in 0 until height) {
            // Rows are searched alternately below and above the middle row
            val iy = (if ((i and 1) == 0) (i + 1) / 2 else -((i + 1) / 2)) + middleY
            // stateCount holds the lengths of a white, black, white run sequence and is reset for
            // each row.
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0
            var x = startX
            // Leading white is skipped because its true length to the left is unknown. The first
            // counted pixel is therefore black and moves straight into state 1, leaving
            // stateCount[0] at 0.
            while (x < endX && !scanner.grid.get(x, iy)) {
                x++
            }
            var currentState = 0
            while (x < endX) {
                if (scanner.grid.get(x, iy)) {
                    if (currentState == 1) {
                        stateCount[1]++
                    } else {
                        if (currentState == 2) {
                            // A black pixel after white-black-white closes a candidate. After it
                            // is checked, the trailing white run becomes the new leading white and
                            // counting restarts on this black pixel in state 1.
                            if (scanner.isCrossPattern(stateCount)) {
                                val confirmed: AlignmentMark? =
                                    scanner.confirmCenter(iy, x, stateCount)
                                if (confirmed != null) {
                                    return confirmed
                                }
                            }
                            stateCount[0] = stateCount[2]
                            stateCount[1] = 1
                            stateCount[2] = 0
                            currentState = 1
                        } else {
                            stateCount[++currentState]++
                        }
                    }
                } else {
                    if (currentState == 1) {
                        currentState++
                    }
                    stateCount[currentState]++
                }
                x++
            }
            // A sequence that reaches the right edge of the window is also checked, using endX as
            // the column just past it.
            if (scanner.isCrossPattern(stateCount)) {
                val confirmed: AlignmentMark? = scanner.confirmCenter(iy, endX, stateCount)
                if (confirmed != null) {
                    return confirmed
                }
            }
        }
        // When no row yields a confirmed center, the first entry in scanner.candidates is
        // returned. With no candidates the search fails.
        if (scanner.candidates.isEmpty()) throw NotFoundException.getNotFoundInstance()
        return scanner.candidates[0] as AlignmentMark
    }

    override fun onScale(factor: Float, focusX: Float, focusY: Float) {
        // Kind 4 stops zooming in at maxScale and zooming out at minScale, while other kinds cap
        // only zooming in. At exactly maxScale, factor 1.1 is ignored and 0.9 is applied; with
        // kind 4 at minScale, 0.9 is ignored.
        when (kind) {
            4 -> {
                val attacher = target as PhotoAttacher
                if (attacher.getScale() < attacher.maxScale || factor < 1f) {
                    if (attacher.getScale() > attacher.minScale || factor > 1f) {
                        attacher.matrix.postScale(factor, factor, focusX, focusY)
                        attacher.applyMatrix()
                    }
                }
            }

            else -> {
                val attacher = target as PhotoAttacher
                if (attacher.getScale() < attacher.maxScale || factor < 1f) {
                    attacher.matrix.postScale(factor, factor, focusX, focusY)
                    attacher.applyMatrix()
                }
            }
        }
    }

    /**
     * Walks from a toward b with Bresenham's line algorithm and returns the distance from a to the
     * end of the first black-white-black sequence, or NaN if there is none. With black at x 0–2,
     * white at 3–4, black at 5–6 and white at 7 on a flat row from x 0, the third change is at x
     * 7, giving 7.
     */
    fun runLength(aX: Int, aY: Int, bX: Int, bY: Int): Float {
        val steep = Math.abs(bY - aY) > Math.abs(bX - aX)
        val fromX: Int
        val fromY: Int
        val toX: Int
        val toY: Int
        // Steep lines swap axes so x always advances one pixel per step; realX and realY swap back
        // when reading the grid.
        if (steep) {
            fromX = aY
            fromY = aX
            toX = bY
            toY = bX
        } else {
            fromX = aX
            fromY = aY
            toX = bX
            toY = bY
        }
        val dx = Math.abs(toX - fromX)
        val dy = Math.abs(toY - fromY)
        // Starting the error at -dx/2 makes y step once the accumulated slope passes half a pixel,
        // which rounds the line to the nearest pixels.
        var error = -dx / 2
        val xStep = if (fromX < toX) 1 else -1
        val yStep = if (fromY < toY) 1 else -1

        // In black pixels, looking for white, first or second time.
        var state = 0
        // Loop up until x == toX, but not beyond
        val xLimit = toX + xStep
        var x = fromX
        var y = fromY
        while (x != xLimit) {
            val realX = if (steep) y else x
            val realY = if (steep) x else y

            // Does current pixel mean we have moved white to black or vice versa?
            // Scanning black in state 0,2 and white in state 1, so if we find the wrong
            // color, advance to next state or end if we are in state 2 already
            if (state == 1 == (target as BitMatrix).get(realX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(
                        x,
                        y,
                        fromX,
                        fromY
                    )
                }
                state++
            }
            error += dy
            if (error > 0) {
                // Once y has reached toY, another y step would overshoot the target, so the walk
                // stops.
                if (y == toY) {
                    break
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
        // is "white" so this last point at (toX+xStep,toY) is the right ending. This is really a
        // small approximation; (toX+xStep,toY+yStep) might be really correct. Ignore this.
        return if (state == 2) {
            MathUtils.distance(
                xLimit,
                toY,
                fromX,
                fromY
            )
        } else Float.NaN
        // else we didn't find even black-white-black; no estimate is really possible
    }

    /**
     * Adds the run from a toward b to a run from a in the mirrored direction. The mirrored end is
     * scaled back inside the grid along the same line. With width 100, aX 10 and bX 40, the mirror
     * x is -20, so scaleFactor is 10 / 30 and the end x is clamped to 0.
     */
    fun runLengthBothWays(aX: Int, aY: Int, bX: Int, bY: Int): Float {
        val distance: Float = runLength(aX, aY, bX, bY)
        // Mirror the segment through (aX, aY) and clip its far end to the grid
        var otherToX = aX - (bX - aX)
        val grid = target as BitMatrix
        var otherToY = 0
        val scaleFactor: Float
        if (otherToX < 0) {
            scaleFactor = aX.toFloat() / (aX - otherToX)
            otherToX = 0
        } else if (otherToX >= grid.width) {
            scaleFactor = (grid.width - 1 - aX).toFloat() / (otherToX - aX)
            otherToX = grid.width - 1
        } else {
            scaleFactor = 1.0f
        }
        val startY = aY.toFloat()
        val projectedY = (startY - (bY - aY) * scaleFactor).toInt()
        // check on the y axis, we may need to adjust the scale.
        val yScale: Float
        // If the scaled y still leaves the grid, yScale shrinks the x offset as well, so y clamps
        // to 0 or height-1 while the endpoint stays on the line. With a negative projectedY,
        // otherToY keeps its initial 0.
        if (projectedY < 0) {
            yScale = startY / (aY - projectedY)
        } else if (projectedY >= grid.height) {
            yScale = (grid.height - 1 - aY).toFloat() / (projectedY - aY)
            otherToY = grid.height - 1
        } else {
            otherToY = projectedY
            yScale = 1.0f
        }
        // Middle pixel is double-counted this way; subtract 1
        return runLength(aX, aY, ((otherToX - aX) * yScale + aX).toInt(), otherToY) + distance - 1.0f
    }

    override fun onFail(code: Int) {
        // A presenter marked destroyed gets no view calls. Otherwise loading is hidden, l6_2.c
        // receives a tag and the failure code, and the failed state is shown.
        val presenter = target as HealthMonitorPresenter
        if (presenter.destroyed) return
        (presenter.view as HealthMonitorView).hideLoading()
        l6_2.c(
            "BtWatcherPresenter",
            "getHealthMonitor fail: $code"
        )
        (presenter.view as HealthMonitorView).showLoadFailed()
    }

    override fun onStart() {}

    override fun equals(other: Any?): Boolean {
        // Kind 14 forwards to the FrameSpec target. Other kinds keep identity-based Object
        // equality, hashing and text.
        return when (kind) {
            14 -> (target as FrameSpec).equals(other)
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            14 -> (target as FrameSpec).hashCode()
            else -> super.hashCode()
        }
    }

    override fun onYearSelected(year: String) {
        // Kind 28 loads yearly blood-pressure data through ChartDataFunction(19). Other kinds load
        // breathing data through ActionDispatcher(15).
        when (kind) {
            28 -> {
                val bpStatisticsFragment = target as BpStatisticsFragment
                val presenter = bpStatisticsFragment.getPresenter() as ScreenPresenterE
                BasePresenter.loadByDate(year, ChartDataFunction(19), BpChartCallback(presenter, 0))
            }

            else -> {
                val breatheStatisticsFragment = target as BreatheStatisticsFragment
                val presenter = breatheStatisticsFragment.presenter as SettingsPresenter
                BasePresenter.loadByDate(year, ActionDispatcher(15), BreatheChartCallback(presenter, 2))
            }
        }
    }

    override fun onClick(view: View): Boolean {
        val dragCallback = target as SwipeDismissBehavior<*>
        // Returns true only when the behaviour's s accepts the view; the view is then shifted by
        // its full width and made transparent. Direction 0 in RTL, or 1 in LTR, moves it left.
        // Width 300 in LTR with direction 0 gives an offset of +300.
        if (dragCallback.s(view)) {
            val viewRegistry = ViewRegistry.views
            val isRtl = ViewDirections.layoutDirection(view) == View.LAYOUT_DIRECTION_RTL
            val direction = dragCallback.c
            val shouldSwipeForward = direction == 0 && isRtl || direction == 1 && !isRtl
            val tempWidth = view.width
            val offset = if (shouldSwipeForward) -tempWidth else tempWidth
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun getFormat(): Int {
        return (target as zzyb).a()
    }

    override fun n(): androidx.camera.core.impl.e0_2 {
        return target as androidx.camera.core.impl.e0_2
    }

    override fun onCancel() {
        (target as StartActivity).finish()
    }

    override fun onResult(result: Any?) {
        val bean: DrinkReminderBean? = result as DrinkReminderBean?
        val presenter = target as HealthMonitorPresenter
        // loaded is set before the null check, so a null bean still counts as loaded and only
        // hides the spinner. Fields are copied into the presenter's existing drinkReminder when
        // there is one, otherwise into a new bean.
        if (!presenter.destroyed) {
            presenter.loaded = true
            (presenter.view as HealthMonitorView).hideLoading()
            if (bean != null) {
                val reminder = presenter.drinkReminder ?: DrinkReminderBean()
                reminder.setOpen(bean.isOpen)
                reminder.setRemindDuration(bean.remindDuration)
                reminder.setDurationNums(bean.durationNums)
                (presenter.view as HealthMonitorView).showDrinkReminder(reminder)
            }
        }
    }

    /**
     * For kind 2, target is another TaggedDelegate whose own target is the Task to
     * complete.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> {
                // Void has no instances, so this cast accepts only null; any non-null result
                // throws ClassCastException before kind 2 cancels the nested Task's source.
                result as Void?
                ((target as TaggedDelegate).target as Task).source.setCanceled()
            }
            else -> {
                result as Void?
            }
        }
    }

    /**
     * Acts only when every permission was granted, reporting PERMISSION_GRANTED for each.
     */
    override fun onGranted(granted: ArrayList<String>, allGranted: Boolean) {
        if (allGranted) {
            val originFragment = target as DeviceTask
            val originContext = originFragment.target as PickerFragment
            if (originContext.isAdded) {
                val requested = originFragment.payload as ArrayList<*>
                val results: IntArray = IntArray(requested.size)
                // Every entry is PERMISSION_GRANTED, in request order. When allGranted is false or
                // the fragment is no longer added, no result is delivered by this path.
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED)
                @Suppress("UNCHECKED_CAST")
                val originPermissions = requested.toArray(arrayOfNulls<String>(0)) as Array<String>
                originContext.onRequestPermissionsResult(
                    originFragment.limit,
                    originPermissions,
                    results
                )
            }
        }
    }

    override fun create(): Any {
        // Requires a c0_2 target whose c and d fields hold the DiskCacheProvider and ObjectPool
        // passed to the Glide engine b.
        val wrapper = target as androidx.appcompat.widget.c0_2
        return com.bumptech.glide.load.engine.b(
            wrapper.c as DiskCacheProvider,
            wrapper.d as ObjectPool
        )
    }

    override fun getBoundingBox(): Rect? {
        // Builds the smallest rectangle that holds every corner point. Corners (2,5), (8,1) and
        // (6,9) give Rect(2, 1, 8, 9); null corners give null.
        val cornerPoints = (target as zzyb).f()
        if (cornerPoints != null) {
            var right = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var bottom = Int.MIN_VALUE
            for (point in cornerPoints) {
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    override fun getType(): Int {
        return (target as zzyb).b()
    }

    override fun onMonthSelected(month: String) {
        when (kind) {
            28 -> {
                val bpStatisticsFragment = target as BpStatisticsFragment
                val presenter = bpStatisticsFragment.getPresenter() as ScreenPresenterE
                BasePresenter.loadByDate(month, ChartDataFunction(21), BpChartCallback(presenter, 3))
            }

            else -> {
                val breatheStatisticsFragment = target as BreatheStatisticsFragment
                val presenter = breatheStatisticsFragment.presenter as SettingsPresenter
                BasePresenter.loadByDate(month, ActionDispatcher(14), BreatheChartCallback(presenter, 1))
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            14 -> (target as FrameSpec).toString()
            else -> super.toString()
        }
    }

    override fun onConfirm() {
        // Creates the UserSettingsStore singleton if it is missing, then saves is_init_launcher as
        // true before initialising u_2.a(). The activity's handler is then asked to send message 1
        // after 3000 ms.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        UserSettingsStore.instance?.saveValue(java.lang.Boolean.TRUE, "is_init_launcher")
        u_2.a().initialize()
        val activity = target as StartActivity
        val handler: ActivityHandler = activity.handler.value
        handler.sendEmptyMessageDelayed(1, 3000)
    }

    override fun release() {}

    override fun then(options: Any?): TaskImpl {
        // Null options throw RuntimeException before anything is logged or posted. Otherwise the
        // open event is logged, an e_2 runnable built with 26 and these options is posted to the
        // CameraView's j, and m_2.c(null) is returned.
        val cameraOptions: CameraOptions =
            options as CameraOptions? ?: throw RuntimeException("Null options!")
        val callbacks = (target as CameraEngine).callback
        (callbacks.logger as CameraLogger).log(1, *arrayOf<Any?>("dispatchOnCameraOpened", cameraOptions))
        (callbacks.view as CameraView).j.post(
            com.google.common.util.concurrent.e_2(callbacks, 26, cameraOptions, false)
        )
        return com.google.android.gms.internal.mlkit_vision_common.m_2.c(null)
    }

    override fun onBackClick() {
        // Kind 16 backs out of BPDetailActivity. Every other kind must hold a
        // BreatheDetailActivity.
        when (kind) {
            16 -> (target as BPDetailActivity).onBackPressed()
            else -> (target as BreatheDetailActivity).onBackPressed()
        }
    }

    override fun zza(): androidx.appcompat.widget.c0_2 {
        val clientOptions = ClientOptionsBuilder(0)
        // Picks the thick model type when ModuleCheck reports it available, otherwise thin. The
        // zzrb target is then wrapped as the options info of the returned c0_2.
        clientOptions.modelType = if (ModuleCheck.isThickAvailable()) zzra.TYPE_THICK else zzra.TYPE_THIN
        val optionsBuilder = OptionsBuilder(17)
        optionsBuilder.options = target as zzrb
        clientOptions.info = yb_2(optionsBuilder)
        return androidx.appcompat.widget.c0_2(clientOptions, 0)
    }
}
