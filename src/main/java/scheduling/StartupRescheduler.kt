package scheduling

import persistence.SQLiteEventStore

/** At start-up, schedules an upload for every transport context that still has stored events. */
class StartupRescheduler(@JvmField val eventStore: SQLiteEventStore, @JvmField val scheduler: UploadScheduler)
