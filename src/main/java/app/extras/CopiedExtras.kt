package app.extras

/**
 * Starts from the entries initialExtras holds at construction time.
 */
class CopiedExtras(initialExtras: Extras) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }
}
