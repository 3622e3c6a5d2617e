package upgrade

import app.camera.zoom.ZoomStateMachine
import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import sl.Logger
import sl.LoggerFactory
import step.UpgradeStep

/**
 * The validate step of a firmware upgrade. Once the bootloader mode is known (or could not be
 * read), continueUpgrade records how the image may be handled - direct-XIP, whether it may be
 * confirmed, firmware loader - and lets the state machine go on to the next step.
 */
class UpgradeTask : UpgradeStep() {
    @JvmField var directXip = false
    @JvmField var allowConfirm = true
    @JvmField var firmwareLoader = false

    override fun getPriority(): Int = 0

    override fun getState(): FirmwareUpgradeManager.State = FirmwareUpgradeManager.State.VALIDATE

    /** Without bootloader information the upgrade goes on as for an unknown mode. */
    override fun start(machine: ZoomStateMachine) {
        continueUpgrade(this, machine, false, true, false)
    }

    companion object {
        @JvmField val LOGGER: Logger = LoggerFactory.getLogger(UpgradeTask::class.java)

        @JvmStatic
        fun continueUpgrade(
            task: UpgradeTask,
            performer: ZoomStateMachine,
            directXip: Boolean,
            allowConfirm: Boolean,
            firmwareLoader: Boolean,
        ) {
            task.directXip = directXip
            task.allowConfirm = allowConfirm
            task.firmwareLoader = firmwareLoader
            performer.advance(task)
        }
    }
}
