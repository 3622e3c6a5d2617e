/*
 * start opens an AudioRecord and runs a thread that fills fixed-size frames and hands a copy of
 * each one to AudioCallback. stop clears the volatile running flag that the thread polls, then
 * waits briefly for the thread. The thread owns the AudioRecord and stops and releases it when its
 * loop ends.
 */
package com.belsara.xkllmagent.asr

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

/**
 * Records mono 16-bit PCM from the microphone on its own thread and hands each frame of
 * frameSize samples to the callback.
 */
class XKVoiceRecorder(private val callback: AudioCallback) {

    interface AudioCallback {
        fun onAudio(ss: ShortArray)
    }

    @Volatile
    private var running = false
    private var thread: Thread? = null

    @SuppressLint("MissingPermission")
    fun start(sampleRate: Int, frameSize: Int) {
        // Ends any earlier recording first, so only one thread reads the microphone.
        stop()
        val minBuffer = AudioRecord.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        val record = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRate,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
            maxOf(minBuffer, frameSize * 2 * 4)
        )
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "AudioRecord init failed")
            record.release()
            return
        }
        running = true
        thread = Thread {
            record.startRecording()
            val frame = ShortArray(frameSize)
            try {
                while (running) {
                    var filled = 0
                    while (running && filled < frameSize) {
                        val read = record.read(frame, filled, frameSize - filled)
                        if (read <= 0) break
                        filled += read
                    }
                    // The frame array is reused, so each callback gets a copy. A short frame is
                    // dropped, and the loop ends once a pass reads nothing.
                    if (filled == frameSize) callback.onAudio(frame.copyOf())
                    else if (filled <= 0) break
                }
            } finally {
                record.stop()
                record.release()
            }
        }.also { it.start() }
    }

    fun stop() {
        running = false
        thread?.let {
            // Skips the join when stop is called from the recording thread, such as from inside
            // onAudio.
            if (it !== Thread.currentThread()) it.join(500)
        }
        thread = null
    }

    private companion object {
        const val TAG = "XKVoiceRecorder"
    }
}
