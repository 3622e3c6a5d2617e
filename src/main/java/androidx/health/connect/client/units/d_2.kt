package androidx.health.connect.client.units

/** A length in meters. */
class d_2 private constructor(val meters: Double) {
    companion object {
        @JvmStatic
        fun a(meters: Double) = d_2(meters)
    }
}
