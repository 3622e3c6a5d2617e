/*
 * Runs one of several deferred callbacks, picked by deferredId, using payload cast to the type
 * that id expects and the boolean mode as a flag for that callback. Ids 0 and 1 forward to static
 * handlers; 2 finishes a transcription in the record detail activity; 3 closes the sync dialog; 4
 * reports a connection change; 5 switches a ControlHolder active or inactive; any other id goes to
 * RcspAuth.c. A payload of the wrong type for its id fails the cast with ClassCastException when
 * run() executes.
 */
package com.belsara.xkllmagent.asr

import android.view.View
import androidx.camera.core.CameraControl
import com.example.test.R
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.c0_2
import com.jieli.jl_bt_ota.impl.RcspAuth
import com.belsara.xkllmagent.xkmultimodal.XKMultiModal
import app.sync.SyncService
import java.io.File
import kotlin.text.j_2
import app.bluetooth.SppSendTask
import app.core.CallbackDispatcher
import keeplive.task.KeepAliveTask
import files.FileWriter2
import cameracontrol.ControlHolder
import toast.ToastUtils
import futures.TaskScheduler

class DeferredAction(
    val payload: Any?,
    val mode: Boolean,
    val deferredId: Int
) : Runnable {

    /**
     * Same fields with mode given first, so callers can pass the arguments in either order.
     */
    constructor(mode: Boolean, payload: Any?, deferredId: Int) : this(payload, mode, deferredId)

    override fun run() {
        when (deferredId) {
            0 -> XKASR.onSyncStart(mode, payload as XKASR)
            1 -> XKMultiModal.onAkChecked(mode, payload as XKMultiModal)
            2 -> {
                val asr = payload as TRingRecordDetailActivity
                asr.resetTranscribeButton()
                // Trimming means a transcript of only whitespace is treated as empty.
                asr.transcript = asr.transcriptBuilder.toString().trim()
                if (asr.transcript.isEmpty()) {
                    // With mode true the empty message is shown, otherwise the no-match message.
                    asr.binding.tvTranscribeResult.setText(
                        asr.getString(if (mode) R.string.ring_record_transcribe_empty else R.string.ring_record_transcribe_no_match)
                    )
                } else {
                    asr.binding.tvTranscribeResult.text = asr.transcript
                    asr.binding.btnPickLang.visibility = View.VISIBLE
                    asr.binding.tvTranslateResult.setText(asr.getString(R.string.ring_record_translate_empty))
                    // An empty filePath gives null and skips the write; otherwise the target is
                    // j_2.K of the path with ".txt" appended.
                    val recordFile = asr.filePath.takeUnless { it.isEmpty() }?.let { File(j_2.K(it) + ".txt") }
                    if (recordFile != null) {
                        try {
                            FileWriter2.writeText(recordFile, asr.transcript)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            3 -> {
                (payload as SyncService).dismissSyncDialog()
                if (mode) ToastUtils.show(R.string.str_sync_success)
            }

            4 -> {
                val cb = payload as SppSendTask
                cb.callback.onConnectionChanged(cb.device, cb.sppUuid, mode)
            }

            5 -> {
                val cb = payload as ControlHolder
                // Only a real state change does anything; passing the current mode again is a
                // no-op.
                if (cb.enabled != mode) {
                    cb.enabled = mode
                    if (mode) {
                        // Pending work is scheduled only on activation, and pending is cleared so
                        // it is scheduled once.
                        if (cb.pending) {
                            TaskScheduler.from(
                                c0_2.a(
                                    CallbackDispatcher(
                                        cb.serviceManager,
                                        0
                                    )
                                )
                            )
                                .addCallback(KeepAliveTask(cb, 4), cb.executor)
                            cb.pending = false
                        }
                    } else {
                        // On deactivation any outstanding completer gets this cancellation and is
                        // set to null so it is not completed twice.
                        val exception = CameraControl.OperationCanceledException(
                            "The camera control has became inactive."
                        )
                        val completer = cb.completer
                        if (completer != null) {
                            completer.b(exception)
                            cb.completer = null
                        }
                    }
                }
            }

            else -> RcspAuth.c(payload as RcspAuth, mode)
        }
    }
}
