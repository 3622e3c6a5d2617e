package m2

/** A percentage value, such as a blood oxygen saturation. */
class a_2(val value: Double)
