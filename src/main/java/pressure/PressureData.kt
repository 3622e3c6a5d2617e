package pressure

/** One live blood pressure reading of a measurement session: systolic over diastolic, in mmHg. */
class PressureData(@JvmField val systolic: Int, @JvmField val diastolic: Int)
