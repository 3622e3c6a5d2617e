/*
 * A seek bar listener whose mode picks the host. Mode 0 drives the dial cover opacity on a
 * CustomDialActivity. Any other mode sends the final position to a HeadsetOtaFragment when the
 * user lets go of the bar.
 */
package app.device.callback

import android.widget.SeekBar
import app.device2.HeadsetOtaFragment
import com.example.test.ui.device.activity.CustomDialActivity
import com.google.android.gms.internal.mlkit_vision_barcode.me

class SeekBarListener(val obj: Any?, val mode: Int) : SeekBar.OnSeekBarChangeListener { override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { when (mode) {
    0 -> {
        val activity = obj as CustomDialActivity
        activity.isRecovering = false
        // Alpha is (100 - progress) / 100, so progress 30 gives 0.7 and moving right makes the
        // cover more transparent, assuming a 0..100 range.
        activity.binding.dialCover.alpha = (100 - progress).div(100f)
        activity.startProgress = activity.binding.dialCover.alpha
    }
    else -> {}
}}
override fun onStartTrackingTouch(seekBar: SeekBar?) { when (mode) {
    0 -> {}
    else -> {}
}}
override fun onStopTrackingTouch(seekBar: SeekBar?) { when (mode) {
    0 -> {}
    else -> {
        // Sends the chosen seek position to the device as a command
        val command = me.a(byteArrayOf(90, -91, 71, 5, seekBar!!.progress.toByte()))
        val upgrader = (obj as HeadsetOtaFragment).firmwareUpgrader
        // toByte keeps only the low 8 bits, so a progress above 127 is sent as a negative byte.
        // When the upgrader is null, nothing is sent.
        if (upgrader != null) upgrader.sendCommand(command, null)
    }
}}}
