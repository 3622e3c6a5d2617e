package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import com.dh.keeplive.entity.KeepLiveConfig
import com.google.gson.Gson

/**
 * The keep-alive store: the config the services were last registered with (a, c) and the id of
 * the scheduled job (b, d), kept in shared preferences so that the worker and a restarted service
 * can read them.
 */
object ue_2 {
    private const val PREFS = "keeplive"
    private const val KEY_CONFIG = "keepLiveConfig"
    private const val KEY_JOB_ID = "jobId"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The stored config, or a default one when none was stored. */
    @JvmStatic
    fun a(context: Context): KeepLiveConfig =
        prefs(context).getString(KEY_CONFIG, null)?.let { Gson().fromJson(it, KeepLiveConfig::class.java) }
            ?: KeepLiveConfig()

    /** The stored job id, -1 when none. */
    @JvmStatic
    fun b(context: Context): Int = prefs(context).getInt(KEY_JOB_ID, -1)

    @JvmStatic
    fun c(context: Context, config: KeepLiveConfig) {
        prefs(context).edit().putString(KEY_CONFIG, Gson().toJson(config)).apply()
    }

    @JvmStatic
    fun d(context: Context, jobId: Int) {
        prefs(context).edit().putInt(KEY_JOB_ID, jobId).apply()
    }
}
