/*
 * Packs several unrelated behaviours into one class, chosen by the integer tag a that each
 * constructor sets, with the five untyped slots c, d, e, f and b_3 read differently per tag. a()
 * and b() check their slots and build an output or stream spec. e, f, h, k, l and m share a
 * container view, an overlay Paint, a drawable and a RevealInfo to draw a circular reveal. i()
 * renders and converts a custom dial preview and j() then writes the dial file, while onResponse
 * and onError continue a firmware-loader exchange. Every slot access is an unchecked cast, so
 * callers must use only the methods that match the constructor they used.
 */
package androidx.camera.core.impl

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Range
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import app.bluetooth.TypedDispatcher
import com.example.blesdk.bean.function.DialInfoBean
import com.example.test.R
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.model.dial.Element
import com.example.test.ui.model.dial.PlacementSelectModel
import com.example.test.utils.AppUtils
import app.config.AppConfig
import com.example.test.utils.CustomDialUtils
import com.example.test.utils.ImageConvertListener
import com.example.test.utils.ImageConvertListenerAlt
import com.example.test.utils.StatusCallback
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.gc_2
import com.google.android.gms.internal.mlkit_vision_barcode.ie_2
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.u6_2
import com.jieli.bmp_convert.BmpConvert
import com.jieli.bmp_convert.ConvertParam
import watchface.ConvertResultHandler
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import no.nordicsemi.android.mcumgr.exception.McuMgrException
import no.nordicsemi.android.mcumgr.response.McuMgrResponse
import app.wrapper.DispatchHolder
import app.camera.ActionRunnable
import camera.DynamicRangeProfile
import com.google.common.util.concurrent.Futures
import app.camera.zoom.ZoomStateMachine
import app.inject.ValueProvider
import app.ring.ui.ViewActionHandler
import app.velmerix.loader.FirmwareLoaderManager
import app.velmerix.transport.VelmeRixCallback
import app.velmerix.transport.VelmeRixTransport
import mapping.Mapper
import ui.reveal.RevealInfo

/**
 * Implements the transport callback, value provider and lifecycle observer interfaces at once;
 * which of them does anything useful depends on the tag a.
 */
class e_2 : VelmeRixCallback, ValueProvider, androidx.lifecycle.b0_2<Any?> {
    // Variant selected by the constructor; the slots below are read according to it.
    @JvmField
    val a: Int

    /**
     * Holds the reveal View for tag 12, an Executor for tag 11, the certificate list for tag 8,
     * the background url in i() and the current-element holder in j().
     */
    @JvmField
    var d: Any? = null

    /**
     * Holds the overlay Paint for tag 12, the provider package for tag 8, the background colour
     * string in i() and the previous-element holder in j().
     */
    @JvmField
    var e: Any? = null

    /**
     * Holds the container ViewGroup for tag 12, the MotionLayout for tag 10, the authority for tag
     * 8, the transport for tag 7, the dial activity in i() and the result callback in j().
     */
    @JvmField
    var c: Any? = null

    /**
     * Holds the drawn Drawable for tag 12, the joined identifier for tag 8, the
     * FirmwareLoaderManager for tag 7 and the dial name in i() and j().
     */
    @JvmField
    var b_3: Any? = null

    /**
     * Holds the RevealInfo for tag 12, the query for tag 8, the ZoomStateMachine for tag 7, the
     * dispatcher in i() and the element map in j().
     */
    @JvmField
    var f: Any? = null

    /**
     * Leaves all five slots null; a() and b() name any slot that is still null when they build.
     */
    constructor(a: Int) {
        this.a = a
    }

    /**
     * Fills every slot in one call; what each slot means then follows the tag a, as read by i(),
     * j() and get().
     */
    constructor(c: Any?, d: Any?, e: Any?, f: Any?, b_3: Any?, a: Int) {
        this.a = a
        this.c = c
        this.d = d
        this.e = e
        this.f = f
        this.b_3 = b_3
    }

    /**
     * Tag 10 starts with two empty lists in d and b_3 and keeps the MotionLayout in c.
     */
    constructor(motionLayout: MotionLayout?) {
        this.a = 10
        this.d = ArrayList<Any?>()
        this.b_3 = ArrayList<Any?>()
        this.c = motionLayout
    }

    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
        this.a = 8
        this.c = providerAuthority
        this.e = providerPackage
        this.f = query
        this.d = certificates
        // The identifier joins authority, package and query with hyphens, so authority "a",
        // package "p" and a null query give "a-p-null".
        this.b_3 = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * Tag 11 keeps the Executor that g() posts onto in d; c is cleared to null.
     */
    constructor(d: Executor?, e: Any?, f: Mapper?, b_3: androidx.lifecycle.z_2<*>?) {
        this.a = 11
        this.d = d
        this.e = e
        this.f = f
        this.b_3 = b_3
        this.c = null
    }

    constructor(d: v_2?, e: v_2?, c: f0.e_2?) {
        this.a = 6
        this.d = d
        this.e = e
        this.c = c
    }

    constructor(b_3: FirmwareLoaderManager?, c: VelmeRixTransport?, d: String?, e: app.sync.ActionRunnable?, f: ZoomStateMachine?) {
        this.a = 7
        this.b_3 = b_3
        this.c = c
        this.d = d
        this.e = e
        this.f = f
    }

    /**
     * Tag 12 keeps the same object as both ViewGroup and View; setWillNotDraw(false) lets the
     * view's own drawing run, and the transparent paint means e() draws no overlay until l() sets
     * a visible colour.
     */
    constructor(title: zc.e_2) {
        this.a = 12
        this.c = title as ViewGroup
        val view = title as View
        this.d = view
        view.setWillNotDraw(false)
        Path()
        Paint(7)
        val paint = Paint(1)
        this.e = paint
        paint.color = Color.TRANSPARENT
    }

    /**
     * Collects the name of each null slot, each with a leading space, and throws once listing them
     * all; with c and d both null the message ends " surface sharedSurfaces".
     */
    fun a(): f_2 {
        var str: String = if ((this.c as g0_2?) == null) " surface" else ""
        if ((this.d as List<*>?) == null) {
            str = str.plus(" sharedSurfaces")
        }
        if ((this.e as Int?) == null) {
            str = android.support.v4.media.session.f_2.n(str, " mirrorMode")
        }
        if ((this.f as Int?) == null) {
            str = android.support.v4.media.session.f_2.n(str, " surfaceGroupId")
        }
        if ((this.b_3 as DynamicRangeProfile?) == null) {
            str = android.support.v4.media.session.f_2.n(str, " dynamicRange")
        }
        // Only an empty list of missing names lets the spec be built.
        if (!str.isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(str))
        }
        return f_2(this.c as g0_2?, this.d as List<g0_2>?, this.e as Int?, this.f as Int?, this.b_3 as DynamicRangeProfile?)
    }

    /**
     * Same scheme as a(), but e, the Config, is not checked and may reach h_2 as null.
     */
    fun b(): h_2 {
        var str: String = if ((this.c as Size?) == null) " resolution" else ""
        if ((this.b_3 as DynamicRangeProfile?) == null) {
            str = str.plus(" dynamicRange")
        }
        if ((this.d as Range<*>?) == null) {
            str = android.support.v4.media.session.f_2.n(str, " expectedFrameRateRange")
        }
        if ((this.f as Boolean?) == null) {
            str = android.support.v4.media.session.f_2.n(str, " zslDisabled")
        }
        if (!str.isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(str))
        }
        return h_2(this.c as Size?, this.b_3 as DynamicRangeProfile?, this.d as Range<Int>?, this.e as Config?, this.f as Boolean?)
    }

    /**
     * On a response, logs and sends a follow-up request through the transport in c, with this
     * object wrapped in a ViewActionHandler as the listener.
     */
    override fun onResponse(response: McuMgrResponse?) {
        FirmwareLoaderManager.LOG.trace("Saving settings...")
        val listener = ViewActionHandler(this, 17)
        (this.c as VelmeRixTransport).sendRequest(2, 3, null, 2500L, McuMgrResponse::class.java, listener)
    }

    /**
     * Builds two outputs from the entry key's configs a and b and links the consumer held in the
     * entry value to its surface source; the link completes asynchronously.
     */
    fun d(
        primaryCamera: v_2?,
        secondaryCamera: v_2?,
        primaryEdge: e0.l_2,
        secondaryEdge: e0.l_2,
        entry: Map.Entry<*, *>
    ) {
        val consumer = entry.value as e0.l_2
        val primarySize = primaryEdge.g.a
        val primaryConfig = (entry.key as f0.a_2).a
        // The camera is passed only when the edge's c flag is set; otherwise the output gets null.
        val primaryCameraOrNull = if (primaryEdge.c) primaryCamera else null
        val primaryConfig2 = (entry.key as f0.a_2).a
        val primaryConfig3 = (entry.key as f0.a_2).a
        val primaryOutput = v.i_2(primarySize, primaryConfig.d, primaryCameraOrNull, primaryConfig2.f, primaryConfig3.g)
        val secondarySize = secondaryEdge.g.a
        val secondaryConfig = (entry.key as f0.a_2).b
        val secondaryCameraOrNull = if (secondaryEdge.c) secondaryCamera else null
        val secondaryConfig2 = (entry.key as f0.a_2).b
        val secondaryConfig3 = (entry.key as f0.a_2).b
        val secondaryOutput = v.i_2(secondarySize, secondaryConfig.d, secondaryCameraOrNull, secondaryConfig2.f, secondaryConfig3.g)
        val formatConfig = (entry.key as f0.a_2).a
        u6_2.a()
        consumer.a()
        // Refuses a second link of the same consumer; j is checked here and set on the next line.
        ie_2.f("Consumer can only be linked once.", !consumer.j)
        consumer.j = true
        val surfaceSource = consumer.l
        // When the surface source's future completes, e0.j_2 turns it into the linked result using
        // config a's c value and both outputs.
        val future = Futures.transformAsync(
            surfaceSource.c(),
            e0.j_2(consumer, surfaceSource, formatConfig.c, primaryOutput, secondaryOutput),
            b7_2.d()
        )
        val callback = th.h_2(this, 20, consumer, false)
        val executor = b7_2.d()
        // The callback built from this object and the consumer runs on the b7_2.d() executor once
        // the future finishes, whether it succeeds or fails.
        future.addListener(z.h_2(0, future, callback), executor)
    }

    fun e(canvas: Canvas) {
        // a is true when there is no reveal or the radius holds the Float.MAX_VALUE full-reveal
        // sentinel that m() sets.
        val info = this.f as RevealInfo?
        val a = (info == null || info.radius == Float.MAX_VALUE)
        val containerPaint = this.e as Paint
        val container = this.c as ViewGroup
        val container2 = this.d as View
        // Both branches draw the container through i(), then fill the whole view with the overlay
        // paint.
        if (!a) {
            (container as zc.e_2).i(canvas)
            // The overlay rectangle is skipped while the paint is fully transparent, as it is
            // after construction.
            if (Color.alpha(containerPaint.color) != 0) {
                canvas.drawRect(0f, 0f, container2.width.toFloat(), container2.height.toFloat(), containerPaint)
            }
        } else {
            (container as zc.e_2).i(canvas)
            if (Color.alpha(containerPaint.color) != 0) {
                canvas.drawRect(0f, 0f, container2.width.toFloat(), container2.height.toFloat(), containerPaint)
            }
        }
        // The drawable is drawn only while a reveal is set, centred on the reveal centre.
        val drawable = this.b_3 as Drawable?
        if (drawable != null && (this.f as RevealInfo?) != null) {
            val bounds = drawable.bounds
            // With bounds 40 by 20 and centre (100, 50), the canvas moves by (80, 40) so the
            // drawable's middle lands on the centre.
            val revealCenterX = (this.f as RevealInfo).centerX - bounds.width() / 2.0f
            val revealCenterY = (this.f as RevealInfo).centerY - bounds.height() / 2.0f
            canvas.translate(revealCenterX, revealCenterY)
            (this.b_3 as Drawable).draw(canvas)
            // Undoing the shift leaves the canvas as callers passed it.
            canvas.translate(-revealCenterX, -revealCenterY)
        }
    }

    /**
     * Returns null when no reveal is set; otherwise returns a new RevealInfo, so changing its
     * radius leaves the stored sentinel in f as it is.
     */
    fun f(): RevealInfo? {
        val current = this.f as RevealInfo? ?: return null
        val revealInfo = RevealInfo(current)
        if (revealInfo.radius == Float.MAX_VALUE) {
            val centerX = revealInfo.centerX
            val centerY = revealInfo.centerY
            val view = this.d as View
            // The sentinel is swapped for the value gc_2.a derives from the centre and the view's
            // width and height.
            revealInfo.radius = gc_2.a(centerX, centerY, view.width.toFloat(), view.height.toFloat())
        }
        return revealInfo
    }

    override fun g(obj: Any?) {
        // Hands the observed value, together with this object, to an ActionRunnable run on the
        // executor in d.
        val runnable = ActionRunnable(4, this, obj)
        (this.d as Executor).execute(runnable)
    }

    /**
     * Asks the five providers in c, d, e, f and b_3, in that order, and passes their results to
     * ma.a_2.
     */
    override fun get(): Any {
        val executor = (this.c as ValueProvider).get() as Executor?
        val backend = (this.d as ValueProvider).get() as ja.e_2?
        val scheduler = (this.e as ValueProvider).get() as na.d_2?
        val store = (this.f as ValueProvider).get() as oa.c_2?
        val guard = (this.b_3 as ValueProvider).get() as pa.b?
        return ma.a_2(executor, backend, scheduler, store, guard)
    }

    fun h(): Boolean {
        // True only when the container's j() is true and the reveal is absent or full.
        if (((this.c as ViewGroup) as zc.e_2).j()) {
            val info = this.f as RevealInfo?
            if (info == null || info.radius == Float.MAX_VALUE) {
                return true
            }
        }
        return false
    }

    /**
     * Builds a PlacementSelectModel from the colour, background and placed elements, renders it to
     * a bitmap, scales it, saves it as previewin.png under filesDir/dial and converts it to
     * previewout.res; the listener gets previewElement and a ConvertResultHandler.
     */
    fun i(dataMap: HashMap<Int, Element>) {
        var bean: DialInfoBean? = null
        // Tag 3 uses a DispatchHolder, mode 1 and ImageConvertListener; every other tag uses a
        // TypedDispatcher, mode 2 and ImageConvertListenerAlt.
        when (this.a) {
            3 -> {
                val ref = Ref.ObjectRef<Any?>()
                val ref1 = Ref.ObjectRef<Any?>()
                val activity = this.c as CustomJLDialActivity
                val str = this.d as String?
                val bgColor = this.e as String?
                val adapter2 = ConvertResultHandler(this.f as DispatchHolder?, ref, activity, str, ref1, dataMap, this.b_3 as String?, 1)
                val previewElement = Element()
                previewElement.setImageCount(1.toByte())
                previewElement.setDataList(ArrayList())
                val currentDialView = PlacementSelectModel()
                currentDialView.setColor(bgColor)
                // Without a background url a bundled image is used: 240 by 296 gives
                // dial_background296, 240 by 320 gives dial_background320, and any other size
                // keeps background.
                if (str.isNullOrEmpty()) {
                    var backgroundRes = R.mipmap.background
                    // Creates the shared UserSettingsStore on first use; the null check runs
                    // before the lock is taken.
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val store = UserSettingsStore.instance
                    val dialData2: DialInfoBean? = if (store != null) store.getDialInfo() else null
                    // Stored dial info is required here; without it the !! throws.
                    if (dialData2!!.width == 240 && dialData2.height == 296) {
                        backgroundRes = R.mipmap.dial_background296
                    } else if (dialData2.width == 240 && dialData2.height == 320) {
                        backgroundRes = R.mipmap.dial_background320
                    }
                    currentDialView.setBackgroundResId(backgroundRes)
                } else {
                    currentDialView.setBackgroundUrl(str)
                }
                // Each key present in dataMap places one part (9 hour, 10 minute, 13 week, 8 day,
                // 24 date separator, 7 month, 23 time separator); missing keys leave that part
                // unset.
                val element = dataMap[9]
                if (element != null) {
                    currentDialView.setHourX(element.x)
                    currentDialView.setHourY(element.y)
                    currentDialView.setHourData(element.rawData)
                }
                val element2 = dataMap[10]
                if (element2 != null) {
                    currentDialView.setMinuteX(element2.x)
                    currentDialView.setMinuteY(element2.y)
                    currentDialView.setMinuteData(element2.rawData)
                }
                val element3 = dataMap[13]
                if (element3 != null) {
                    currentDialView.setWeekX(element3.x)
                    currentDialView.setWeekY(element3.y)
                    currentDialView.setWeekData(element3.rawData)
                }
                val element4 = dataMap[8]
                if (element4 != null) {
                    currentDialView.setDayX(element4.x)
                    currentDialView.setDayY(element4.y)
                    currentDialView.setDayData(element4.rawData)
                }
                val element5 = dataMap[24]
                if (element5 != null) {
                    currentDialView.setDateSeparatorX(element5.x)
                    currentDialView.setDateSeparatorY(element5.y)
                    currentDialView.setDateSeparatorData(element5.rawData)
                }
                val element6 = dataMap[7]
                if (element6 != null) {
                    currentDialView.setMonthX(element6.x)
                    currentDialView.setMonthY(element6.y)
                    currentDialView.setMonthData(element6.rawData)
                }
                val element7 = dataMap[23]
                if (element7 != null) {
                    currentDialView.setTimeSeparatorX(element7.x)
                    currentDialView.setTimeSeparatorY(element7.y)
                    currentDialView.setTimeSeparatorData(element7.rawData)
                }
                // If no bitmap is produced, nothing is saved or converted and the handler is never
                // called.
                val prepareBitmap = AppUtils.createDialBitmap(activity, currentDialView)
                if (prepareBitmap != null) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val store = UserSettingsStore.instance
                    if (store != null) {
                        bean = store.getDialInfo()
                    }
                    val height = bean!!.height
                    var width = 148
                    // A height of 296 gives a 148 by 183 preview, 320 gives 148 by 197, and any
                    // other height gives 164 by 191.
                    val height2 = if (height == 296) {
                        183
                    } else if (bean.height == 320) {
                        197
                    } else {
                        width = 164
                        191
                    }
                    val scaledBitmap = AppUtils.scaleBitmap(prepareBitmap, width, height2)
                    previewElement.setWidth(scaledBitmap.width)
                    previewElement.setHeight(scaledBitmap.height)
                    // The dial folder is created on demand; the input and output names are fixed,
                    // so each call overwrites the last preview.
                    val customDial = File(android.support.v4.media.session.f_2.k(activity.filesDir, "/dial"))
                    if (!customDial.exists()) {
                        customDial.mkdir()
                    }
                    val outputPath = android.support.v4.media.session.f_2.n(customDial.absolutePath, "/previewout.res")
                    val inputPath = customDial.absolutePath + "/previewin.png"
                    // The PNG must exist on disk before the conversion reads it from inputPath.
                    AppConfig.saveBitmap(scaledBitmap, inputPath)
                    val convert = BmpConvert()
                    convert.bitmapConvert(3, inputPath, outputPath, ConvertParam().setFormat(0), ImageConvertListener(previewElement, adapter2))
                    // The converter is released and both bitmaps recycled once the call returns,
                    // so neither bitmap may be used afterwards.
                    convert.release()
                    prepareBitmap.recycle()
                    scaledBitmap.recycle()
                }
            }
            else -> {
                val ref = Ref.ObjectRef<Any?>()
                val ref1 = Ref.ObjectRef<Any?>()
                val activity = this.c as CustomJLDialActivity
                val str = this.d as String?
                val bgColor = this.e as String?
                val adapter2 = ConvertResultHandler(this.f as TypedDispatcher?, ref, activity, str, ref1, dataMap, this.b_3 as String?, 2)
                val previewElement = Element()
                previewElement.setImageCount(1.toByte())
                previewElement.setDataList(ArrayList())
                val currentDialView = PlacementSelectModel()
                currentDialView.setColor(bgColor)
                // Without a url, width 360 gives dial_background_300, 416 gives background_416,
                // and any other width gives background_466.
                if (str.isNullOrEmpty()) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val store = UserSettingsStore.instance
                    val dialData2: DialInfoBean? = if (store != null) store.getDialInfo() else null
                    var resourceId = R.mipmap.dial_background_300
                    if (dialData2!!.width == 360) {
                        resourceId = R.mipmap.dial_background_300
                    } else if (dialData2.width == 416) {
                        resourceId = R.mipmap.background_416
                    } else {
                        resourceId = R.mipmap.background_466
                    }
                    currentDialView.setBackgroundResId(resourceId)
                } else {
                    currentDialView.setBackgroundUrl(str)
                }
                val element = dataMap[9]
                if (element != null) {
                    currentDialView.setHourX(element.x)
                    currentDialView.setHourY(element.y)
                    currentDialView.setHourData(element.rawData)
                }
                val element2 = dataMap[10]
                if (element2 != null) {
                    currentDialView.setMinuteX(element2.x)
                    currentDialView.setMinuteY(element2.y)
                    currentDialView.setMinuteData(element2.rawData)
                }
                val element3 = dataMap[13]
                if (element3 != null) {
                    currentDialView.setWeekX(element3.x)
                    currentDialView.setWeekY(element3.y)
                    currentDialView.setWeekData(element3.rawData)
                }
                val element4 = dataMap[8]
                if (element4 != null) {
                    currentDialView.setDayX(element4.x)
                    currentDialView.setDayY(element4.y)
                    currentDialView.setDayData(element4.rawData)
                }
                val element5 = dataMap[24]
                if (element5 != null) {
                    currentDialView.setDateSeparatorX(element5.x)
                    currentDialView.setDateSeparatorY(element5.y)
                    currentDialView.setDateSeparatorData(element5.rawData)
                }
                val element6 = dataMap[7]
                if (element6 != null) {
                    currentDialView.setMonthX(element6.x)
                    currentDialView.setMonthY(element6.y)
                    currentDialView.setMonthData(element6.rawData)
                }
                val element7 = dataMap[23]
                if (element7 != null) {
                    currentDialView.setTimeSeparatorX(element7.x)
                    currentDialView.setTimeSeparatorY(element7.y)
                    currentDialView.setTimeSeparatorData(element7.rawData)
                }
                // Only this branch marks the model with dial type 1 before rendering.
                currentDialView.setDialType(1)
                val prepareBitmap = AppUtils.createDialBitmap(activity, currentDialView)
                if (prepareBitmap != null) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val store = UserSettingsStore.instance
                    if (store != null) {
                        bean = store.getDialInfo()
                    }
                    // The preview is a square at 56% of the dial width, truncated, so width 466
                    // gives 260.96 and then 260 by 260.
                    val height = (bean!!.width * 0.56).toInt()
                    val height2 = (bean.width * 0.56).toInt()
                    val scaledBitmap = AppUtils.scaleBitmap(prepareBitmap, height, height2)
                    previewElement.setWidth(scaledBitmap.width)
                    previewElement.setHeight(scaledBitmap.height)
                    val customDial = File(android.support.v4.media.session.f_2.k(activity.filesDir, "/dial"))
                    if (!customDial.exists()) {
                        customDial.mkdir()
                    }
                    val outputPath = android.support.v4.media.session.f_2.n(customDial.absolutePath, "/previewout.res")
                    val inputPath = customDial.absolutePath + "/previewin.png"
                    AppConfig.saveBitmap(scaledBitmap, inputPath)
                    val convert = BmpConvert()
                    convert.bitmapConvert(3, inputPath, outputPath, ConvertParam().setFormat(0), ImageConvertListenerAlt(previewElement, adapter2))
                    convert.release()
                    prepareBitmap.recycle()
                    scaledBitmap.recycle()
                }
            }
        }
    }

    /**
     * Does nothing when state is false; otherwise records the converted element and writes the
     * dial file with both elements, the element map and the name.
     */
    @Throws(IOException::class)
    fun j(
        state: Boolean,
        dialElement: Element?
    ) {
        when (this.a) {
            // Tag 2 passes its DispatchHolder straight through; any other tag forwards status
            // through a StatusCallback to the TypedDispatcher's onUnzipResult.
            2 -> if (state) {
                val current = this.d as Ref.ObjectRef<Any?>
                current.element = dialElement
                // A null element with state true throws here.
                dialElement!!.setType(2)
                val currentElement = current.element as Element
                val previous = this.e as Ref.ObjectRef<Any?>
                val offset = (previous.element as Element).offset
                val size = (previous.element as Element).size
                // The new element starts right after the previous element's images, so count 10,
                // size 100 and offset 50 give offset 1050.
                currentElement.setOffset((previous.element as Element).imageCount * size + offset)
                (current.element as Element).setIndex(1)
                (current.element as Element).setHasAlpha(0)
                (current.element as Element).setCompression(2)
                val previousElement = previous.element as Element?
                val nextElement = current.element as Element?
                val name = this.b_3 as String?
                val callback = this.c as DispatchHolder?
                CustomDialUtils.writeDialFile(previousElement!!, nextElement!!, (this.f as HashMap<Int, Element>?)!!, name!!, callback!!)
            }
            else -> if (state) {
                val current = this.d as Ref.ObjectRef<Any?>
                current.element = dialElement
                dialElement!!.setType(2)
                val currentElement = current.element as Element
                val previous = this.e as Ref.ObjectRef<Any?>
                val offset = (previous.element as Element).offset
                val size = (previous.element as Element).size
                currentElement.setOffset((previous.element as Element).imageCount * size + offset)
                (current.element as Element).setIndex(1)
                (current.element as Element).setHasAlpha(0)
                (current.element as Element).setCompression(2)
                // All four values must be set, since each is forced with !! in the call.
                val previousElement = previous.element as Element?
                val nextElement = current.element as Element?
                val name = this.b_3 as String?
                val callback = this.c as TypedDispatcher?
                CustomDialUtils.writeDialFile(previousElement!!, nextElement!!, (this.f as HashMap<Int, Element>?)!!, name!!, StatusCallback { status, done -> callback!!.onUnzipResult(status, done) })
            }
        }
    }

    fun k(drawable: Drawable?) {
        // Stores the drawable that e() draws at the reveal centre and redraws the view.
        this.b_3 = drawable
        (this.d as View).invalidate()
    }

    /**
     * Sets the overlay colour; a colour with zero alpha turns the overlay rectangle off.
     */
    fun l(color: Int) {
        (this.e as Paint).color = color
        (this.d as View).invalidate()
    }

    /**
     * Null clears the reveal; otherwise the stored RevealInfo is updated in place, or created from
     * value if none exists, and the view is redrawn.
     */
    fun m(value: RevealInfo?) {
        val view = this.d as View
        if (value == null) {
            this.f = null
        } else {
            val revealInfo = this.f as RevealInfo?
            if (revealInfo == null) {
                // The stored object is built from value rather than being value itself, so later
                // changes to value do not reach it.
                this.f = RevealInfo(value)
            } else {
                val centerX = value.centerX
                val centerY = value.centerY
                val radius = value.radius
                revealInfo.centerX = centerX
                revealInfo.centerY = centerY
                revealInfo.radius = radius
            }
            // A radius within 0.0001 of the gc_2.a limit, or above it, counts as full and becomes
            // Float.MAX_VALUE, which f() later turns back into the actual limit.
            if (value.radius + 0.0001f >= gc_2.a(value.centerX, value.centerY, view.width.toFloat(), view.height.toFloat())) {
                (this.f as RevealInfo).radius = Float.MAX_VALUE
            }
        }
        view.invalidate()
    }

    /**
     * Logs the original error and fails the state machine in f with a new exception for the loader
     * in b_3; the original error only goes to the log.
     */
    override fun onError(error: McuMgrException?) {
        FirmwareLoaderManager.LOG.error("Failed to set Firmware Loader advertising name. Connect to the device in this mode manually", error)
        val velmeRixException = McuMgrException("Connect to the Firmware Loader manually and retry")
        (this.f as ZoomStateMachine).fail(this.b_3 as FirmwareLoaderManager?, velmeRixException)
    }

    override fun toString(): String {
        // Tags other than 8 use the default Object text.
        if (this.a != 8) {
            return super.toString()
        }
        val builder = StringBuilder()
        builder.append("FontRequest {mProviderAuthority: " + (this.c as String?) + ", mProviderPackage: " + (this.e as String?) + ", mQuery: " + (this.f as String?) + ", mCertificates:")
        var index = 0
        // Each inner list of byte arrays becomes one bracketed group of quoted Base64 strings, so
        // one list holding two arrays prints as [ "x" "y" ].
        while (index < (this.d as List<*>).size) {
            builder.append(" [")
            val array = (this.d as List<*>)[index] as List<*>
            var index2 = 0
            while (index2 < array.size) {
                builder.append(" \"")
                builder.append(Base64.encodeToString(array[index2] as ByteArray?, 0))
                builder.append("\"")
                index2++
            }
            builder.append(" ]")
            index++
        }
        builder.append("}")
        // The text always ends with the literal count 0.
        builder.append("mCertificatesArray: ").append(0)
        return builder.toString()
    }
}
