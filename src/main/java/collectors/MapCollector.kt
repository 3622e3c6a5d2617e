package collectors

import android.database.Cursor
import persistence.EventStoreFunction
import persistence.Metadata

/** Reads event_metadata rows (event_id, name, value) into a map from event id to its metadata. */
class MapCollector : EventStoreFunction {
    @JvmField
    var map: MutableMap<Long, Set<Metadata>> = HashMap()

    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            val entries = (map[eventId] as? MutableSet<Metadata>) ?: HashSet<Metadata>().also { map[eventId] = it }
            entries.add(Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }
}
