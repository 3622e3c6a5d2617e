package com.example.test.utils

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator
import com.google.android.gms.internal.mlkit_vision_common.u_2

/**
 * The phone's vibrator and ringtone for the find-phone and sport alerts. It keeps them on the
 * shared holder (MultiPurposeHolder.getVibratorHolder()) that the other alert code uses, so
 * either side can stop what the other started.
 */
class VibratorUtils private constructor() {
    private val holder: MultiPurposeHolder get() = MultiPurposeHolder.getVibratorHolder()

    /** The phone's vibrator, once fetched. */
    val vibrator: Vibrator?
        get() = holder.vibrator as Vibrator?

    /** Vibrates 500 ms on, 500 ms off, until the vibrator is cancelled. */
    fun startVibrator() {
        if (holder.vibrator == null) {
            holder.vibrator = u_2.a().getSystemService(Context.VIBRATOR_SERVICE)
        }
        val v = vibrator ?: return
        if (v.hasVibrator()) {
            v.vibrate(VibrationEffect.createWaveform(longArrayOf(500L, 500L), 0))
        }
    }

    /** Plays the default ringtone on the ring stream in a loop, until stop. */
    fun startRing(context: Context) {
        holder.releaseMediaPlayer()
        try {
            val player = MediaPlayer()
            holder.mediaPlayer = player
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            player.setAudioStreamType(2)
            player.isLooping = true
            player.prepare()
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Stops and frees the ringtone. */
    fun stop() {
        holder.releaseMediaPlayer()
    }

    /** Vibrates once for the given milliseconds. */
    fun vibrate(millis: Long) {
        holder.vibrate2(millis)
    }

    companion object {
        private val INSTANCE by lazy { VibratorUtils() }

        @JvmStatic
        fun get(): VibratorUtils = INSTANCE

        @JvmStatic
        fun getInstance(): VibratorUtils = INSTANCE
    }
}
