package dynamicrange

import app.device.callback.TypedWrapper

/** The dynamic ranges of a camera that reports no profiles: standard range only, no source held. */
object DynamicRangeDefaults {
    @JvmField
    val DEFAULT: TypedWrapper = TypedWrapper(null, 6)
}
