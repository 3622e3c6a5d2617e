package app.device

/**
 * Equality and hash depend only on model, so two instances whose models are both null are equal.
 */
class DeviceInfo(
    val model: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DeviceInfo
        return model == other.model
    }

    // The fixed type (4) and the null manufacturer are folded into the constant part.
    override fun hashCode(): Int = 124 * 31 + (model?.hashCode() ?: 0)

    override fun toString(): String = "Device(type=4, manufacturer=null, model=" + model + ")"
}
