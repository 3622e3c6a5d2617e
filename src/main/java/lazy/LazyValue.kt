package lazy

/** A value made on first use and kept: the app's lazies, readable as Kotlin's Lazy. */
interface LazyValue : Lazy<Any?>
