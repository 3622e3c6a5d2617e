package app.pick.builder

import app.activity.ActivityLauncher
import app.imagepick.FunctionManager
import app.imagepick.PreviewAction
import app.imagepick.Worker

/**
 * Carries no options of its own; its worker is a PreviewAction on the manager's launcher.
 */
class PreviewBuilder : BaseBuilder<PreviewBuilder> {

    constructor(functionManager: FunctionManager) : super(functionManager) {

    }

    override fun getSelf(): PreviewBuilder {
        return this
    }

    override fun createWorker(builder: PreviewBuilder): Worker<*, *> {
        return PreviewAction((state as FunctionManager).launcher as ActivityLauncher, builder)
    }

}
