package inject

/** The owner that a dispatcher made with kind 29 alone holds: one shared instance with nothing in it. */
class EmptyProvider private constructor() {
    companion object {
        @JvmField
        val INSTANCE = EmptyProvider()
    }
}
