package dfu

import app.camera.zoom.ZoomStateMachine
import app.component.AppComponent
import app.dispatch.VelmeRixBleTransport
import app.media.convert.ConverterRegistry
import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import ota.ModeSwitchRequest
import sl.Logger
import sl.LoggerFactory
import upgrade.FirmwareUpgradeCallback
import upgrade.UpgradeTask
import java.util.concurrent.Executor

/**
 * Runs one firmware upgrade over a ring's mcumgr transport. The performer's state holds the step
 * machine while an upgrade runs (the machine clears it when it ends), and the listener hears each
 * state change, failure and the end on the transport's main-thread handler.
 */
class FirmwareUpgradeController(
    @JvmField val transport: VelmeRixBleTransport,
    listener: Any?,
) {
    @JvmField
    val performer: FirmwareUpgradeCallback = Performer()

    @JvmField
    var mode: FirmwareUpgradeManager.Mode = FirmwareUpgradeManager.Mode.TEST_AND_CONFIRM

    init {
        performer.request = ModeSwitchRequest(listener).also {
            it.executor = Executor { task -> transport.handler.post(task) }
        }
    }

    /** Starts the upgrade with the validate step; while one runs, a second start is ignored. */
    fun start(images: ConverterRegistry, settings: AppComponent) {
        synchronized(performer) {
            if (performer.state != null) {
                logger.info("Firmware upgrade is already in progress")
                return
            }
            val machine = ZoomStateMachine(performer, transport, settings)
            performer.state = machine
            machine.enqueue(UpgradeTask())
            machine.advance(null)
        }
    }

    private class Performer : FirmwareUpgradeCallback() {
        override fun getSelf(): FirmwareUpgradeCallback = this

        override fun createWorker(builder: FirmwareUpgradeCallback) = throw AbstractMethodError()
    }

    companion object {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger(FirmwareUpgradeController::class.java)
    }
}
