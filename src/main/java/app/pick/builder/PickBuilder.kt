package app.pick.builder

import app.activity.ActivityLauncher
import app.imagepick.CropAction
import app.imagepick.FunctionManager
import app.imagepick.Worker
import com.dh.imagepick.crop.CropImageView
import java.io.File

/**
 * Settings read by the CropAction built in createWorker; outputWidth and outputHeight default to
 * 0.
 */
class PickBuilder : BaseBuilder<PickBuilder> {
    var file: File? = null

    var outputWidth: Int = 0

    var outputHeight: Int = 0

    var cropStyle: CropImageView.Style? = null

    constructor(functionManager: FunctionManager) : super(functionManager) {

    }

    override fun getSelf(): PickBuilder {
        return this
    }

    override fun createWorker(builder: PickBuilder): Worker<*, *> {
        // The manager's launcher must be an ActivityLauncher, or the cast throws.
        return CropAction((state as FunctionManager).launcher as ActivityLauncher, builder)
    }

}
