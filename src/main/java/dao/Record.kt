package dao

/** One row for a two-column table: a Preference (key, long_value) or a WorkTag (tag, work_spec_id). */
class Record(@JvmField val first: String, @JvmField val second: Any?)
