/*
 * Runs one of many kinds of deferred work on a single object. When run() is called, the action
 * number given at construction picks a branch. That branch casts target to the type it expects and
 * does its one job, such as recreating an activity, finishing a screen, loading an emoji font,
 * closing camera surfaces or registering a ring callback. The two private helpers serve actions 13
 * and 14 and read the same target. No state is kept between runs, so an instance repeats the same
 * branch every time it runs, and a non-null target of the wrong type makes the cast throw out of
 * run().
 */
package app.action

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.camera.core.impl.r0_2
import androidx.camera.core.processing.SurfaceProcessorNode.Out

import app.sdk.VersionChecks
import app.sdk.AppLocaleList
import app.sdk.PlatformLocales
import app.sdk.TraceSection
import app.sport2.MultiSportPresenter
import app.presenter2.FamilyDataPresenter
import android.provider.FontsContract.FontInfo
import androidx.emoji2.text.EmojiMetadataRepo
import app.graphics.Typefaces
import permission.PermissionRequest
import app.runner.VariantRunnable
import com.google.common.util.concurrent.ListenableFuture
import app.surface.OutputSurface
import app.surface.SurfaceState
import app.dispatch.VelmeRixBleTransport
import firmware.StateListener
import function.ObjectProvider as Action
import app.sync.RingConnectManager as RingManager
import app.task.ValueRef

import com.example.blesdk.blering.GattIoRequest
import com.example.blesdk.blering.RingConnectGatt
import com.example.test.ui.sport.activity.SportDetailActivity
import com.example.test.ui.sport.activity.SportDetailJLActivity
import com.example.test.ui.sport.activity.SportNewMapActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.google.android.gms.internal.mlkit_vision_barcode.c1_2
import com.google.android.gms.internal.mlkit_vision_barcode.d1_2
import com.google.android.gms.internal.mlkit_vision_barcode.s0_2
import com.google.android.gms.internal.mlkit_vision_barcode.ub_2
import com.belsara.xkllmagent.asr.XKASR
import com.belsara.xkllmagent.asr.runScheduled
import com.belsara.xkllmagent.livetranslate.LiveTranslateAudioPlayer
import com.belsara.xkllmagent.xkmultimodal.XKMultiModal
import com.belsara.xkllmagent.xkmultimodal.plugins.MoJiTodayConditionAsync
import com.belsara.xkllmagent.xkmultimodal.plugins.WeatherTool

import app.sync.RingMusicCallback
import app.sync.RingCallCallback
import app.sync.RingCameraCallback

import java.lang.reflect.Method
import java.nio.MappedByteBuffer

/**
 * Runnable whose work is chosen by [action]; [target] is the object it acts on.
 */
class ActionRunner(val target: Any?, val action: Int) : Runnable {
    /**
     * Each branch ends in return, so exactly one branch runs per call. Any action outside 0 to 28,
     * including negative values, falls to the last branch, which treats target as a camera
     * callback.
     */
    override fun run() {
        when (action) {
            0 -> {
                // The cast requires target to be an Activity, and nothing happens at all once the
                // activity is finishing.
                val r: Activity = target as Activity
                if (!r.isFinishing) {
                    val currentApiVersion = android.os.Build . VERSION . SDK_INT
                    // From API 28 the platform recreate() is used directly. Older levels go
                    // through the reflection path below, which ends in a plain recreate() whenever
                    // it cannot complete.
                    if (currentApiVersion >= android.os.Build.VERSION_CODES.P) {
                        r.recreate()
                    } else {
                        // On API 26 and 27 the activity is relaunched through reflection.
                        val mainLooper = currentApiVersion == android.os.Build.VERSION_CODES.O || currentApiVersion == android.os.Build.VERSION_CODES.O_MR1
                        // The variable named mainLooper only records whether the level is 26 or
                        // 27; it decides between invoking the relaunch method and calling
                        // recreate() further down.
                        val requestRelaunchActivityMethod: Method? = ReflectCompat.relaunchMethod
                        var recreated = false
                        // The reflection path needs one of the two stop methods from
                        // ReflectCompat, and on 26/27 also the relaunch method. Otherwise
                        // recreated stays false and the fallback at the end runs.
                        if ((!mainLooper || requestRelaunchActivityMethod != null) && (ReflectCompat.performStopMethod != null || ReflectCompat.performStopLegacyMethod != null)) {
                            try {
                                // The token and the activity thread are read through reflected
                                // fields. If either is null the block is skipped and the fallback
                                // recreate() runs.
                                val mToken: Any? = ReflectCompat.tokenField.get(r)
                                val mActivityThread = ReflectCompat.activityThreadField.get(r)
                                if (mToken != null && mActivityThread != null) {
                                    val application = r.application
                                    // ServiceManager is registered on the application before the
                                    // relaunch call; the same instance is later passed to the
                                    // VariantRunnable posted on both exit paths.
                                    val activityLifecycleCallbacks = ServiceManager(r)
                                    application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
                                    val handler = ReflectCompat.mainHandler
                                    // This task is only posted, so it runs later on the main
                                    // handler's thread, not inline before the relaunch.
                                    handler.post(com.google.common.util.concurrent.e_2(1, activityLifecycleCallbacks, mToken))
                                    try {
                                        if (mainLooper) {
                                            // The !! holds because the check above requires a
                                            // non-null relaunch method whenever mainLooper is
                                            // true.
                                            requestRelaunchActivityMethod!!.invoke(
                                                mActivityThread,
                                                mToken,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            // On other pre-28 levels the reflection only sets up
                                            // the callbacks, and recreate() does the restart.
                                            r.recreate()
                                        }
                                    } catch (e: Throwable) {
                                        // On failure the same VariantRunnable is posted before
                                        // rethrowing. The outer catch then swallows the error,
                                        // recreated stays false, and recreate() runs as the
                                        // fallback.
                                        handler.post(VariantRunnable(1, application, activityLifecycleCallbacks))
                                        throw e
                                    }
                                    handler.post(VariantRunnable(1, application, activityLifecycleCallbacks))
                                    // Marks success so the fallback recreate() below is skipped.
                                    recreated = true
                                }
                            } catch (throwable: Throwable) {
                                // Reflection failed, fall back
                            }
                        }
                        if (!recreated) {
                            r.recreate()
                        }
                    }
                }
                return
            }
            // Actions 1 and 2 differ only in the activity type that the cast accepts.
            1 -> {
                (target as SportDetailActivity).finish()
                return
            }
            2 -> {
                (target as SportDetailJLActivity).finish()
                return
            }
            3 -> {
                // This sleeps one second on whichever thread runs the action, then enters
                // multi-sport with argument 1. getPresenter() must return a MultiSportPresenter or
                // the cast throws.
                Thread.sleep(1000L)
                ((target as SportNewMapActivity).getPresenter() as MultiSportPresenter).enterMultiSport(1)
                return
            }
            4 -> {
                (target as ComponentActivity).invalidateMenu()
                return
            }
            5 -> {
                androidx.appcompat.app.g0_2.a(target as androidx.appcompat.app.g0_2)
                return
            }
            6 -> {
                (target as androidx.activity.m_2).b()
                return
            }
            7 -> {
                // The locale sync runs only on API 33 and later, and only while the named
                // component is not yet enabled. The field assignment after this block happens on
                // every API level.
                if (Build . VERSION . SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val context: Context = target as Context
                    val componentName: ComponentName =
                        ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    val enabledSetting: Int = context.getPackageManager()
                        .getComponentEnabledSetting(componentName)
                    // The block enables the component at its end, so later runs find it enabled
                    // and skip the sync.
                    if (enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        var appLocales: AppLocaleList?

                        if (VersionChecks.isAtLeastTiramisu) {
                            // The first delegate with a context decides.
                            appLocales = null
                            for (reference in androidx.appcompat.app.q_2.g) {
                                // Entries whose get() yields null, or whose k field is null, are
                                // skipped by continue.
                                val baseContext: Context = (reference.get() as androidx.appcompat.app.e0_2?)?.k ?: continue
                                val systemService: Any? = baseContext.getSystemService("locale")
                                if (systemService != null) {
                                    appLocales = AppLocaleList(PlatformLocales(androidx.appcompat.app.p_2.a(systemService)))
                                }
                                break
                            }
                            if (appLocales == null) {
                                appLocales = AppLocaleList.EMPTY
                            }
                        } else {
                            appLocales = androidx.appcompat.app.q_2.c
                            if (appLocales == null) {
                                appLocales = AppLocaleList.EMPTY
                            }
                        }
                        // A locale string from the context is converted and applied through the
                        // locale service only when the app list is empty; a non-empty list is left
                        // as it is.
                        if (appLocales!!.wrapper.localeList.isEmpty()) {
                            val locales: String = s0_2.b(context)
                            val systemService: Any? = context.getSystemService("locale")
                            if (systemService != null) {
                                androidx.appcompat.app.p_2.b(systemService, androidx.appcompat.app.o_2.a(locales))
                            }
                        }
                        // DONT_KILL_APP lets the process keep running while the component state
                        // changes.
                        context.getPackageManager()
                            .setComponentEnabledSetting(
                                componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP
                            )
                    }
                }
                androidx.appcompat.app.q_2.f = true
                return
            }
            8 -> {
                (target as androidx.camera.camera2.internal.compat.s_2).b.onCameraAccessPrioritiesChanged()
                return
            }
            9 -> {
                (target as androidx.camera.camera2.internal.e_2).a()
                return
            }
            10 -> {
                (target as androidx.camera.camera2.internal.f_2).a()
                return
            }
            11 -> {
                (target as ListenableFuture<*>).cancel(true)
                return
            }
            12 -> {
                // Loads the emoji font and reports the result to the load callback.
                val r: androidx.emoji2.text.q_2 = target as androidx.emoji2.text.q_2
                // If h is already null there is nothing to notify, and the font is never fetched.
                // h is read under the r.d lock here and at both notification points below.
                synchronized(r.d) {
                    if (r.h == null) {
                        return
                    }
                }
                val throwable: Throwable
                try {
                    // Any non-zero result code becomes an exception, which the catch below passes
                    // to the failure callback.
                    val providerInfo: FontInfo = r.c()
                    val resultCode = providerInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(r.d) {}
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    // The two trace sections are nested, and each end() sits in a finally so they
                    // stay balanced when opening the file or building the repo throws.
                    val metadataRepo: EmojiMetadataRepo = try {
                        val context: Context = r.a
                        val fontInfoArray = arrayOf(providerInfo)
                        val tf: Typeface? = Typefaces.impl.createFromFontInfo(context, fontInfoArray, 0)
                        val buffer: MappedByteBuffer? = ub_2.e(r.a, providerInfo.uri)
                        // Both the typeface and the mapped buffer are required; either one being
                        // null counts as a failure.
                        if (buffer == null || tf == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        TraceSection.begin("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadataRepo(tf, d1_2.a(buffer))
                        } finally {
                            TraceSection.end()
                        }
                    } finally {
                        TraceSection.end()
                    }
                    // h is read again under the lock because it may have changed while the font
                    // loaded. Success and failure both call r.b() afterwards.
                    synchronized(r.d) {
                        val loadCallback: c1_2? = r.h
                        if (loadCallback != null) {
                            loadCallback.b(metadataRepo)
                        }
                    }
                    r.b()
                    return
                } catch (t: Throwable) {
                    throwable = t
                }
                synchronized(r.d) {
                    val loadCallback: c1_2? = r.h
                    if (loadCallback != null) {
                        loadCallback.a(throwable)
                    }
                }
                r.b()
                return
            }
            13 -> {
                clearActiveDevice()
                return
            }
            14 -> {
                fireListeners()
                return
            }
            15 -> {
                // A null target is allowed here and does nothing.
                var r = target as Runnable?
                r?.run()
                return
            }
            16 -> {
                val r: XKASR = target as XKASR
                // Actions 16 to 18 hand the target to its own class's static runScheduled.
                XKASR.runScheduled(r)
                return
            }
            17 -> {
                val that: LiveTranslateAudioPlayer = target as LiveTranslateAudioPlayer
                LiveTranslateAudioPlayer.runScheduled(that)
                return
            }
            18 -> {
                val `this`: XKMultiModal = target as XKMultiModal
                XKMultiModal.runScheduled(`this`)
                return
            }
            19 -> {
                val callback: WeatherTool.WeatherCallback = target as WeatherTool.WeatherCallback
                MoJiTodayConditionAsync.notifyTokenExpired(callback)
                return
            }
            20 -> {
                val activity: TRingFamilyActivity = target as TRingFamilyActivity
                (activity.getPresenter() as FamilyDataPresenter).loadFamilyData()
                activity.refreshLayout!!.isRefreshing = false
                activity.friendAdapter!!.notifyDataSetChanged()
                return
            }
            21 -> {
                val mc: OutputSurface = target as OutputSurface
                mc.close()
                return
            }
            22 -> {
                val rVar: SurfaceState = target as SurfaceState
                // The flag is set first, so it already reads true while release() is running.
                rVar.released = true
                rVar.release()
                return
            }
            23 -> {
                val r: r0_2 = target as r0_2
                r.a()
                return
            }
            24 -> {
                val that: androidx.camera.core.impl.g0_2 = target as androidx.camera.core.impl.g0_2
                that.b()
                return
            }
            25 -> {
                // A null value in the holder means there is nothing to close; otherwise every
                // entry in values is closed.
                val r: Out? = (target as ValueRef).value as Out?
                if (r != null) {
                    for (f in (r as Out).values) {
                        f.close()
                    }
                }
                return
            }
            26 -> {
                val that: Action = target as Action
                that.invoke()
                return
            }
            27 -> {
                // Actions 27, 28 and the default register a callback with the connect manager
                // singleton; a null target is skipped.
                val that: RingMusicCallback? = target as RingMusicCallback?
                if (that != null) {
                    RingManager.getInstance().registerCallback(that)
                }
                return
            }
            28 -> {
                val that: RingCallCallback? = target as RingCallCallback?
                if (that != null) {
                    RingManager.getInstance().registerCallback(that)
                }
                return
            }
            else -> {
                val that: RingCameraCallback? = target as RingCameraCallback?
                if (that != null) {
                    RingManager.getInstance().registerCallback(that)
                }
                return
            }
        }
    }

    /**
     * Clears the stored retry task first. The request is run again through runGattIo only if it is
     * still the current I/O, checked under the shared lock; a request that has been replaced in
     * the meantime is dropped.
     */
    private fun clearActiveDevice() {
        val r: GattIoRequest = target as GattIoRequest
        RingConnectGatt.ioRetryTask = null
        val isCurrent: Boolean
        synchronized(RingConnectGatt.lock) {
            isCurrent = (RingConnectGatt.currentIo === r)
        }
        if (isCurrent) {
            RingConnectGatt.instance.runGattIo(r)
        }
    }

    private fun fireListeners() {
        val r: VelmeRixBleTransport = target as VelmeRixBleTransport
        // The loop holds the transport's own monitor, so it cannot interleave with code that
        // changes listeners while holding that monitor. Each element must be a StateListener or
        // the cast throws.
        synchronized(r) {
            val it = r.listeners.iterator()
            while (it.hasNext()) {
                (it.next() as StateListener).notifyChanged()
            }
        }
    }
}
