package eventstore

import android.database.sqlite.SQLiteDatabase
import app.data.store.EventStoreConfig
import clock.SystemTimeSource
import timing.ClockSource

/**
 * The event store over its database: clock gives the current time and config.cleanUpAge how old,
 * in milliseconds, an event may grow before it is removed.
 */
class SqlEventStorage(@JvmField val clock: Clock, @JvmField val config: Config, private val helper: EventDbHelper) {

    /** The store as its factory builds it: the wall clock stamps events; the uptime clock is not read. */
    constructor(wallClock: SystemTimeSource, uptimeClock: ClockSource, config: EventStoreConfig, helper: EventDbHelper) :
        this(Clock { wallClock.getTime() }, Config(config.eventCleanUpAge), helper)

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    fun interface Clock {
        fun getTime(): Long
    }

    class Config(@JvmField val cleanUpAge: Long)
}
