package camera

/** A dynamic range a camera can output: its encoding and its bit depth. */
data class DynamicRangeProfile(val encoding: Int, val bitDepth: Int)
