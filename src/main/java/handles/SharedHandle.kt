package handles

import android.database.Cursor
import app.data.store.PersistedEvent
import app.transport.event.Encoding
import factory.InstanceFactory
import persistence.EventStoreFunction
import persistence.SQLiteEventStore
import transport.EventPayload
import transport.TransportInfo

/**
 * A handle shared between a job and its owner; [kind] selects the role. Kind 3 reads event rows
 * into a list, kind 10 is a thread-safe pool of instances, and [flag] and [future] let a scheduled
 * task be cancelled.
 */
class SharedHandle : EventStoreFunction {
    @JvmField
    val kind: Int
    @JvmField
    var owner: Any? = null
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var flag: Any? = null
    @JvmField
    var future: Any? = null
    private var factory: InstanceFactory? = null
    private var maxSize = 0
    private val pooled = ArrayList<Any>()

    constructor(owner: Any?, kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.owner = owner
        this.target = target
        this.extra = extra
    }

    constructor(maxSize: Int, factory: InstanceFactory) {
        kind = 10
        this.maxSize = maxSize
        this.factory = factory
    }

    /** Takes a pooled instance, or makes a new one when the pool is empty. */
    fun acquire(): Any = synchronized(pooled) {
        if (pooled.isEmpty()) factory!!.create() else pooled.removeAt(pooled.size - 1)
    }

    /** Hands an instance back; it is dropped when the pool is full. */
    fun release(instance: Any): Boolean = synchronized(pooled) {
        if (pooled.size >= maxSize || pooled.any { it === instance }) false else pooled.add(instance)
    }

    /** Kind 3: reads the event rows of one transport context into the list in [target]. */
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        val events = target as MutableList<PersistedEvent>
        val context = extra as TransportInfo
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val inline = cursor.getInt(7) != 0
            val payload = if (inline) cursor.getBlob(5) else readPayload(id)
            val encodingName = cursor.getString(4)
            val event = EventPayload(
                cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                Encoding(encodingName ?: "proto"), payload,
                if (cursor.isNull(6)) null else cursor.getInt(6), emptyMap()
            )
            events.add(PersistedEvent(id, context, event))
        }
        return null
    }

    /** A payload too large to store inline is kept in event_payloads, split over several rows. */
    private fun readPayload(eventId: Long): ByteArray {
        val db = (owner as SQLiteEventStore).getDatabase()
        val cursor = db.query("event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(eventId.toString()), null, null, "sequence_num")
        return SQLiteEventStore.tryWithCursor(cursor, EventStoreFunction { rows ->
            val parts = ArrayList<ByteArray>()
            while ((rows as Cursor).moveToNext()) {
                parts.add(rows.getBlob(0))
            }
            val out = java.io.ByteArrayOutputStream()
            parts.forEach { out.write(it) }
            out.toByteArray()
        }) as ByteArray
    }
}
