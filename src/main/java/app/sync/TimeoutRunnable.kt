/*
 * Timeout for a pending FirmwareUpdater wait: when run, it fails the update only if the session it
 * captured is still current and the matching DeferredAction hasn't set the shared flag.
 */
package app.sync

import com.example.test.R
import kotlin.jvm.internal.Ref

class TimeoutRunnable(
    val expected: Int,
    val finished: Ref.BooleanRef,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (expected == FirmwareUpdater.sessionId && !finished.element) {
                    FirmwareUpdater.instance.fail(R.string.ring_ota_info_missing, "\u8bfb\u53d6\u7535\u91cf\u8d85\u65f6")
                }
            }
            else -> {
                if (expected == FirmwareUpdater.sessionId && !finished.element) {
                    FirmwareUpdater.instance.fail(R.string.ring_ota_info_missing, "\u8bfb\u53d6\u56fa\u4ef6\u4fe1\u606f\u8d85\u65f6")
                }
            }
        }
    }
}
