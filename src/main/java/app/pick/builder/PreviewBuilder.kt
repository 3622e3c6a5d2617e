package app.pick.builder

import app.activity.ActivityLauncher
import app.imagepick.FunctionManager
import app.imagepick.GalleryPickHandler
import app.imagepick.Worker

/**
 * Carries no options of its own; its worker is a GalleryPickHandler on the manager's launcher.
 */
class PreviewBuilder : BaseBuilder<PreviewBuilder> {

    constructor(functionManager: FunctionManager) : super(functionManager) {

    }

    override fun getSelf(): PreviewBuilder {
        return this
    }

    override fun createWorker(builder: PreviewBuilder): Worker<*, *> {
        return GalleryPickHandler((state as FunctionManager).launcher as ActivityLauncher, builder)
    }

}
