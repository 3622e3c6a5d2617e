package measure

/** One real-time value of a running health measurement. */
class MeasureData(@JvmField val value: Float)
