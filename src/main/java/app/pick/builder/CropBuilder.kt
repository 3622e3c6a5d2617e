package app.pick.builder

import app.activity.ActivityLauncher
import app.imagepick.CameraAction
import app.imagepick.FunctionManager
import app.imagepick.Worker
import java.io.File

/**
 * createWorker returns a CameraAction; file stays null until the caller sets it.
 */
class CropBuilder : BaseBuilder<CropBuilder> {
    var file: File?

    constructor(functionManager: FunctionManager) : super(functionManager) {
        file = null
    }

    override fun getSelf(): CropBuilder {
        return this
    }

    override fun createWorker(builder: CropBuilder): Worker<*, *> {
        return CameraAction((state as FunctionManager).launcher as ActivityLauncher, builder)
    }

}
