/*
 * Wraps a Double. Ordering, equality and hash all follow Double's compareTo order, so NaN equals
 * NaN and -0.0 differs from 0.0.
 */
package app.measure

class Percent(val value: Double) : Comparable<Percent> {
    override fun compareTo(other: Percent): Int = value.compareTo(other.value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Percent) return false
        return value.compareTo(other.value) == 0
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "$value%"
}
