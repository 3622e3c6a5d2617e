package com.belsara.xkllmagent.livetranslate

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

/**
 * Plays the translated speech: 16 kHz mono 16-bit PCM that [callback] hands over chunk by chunk
 * through onPlayerData, until it gives no more.
 */
class LiveTranslateAudioPlayer(private val callback: AudioPlayerCallback) {
    private val sampleRate = 16000

    companion object {
        /** The play loop, run on the player's own thread; playOver tells how it ended. */
        @JvmStatic
        fun runScheduled(player: LiveTranslateAudioPlayer) {
            val callback = player.callback
            val minBufferSize = AudioTrack.getMinBufferSize(player.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
            if (minBufferSize <= 0) {
                callback.playOver(false, minBufferSize)
                return
            }
            val track = AudioTrack(AudioManager.STREAM_MUSIC, player.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2, AudioTrack.MODE_STREAM)
            if (track.state != AudioTrack.STATE_INITIALIZED) {
                track.release()
                callback.playOver(false, -1)
                return
            }
            val buffer = ByteArray(minBufferSize)
            track.play()
            callback.playStart()
            try {
                while (true) {
                    val length = callback.onPlayerData(buffer, buffer.size)
                    if (length <= 0) break
                    track.write(buffer, 0, length)
                    // The level is the chunk's peak sample, as a percentage of full scale.
                    var peak = 0
                    for (i in 0 until length / 2) {
                        val sample = (buffer[2 * i].toInt() and 0xFF) or (buffer[2 * i + 1].toInt() shl 8)
                        peak = maxOf(peak, Math.abs(sample))
                    }
                    callback.playSoundLevel(peak * 100 / 32768)
                }
                callback.playOver(true, 0)
            } finally {
                track.stop()
                track.release()
            }
        }
    }
}
