/*
 * Compares Comparable values in natural order for mode 0 and in reverse for any other mode.
 * reversed() returns one of the two shared instances rather than allocating; for example,
 * NATURAL.reversed() gives REVERSED, and any non-zero mode reverses to NATURAL.
 */
package app.util.order

import java.util.Comparator

class NaturalOrder(@JvmField val mode: Int) : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return when (mode) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return when (mode) {
            0 -> REVERSED
            else -> NATURAL
        }
    }

    companion object {
        @JvmField
        val NATURAL: NaturalOrder

        @JvmField
        val REVERSED: NaturalOrder

        init {
            NATURAL = NaturalOrder(0)
            REVERSED = NaturalOrder(1)
        }
    }
}
