package androidx.health.connect.client.units

/** An amount of energy in kilocalories. */
class b private constructor(val kilocalories: Double) {
    companion object {
        @JvmStatic
        fun a(kilocalories: Double) = b(kilocalories)
    }
}
