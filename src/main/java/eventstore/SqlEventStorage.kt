package eventstore

import android.database.sqlite.SQLiteDatabase

/**
 * The event store over its database: clock gives the current time and config.cleanUpAge how old,
 * in milliseconds, an event may grow before it is removed.
 */
class SqlEventStorage(@JvmField val clock: Clock, @JvmField val config: Config, private val helper: EventDbHelper) {

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    fun interface Clock {
        fun getTime(): Long
    }

    class Config(@JvmField val cleanUpAge: Long)
}
