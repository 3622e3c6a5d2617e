package persistence

import app.data.store.PersistedEventMapper

/** Reads transport_contexts rows (id, backend, priority, extras) through [PersistedEventMapper]. */
object ContextRowReader : EventStoreFunction {
    @JvmStatic
    val instance: ContextRowReader get() = this

    override fun apply(input: Any?): Any? = PersistedEventMapper.INSTANCE.apply(input)
}
