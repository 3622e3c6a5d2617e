package app.imagepick

import app.pick.builder.PickBuilder

/** Adds a crop step to the steps already queued on a pick. */
object ImagePicker {
    @JvmStatic
    fun crop(manager: FunctionManager): PickBuilder = PickBuilder(manager)
}
