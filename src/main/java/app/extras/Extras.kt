package app.extras

/** Extras handed to a factory, keyed by [ExtraKey]. */
abstract class Extras {
    val map: MutableMap<ExtraKey<*>, Any?> = LinkedHashMap()
}
