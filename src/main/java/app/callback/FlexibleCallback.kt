/*
 * Implements many callback interfaces in one object, with the constructor's kind choosing how
 * several of them behave. construct() makes an empty collection for Gson and format() turns a
 * number into a picker label. deliver() routes a ConfigSink to one of its three methods,
 * onGranted() starts a follow-up call, and b() supplies a preview surface. The insets handler, c()
 * and the audio player listeners act the same for every kind, and kind is the only state kept.
 */
package app.callback

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View

import androidx.camera.view.PreviewView

import com.example.test.utils.WeatherSync
import com.google.android.exoplayer2.a_2
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.belsara.xkllmagent.tts.AzureSpeechOriginTranslateUtilAutoSynthesing
import com.belsara.xkllmagent.utils.XKAudioPlayerPcmFile

import java.text.DateFormatSymbols
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import viewinsets.InsetsListener
import viewinsets.WindowInsetsData

import androidx.camera.view.d_2.SurfaceHandler
import camera.SurfaceRequest

import app.config.ConfigSink
import permission.ImagePickCallback
import android.widget.NumberPicker.Formatter
import callback.CallbackNotifier

/**
 * Shared callback whose behaviour is chosen by [kind].
 */
class FlexibleCallback(val kind: Int) :
    SurfaceHandler,
    a_2,
    ObjectConstructor<Any>,
    XKAudioPlayerPcmFile.OnPlayErrorListener,
    XKAudioPlayerPcmFile.OnPlayStartListener,
    InsetsListener,
    ImagePickCallback,
    Formatter,
    CallbackNotifier {

    // The view is not used; this instance gets kind 25.
    constructor(view: PreviewView) : this(25)

    /**
     * Kinds 4 to 11 give a list, concurrent maps, sets, a deque or insertion-ordered maps. Every
     * other kind, including values outside 0 to 28, gives a TreeMap, and each call returns a new
     * empty instance.
     */
    override fun construct(): Any {
        return when (kind) {
    0 -> TreeMap<Any, Any>()
    1 -> TreeMap<Any, Any>()
    2 -> TreeMap<Any, Any>()
    3 -> TreeMap<Any, Any>()
    4 -> ArrayList<Any>()
    5 -> ConcurrentHashMap<Any, Any>()
    6 -> ConcurrentSkipListMap<Any, Any>()
    7 -> java.util.LinkedHashSet<Any>()
    8 -> TreeSet<Any>()
    9 -> ArrayDeque<Any>()
    10 -> LinkedTreeMap<Any, Any>()
    11 -> LinkedHashMap<Any, Any>()
    12 -> TreeMap<Any, Any>()
    13 -> TreeMap<Any, Any>()
    14 -> TreeMap<Any, Any>()
    15 -> TreeMap<Any, Any>()
    16 -> TreeMap<Any, Any>()
    17 -> TreeMap<Any, Any>()
    18 -> TreeMap<Any, Any>()
    19 -> TreeMap<Any, Any>()
    20 -> TreeMap<Any, Any>()
    21 -> TreeMap<Any, Any>()
    22 -> TreeMap<Any, Any>()
    23 -> TreeMap<Any, Any>()
    24 -> TreeMap<Any, Any>()
    25 -> TreeMap<Any, Any>()
    26 -> TreeMap<Any, Any>()
    27 -> TreeMap<Any, Any>()
    28 -> TreeMap<Any, Any>()
    else -> TreeMap<Any, Any>()
}}

    override fun format(value: Int): String {
        return when (kind) {
    // Kind 23 pads values below 10 with a leading zero, so 7 gives 07 and 12 stays 12.
    23 -> { var r = value.toString(); if (value < 10) { r = "0$r" } ; r }
    else -> {
            var r = value.toString()
            // Other kinds show 1 to 12 as the first three letters of the US English month name, so
            // 3 gives Mar and 9 gives Sep. Values outside that range keep their digits, so 13
            // gives 13.
            if (value in 1..12) {
                val monthName = DateFormatSymbols(Locale.US).months[value - 1]
                r = if (monthName.length > 3) monthName.substring(0, 3) else monthName
            }
            r }
}}

    override fun b(request: SurfaceRequest) {
        // The texture is created with name 0 and detached from the GL context right away. It is
        // sized to the requested resolution, and the surface wrapping it is handed over with a
        // CallbackHolder that holds both.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        request.provideSurface(surface, b7_2.a(), CallbackHolder(0, surface, surfaceTexture))
    }

    override fun c() {
        // Nothing to do.
    }

    override fun deliver(o: Any?) {
        val l = o as ConfigSink
        // Kind 27 calls onPrimary, kind 28 calls onSecondary, and every other kind calls
        // onDefault; the argument must be a ConfigSink or the cast throws.
        when (kind) {
    27 -> l.onPrimary()
    28 -> l.onSecondary()
    else -> l.onDefault()
}}

    override fun onApplyInsets(paramView: View, defaultInsets: WindowInsetsData): WindowInsetsData {
        // All branches do the same thing. The bottom of the insets for mask 7 becomes the view's
        // bottom padding, the other paddings are kept, and the insets are returned unchanged.
        when (kind) {
    15 -> {
            val b = defaultInsets.impl.getInsets(7)
            paramView.setPadding(paramView.paddingLeft, paramView.paddingTop, paramView.paddingRight, b.bottom)
            return defaultInsets
}
    16 -> {
            val b = defaultInsets.impl.getInsets(7)
            paramView.setPadding(paramView.paddingLeft, paramView.paddingTop, paramView.paddingRight, b.bottom)
            return defaultInsets
}
    else -> {
            val b = defaultInsets.impl.getInsets(7)
            paramView.setPadding(paramView.paddingLeft, paramView.paddingTop, paramView.paddingRight, b.bottom)
            return defaultInsets
}
}
}

    override fun onPlayError(error: String) {
        AzureSpeechOriginTranslateUtilAutoSynthesing.onPlayerError(error)
}

    override fun onPlayStart() {
        AzureSpeechOriginTranslateUtilAutoSynthesing.onPlayerStart()
}

    override fun onGranted(r: ArrayList<String>, needsAdjust: Boolean) {
        // Nothing happens unless needsAdjust is true, and the list argument is never read. Kind 17
        // starts a weather sync with argument true, and every other kind makes the same g6_2 call.
        when (kind) {
        17 -> {
            if (needsAdjust) {
                WeatherSync.getInstance().startSync(true)
            }
        }
        18 -> {
            if (needsAdjust) {
                g6_2.b(u_2.a())
            }
        }
        else -> {
            if (needsAdjust) {
                g6_2.b(u_2.a())
            }
        }
    }
}
}
