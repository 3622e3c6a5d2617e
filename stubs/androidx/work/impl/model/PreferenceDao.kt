// Stand-in for androidx.work:work-runtime (the preference DAO): reads and writes WorkManager's
// key-value preference rows.
package androidx.work.impl.model

interface PreferenceDao {
    /** The stored value for key, or null when there is none. */
    fun r(key: String): Long?

    /** Inserts the entry, replacing a row with the same key. */
    fun u(entry: PreferenceEntry)
}
